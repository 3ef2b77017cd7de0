/*
 * Declares the binding type for the item_share row. It keeps a folder model and an
 * OnFolderClickListener as bindable fields and leaves their setters abstract. Static inflate and
 * bind factories all resolve to item_share, using either the default component from
 * DataBindingUtil or the one passed in.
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
import com.valtavio.camscanner.model.FolderModel;
import com.valtavio.camscanner.listener.OnFolderClickListener;

/**
 * Base type for item_share, the share-this-app row at the end of the folder list. No view is
 * exposed: the whole card is the button.
 */
public abstract class ItemShareBinding extends ViewDataBinding {
    @Bindable
    protected FolderModel mModel;
    /**
     * The implementing class reads this again on each tap, so setting it after inflation is enough
     * for taps to reach it.
     */
    @Bindable
    protected OnFolderClickListener mClickListener;

    protected ItemShareBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Abstract; the implementing class stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setModel(@Nullable FolderModel Model);
    @Nullable
    public FolderModel getModel() {
        return mModel;
    }
    public abstract void setClickListener(@Nullable OnFolderClickListener ClickListener);
    @Nullable
    public OnFolderClickListener getClickListener() {
        return mClickListener;
    }
    @NonNull
    public static ItemShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so both routes
        // inflate item_share the same way.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemShareBinding>inflateInternal(inflater, R.layout.item_share, root, attachToRoot, component);
    }
    @NonNull
    public static ItemShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false mean the card comes back detached, and the caller must add it to a
        // parent.
        return androidx.databinding.ViewDataBinding.<ItemShareBinding>inflateInternal(inflater, R.layout.item_share, null, false, component);
    }
    /**
     * The view must come from item_share, because the result is cast to this type.
     */
    public static ItemShareBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemShareBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemShareBinding)bind(component, view, R.layout.item_share);
    }
}
