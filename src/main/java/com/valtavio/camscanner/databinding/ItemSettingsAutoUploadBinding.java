/*
 * Holds the typed views for item_settings_auto_upload, together with the model and click listener
 * used to fill them, and offers inflate and bind entry points for that layout. Subclasses
 * implement the setters, and the getters return the stored fields. Overloads without a component
 * pass the default component on, and the deprecated ones make the actual inflateInternal or bind
 * call with the layout id.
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
 * Base type for item_settings_auto_upload: two icons and a title, plus the model and listener
 * that the other settings rows share.
 */
public abstract class ItemSettingsAutoUploadBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivSettingsIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;
    /**
     * Stays null until setModel runs in a subclass. The getter returns it unchanged.
     */
    @Bindable
    protected SettingsModel mModel;
    @Bindable
    protected OnItemClickListener mClicklistener;

    /**
     * The three views are assigned once here and never replaced.
     */
    protected ItemSettingsAutoUploadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivIcon
        , androidx.appcompat.widget.AppCompatImageView ivSettingsIcon
        , androidx.appcompat.widget.AppCompatTextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.ivSettingsIcon = ivSettingsIcon;
        this.tvTitle = tvTitle;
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
    public static ItemSettingsAutoUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSettingsAutoUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemSettingsAutoUploadBinding>inflateInternal(inflater, R.layout.item_settings_auto_upload, root, attachToRoot, component);
    }
    @NonNull
    public static ItemSettingsAutoUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSettingsAutoUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and no attach, so the caller places the returned root view itself.
        return androidx.databinding.ViewDataBinding.<ItemSettingsAutoUploadBinding>inflateInternal(inflater, R.layout.item_settings_auto_upload, null, false, component);
    }
    /**
     * The view must come from item_settings_auto_upload, because the result is cast to this type.
     */
    public static ItemSettingsAutoUploadBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSettingsAutoUploadBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSettingsAutoUploadBinding)bind(component, view, R.layout.item_settings_auto_upload);
    }
}
