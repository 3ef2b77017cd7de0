/*
 * Declares the views and bindable variables of one capture-strip thumbnail, along with the factory
 * methods that inflate a new item_capture layout or bind one already inflated.
 * ItemCaptureBindingImpl supplies the setters and decides which views each variable updates.
 * Callers create the binding through inflate or bind, then set model and clicklistener before the
 * next frame draws.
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
import com.scanlibrary.listener.OnCapturedImageRemoveListener;
import com.scanlibrary.model.CapturedImageModel;

/**
 * Base type for item_capture, one thumbnail in the camera screen's capture strip, with its
 * remove button.
 */
public abstract class ItemCaptureBinding extends ViewDataBinding {
    /**
     * Filled from the model's image path whenever the model changes.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivCapture;
    /**
     * Its click is routed to the listener's onRemoveClicked.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivRemove;
    /**
     * The click callback reads this field at tap time, so the listener gets the latest model set,
     * even if no rebind has run since.
     */
    @Bindable
    protected CapturedImageModel mModel;
    /**
     * Changing it does not redraw anything; only the next tap sees the new value.
     */
    @Bindable
    protected OnCapturedImageRemoveListener mClicklistener;

    protected ItemCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivCapture
        , androidx.appcompat.widget.AppCompatImageView ivRemove
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCapture = ivCapture;
        this.ivRemove = ivRemove;
    }
    /**
     * Implementations store the model, mark it dirty and schedule a rebind, so views update on the
     * next pass rather than at once.
     */
    public abstract void setModel(@Nullable CapturedImageModel Model);
    @Nullable
    public CapturedImageModel getModel() {
        return mModel;
    }
    public abstract void setClicklistener(@Nullable OnCapturedImageRemoveListener Clicklistener);
    @Nullable
    public OnCapturedImageRemoveListener getClicklistener() {
        return mClicklistener;
    }
    /**
     * Uses the default binding component. With attachToRoot false, the parent only supplies layout
     * params.
     */
    @NonNull
    public static ItemCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemCaptureBinding>inflateInternal(inflater, R.layout.item_capture, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the item root's layout params are not resolved against any
     * container.
     */
    @NonNull
    public static ItemCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemCaptureBinding>inflateInternal(inflater, R.layout.item_capture, null, false, component);
    }
    /**
     * The view must come from item_capture, because the result is cast to this type.
     */
    public static ItemCaptureBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCaptureBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds a binding over an already inflated view by this layout id. A view from another
        // layout fails the cast.
        return (ItemCaptureBinding)bind(component, view, R.layout.item_capture);
    }
}
