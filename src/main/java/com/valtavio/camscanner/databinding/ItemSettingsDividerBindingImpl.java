/*
 * Binds the divider row, which has a single root ConstraintLayout and no data-driven content. The
 * constructor maps one slot, clears the root tag, ties the binding to root and queues a rebind.
 * setVariable still accepts the model and listener ids and stores the values, but neither setter
 * sets a dirty bit, so executeBindings only clears the flags.
 */
package com.valtavio.camscanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.valtavio.camscanner.BR;

public class ItemSettingsDividerBindingImpl extends ItemSettingsDividerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view needs an id lookup, so the map is null and mapBindings fills the single slot
        // with the root.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSettingsDividerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: index 0, the root layout cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSettingsDividerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 overwrites the initial all-ones value, so hasPendingBindings stays
                // true until the queued pass runs.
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
        // Any id other than model and clicklistener returns false.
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
        // Stored only for getModel; executeBindings never reads it.
        this.mModel = Model;
    }
    @Override
    public void setClicklistener(@Nullable com.kunalapk.smartrecyclerview.listener.OnItemClickListener Clicklistener) {
        this.mClicklistener = Clicklistener;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset so that hasPendingBindings returns false once the queued pass has run.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
