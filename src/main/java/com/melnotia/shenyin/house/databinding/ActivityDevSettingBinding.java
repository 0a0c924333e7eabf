/*
 * Holds typed references to the id-bearing views of the activity_dev_setting layout and the click
 * handler variable that layout binds. Every inflate and bind overload resolves through
 * ViewDataBinding with R.layout.activity_dev_setting. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The subclass passes the views in through the protected
 * constructor and implements setClickHandler to store into mClickHandler.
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
import com.melnotia.shenyin.house.view.ClickHandler;

public abstract class ActivityDevSettingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDeleteDev;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGoSetDevName;

  @NonNull
  public final ImageView ivGoSetRoom;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvDevNameTitle;

  @NonNull
  public final TextView tvDevRoomName;

  @NonNull
  public final TextView tvDevRoomTitle;

  @NonNull
  public final TextView tvSettingTitle;

  @Bindable
  protected ClickHandler mClickHandler;

  /**
   * Each view is stored once in its final field. _localFieldCount tells the superclass how many
   * observable fields the subclass tracks.
   */
  protected ActivityDevSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDeleteDev, ImageView ivBack, ImageView ivGoSetDevName, ImageView ivGoSetRoom,
      View line, TextView tvDevName, TextView tvDevNameTitle, TextView tvDevRoomName,
      TextView tvDevRoomTitle, TextView tvSettingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeleteDev = btnDeleteDev;
    this.ivBack = ivBack;
    this.ivGoSetDevName = ivGoSetDevName;
    this.ivGoSetRoom = ivGoSetRoom;
    this.line = line;
    this.tvDevName = tvDevName;
    this.tvDevNameTitle = tvDevNameTitle;
    this.tvDevRoomName = tvDevRoomName;
    this.tvDevRoomTitle = tvDevRoomTitle;
    this.tvSettingTitle = tvSettingTitle;
  }

  /**
   * Left abstract so the subclass can mark the binding dirty and request a rebind along with
   * storing the handler.
   */
  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  @Nullable
  public ClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ActivityDevSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDevSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_dev_setting under root, attaching it only if attachToRoot is
    // true, and returns that layout's binding.
    return ViewDataBinding.<ActivityDevSettingBinding>inflateInternal(inflater, R.layout.activity_dev_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDevSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDevSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view
    // itself.
    return ViewDataBinding.<ActivityDevSettingBinding>inflateInternal(inflater, R.layout.activity_dev_setting, null, false, component);
  }

  public static ActivityDevSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDevSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_dev_setting, whose binding is
    // the one bind returns for that layout id.
    return (ActivityDevSettingBinding)bind(component, view, R.layout.activity_dev_setting);
  }
}
