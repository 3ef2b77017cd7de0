/*
 * Declares the banner's image view and its two bindable variables, a FolderModel and an
 * OnFolderClickListener, along with the factory methods that inflate or bind the
 * item_custom_text_image layout. ItemCustomTextImageBindingImpl supplies the setters and the view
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
 * Base type for item_custom_text_image, the image banner above the folder list.
 */
public abstract class ItemCustomTextImageBinding extends ViewDataBinding {
    /**
     * Loaded from the model's banner image url whenever the model changes.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivAdImage;
    /**
     * The whole FolderModel is bound, though this item reads only its banner image.
     */
    @Bindable
    protected FolderModel mModel;
    /**
     * From this item, only onTopBannerAdClick is ever called.
     */
    @Bindable
    protected OnFolderClickListener mClickListener;

    protected ItemCustomTextImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivAdImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAdImage = ivAdImage;
    }
    /**
     * Implementations mark the model dirty and schedule a rebind rather than loading the image at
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
    public static ItemCustomTextImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCustomTextImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemCustomTextImageBinding>inflateInternal(inflater, R.layout.item_custom_text_image, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the card's root layout params stay unresolved.
     */
    @NonNull
    public static ItemCustomTextImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCustomTextImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemCustomTextImageBinding>inflateInternal(inflater, R.layout.item_custom_text_image, null, false, component);
    }
    /**
     * The view must come from item_custom_text_image, because the result is cast to this type.
     */
    public static ItemCustomTextImageBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCustomTextImageBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds a binding over an already inflated view by this layout id. A view from another
        // layout fails the cast.
        return (ItemCustomTextImageBinding)bind(component, view, R.layout.item_custom_text_image);
    }
}
