/*
 * Fills the settings row from its model and routes taps on the row to the item click listener.
 * Setting the model or the listener records a dirty bit (0x1 or 0x2) and requests a rebind.
 * executeBindings copies the model's text and icon into tvName and ivSettingsIcon when the model
 * bit or the whole-rebind bit 0x4 is set, and attaches the click callback only on a whole rebind.
 * A tap reaches _internalCallbackOnClick, which reads the current listener and model at that
 * moment, so a listener change needs no view update.
 */
package com.valtavio.camscanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtavio.camscanner.R;
import com.valtavio.camscanner.adapter.BaseBindingAdapter;
import com.valtavio.camscanner.BR;

public class ItemSettingsBindingImpl extends ItemSettingsBinding implements com.valtavio.camscanner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only tvDescription is found by id. The root, icon and name take slots 0 to 2, and
        // executeBindings never writes to tvDescription.
        sViewsWithIds.put(R.id.tvDescription, 3);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback5;

    public ItemSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.clSettings.setTag(null);
        this.ivSettingsIcon.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.valtavio.camscanner.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which executeBindings treats as "rebind
                // everything", including attaching the click callback.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        if (BR.model == variableId) {
            setModel((com.valtavio.camscanner.model.SettingsModel) variable);
        }
        else if (BR.clicklistener == variableId) {
            setClicklistener((com.kunalapk.smartrecyclerview.listener.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.valtavio.camscanner.model.SettingsModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR keeps other pending bits: two setters called before one pass give 0x1 | 0x2 = 0x3
            // and still produce a single executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setClicklistener(@Nullable com.kunalapk.smartrecyclerview.listener.OnItemClickListener Clicklistener) {
        this.mClicklistener = Clicklistener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clicklistener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setter that runs during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelText = null;
        int modelIcon = 0;
        com.valtavio.camscanner.model.SettingsModel model = mModel;
        com.kunalapk.smartrecyclerview.listener.OnItemClickListener clicklistener = mClicklistener;

        // 0x5 means the model changed (0x1) or a full rebind (0x4). A listener-only change gives
        // 0x2 & 0x5 = 0 and skips reading the model.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null model leaves text null and icon 0, and both values are still passed to
                // the views below.
                if (model != null) {
                    // read model.text
                    modelText = model.getText();
                    // read model.icon
                    modelIcon = model.getIcon();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full rebind because mCallback5 never changes; the listener itself
            // is looked up at click time.
            this.clSettings.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            BaseBindingAdapter.setDrawable(this.ivSettingsIcon, modelIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.valtavio.camscanner.model.SettingsModel model = mModel;
        // clicklistener != null
        boolean clicklistenerJavaLangObjectNull = false;
        com.kunalapk.smartrecyclerview.listener.OnItemClickListener clicklistener = mClicklistener;



        // A null listener makes the tap do nothing. Otherwise the listener receives the clicked
        // view and whatever model is stored at click time, which may be null.
        clicklistenerJavaLangObjectNull = (clicklistener) != (null);
        if (clicklistenerJavaLangObjectNull) {
            clicklistener.onItemClick(callbackArg_0, model);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
