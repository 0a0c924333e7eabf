/*
 * Gives typed access to the three views of fragment_device_list, with static ways to get a binding
 * for it. Each inflate overload passes the layout id to ViewDataBinding.inflateInternal, using the
 * default component when none is given. bind wraps a view that is already inflated.
 * FragmentDeviceListBindingImpl fills the final fields through the protected constructor.
 */
package com.melnotia.shenyin.house.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotia.shenyin.house.R;

/**
 * Declares the views of fragment_device_list. The layout has no variables; the root carries the id
 * root, so it is a field here as well as the binding's root view.
 */
public abstract class FragmentDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvSortTitle;

  /**
   * Stores the views as given; the superclass gets the component, the root view and the count of
   * observed fields.
   */
  protected FragmentDeviceListBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout root,
      @NonNull TextView tvSortTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.root = root;
    this.tvSortTitle = tvSortTitle;
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the view comes back
    // unattached.
    return ViewDataBinding.<FragmentDeviceListBinding>inflateInternal(inflater, R.layout.fragment_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters.
    return ViewDataBinding.<FragmentDeviceListBinding>inflateInternal(inflater, R.layout.fragment_device_list, null, false, component);
  }

  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_device_list; the result is cast to this
    // type.
    return (FragmentDeviceListBinding)bind(component, view, R.layout.fragment_device_list);
  }
}
