/*
 * Turns ShareTypes model and click-listener changes into view updates for item_share_type through
 * a dirty-flag bitmask. Each setter stores its value, ORs in a bit (model 0x1, listener 0x2) and
 * requests a rebind. executeBindings later snapshots and clears the mask under the lock, then
 * updates only the views whose bits are set. The 0x4 bit, set by invalidateAll, installs the
 * root's click callback. Clicks arrive at _internalCallbackOnClick, which reads the current fields
 * at click time and forwards the model to the listener if one is set.
 */
package com.valtavio.camscanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.valtavio.camscanner.BR;

public class ItemShareTypeBindingImpl extends ItemShareTypeBinding implements com.valtavio.camscanner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no included layouts and no id-only views, mapBindings locates every view by its
        // binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ItemShareTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the root ConstraintLayout, 1 the image view and 2 the text view,
        // matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemShareTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the binding markers that mapBindings used to find these views, so they carry no
        // leftover tag.
        this.ivShareType.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvShareText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.valtavio.camscanner.generated.callback.OnClickListener(this, 1);
        // Sets the initial state so the first executeBindings attaches the click listener and
        // fills the icon and text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, so only 0x4 remains; the 0x5 checks in
                // executeBindings still fire for it (0x4 & 0x5 = 0x4), so the icon and text are
                // refreshed as well.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than model and clickListener returns false and changes nothing.
        if (BR.model == variableId) {
            setModel((com.valtavio.camscanner.model.ShareTypes) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.valtavio.camscanner.listener.OnShareTypeClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.valtavio.camscanner.model.ShareTypes Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings refresh both the icon and the text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.valtavio.camscanner.listener.OnShareTypeClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 is recorded, but executeBindings tests only 0x5 and 0x4, so a listener
            // change alone updates no views; the click handler reads the field when the click
            // happens instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so there is never a change to
        // report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs during this pass sets bits for
        // the following pass rather than losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtavio.camscanner.model.ShareTypes model = mModel;
        java.lang.String modelShareText = null;
        com.valtavio.camscanner.listener.OnShareTypeClickListener clickListener = mClickListener;

        // 0x5 covers a model change (0x1) and a full invalidate (0x4); after setClickListener
        // alone the mask is 0x2, and 0x2 & 0x5 is 0, so this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null model leaves the text null, while the icon adapter still receives the
                // null model.
                if (model != null) {
                    // read model.share_text
                    modelShareText = model.getShare_text();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.valtavio.camscanner.adapter.BaseBindingAdapter.setShareIcon(this.ivShareType, model);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShareText, modelShareText);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on full invalidation, since the callback object never changes after
            // construction.
            this.mboundView0.setOnClickListener(mCallback9);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.valtavio.camscanner.model.ShareTypes model = mModel;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        com.valtavio.camscanner.listener.OnShareTypeClickListener clickListener = mClickListener;



        // A null listener makes the click a no-op; the model passed on may still be null.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            clickListener.onShareTypeClick(model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
