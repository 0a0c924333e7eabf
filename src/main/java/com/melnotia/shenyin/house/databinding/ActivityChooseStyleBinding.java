/*
 * Holds typed references to the views of the activity_choose_style layout, including two option
 * rows, their check images, separator lines and back and save images, plus a bindable
 * ClickHandler. Static factories either inflate that layout or attach to a tree already inflated
 * from it. Overloads without a component argument use DataBindingUtil's default component and
 * forward to the overload that calls inflateInternal or bind with R.layout.activity_choose_style.
 * The concrete subclass implements setClickHandler, while getClickHandler reads the protected
 * field directly.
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
import androidx.databinding.ViewDataBinding;

import com.melnotia.shenyin.house.R;
import com.melnotia.shenyin.house.view.ClickHandler;

public abstract class ActivityChooseStyleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCheck1;

  @NonNull
  public final ImageView ivCheck2;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvDevName;

  /**
   * Set only through the subclass setter, which also notifies listeners of BR.clickHandler; it is
   * null until then.
   */
  @Bindable
  protected ClickHandler mClickHandler;

  /**
   * Each view arrives already cast to its type and is stored in a final field, so the references
   * stay fixed once construction is done.
   */
  protected ActivityChooseStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cl1, ConstraintLayout cl2, ImageView ivBack, ImageView ivCheck1,
      ImageView ivCheck2, ImageView ivSave, View line1, View line2, TextView tvDevName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.ivBack = ivBack;
    this.ivCheck1 = ivCheck1;
    this.ivCheck2 = ivCheck2;
    this.ivSave = ivSave;
    this.line1 = line1;
    this.line2 = line2;
    this.tvDevName = tvDevName;
  }

  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  @Nullable
  public ClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Forwards to the component overload, which inflates without a parent, so the caller must attach
   * the root view itself.
   */
  @NonNull
  public static ActivityChooseStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters for the inflated root view.
   */
  @NonNull
  public static ActivityChooseStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseStyleBinding>inflateInternal(inflater, R.layout.activity_choose_style, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityChooseStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseStyleBinding>inflateInternal(inflater, R.layout.activity_choose_style, null, false, component);
  }

  /**
   * Expects the root of a tree inflated from activity_choose_style, since the result is cast to
   * this type.
   */
  @NonNull
  public static ActivityChooseStyleBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseStyleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChooseStyleBinding)bind(component, view, R.layout.activity_choose_style);
  }
}
