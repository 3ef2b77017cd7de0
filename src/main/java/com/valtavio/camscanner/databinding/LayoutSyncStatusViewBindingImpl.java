/*
 * Drives the sync-status frame of a folder row. setModel and setClickListener store their values,
 * set bits 0x1 and 0x2 and request a rebind, and executeBindings then hands flSync, the model and
 * the listener to BaseBindingAdapter.setUpSyncStatus. The constructor maps six views, creates two
 * click callbacks with ids 1 and 2, and calls invalidateAll. That first pass both draws the status
 * and attaches the start and stop handlers. On a tap, _internalCallbackOnClick switches on the id
 * to pick the listener method, using the model and listener current at that moment.
 */
package com.valtavio.camscanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtavio.camscanner.R;
import com.valtavio.camscanner.BR;

/**
 * Shows the folder's sync state through setUpSyncStatus. A tap on start asks the listener to sync
 * the folder; a tap on stop reports the stop, both with this frame as the sync layout.
 */
public class LayoutSyncStatusViewBindingImpl extends LayoutSyncStatusViewBinding implements com.valtavio.camscanner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 2 are the bound views (flSync root, ivStartSync, ivStopSync); the rest are
        // found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivSynced, 3);
        sViewsWithIds.put(R.id.progressBarSync, 4);
        sViewsWithIds.put(R.id.ivDisabledSync, 5);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;

    public LayoutSyncStatusViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The six slots, 0 to 5, must match the ids placed in sViewsWithIds. The base constructor
        // takes them in its own order, with slot 5 before slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutSyncStatusViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            );
        this.flSync.setTag(null);
        this.ivStartSync.setTag(null);
        this.ivStopSync.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.valtavio.camscanner.generated.callback.OnClickListener(this, 1);
        mCallback16 = new com.valtavio.camscanner.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, and both masks in executeBindings include it, so a full
                // invalidation redraws the status and re-attaches both click handlers.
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
            setModel((com.valtavio.camscanner.model.FolderModel) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.valtavio.camscanner.listener.OnFolderClickListener) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any id other than model and clickListener, so a foreign variable
            // is reported rather than applied.
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.valtavio.camscanner.model.FolderModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.valtavio.camscanner.listener.OnFolderClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 lies inside mask 0x7, so a new listener is passed to setUpSyncStatus on the
            // next pass as well as used by later taps.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since zero was passed to super, so this never reports
        // a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a setter that runs while the
            // pass is going keeps its bit for the next pass.
            mDirtyFlags = 0;
        }
        com.valtavio.camscanner.model.FolderModel model = mModel;
        com.valtavio.camscanner.listener.OnFolderClickListener clickListener = mClickListener;

        // The status depends on both variables, so any dirty bit redraws it.
        if ((dirtyFlags & 0x7L) != 0) {

            com.valtavio.camscanner.adapter.BaseBindingAdapter.setUpSyncStatus(this.flSync, model, clickListener);
        }
        // After setModel the flags are 0x1: 0x1 & 0x7 redraws the status, but 0x1 & 0x4 is 0, so
        // the handlers stay as they are. After invalidateAll, 0x4 passes both tests.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivStartSync.setOnClickListener(mCallback15);
            this.ivStopSync.setOnClickListener(mCallback16);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Any id other than 1 or 2 matches no case, and the tap is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model
                com.valtavio.camscanner.model.FolderModel model = mModel;
                // clickListener
                com.valtavio.camscanner.listener.OnFolderClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {





                    // The listener gets the model as it is at tap time, null included, together
                    // with the literal true; with no listener the tap does nothing.
                    clickListener.checkSyncStatusForFolder(model, flSync, true);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model
                com.valtavio.camscanner.model.FolderModel model = mModel;
                // clickListener
                com.valtavio.camscanner.listener.OnFolderClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {




                    // The same null rule as the start case applies; the stop tap passes the model
                    // and flSync with no third argument.
                    clickListener.onStopSyncClicked(model, flSync);
                }
                break;
            }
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
