/*
 * Holds typed references to the views of the activity_add_connected_dev layout and a bindable
 * ClickHandler, and offers static factories that either inflate that layout or attach to a view
 * tree already inflated from it. Each factory without a component argument fetches
 * DataBindingUtil's default component and forwards to the overload that takes one. That overload
 * calls inflateInternal or bind with R.layout.activity_add_connected_dev. The concrete subclass
 * supplies setClickHandler, so callers assign the handler through this abstract type, while
 * getClickHandler only reads the protected field.
 */
package com.melnotia.shenyin.house.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melnotia.shenyin.house.R;
import com.melnotia.shenyin.house.view.ClickHandler;
import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class ActivityAddConnectedDevBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText edtDevName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TagFlowLayout tagFlowLayout;

  @NonNull
  public final TextView tvAddRoom;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the subclass setter, which then raises a change notice for BR.clickHandler; it
   * stays null until a handler is set.
   */
  @Bindable
  protected ClickHandler mClickHandler;

  /**
   * View references arrive already resolved and are stored once, so they never change for the life
   * of the binding; _localFieldCount passes through to ViewDataBinding unchanged.
   */
  protected ActivityAddConnectedDevBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, EditText edtDevName, ImageView ivBack, TagFlowLayout tagFlowLayout,
      TextView tvAddRoom, TextView tvDevName, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.edtDevName = edtDevName;
    this.ivBack = ivBack;
    this.tagFlowLayout = tagFlowLayout;
    this.tvAddRoom = tvAddRoom;
    this.tvDevName = tvDevName;
    this.tvTitle = tvTitle;
  }

  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  @Nullable
  public ClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Forwards to the component overload, which inflates with a null parent and attachToRoot false,
   * so the returned root view has no parent yet.
   */
  @NonNull
  public static ActivityAddConnectedDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the caller must add the
   * returned root view to a parent itself.
   */
  @NonNull
  public static ActivityAddConnectedDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddConnectedDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddConnectedDevBinding>inflateInternal(inflater, R.layout.activity_add_connected_dev, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAddConnectedDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddConnectedDevBinding>inflateInternal(inflater, R.layout.activity_add_connected_dev, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_add_connected_dev, because the
   * result is cast to this type.
   */
  @NonNull
  public static ActivityAddConnectedDevBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddConnectedDevBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddConnectedDevBinding)bind(component, view, R.layout.activity_add_connected_dev);
  }
}
