/*
 * Declares the binding for layout_pre_login: a sign-in button, a bullets container and a heading
 * text view, plus a SettingsModel and an item-click listener as bindable variables. The inflate
 * overloads hand the layout id to ViewDataBinding and substitute DataBindingUtil's default
 * component where none is given. bind attaches to an existing view. The concrete setters decide
 * how changes reach the views, and the getters return the protected fields those setters fill.
 */
package com.valtavio.camscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtavio.camscanner.R;
import com.valtavio.camscanner.model.SettingsModel;
import com.kunalapk.smartrecyclerview.listener.OnItemClickListener;
import com.shobhitpuri.custombuttons.GoogleSignInButton;

public abstract class LayoutPreLoginBinding extends ViewDataBinding {
  @NonNull
  public final GoogleSignInButton btnGoogleLogin;

  @NonNull
  public final LinearLayout llBullets;

  @NonNull
  public final AppCompatTextView tvSignInHead;

  /**
   * Shown in no view; it is passed along with the clicked view to the click listener.
   */
  @Bindable
  protected SettingsModel mModel;

  /**
   * Typed with the library's OnItemClickListener rather than a listener from this app's listener
   * package.
   */
  @Bindable
  protected OnItemClickListener mClicklistener;

  protected LayoutPreLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GoogleSignInButton btnGoogleLogin, LinearLayout llBullets, AppCompatTextView tvSignInHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoogleLogin = btnGoogleLogin;
    this.llBullets = llBullets;
    this.tvSignInHead = tvSignInHead;
  }

  public abstract void setModel(@Nullable SettingsModel model);

  @Nullable
  public SettingsModel getModel() {
    return mModel;
  }

  /**
   * Spelled clicklistener with a lower-case l; it is bound as BR.clicklistener, separate from the
   * BR.clickListener used elsewhere.
   */
  public abstract void setClicklistener(@Nullable OnItemClickListener clicklistener);

  @Nullable
  public OnItemClickListener getClicklistener() {
    return mClicklistener;
  }

  @NonNull
  public static LayoutPreLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPreLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the result is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<LayoutPreLoginBinding>inflateInternal(inflater, R.layout.layout_pre_login, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPreLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPreLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container layout parameters are applied.
    return ViewDataBinding.<LayoutPreLoginBinding>inflateInternal(inflater, R.layout.layout_pre_login, null, false, component);
  }

  public static LayoutPreLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPreLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast presumes the view was inflated from layout_pre_login.
    return (LayoutPreLoginBinding)bind(component, view, R.layout.layout_pre_login);
  }
}
