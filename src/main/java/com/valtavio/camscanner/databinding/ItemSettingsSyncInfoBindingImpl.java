/*
 * Shows a settings row's text. setModel stores the model, sets dirty bit 0x1 and requests a
 * rebind, and executeBindings later copies the model's text into the text view. The dirty flags
 * are shared by the setters and executeBindings under a lock on this. The constructor maps the
 * views and then calls invalidateAll, so the first pass sets the text even when no model has been
 * set.
 */
package com.valtavio.camscanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.valtavio.camscanner.BR;

/**
 * Shows the model's text in the row's only text view and ignores the click listener.
 */
public class ItemSettingsSyncInfoBindingImpl extends ItemSettingsSyncInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public ItemSettingsSyncInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: slot 0 is the ConstraintLayout root and slot 1 is the text view.
        // No views are looked up by id, because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSettingsSyncInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags are cleared once the views have been mapped, so they no longer carry the
        // markers that mapBindings read.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, and it lies inside the 0x5 mask that executeBindings tests,
                // so a full invalidation redraws the text. It also replaces the all-ones starting
                // value.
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
            // Returns false for any id other than model or clicklistener, so the caller can tell
            // the variable does not belong to this layout.
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.valtavio.camscanner.model.SettingsModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setClicklistener(@Nullable com.kunalapk.smartrecyclerview.listener.OnItemClickListener Clicklistener) {
        // No dirty bit, notification or rebind follows, and the 0x5 mask could not react to bit
        // 0x2 anyway, so a new listener never changes the row.
        this.mClicklistener = Clicklistener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags under the lock means a setModel that runs during this
            // pass sets a bit that survives for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.valtavio.camscanner.model.SettingsModel model = mModel;
        java.lang.String modelText = null;

        // Mask 0x5 covers the model bit and full invalidation. For example, after setModel alone
        // the flags are 0x1, 0x1 & 0x5 is 0x1, and the text is set; a null model gives null text.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null model empties the text.
                if (model != null) {
                    // read model.text
                    modelText = model.getText();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
