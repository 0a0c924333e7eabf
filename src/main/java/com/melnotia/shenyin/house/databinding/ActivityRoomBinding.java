/*
 * Declares the view references and one bindable HomeViewModel for the activity_room layout, with
 * static factories that inflate R.layout.activity_room or bind an existing view through the
 * ViewDataBinding helpers. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). setViewModel is left to a subclass, which must store the
 * model in mViewModel for getViewModel to return it.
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
import androidx.recyclerview.widget.RecyclerView;

import com.melnotia.shenyin.house.R;
import com.melnotia.shenyin.house.viewmodel.HomeViewModel;

public abstract class ActivityRoomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvTemperature;

  /**
   * The same model type that ActivityHomeBindingImpl uses; null until setViewModel is called.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * The view parameters fix the order in which a subclass passes its mapped slots;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityRoomBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ImageView ivBack, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvCity, @NonNull TextView tvHumidity, @NonNull TextView tvRoom,
      @NonNull TextView tvTemperature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.tvCity = tvCity;
    this.tvHumidity = tvHumidity;
    this.tvRoom = tvRoom;
    this.tvTemperature = tvTemperature;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRoomBinding>inflateInternal(inflater, R.layout.activity_room, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and returns the root unattached.
    return ViewDataBinding.<ActivityRoomBinding>inflateInternal(inflater, R.layout.activity_room, null, false, component);
  }

  @NonNull
  public static ActivityRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so it must be the binding for activity_room.
    return (ActivityRoomBinding)bind(component, view, R.layout.activity_room);
  }
}
