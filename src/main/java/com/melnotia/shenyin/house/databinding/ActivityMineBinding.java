/*
 * Declares the view references and two bindable variables, a QueryUserResponse and a ClickHandler,
 * for the activity_mine layout, and creates bindings by inflation or from an existing view. Each
 * factory passes R.layout.activity_mine to the ViewDataBinding helpers, and the variants without a
 * component fill in DataBindingUtil.getDefaultComponent(). Subclasses must supply the two setters.
 * The getters just return the protected fields those setters write, which stay null until
 * something is set.
 */
package com.melnotia.shenyin.house.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnotia.shenyin.house.R;
import com.melnotia.shenyin.house.bean.QueryUserResponse;
import com.melnotia.shenyin.house.view.ClickHandler;

/**
 * Every view field is final and filled once by the constructor, so each points at the same view
 * for the binding's whole life.
 */
public abstract class ActivityMineBinding extends ViewDataBinding {
  @NonNull
  public final View bg1;

  @NonNull
  public final View bg2;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final TextView edtAccount;

  @NonNull
  public final TextView edtPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGoModifyName;

  @NonNull
  public final ImageView ivGoModifyPassword;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvModifyPassword;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSettingTitle1;

  @NonNull
  public final TextView tvSettingTitle2;

  /**
   * Holds the last response handed to setResponse. ActivityMineBindingImpl reads it when it
   * rebinds, not when it is set.
   */
  @Bindable
  protected QueryUserResponse mResponse;

  @Bindable
  protected ClickHandler mClickHandler;

  /**
   * Takes views the caller has already located, plus the count of observed local fields, which
   * goes straight to ViewDataBinding. A subclass must pass its views in exactly this parameter
   * order.
   */
  protected ActivityMineBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull View bg1, @NonNull View bg2, @NonNull Button btnLogout,
      @NonNull TextView edtAccount, @NonNull TextView edtPhone, @NonNull ImageView ivBack,
      @NonNull ImageView ivGoModifyName, @NonNull ImageView ivGoModifyPassword, @NonNull View line,
      @NonNull View line2, @NonNull TextView tvAccount, @NonNull TextView tvModifyPassword,
      @NonNull TextView tvName, @NonNull TextView tvNameTitle, @NonNull TextView tvPhone,
      @NonNull TextView tvSettingTitle1, @NonNull TextView tvSettingTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.btnLogout = btnLogout;
    this.edtAccount = edtAccount;
    this.edtPhone = edtPhone;
    this.ivBack = ivBack;
    this.ivGoModifyName = ivGoModifyName;
    this.ivGoModifyPassword = ivGoModifyPassword;
    this.line = line;
    this.line2 = line2;
    this.tvAccount = tvAccount;
    this.tvModifyPassword = tvModifyPassword;
    this.tvName = tvName;
    this.tvNameTitle = tvNameTitle;
    this.tvPhone = tvPhone;
    this.tvSettingTitle1 = tvSettingTitle1;
    this.tvSettingTitle2 = tvSettingTitle2;
  }

  /**
   * Abstract so that the implementing class can store the value and mark its own dirty bit before
   * requesting a rebind.
   */
  public abstract void setResponse(@Nullable QueryUserResponse response);

  @Nullable
  public QueryUserResponse getResponse() {
    return mResponse;
  }

  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  @Nullable
  public ClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root only informs
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMineBinding>inflateInternal(inflater, R.layout.activity_mine, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the returned root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMineBinding>inflateInternal(inflater, R.layout.activity_mine, null, false, component);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_mine, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding found for R.layout.activity_mine being an
    // ActivityMineBinding.
    return (ActivityMineBinding)bind(component, view, R.layout.activity_mine);
  }
}
