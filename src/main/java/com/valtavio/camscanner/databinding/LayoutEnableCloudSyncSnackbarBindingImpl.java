/*
 * Connects the snackbar's enable button to an OnFolderClickListener. The setter stores the
 * listener, sets dirty bit 0x1 and requests a rebind. executeBindings acts only on bit 0x2, set by
 * invalidateAll, and attaches one fixed click callback to the button. On a click the callback
 * lands in _internalCallbackOnClick, which reads the listener stored at that moment and calls
 * onEnableCloudSyncClick if it is not null.
 */
package com.valtavio.camscanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtavio.camscanner.generated.callback.OnClickListener;
import com.valtavio.camscanner.BR;

public class LayoutEnableCloudSyncSnackbarBindingImpl extends LayoutEnableCloudSyncSnackbarBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutEnableCloudSyncSnackbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the CardView root and index 1 the button, matching the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutEnableCloudSyncSnackbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            );
        // Removes the binding tags that were used to locate the views.
        this.btnEnableCloudSync.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.valtavio.camscanner.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x2 so the first pass attaches the button callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with 0x2 instead of ORing, which drops a pending 0x1; that bit
                // triggers no view work anyway.
                mDirtyFlags = 0x2L;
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
        // Only clickListener is accepted; other ids return false.
        if (BR.clickListener == variableId) {
            setClickListener((com.valtavio.camscanner.listener.OnFolderClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable com.valtavio.camscanner.listener.OnFolderClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 alone does nothing in executeBindings; the new listener takes effect because
            // the click handler reads the field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock keeps any bits set concurrently for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtavio.camscanner.listener.OnFolderClickListener clickListener = mClickListener;
        // After setClickListener alone the mask is 0x1, and 0x1 & 0x2 is 0, so the callback is not
        // set again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnEnableCloudSync.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        com.valtavio.camscanner.listener.OnFolderClickListener clickListener = mClickListener;



        // With a null listener the click is ignored.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {


            clickListener.onEnableCloudSyncClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
