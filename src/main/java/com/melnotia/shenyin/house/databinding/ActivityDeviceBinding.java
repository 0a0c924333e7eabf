/*
 * Declares typed references to the views of the activity_device layout and two bindable variables,
 * a DeviceStateResponse and a ClickHandler. It also provides static factories that create a
 * binding for that layout. Callers get an instance from an inflate overload, which inflates the
 * layout, or from bind, which attaches to a view already inflated from it. Each path ends in a
 * ViewDataBinding helper and a cast to this type. Callers then set the two variables through the
 * abstract setters. ActivityDeviceBindingImpl implements those setters so that they store the
 * value and schedule the screen update.
 */
package com.melnotia.shenyin.house.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnotia.shenyin.house.R;
import com.melnotia.shenyin.house.bean.DeviceStateResponse;
import com.melnotia.shenyin.house.view.ClickHandler;

public abstract class ActivityDeviceBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView1;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final View circleBg;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final ConstraintLayout cl4;

  @NonNull
  public final ConstraintLayout clAuto;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clHighSpeed;

  @NonNull
  public final ConstraintLayout clLowSpeed;

  @NonNull
  public final ConstraintLayout clPowerOff;

  @NonNull
  public final ConstraintLayout clPowerStatus;

  @NonNull
  public final ConstraintLayout clSleep;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView ivAuto;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHasNewVersion;

  @NonNull
  public final ImageView ivHighSpeed;

  @NonNull
  public final ImageView ivLowSpeed;

  @NonNull
  public final ImageView ivNextBuy;

  @NonNull
  public final ImageView ivNextClock;

  @NonNull
  public final ImageView ivNextShowStatus;

  @NonNull
  public final ImageView ivNextUpdate;

  @NonNull
  public final ImageView ivPowerOff;

  @NonNull
  public final ImageView ivPowerStatus;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSleep;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final View line7;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvBuyContent;

  @NonNull
  public final TextView tvBuyTitle;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvHighSpeed;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvHumidityTitle;

  @NonNull
  public final TextView tvLowSpeed;

  @NonNull
  public final TextView tvPM;

  @NonNull
  public final TextView tvPMTitle;

  @NonNull
  public final TextView tvPowerStatus;

  @NonNull
  public final TextView tvReagentTip;

  @NonNull
  public final TextView tvSleep;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureTitle;

  /**
   * Holds the last value passed to setResponse, or null before the first call. getResponse returns
   * it as is, and the subclass reads it on each binding pass to fill the device name, PM,
   * temperature and humidity texts.
   */
  @Bindable
  protected DeviceStateResponse mResponse;

  /**
   * Holds the last value passed to setClickHandler. The subclass reads it at the moment a bound
   * view is clicked, so while it is null those clicks do nothing.
   */
  @Bindable
  protected ClickHandler mClickHandler;

  /**
   * Views arrive in the same order as the fields are declared, and only each parameter's declared
   * type is checked. Swapping two arguments of the same type would therefore store the wrong view
   * with no error. _localFieldCount goes straight to ViewDataBinding; the subclass passes 0.
   */
  protected ActivityDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView1, CardView cardView2, View circleBg, ConstraintLayout cl1,
      ConstraintLayout cl2, ConstraintLayout cl3, ConstraintLayout cl4, ConstraintLayout clAuto,
      ConstraintLayout clBottom, ConstraintLayout clHighSpeed, ConstraintLayout clLowSpeed,
      ConstraintLayout clPowerOff, ConstraintLayout clPowerStatus, ConstraintLayout clSleep,
      ImageView iv1, ImageView iv2, ImageView iv3, ImageView iv4, ImageView ivAuto,
      ImageView ivBack, ImageView ivHasNewVersion, ImageView ivHighSpeed, ImageView ivLowSpeed,
      ImageView ivNextBuy, ImageView ivNextClock, ImageView ivNextShowStatus,
      ImageView ivNextUpdate, ImageView ivPowerOff, ImageView ivPowerStatus, ImageView ivSetting,
      ImageView ivSleep, View line4, View line5, View line6, View line7, TextView tvAuto,
      TextView tvBattery, TextView tvBuyContent, TextView tvBuyTitle, TextView tvDevName,
      TextView tvHighSpeed, TextView tvHumidity, TextView tvHumidityTitle, TextView tvLowSpeed,
      TextView tvPM, TextView tvPMTitle, TextView tvPowerStatus, TextView tvReagentTip,
      TextView tvSleep, TextView tvTemperature, TextView tvTemperatureTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.circleBg = circleBg;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.cl4 = cl4;
    this.clAuto = clAuto;
    this.clBottom = clBottom;
    this.clHighSpeed = clHighSpeed;
    this.clLowSpeed = clLowSpeed;
    this.clPowerOff = clPowerOff;
    this.clPowerStatus = clPowerStatus;
    this.clSleep = clSleep;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.ivAuto = ivAuto;
    this.ivBack = ivBack;
    this.ivHasNewVersion = ivHasNewVersion;
    this.ivHighSpeed = ivHighSpeed;
    this.ivLowSpeed = ivLowSpeed;
    this.ivNextBuy = ivNextBuy;
    this.ivNextClock = ivNextClock;
    this.ivNextShowStatus = ivNextShowStatus;
    this.ivNextUpdate = ivNextUpdate;
    this.ivPowerOff = ivPowerOff;
    this.ivPowerStatus = ivPowerStatus;
    this.ivSetting = ivSetting;
    this.ivSleep = ivSleep;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.tvAuto = tvAuto;
    this.tvBattery = tvBattery;
    this.tvBuyContent = tvBuyContent;
    this.tvBuyTitle = tvBuyTitle;
    this.tvDevName = tvDevName;
    this.tvHighSpeed = tvHighSpeed;
    this.tvHumidity = tvHumidity;
    this.tvHumidityTitle = tvHumidityTitle;
    this.tvLowSpeed = tvLowSpeed;
    this.tvPM = tvPM;
    this.tvPMTitle = tvPMTitle;
    this.tvPowerStatus = tvPowerStatus;
    this.tvReagentTip = tvReagentTip;
    this.tvSleep = tvSleep;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureTitle = tvTemperatureTitle;
  }

  /**
   * The subclass stores the value, marks the response part dirty and requests a rebind. The texts
   * therefore change on the next binding pass rather than inside this call.
   */
  public abstract void setResponse(@Nullable DeviceStateResponse response);

  @Nullable
  public DeviceStateResponse getResponse() {
    return mResponse;
  }

  /**
   * Clicks read the stored handler when they happen, so a new handler is used from the next click
   * on.
   */
  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  @Nullable
  public ClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Inflates activity_device under root using the default binding component from DataBindingUtil.
   * With attachToRoot false, root only supplies layout parameters and the new root view is not
   * added to it.
   */
  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument overload, but the given component is passed to
   * ViewDataBinding.inflateInternal unchanged and the result is cast to this type.
   */
  @NonNull
  @Deprecated
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ActivityDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_device, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, the same as the component overload with a null root and attachToRoot
   * false.
   */
  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_device, null, false, bindingComponent);
  }

  /**
   * Binds to a view that is the root of an already inflated activity_device layout, using the
   * default component.
   */
  public static ActivityDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityDeviceBinding)bind(bindingComponent, view, R.layout.activity_device);
  }
}
