/*
 * Holds the typed references to the profile header's sign-in button, photo and name, along with
 * its model and click listener. It also provides the ways to get a binding for
 * item_setting_profile_header. The setters are left to subclasses, which store the value and
 * schedule the rebind, while the getters read the stored fields. Every overload without a
 * component passes the default component on, and the deprecated ones call inflateInternal or bind
 * with the layout id.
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
 * Base type for item_setting_profile_header: the signed-in user's photo and name, and a sign-in
 * button that shows only while the name is blank.
 */
public abstract class ItemSettingProfileHeaderBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnLogin;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivProfile;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;
    /**
     * Null until a subclass setter runs. The getter returns whatever was stored last.
     */
    @Bindable
    protected SettingsModel mModel;
    @Bindable
    protected OnItemClickListener mClicklistener;

    /**
     * The three views arrive from the subclass already cast from the binding array, and they stay
     * fixed for the life of the binding.
     */
    protected ItemSettingProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton btnLogin
        , androidx.appcompat.widget.AppCompatImageView ivProfile
        , androidx.appcompat.widget.AppCompatTextView tvName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.ivProfile = ivProfile;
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
    public static ItemSettingProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSettingProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemSettingProfileHeaderBinding>inflateInternal(inflater, R.layout.item_setting_profile_header, root, attachToRoot, component);
    }
    @NonNull
    public static ItemSettingProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSettingProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and no attach, so the caller places the returned root view itself.
        return androidx.databinding.ViewDataBinding.<ItemSettingProfileHeaderBinding>inflateInternal(inflater, R.layout.item_setting_profile_header, null, false, component);
    }
    /**
     * The view must come from item_setting_profile_header, because the result is cast to this type.
     */
    public static ItemSettingProfileHeaderBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSettingProfileHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSettingProfileHeaderBinding)bind(component, view, R.layout.item_setting_profile_header);
    }
}
