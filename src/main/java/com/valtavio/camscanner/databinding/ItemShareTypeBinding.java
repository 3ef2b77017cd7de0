/*
 * Declares the binding contract for the item_share_type layout: two view references, a ShareTypes
 * model and a share-type click listener. Every static inflate and bind method funnels into the
 * ViewDataBinding base and passes R.layout.item_share_type, so the framework can pick the concrete
 * binding class. The overloads without a component supply DataBindingUtil's default component.
 * Setters are abstract, so the subclass decides how a new value is recorded for the next rebind,
 * while the getters return the protected fields.
 */
package com.valtavio.camscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtavio.camscanner.R;
import com.valtavio.camscanner.listener.OnShareTypeClickListener;
import com.valtavio.camscanner.model.ShareTypes;

public abstract class ItemShareTypeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivShareType;

  @NonNull
  public final AppCompatTextView tvShareText;

  /**
   * Held here so getModel can return it; the subclass setter writes it and then flags a rebind.
   */
  @Bindable
  protected ShareTypes mModel;

  @Bindable
  protected OnShareTypeClickListener mClickListener;

  protected ItemShareTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivShareType, AppCompatTextView tvShareText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShareType = ivShareType;
    this.tvShareText = tvShareText;
  }

  /**
   * The implementation stores the value and schedules a rebind rather than updating the views
   * right away.
   */
  public abstract void setModel(@Nullable ShareTypes model);

  @Nullable
  public ShareTypes getModel() {
    return mModel;
  }

  public abstract void setClickListener(@Nullable OnShareTypeClickListener clickListener);

  @Nullable
  public OnShareTypeClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ItemShareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned binding's
    // root view is not added to it.
    return ViewDataBinding.<ItemShareTypeBinding>inflateInternal(inflater, R.layout.item_share_type, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShareTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no container layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<ItemShareTypeBinding>inflateInternal(inflater, R.layout.item_share_type, null, false, component);
  }

  public static ItemShareTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShareTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast assumes the view was inflated from item_share_type.
    return (ItemShareTypeBinding)bind(component, view, R.layout.item_share_type);
  }
}
