/*
 * Holds typed references to the id-bearing views of the activity_clock layout, plus the click
 * handler variable that layout binds. Every inflate and bind overload ends in a ViewDataBinding
 * helper with R.layout.activity_clock. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() in its place. A concrete subclass supplies the views
 * through the protected constructor and implements setClickHandler, which stores into
 * mClickHandler for getClickHandler to return.
 */
package com.melnotia.shenyin.house.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnotia.shenyin.house.R;
import com.melnotia.shenyin.house.view.ClickHandler;

public abstract class ActivityClockBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final Group groupProgress;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCheck1;

  @NonNull
  public final ImageView ivCheck2;

  @NonNull
  public final ImageView ivCheck3;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRepeate;

  @NonNull
  public final TextView tvTime;

  @Bindable
  protected ClickHandler mClickHandler;

  /**
   * Each view argument is stored in the same-named final field, so the references are fixed for
   * the life of the binding. _localFieldCount is the number of observable fields the subclass
   * watches.
   */
  protected ActivityClockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDelete, ConstraintLayout cl1, ConstraintLayout cl2, ConstraintLayout cl3,
      Group groupProgress, ImageView ivBack, ImageView ivCheck1, ImageView ivCheck2,
      ImageView ivCheck3, ImageView ivSave, View line1, View line2, View line3,
      ProgressBar progress, TextView tvDevName, TextView tvOperation, TextView tvProgress,
      TextView tvRepeate, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.groupProgress = groupProgress;
    this.ivBack = ivBack;
    this.ivCheck1 = ivCheck1;
    this.ivCheck2 = ivCheck2;
    this.ivCheck3 = ivCheck3;
    this.ivSave = ivSave;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.progress = progress;
    this.tvDevName = tvDevName;
    this.tvOperation = tvOperation;
    this.tvProgress = tvProgress;
    this.tvRepeate = tvRepeate;
    this.tvTime = tvTime;
  }

  /**
   * Abstract because the subclass must also mark itself dirty and request a rebind after storing
   * the handler.
   */
  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  @Nullable
  public ClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ActivityClockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_clock under root, attaching it only when attachToRoot is true,
    // and returns the binding made for that layout.
    return ViewDataBinding.<ActivityClockBinding>inflateInternal(inflater, R.layout.activity_clock, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated tree detached, so the caller must
    // attach the root view itself.
    return ViewDataBinding.<ActivityClockBinding>inflateInternal(inflater, R.layout.activity_clock, null, false, component);
  }

  public static ActivityClockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClockBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated. The cast holds only when the view came from
    // activity_clock, because the binding returned is the one registered for that layout id.
    return (ActivityClockBinding)bind(component, view, R.layout.activity_clock);
  }
}
