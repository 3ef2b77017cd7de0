/*
 * Declares the typed handle for the item_settings_divider layout. It exposes no views of its own
 * but carries the same two bindable variables as the other settings rows, a SettingsModel and an
 * item click listener. Subclasses implement the setters while the getters return the protected
 * fields. The inflate and bind factories resolve to R.layout.item_settings_divider and supply
 * DataBindingUtil's default component when none is given.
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

public abstract class ItemSettingsDividerBinding extends ViewDataBinding {
    @Bindable
    protected SettingsModel mModel;
    @Bindable
    protected OnItemClickListener mClicklistener;

    protected ItemSettingsDividerBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // No view fields are passed up, only the binding component, the root and the count of
        // observed fields.
        super(_bindingComponent, _root, _localFieldCount);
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
    public static ItemSettingsDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSettingsDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The view is attached to root only when attachToRoot is true; otherwise root just
        // supplies layout parameters.
        return androidx.databinding.ViewDataBinding.<ItemSettingsDividerBinding>inflateInternal(inflater, R.layout.item_settings_divider, root, attachToRoot, component);
    }
    @NonNull
    public static ItemSettingsDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSettingsDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root view gets no layout parameters until the caller adds it to a
        // container.
        return androidx.databinding.ViewDataBinding.<ItemSettingsDividerBinding>inflateInternal(inflater, R.layout.item_settings_divider, null, false, component);
    }
    public static ItemSettingsDividerBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSettingsDividerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from item_settings_divider for the cast to this type to
        // hold.
        return (ItemSettingsDividerBinding)bind(component, view, R.layout.item_settings_divider);
    }
}
