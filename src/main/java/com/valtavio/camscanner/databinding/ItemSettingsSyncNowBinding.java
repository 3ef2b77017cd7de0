/*
 * Declares the binding type for item_settings_sync_now. It exposes the sync-now button, which the
 * implementing class takes from its mapped views, and keeps the settings model and click listener
 * as bindable fields with abstract setters. Static inflate and bind factories all resolve to
 * item_settings_sync_now. The implementing class reads these fields when the button is pressed, so
 * a listener set after inflation still receives taps.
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
 * Base type for item_settings_sync_now: the sync-now button, plus the settings model and listener.
 */
public abstract class ItemSettingsSyncNowBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnSyncNow;
    @Bindable
    protected SettingsModel mModel;
    @Bindable
    protected OnItemClickListener mClicklistener;

    protected ItemSettingsSyncNowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton btnSyncNow
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSyncNow = btnSyncNow;
    }
    /**
     * Abstract; the implementing class marks the model dirty and requests a rebind, while the
     * click handler reads the stored value at tap time.
     */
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
    public static ItemSettingsSyncNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSettingsSyncNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated row is added to root; when root is null the
        // row is not attached.
        return androidx.databinding.ViewDataBinding.<ItemSettingsSyncNowBinding>inflateInternal(inflater, R.layout.item_settings_sync_now, root, attachToRoot, component);
    }
    @NonNull
    public static ItemSettingsSyncNowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSettingsSyncNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, so the caller must attach the returned view itself.
        return androidx.databinding.ViewDataBinding.<ItemSettingsSyncNowBinding>inflateInternal(inflater, R.layout.item_settings_sync_now, null, false, component);
    }
    /**
     * The view must come from item_settings_sync_now, because the result is cast to this type.
     */
    public static ItemSettingsSyncNowBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSettingsSyncNowBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSettingsSyncNowBinding)bind(component, view, R.layout.item_settings_sync_now);
    }
}
