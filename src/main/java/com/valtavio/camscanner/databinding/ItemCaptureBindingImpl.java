/*
 * Keeps the capture thumbnail in step with its variables through a dirty-flag bitmask. Each setter
 * sets a bit and requests a rebind, and executeBindings later takes and clears the mask and
 * redraws only what those bits cover. Bit 0x1 marks the model, 0x2 the listener and 0x4 a full
 * refresh. A click on the remove icon goes through a wrapper with source id 1 back into
 * _internalCallbackOnClick, which reads the current fields at tap time.
 */
package com.valtavio.camscanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.valtavio.camscanner.BR;

/**
 * Shows one captured picture from its file path; the remove button hands the current model to
 * the listener.
 */
public class ItemCaptureBindingImpl extends ItemCaptureBinding implements com.valtavio.camscanner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback18;

    public ItemCaptureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array from the layout: slot 0 is the root frame, 1 the
        // thumbnail and 2 the remove icon, which is the order the casts below rely on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCaptureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        this.ivCapture.setTag(null);
        this.ivRemove.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new com.valtavio.camscanner.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass with only bit 0x4, which still matches the 0x5 mask, so both
        // the image and the click handler are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 on its own satisfies every check in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at all ones, so a binding counts as pending even before any setter
            // or invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare, so callers can tell that the
        // variable was ignored.
        if (BR.model == variableId) {
            setModel((com.scanlibrary.model.CapturedImageModel) variable);
        }
        else if (BR.clicklistener == variableId) {
            setClicklistener((com.scanlibrary.listener.OnCapturedImageRemoveListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.scanlibrary.model.CapturedImageModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setClicklistener(@Nullable com.scanlibrary.listener.OnCapturedImageRemoveListener Clicklistener) {
        this.mClicklistener = Clicklistener;
        synchronized(this) {
            // No check in executeBindings tests bit 0x2, so a new listener changes nothing on
            // screen. The tap handler reads the field directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clicklistener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs mid-pass sets a fresh
            // bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.scanlibrary.model.CapturedImageModel model = mModel;
        java.lang.String modelImageUrl = null;

        // 0x5 means the model bit or a full refresh. For example, after setModel the mask is 0x1,
        // and 0x1 & 0x5 is 0x1, so the path is read.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null model gives a null path.
                if (model != null) {
                    // read model.imageUrl
                    modelImageUrl = model.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs even when the path is null, leaving BinderAdapter.loadImage to decide what an
            // empty thumbnail shows.
            com.scanlibrary.utils.BinderAdapter.loadImage(this.ivCapture, modelImageUrl);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full refresh, because the wrapper never changes and later passes
            // need not attach it again.
            this.ivRemove.setOnClickListener(mCallback18);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.scanlibrary.model.CapturedImageModel model = mModel;
        // clicklistener
        com.scanlibrary.listener.OnCapturedImageRemoveListener clicklistener = mClicklistener;
        // clicklistener != null
        boolean clicklistenerJavaLangObjectNull = false;



        // With no listener a tap does nothing.
        clicklistenerJavaLangObjectNull = (clicklistener) != (null);
        if (clicklistenerJavaLangObjectNull) {




            // model may be null here. The listener gets the model set at tap time, which can
            // differ from the one drawn at the last bind.
            clicklistener.onRemoveClicked(model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
