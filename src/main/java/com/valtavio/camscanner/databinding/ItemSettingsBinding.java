/*
 * Declares the typed handle for the item_settings row: four view references and two bindable
 * variables, a SettingsModel and an item click listener. Subclasses supply setModel and
 * setClicklistener, which decide whether a change leads to a rebind, while the getters simply
 * return the protected fields. The static inflate and bind methods produce instances for
 * R.layout.item_settings; each overload without a component argument passes DataBindingUtil's
 * default component to the overload that takes one.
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

public abstract class ItemSettingsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clSettings;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivSettingsIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvDescription;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;
    @Bindable
    protected SettingsModel mModel;
    @Bindable
    protected OnItemClickListener mClicklistener;

    protected ItemSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clSettings
        , androidx.appcompat.widget.AppCompatImageView ivSettingsIcon
        , androidx.appcompat.widget.AppCompatTextView tvDescription
        , androidx.appcompat.widget.AppCompatTextView tvName
    ) {
        // The local field count is the number of observable fields this binding watches; the
        // implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.clSettings = clSettings;
        this.ivSettingsIcon = ivSettingsIcon;
        this.tvDescription = tvDescription;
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
    public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.item_settings into root, attaching only when
        // attachToRoot is true, and returns the binding for that layout.
        return androidx.databinding.ViewDataBinding.<ItemSettingsBinding>inflateInternal(inflater, R.layout.item_settings, root, attachToRoot, component);
    }
    @NonNull
    public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated row detached and without
        // parent layout parameters.
        return androidx.databinding.ViewDataBinding.<ItemSettingsBinding>inflateInternal(inflater, R.layout.item_settings, null, false, component);
    }
    public static ItemSettingsBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view. The base bind result is cast to this type, so the view
        // must come from item_settings.
        return (ItemSettingsBinding)bind(component, view, R.layout.item_settings);
    }
}
