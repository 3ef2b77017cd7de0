/*
 * Gives typed access to the item_empty layout, which declares no view fields or bindable
 * variables, so callers only reach the root. The static inflate methods create that layout and
 * bind attaches to a view already inflated from it. Both return a binding built through
 * ViewDataBinding. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads that take one.
 */
package com.valtavio.camscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtavio.camscanner.R;

public abstract class ItemEmptyBinding extends ViewDataBinding {

    protected ItemEmptyBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ItemEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemEmptyBinding>inflateInternal(inflater, R.layout.item_empty, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
     * container itself.
     */
    public static ItemEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemEmptyBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ItemEmptyBinding>inflateInternal(inflater, R.layout.item_empty, null, false, component);
    }

    /**
     * Expects a view inflated from item_empty, since R.layout.item_empty is the layout id passed
     * to bind.
     */
    public static ItemEmptyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemEmptyBinding bind(View view, Object component) {
        return (ItemEmptyBinding)bind(component, view, R.layout.item_empty);
    }
}
