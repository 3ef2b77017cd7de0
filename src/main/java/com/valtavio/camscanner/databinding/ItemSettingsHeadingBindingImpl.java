/*
 * Binds a settings heading row by copying the model's extra text into its one text view. Setting
 * the model records dirty bit 0x1 and requests a rebind. executeBindings then writes the text when
 * bit 0x1 or the whole-rebind bit 0x4 is set. The click listener is accepted by setVariable and
 * stored, but it sets no dirty bit and no view here uses it.
 */
package com.valtavio.camscanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.valtavio.camscanner.BR;

public class ItemSettingsHeadingBindingImpl extends ItemSettingsHeadingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view needs an id lookup here, so mapBindings fills its two slots without this map.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public ItemSettingsHeadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root ConstraintLayout and 1 is the text view that receives
        // extra_text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSettingsHeadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 makes the next executeBindings rewrite the text even if no model was ever
                // set.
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
            // OR keeps a pending 0x4: 0x4 | 0x1 = 0x5 still produces one text update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setClicklistener(@Nullable com.kunalapk.smartrecyclerview.listener.OnItemClickListener Clicklistener) {
        // Stored only; no dirty bit or rebind follows, and executeBindings never reads it.
        this.mClicklistener = Clicklistener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and then reset under the lock, so a setModel call during
            // binding schedules a fresh pass.
            mDirtyFlags = 0;
        }
        java.lang.String modelExtra_text = null;
        com.valtavio.camscanner.model.SettingsModel model = mModel;

        // 0x5 covers a model change (0x1) and a full rebind (0x4). Flags of 0x2 would skip both
        // blocks, though this class never sets 0x2.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model the text stays null, and the text view is set to null.
                if (model != null) {
                    // read model.extra_text
                    modelExtra_text = model.getExtra_text();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // TextViewBindingAdapter.setText compares the new value with the current text before
            // setting it, which avoids a needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelExtra_text);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
