/*
 * Declares the binding for the item_file_grid layout. It holds the bindable FileModel,
 * OnFileClickListener and Integer position, plus four public view references: edit, icon and
 * selector images and a name text view. Views are handed in by the subclass constructor and stored
 * as final fields, so callers can reach them directly. The setters are abstract, and the static
 * inflate and bind overloads target R.layout.item_file_grid.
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
import com.valtavio.camscanner.listener.OnFileClickListener;
import com.valtavio.camscanner.model.FileModel;

public abstract class ItemFileGridBinding extends ViewDataBinding {

    @Bindable
    protected FileModel mModel;
    @Bindable
    protected OnFileClickListener mClickListener;
    @Bindable
    protected Integer mPosition;
    /**
     * The concrete binding fills these from its mapped views; ivEdit carries the edit click and
     * tvName shows the one-based position.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivEdit;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivSelector;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;

    /**
     * The four views follow localFieldCount in the order ivEdit, ivIcon, ivSelector, tvName, and
     * the concrete binding passes them from mapped indices 5, 2, 4 and 3.
     */
    protected ItemFileGridBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivEdit
        , androidx.appcompat.widget.AppCompatImageView ivIcon
        , androidx.appcompat.widget.AppCompatImageView ivSelector
        , androidx.appcompat.widget.AppCompatTextView tvName
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivEdit = ivEdit;
        this.ivIcon = ivIcon;
        this.ivSelector = ivSelector;
        this.tvName = tvName;
    }

    public abstract void setModel(@Nullable FileModel model);

    public FileModel getModel() {
        return mModel;
    }

    public abstract void setClickListener(@Nullable OnFileClickListener clickListener);

    public OnFileClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setPosition(@Nullable Integer position);

    public Integer getPosition() {
        return mPosition;
    }

    /**
     * Overloads without a component supply DataBindingUtil.getDefaultComponent() and delegate to
     * the deprecated overloads that take one.
     */
    public static ItemFileGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFileGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemFileGridBinding>inflateInternal(inflater, R.layout.item_file_grid, root, attachToRoot, component);
    }

    public static ItemFileGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFileGridBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ItemFileGridBinding>inflateInternal(inflater, R.layout.item_file_grid, null, false, component);
    }

    /**
     * Binds to a view already inflated from item_file_grid.
     */
    public static ItemFileGridBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFileGridBinding bind(View view, Object component) {
        return (ItemFileGridBinding)bind(component, view, R.layout.item_file_grid);
    }
}
