/*
 * Holds typed references to the activity_home layout's views, including a TabLayout and a
 * ViewPager, and one bindable HomeViewModel. Static factories either inflate that layout or bind
 * to a view already inflated from it. Each factory ends in a ViewDataBinding helper and a cast to
 * this type, after which callers supply the view model through setViewModel.
 */
package com.melnotia.shenyin.house.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melnotia.shenyin.house.R;
import com.melnotia.shenyin.house.viewmodel.HomeViewModel;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivGoMine;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvMyHome;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Holds the last value given to setViewModel, or null before the first call; getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * Views arrive in field declaration order, and _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAdd, ImageView ivGoMine, TabLayout tabLayout, TextView tvCity,
      TextView tvHumidity, TextView tvMyHome, TextView tvTemperature, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivGoMine = ivGoMine;
    this.tabLayout = tabLayout;
    this.tvCity = tvCity;
    this.tvHumidity = tvHumidity;
    this.tvMyHome = tvMyHome;
    this.tvTemperature = tvTemperature;
    this.viewPager = viewPager;
  }

  /**
   * This method is abstract, so the concrete binding decides how a new view model reaches the
   * views.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot false, root only provides layout
   * parameters.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component to ViewDataBinding.inflateInternal unchanged and casts the result
   * to this type.
   */
  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and attachToRoot false.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_home, null, false, bindingComponent);
  }

  /**
   * Expects a view that is the root of an already inflated activity_home layout.
   */
  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityHomeBinding)bind(bindingComponent, view, R.layout.activity_home);
  }
}
