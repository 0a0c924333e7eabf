/*
 * Gives typed access to the recycler view of fragment_room_list, with static ways to get a
 * binding. The inflate overloads that take no component pass DataBindingUtil's default component
 * to the deprecated overloads. Those call ViewDataBinding.inflateInternal with the layout id, and
 * bind does the same for a view that is already inflated.
 */
package com.melnotia.shenyin.house.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotia.shenyin.house.R;

/**
 * Declares the single view of fragment_room_list. The layout has no variables.
 */
public abstract class FragmentRoomListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only the recycler view is a field here; the root view is reached through the binding's root.
   */
  protected FragmentRoomListBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRoomListBinding>inflateInternal(inflater, R.layout.fragment_room_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached, so the caller must add the root view
    // to a container itself.
    return ViewDataBinding.<FragmentRoomListBinding>inflateInternal(inflater, R.layout.fragment_room_list, null, false, component);
  }

  @NonNull
  public static FragmentRoomListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRoomListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the superclass bind; the view must be the root of a fragment_room_list
    // layout.
    return (FragmentRoomListBinding)bind(component, view, R.layout.fragment_room_list);
  }
}
