/*
 * Keeps a folder row in step with a FolderModel and an OnFolderClickListener by recording which of
 * the two changed in mDirtyFlags, then applying only the matching view updates when
 * executeBindings runs. The setters store a value, set its bit and request a rebind.
 * executeBindings takes and clears the bits under the lock, then reads name, date_time and
 * isSelected from the model. It pushes those values to the row and to the included sync status
 * binding, then runs that child's own pending bindings. Taps arrive through
 * _internalCallbackOnClick, which reads the fields that are current at tap time.
 */
package com.valtavio.camscanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtavio.camscanner.R;
import com.valtavio.camscanner.BR;

/**
 * Binds a FolderModel to the folder row and passes model and listener on to the included sync
 * status view. A tap opens the folder, a long press goes to the listener's long-click callback.
 */
public class ItemFolderBindingImpl extends ItemFolderBinding implements com.valtavio.camscanner.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The sync status layout is included inside the ConstraintLayout (slot 1) and its binding
        // lands in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1,
            new String[] {"layout_sync_status_view"},
            new int[] {6},
            new int[] {R.layout.layout_sync_status_view});
        // Null here means mapBindings gets no extra id-to-slot table, so all seven slots come from
        // the layout and the include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Child binding for the sync status view. It receives this row's model and listener, and its
     * pending bindings are run at the end of every executeBindings pass.
     */
    @Nullable
    private final com.valtavio.camscanner.databinding.LayoutSyncStatusViewBinding mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback3;

    public ItemFolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 CardView root, 1 ConstraintLayout, 2 ivIcon, 3 tvName, 4 tvDateTime, 5
        // ivSelector, 6 the included sync status binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the view array from mapBindings and hands the four typed children to the base class by
     * slot index. It keeps the root, the ConstraintLayout and the include for itself.
     */
    private ItemFolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clearing each view's tag removes the data binding marker the layout put on it, now that
        // the view is held in a field.
        this.ivIcon.setTag(null);
        this.ivSelector.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (com.valtavio.camscanner.databinding.LayoutSyncStatusViewBinding) bindings[6];
        // Registers the include as a child binding of this one.
        setContainedBinding(this.mboundView6);
        this.tvDateTime.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.valtavio.camscanner.generated.callback.OnClickListener(this, 1);
        // Starts with everything dirty, so the first executeBindings attaches the tap listener and
        // fills the row even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: 0x1 model, 0x2 clickListener, 0x4 full rebind.
                mDirtyFlags = 0x4L;
        }
        // The include tracks its own dirty state, so it has to be invalidated separately from this
        // binding's bits.
        mboundView6.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row still counts as pending while its include has unapplied changes, even if this
        // binding's own bits are clear.
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only model and clickListener are recognised. Any other id returns false and leaves state
        // unchanged.
        if (BR.model == variableId) {
            setModel((com.valtavio.camscanner.model.FolderModel) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.valtavio.camscanner.listener.OnFolderClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before bit 0x1 is raised, so the rebind requested here reads the new
     * model. The views change only later, in executeBindings.
     */
    public void setModel(@Nullable com.valtavio.camscanner.model.FolderModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    /**
     * Raises bit 0x2, which reaches the long-press handler (0x7 mask) and the include (0x6 mask),
     * but not the texts or icons.
     */
    public void setClickListener(@Nullable com.valtavio.camscanner.listener.OnFolderClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * There are no observed local fields (the count passed up is 0), so field change notices never
     * cause a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the bits inside the lock means a setter called during this pass
            // raises fresh bits and causes another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtavio.camscanner.model.FolderModel model = mModel;
        java.lang.String modelName = null;
        java.lang.String modelDateTime = null;
        boolean modelSelected = false;
        com.valtavio.camscanner.listener.OnFolderClickListener clickListener = mClickListener;

        // 0x5 is a model change or a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model the texts stay null and selected stays false.
                if (model != null) {
                    // read model.name
                    modelName = model.getName();
                    // read model.date_time
                    modelDateTime = model.getDate_time();
                    // read model.isSelected
                    modelSelected = model.isSelected();
                }
        }
        // The tap listener is attached once; the callback reads mModel and mClickListener at tap
        // time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: after setModel alone, dirtyFlags is 0x1. This block and the long-press
            // block (0x7) run, while the tap attach (0x4) and the include listener update (0x6)
            // are skipped.
            com.valtavio.camscanner.adapter.BaseBindingAdapter.setFolderIcon(this.ivIcon, model);
            com.valtavio.camscanner.adapter.BaseBindingAdapter.isFolderSelected(this.ivSelector, modelSelected, model);
            this.mboundView6.setModel(model);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDateTime, modelDateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelName);
        }
        // Model or listener changed: the long-press handler gets the current pair.
        if ((dirtyFlags & 0x7L) != 0) {
            com.valtavio.camscanner.adapter.BaseBindingAdapter.setFolderLongClick(this.mboundView1, clickListener, model);
        }
        // A listener change (0x2) or a full rebind (0x4) reaches the include. A model-only change
        // skips it.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView6.setClickListener(clickListener);
        }
        // Runs the include's pending bindings now, so its views update in the same pass as this
        // row's.
        executeBindingsOn(mboundView6);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.valtavio.camscanner.model.FolderModel model = mModel;
        // clickListener
        com.valtavio.camscanner.listener.OnFolderClickListener clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        // With no listener a tap does nothing. The model is passed even when it is null.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            clickListener.onFolderClick(model);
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
