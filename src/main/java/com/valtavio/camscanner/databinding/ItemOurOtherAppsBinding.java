/*
 * Declares the typed view references and bindable variables for the other-apps row, and offers two
 * ways to get a binding: inflating item_our_other_apps or attaching to a view already inflated
 * from it. Subclasses supply setModel and setClicklistener, and the getters return the stored
 * fields directly. Overloads without a component pass the default component on to the deprecated
 * ones, which make the actual inflateInternal or bind call.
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
 * Base type for item_our_other_apps: icon, name, description and the try button of one app.
 */
public abstract class ItemOurOtherAppsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnTryApp;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvDescription;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;
    /**
     * Written only through the subclass setters. The getter returns it as is, which is null if it
     * was never set.
     */
    @Bindable
    protected SettingsModel mModel;
    @Bindable
    protected OnItemClickListener mClicklistener;

    /**
     * The four views arrive already cast from the binding array and stay fixed for the life of the
     * binding.
     */
    protected ItemOurOtherAppsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton btnTryApp
        , androidx.appcompat.widget.AppCompatImageView ivIcon
        , androidx.appcompat.widget.AppCompatTextView tvDescription
        , androidx.appcompat.widget.AppCompatTextView tvName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnTryApp = btnTryApp;
        this.ivIcon = ivIcon;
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
    public static ItemOurOtherAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOurOtherAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemOurOtherAppsBinding>inflateInternal(inflater, R.layout.item_our_other_apps, root, attachToRoot, component);
    }
    @NonNull
    public static ItemOurOtherAppsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOurOtherAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and no attach, so the caller must place the returned root view itself.
        return androidx.databinding.ViewDataBinding.<ItemOurOtherAppsBinding>inflateInternal(inflater, R.layout.item_our_other_apps, null, false, component);
    }
    /**
     * The view must come from item_our_other_apps, because the result is cast to this type.
     */
    public static ItemOurOtherAppsBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemOurOtherAppsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemOurOtherAppsBinding)bind(component, view, R.layout.item_our_other_apps);
    }
}
