/*
 * Declares the typed handle for the item_settings_heading layout. It has no public view fields,
 * only the bindable SettingsModel and item click listener shared with the other settings rows.
 * Subclasses implement the two setters, and the getters return the protected fields unchanged. The
 * static factories inflate or bind R.layout.item_settings_heading and pass DataBindingUtil's
 * default component when none is supplied.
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

public abstract class ItemSettingsHeadingBinding extends ViewDataBinding {
    /**
     * Written by the implementing subclass; getModel returns whatever was last stored, which is
     * null before any set.
     */
    @Bindable
    protected SettingsModel mModel;
    @Bindable
    protected OnItemClickListener mClicklistener;

    protected ItemSettingsHeadingBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // The subclass passes 0 as the field count, so no observable fields are tracked.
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
    public static ItemSettingsHeadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSettingsHeadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding for the inflated heading layout; attachToRoot decides whether the
        // view is added to root.
        return androidx.databinding.ViewDataBinding.<ItemSettingsHeadingBinding>inflateInternal(inflater, R.layout.item_settings_heading, root, attachToRoot, component);
    }
    @NonNull
    public static ItemSettingsHeadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSettingsHeadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and the view is not attached, so the caller must add the returned
        // root view itself.
        return androidx.databinding.ViewDataBinding.<ItemSettingsHeadingBinding>inflateInternal(inflater, R.layout.item_settings_heading, null, false, component);
    }
    public static ItemSettingsHeadingBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSettingsHeadingBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses an already inflated heading view; the cast assumes the view came from
        // item_settings_heading.
        return (ItemSettingsHeadingBinding)bind(component, view, R.layout.item_settings_heading);
    }
}
