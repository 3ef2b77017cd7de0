/*
 * Declares the binding for the layout_enable_cloud_sync_snackbar layout, exposing its enable
 * button and a folder click listener variable. The inflate overloads pass that layout id to
 * ViewDataBinding, and those without a component use DataBindingUtil's default. bind wraps a view
 * inflated elsewhere. The abstract setter leaves it to the subclass how a new listener is recorded
 * for the next rebind, and the getter returns the stored field.
 */
package com.valtavio.camscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtavio.camscanner.R;
import com.valtavio.camscanner.listener.OnFolderClickListener;

public abstract class LayoutEnableCloudSyncSnackbarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnEnableCloudSync;

  /**
   * The only bindable variable in this layout; no model is bound.
   */
  @Bindable
  protected OnFolderClickListener mClickListener;

  protected LayoutEnableCloudSyncSnackbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnEnableCloudSync) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnableCloudSync = btnEnableCloudSync;
  }

  /**
   * The implementation stores the listener, and clicks read it at the moment they happen.
   */
  public abstract void setClickListener(@Nullable OnFolderClickListener clickListener);

  @Nullable
  public OnFolderClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static LayoutEnableCloudSyncSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEnableCloudSyncSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<LayoutEnableCloudSyncSnackbarBinding>inflateInternal(inflater, R.layout.layout_enable_cloud_sync_snackbar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEnableCloudSyncSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEnableCloudSyncSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so no container layout parameters are applied to the inflated view.
    return ViewDataBinding.<LayoutEnableCloudSyncSnackbarBinding>inflateInternal(inflater, R.layout.layout_enable_cloud_sync_snackbar, null, false, component);
  }

  public static LayoutEnableCloudSyncSnackbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEnableCloudSyncSnackbarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast presumes the view was inflated from this snackbar layout.
    return (LayoutEnableCloudSyncSnackbarBinding)bind(component, view, R.layout.layout_enable_cloud_sync_snackbar);
  }
}
