/*
 * Declares the binding for the item_file_add layout. It holds three bindable fields, a FileModel,
 * an OnFileClickListener and an Integer position, with getters here and abstract setters left to
 * the concrete binding. Static factories inflate or bind against R.layout.item_file_add. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the overloads that take
 * one.
 */
package com.valtavio.camscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtavio.camscanner.R;
import com.valtavio.camscanner.listener.OnFileClickListener;
import com.valtavio.camscanner.model.FileModel;

public abstract class ItemFileAddBinding extends ViewDataBinding {

    @Bindable
    protected FileModel mModel;
    @Bindable
    protected OnFileClickListener mClickListener;
    @Bindable
    protected Integer mPosition;

    /**
     * localFieldCount is the number of observable fields the subclass watches, and the concrete
     * binding passes 0.
     */
    protected ItemFileAddBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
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
     * With attachToRoot true the inflated view is added to root; with false, root only supplies
     * layout parameters and the caller adds the view later.
     */
    public static ItemFileAddBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFileAddBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemFileAddBinding>inflateInternal(inflater, R.layout.item_file_add, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and unattached, so the caller places getRoot() itself.
     */
    public static ItemFileAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFileAddBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ItemFileAddBinding>inflateInternal(inflater, R.layout.item_file_add, null, false, component);
    }

    /**
     * Use for a view already inflated from item_file_add.
     */
    public static ItemFileAddBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFileAddBinding bind(View view, Object component) {
        return (ItemFileAddBinding)bind(component, view, R.layout.item_file_add);
    }
}
