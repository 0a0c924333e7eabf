/*
 * Declares the views of the activity_show_status layout (two containers, three icons, two divider
 * views and three text views), plus one bindable ClickHandler. It creates the binding by inflating
 * R.layout.activity_show_status or by binding an existing view. The factories without a component
 * pass DataBindingUtil.getDefaultComponent() to the ViewDataBinding helpers. setClickHandler is
 * abstract, and getClickHandler returns mClickHandler, which is null until a subclass assigns it.
 */
package com.melnotia.shenyin.house.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnotia.shenyin.house.R;
import com.melnotia.shenyin.house.view.ClickHandler;

/**
 * All ten view fields are final and set once in the constructor.
 */
public abstract class ActivityShowStatusBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNextStyle;

  @NonNull
  public final ImageView ivNextWorkStatus;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvStyle;

  @NonNull
  public final TextView tvSwitch;

  @Bindable
  protected ClickHandler mClickHandler;

  /**
   * The view arguments must arrive in this parameter order; _localFieldCount is passed to
   * ViewDataBinding unchanged.
   */
  protected ActivityShowStatusBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2,
      @NonNull ImageView ivBack, @NonNull ImageView ivNextStyle,
      @NonNull ImageView ivNextWorkStatus, @NonNull View line1, @NonNull View line2,
      @NonNull TextView tvDevName, @NonNull TextView tvStyle, @NonNull TextView tvSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.ivBack = ivBack;
    this.ivNextStyle = ivNextStyle;
    this.ivNextWorkStatus = ivNextWorkStatus;
    this.line1 = line1;
    this.line2 = line2;
    this.tvDevName = tvDevName;
    this.tvStyle = tvStyle;
    this.tvSwitch = tvSwitch;
  }

  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  @Nullable
  public ClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ActivityShowStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the inflated layout to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShowStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShowStatusBinding>inflateInternal(inflater, R.layout.activity_show_status, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShowStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShowStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller places the returned root.
    return ViewDataBinding.<ActivityShowStatusBinding>inflateInternal(inflater, R.layout.activity_show_status, null, false, component);
  }

  @NonNull
  public static ActivityShowStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShowStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for activity_show_status is this type.
    return (ActivityShowStatusBinding)bind(component, view, R.layout.activity_show_status);
  }
}
