/*
 * Declares the typed handle for the item_settings_switch row, exposing its icon, switch and name
 * views along with the bindable SettingsModel and item click listener. The abstract setters leave
 * it to a subclass whether a change schedules a rebind, while the getters return the stored
 * fields. The static inflate and bind methods produce instances for R.layout.item_settings_switch,
 * and the overloads without a component argument supply DataBindingUtil's default component.
 */
package com.valtavio.camscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valtavio.camscanner.R;
import com.valtavio.camscanner.model.SettingsModel;
import com.kunalapk.smartrecyclerview.listener.OnItemClickListener;

public abstract class ItemSettingsSwitchBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivSettingsIcon;
    /**
     * Public and final, so callers can read the switch or listen to it directly; the reference is
     * fixed at construction.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat settingSwitch;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;
    @Bindable
    protected SettingsModel mModel;
    @Bindable
    protected OnItemClickListener mClicklistener;

    protected ItemSettingsSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivSettingsIcon
        , androidx.appcompat.widget.SwitchCompat settingSwitch
        , androidx.appcompat.widget.AppCompatTextView tvName
    ) {
        // Base setup runs first, then the three view references are stored. The constructor is
        // protected, so instances come from the factories below or from a subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSettingsIcon = ivSettingsIcon;
        this.settingSwitch = settingSwitch;
        this.tvName = tvName;
    }
    public abstract void setModel(@Nullable SettingsModel Model);
    @Nullable
    public SettingsModel getModel() {
        return mModel;
    }
    public abstract void setClicklistener(@Nullable OnItemClickListener Clicklistener);
    @Nullable
    public OnItemClickListener getClicklistener() {
        return mClicklistener;
    }
    @NonNull
    public static ItemSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated row is added to root or only takes its layout
        // parameters from it.
        return androidx.databinding.ViewDataBinding.<ItemSettingsSwitchBinding>inflateInternal(inflater, R.layout.item_settings_switch, root, attachToRoot, component);
    }
    @NonNull
    public static ItemSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment, so the caller must add the returned root to a container.
        return androidx.databinding.ViewDataBinding.<ItemSettingsSwitchBinding>inflateInternal(inflater, R.layout.item_settings_switch, null, false, component);
    }
    public static ItemSettingsSwitchBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSettingsSwitchBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base bind result; the view must have been inflated from item_settings_switch.
        return (ItemSettingsSwitchBinding)bind(component, view, R.layout.item_settings_switch);
    }
}
