/*
 * Declares the banner's text view and its two bindable variables, a FolderModel and an
 * OnFolderClickListener, along with the factory methods that inflate or bind the
 * item_custom_text_ad layout. ItemCustomTextAdBindingImpl supplies the setters and the view
 * updates. Callers create the binding through inflate or bind, then set model and clickListener.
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
 * Base type for item_custom_text_ad, the text banner above the folder list.
 */
public abstract class ItemCustomTextAdBinding extends ViewDataBinding {
    /**
     * Receives the model's banner text, rendered as HTML.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvAdText;
    /**
     * The whole FolderModel is bound, though this item reads only its banner text.
     */
    @Bindable
    protected FolderModel mModel;
    /**
     * From this item, only onTopBannerAdClick is ever called.
     */
    @Bindable
    protected OnFolderClickListener mClickListener;

    protected ItemCustomTextAdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView tvAdText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAdText = tvAdText;
    }
    /**
     * Implementations mark the model dirty and schedule a rebind rather than setting the text at
     * once.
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
    /**
     * Uses the default binding component. With attachToRoot false, the parent only supplies layout
     * params.
     */
    @NonNull
    public static ItemCustomTextAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCustomTextAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemCustomTextAdBinding>inflateInternal(inflater, R.layout.item_custom_text_ad, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the card's root layout params stay unresolved.
     */
    @NonNull
    public static ItemCustomTextAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCustomTextAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemCustomTextAdBinding>inflateInternal(inflater, R.layout.item_custom_text_ad, null, false, component);
    }
    /**
     * The view must come from item_custom_text_ad, because the result is cast to this type.
     */
    public static ItemCustomTextAdBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCustomTextAdBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds a binding over an already inflated view by this layout id. A view from another
        // layout fails the cast.
        return (ItemCustomTextAdBinding)bind(component, view, R.layout.item_custom_text_ad);
    }
}
