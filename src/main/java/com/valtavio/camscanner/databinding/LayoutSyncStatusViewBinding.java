/*
 * Declares the binding for layout_sync_status_view, exposing a frame, four linear layouts and a
 * progress bar as fields, plus a FolderModel and an OnFolderClickListener as bindable variables.
 * The inflate overloads pass the layout id to ViewDataBinding, using DataBindingUtil's default
 * component when none is supplied. bind wraps an already inflated view. The setters are abstract,
 * so how a model or listener change reaches these views is up to the concrete class, while the
 * getters return the protected fields.
 */
package com.valtavio.camscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtavio.camscanner.R;
import com.valtavio.camscanner.listener.OnFolderClickListener;
import com.valtavio.camscanner.model.FolderModel;

public abstract class LayoutSyncStatusViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flSync;

  @NonNull
  public final LinearLayout ivDisabledSync;

  @NonNull
  public final LinearLayout ivStartSync;

  @NonNull
  public final LinearLayout ivStopSync;

  @NonNull
  public final LinearLayout ivSynced;

  @NonNull
  public final ProgressBar progressBarSync;

  /**
   * Stays null until setModel is called, so getModel returns null before then.
   */
  @Bindable
  protected FolderModel mModel;

  @Bindable
  protected OnFolderClickListener mClickListener;

  /**
   * The subclass passes the views in this order; swapping two of the LinearLayout arguments would
   * still compile but would bind the wrong views.
   */
  protected LayoutSyncStatusViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flSync, LinearLayout ivDisabledSync, LinearLayout ivStartSync,
      LinearLayout ivStopSync, LinearLayout ivSynced, ProgressBar progressBarSync) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSync = flSync;
    this.ivDisabledSync = ivDisabledSync;
    this.ivStartSync = ivStartSync;
    this.ivStopSync = ivStopSync;
    this.ivSynced = ivSynced;
    this.progressBarSync = progressBarSync;
  }

  /**
   * Abstract, so each concrete class records the change for its own rebind.
   */
  public abstract void setModel(@Nullable FolderModel model);

  @Nullable
  public FolderModel getModel() {
    return mModel;
  }

  public abstract void setClickListener(@Nullable OnFolderClickListener clickListener);

  @Nullable
  public OnFolderClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static LayoutSyncStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSyncStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the result is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<LayoutSyncStatusViewBinding>inflateInternal(inflater, R.layout.layout_sync_status_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSyncStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSyncStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container layout parameters are applied.
    return ViewDataBinding.<LayoutSyncStatusViewBinding>inflateInternal(inflater, R.layout.layout_sync_status_view, null, false, component);
  }

  public static LayoutSyncStatusViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSyncStatusViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast presumes the view was inflated from layout_sync_status_view.
    return (LayoutSyncStatusViewBinding)bind(component, view, R.layout.layout_sync_status_view);
  }
}
