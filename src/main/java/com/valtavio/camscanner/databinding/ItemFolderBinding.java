/*
 * Declares the binding for the item_folder layout, pairing a bindable FolderModel and
 * OnFolderClickListener with four view references. The views are icon and selector images plus
 * date-time and name text views. The constructor stores the views the subclass resolves, getters
 * return the bindable fields, and the abstract setters leave storage and rebind scheduling to the
 * concrete binding. Static inflate and bind overloads target R.layout.item_folder, and the
 * versions without a component supply DataBindingUtil.getDefaultComponent().
 */
package com.valtavio.camscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtavio.camscanner.R;
import com.valtavio.camscanner.listener.OnFolderClickListener;
import com.valtavio.camscanner.model.FolderModel;

public abstract class ItemFolderBinding extends ViewDataBinding {

    @Bindable
    protected FolderModel mModel;
    @Bindable
    protected OnFolderClickListener mClickListener;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivSelector;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvDateTime;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;

    /**
     * Views arrive after localFieldCount in the order ivIcon, ivSelector, tvDateTime, tvName, and
     * each is assigned once to its final field.
     */
    protected ItemFolderBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivIcon
        , androidx.appcompat.widget.AppCompatImageView ivSelector
        , androidx.appcompat.widget.AppCompatTextView tvDateTime
        , androidx.appcompat.widget.AppCompatTextView tvName
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.ivSelector = ivSelector;
        this.tvDateTime = tvDateTime;
        this.tvName = tvName;
    }

    /**
     * Unlike the file item bindings, this layout has no position variable, so only the model and
     * listener can be set.
     */
    public abstract void setModel(@Nullable FolderModel model);

    public FolderModel getModel() {
        return mModel;
    }

    public abstract void setClickListener(@Nullable OnFolderClickListener clickListener);

    public OnFolderClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the view
     * later.
     */
    public static ItemFolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemFolderBinding>inflateInternal(inflater, R.layout.item_folder, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and unattached, so the caller adds getRoot() to a container.
     */
    public static ItemFolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFolderBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ItemFolderBinding>inflateInternal(inflater, R.layout.item_folder, null, false, component);
    }

    /**
     * For a view already inflated from item_folder.
     */
    public static ItemFolderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFolderBinding bind(View view, Object component) {
        return (ItemFolderBinding)bind(component, view, R.layout.item_folder);
    }
}
