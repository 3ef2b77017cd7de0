/*
 * Fills a settings switch row from a SettingsModel: the icon id, the text and boolean_status go to
 * the image, the label and the switch. Setting the model or the listener stores it, raises its bit
 * and requests a rebind. executeBindings then takes and clears the bits, and updates the three
 * views only when the model bit 0x1 or the full-rebind bit 0x4 is set. The click listener is
 * placed on the switch during the first full pass.
 */
package com.valtavio.camscanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.valtavio.camscanner.BR;

/**
 * Shows the model's icon, text and on/off state. A tap on the switch goes to the listener with the
 * switch and the current model; the listener decides the switch's final state.
 */
public class ItemSettingsSwitchBindingImpl extends ItemSettingsSwitchBinding implements com.valtavio.camscanner.generated.callback.OnClickListener.Listener {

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
    // listeners
    private final android.view.View.OnClickListener mCallback6;

    public ItemSettingsSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root, 1 settings icon, 2 name, 3 switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSettingsSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the data binding tags left by the layout, now that each view is held in a field.
        this.ivSettingsIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingSwitch.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.valtavio.camscanner.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first pass attaches the switch listener and sets the
        // views even with no model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It attaches the listener and, through the 0x5 mask,
                // refreshes the views.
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
            // Any id other than model or clicklistener returns false and leaves state unchanged.
            variableSet = false;
        }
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
        this.mClicklistener = Clicklistener;
        synchronized(this) {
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
        // Copying and zeroing the bits under the lock lets changes made during this pass cause
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtavio.camscanner.model.SettingsModel model = mModel;
        java.lang.String modelText = null;
        int modelIcon = 0;
        boolean modelBooleanStatus = false;

        // Example: a model with boolean_status true and flags 0x1 gives 0x1 & 0x5 = 0x1, so the
        // switch is set checked, while the listener block below is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null model leaves text null, icon 0 and the switch off.
                if (model != null) {
                    // read model.text
                    modelText = model.getText();
                    // read model.icon
                    modelIcon = model.getIcon();
                    // read model.boolean_status
                    modelBooleanStatus = model.getBoolean_status();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.valtavio.camscanner.adapter.BaseBindingAdapter.setDrawable(this.ivSettingsIcon, modelIcon);
            // Runs on every model change, so after the next rebind the switch shows the model's
            // value, even if the user toggled it in between.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.settingSwitch, modelBooleanStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelText);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached once; the callback reads mClicklistener and mModel at click time.
            this.settingSwitch.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.valtavio.camscanner.model.SettingsModel model = mModel;
        // clicklistener
        com.kunalapk.smartrecyclerview.listener.OnItemClickListener clicklistener = mClicklistener;
        // clicklistener != null
        boolean clicklistenerJavaLangObjectNull = false;



        // With no listener set, a click does nothing. The model may be null.
        clicklistenerJavaLangObjectNull = (clicklistener) != (null);
        if (clicklistenerJavaLangObjectNull) {




            // The clicked view passed on is the switch itself.
            clicklistener.onItemClick(callbackArg_0, model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
