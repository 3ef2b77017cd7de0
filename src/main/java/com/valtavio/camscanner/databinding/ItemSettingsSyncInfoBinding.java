/*
 * Declares the binding type for the item_settings_sync_info row. It keeps the settings model and
 * click listener as bindable fields, and it leaves their setters to the implementing class. Every
 * static inflate and bind factory ends at item_settings_sync_info, using either the default
 * component from DataBindingUtil or the one passed in.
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

/**
 * Base type for item_settings_sync_info. Its only text view is kept by the implementing class.
 */
public abstract class ItemSettingsSyncInfoBinding extends ViewDataBinding {
    @Bindable
    protected SettingsModel mModel;
    @Bindable
    protected OnItemClickListener mClicklistener;

    /**
     * The local field count goes straight to ViewDataBinding; the implementing class passes zero
     * because it observes no fields.
     */
    protected ItemSettingsSyncInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Abstract, so the implementing class decides whether a new model marks the row dirty and
     * requests a rebind; getModel returns whatever was last stored, null included.
     */
    public abstract void setModel(@Nullable SettingsModel Model);
    @Nullable
    public SettingsModel getModel() {
        return mModel;
    }
    /**
     * As with setModel, storing and any rebind belong to the implementing class, and the getter
     * returns the stored value, null included.
     */
    public abstract void setClicklistener(@Nullable OnItemClickListener Clicklistener);
    @Nullable
    public OnItemClickListener getClicklistener() {
        return mClicklistener;
    }
    @NonNull
    public static ItemSettingsSyncInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so both routes
        // inflate item_settings_sync_info the same way.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSettingsSyncInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemSettingsSyncInfoBinding>inflateInternal(inflater, R.layout.item_settings_sync_info, root, attachToRoot, component);
    }
    @NonNull
    public static ItemSettingsSyncInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSettingsSyncInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the row comes back detached and the caller must
        // add it to a parent.
        return androidx.databinding.ViewDataBinding.<ItemSettingsSyncInfoBinding>inflateInternal(inflater, R.layout.item_settings_sync_info, null, false, component);
    }
    /**
     * The view must come from item_settings_sync_info, because the result is cast to this type.
     */
    public static ItemSettingsSyncInfoBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSettingsSyncInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSettingsSyncInfoBinding)bind(component, view, R.layout.item_settings_sync_info);
    }
}
