/*
 * Turns a layout resource id and its inflated root view into the matching generated binding object
 * for twelve layouts, and answers the reverse lookups that the data binding runtime asks for.
 * getDataBinder first narrows the resource id to a local index from 1 to 12 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then requires the root view's tag to equal that layout's exact tag
 * string before it constructs the binding. getLayoutId goes the other way, from tag string to
 * resource id, and convertBrIdToString names the four variable ids. All tables are static and
 * filled once in static initializers.
 */
package com.melnotia.shenyin.house;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnotia.shenyin.house.databinding.ActivityAddConnectedDevBindingImpl;
import com.melnotia.shenyin.house.databinding.ActivityChooseStyleBindingImpl;
import com.melnotia.shenyin.house.databinding.ActivityChooseWorkStatusBindingImpl;
import com.melnotia.shenyin.house.databinding.ActivityClockBindingImpl;
import com.melnotia.shenyin.house.databinding.ActivityDevSettingBindingImpl;
import com.melnotia.shenyin.house.databinding.ActivityDeviceBindingImpl;
import com.melnotia.shenyin.house.databinding.ActivityHomeBindingImpl;
import com.melnotia.shenyin.house.databinding.ActivityMineBindingImpl;
import com.melnotia.shenyin.house.databinding.ActivityRoomBindingImpl;
import com.melnotia.shenyin.house.databinding.ActivityShowStatusBindingImpl;
import com.melnotia.shenyin.house.databinding.FragmentDeviceListBindingImpl;
import com.melnotia.shenyin.house.databinding.FragmentRoomListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * stand for a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYADDCONNECTEDDEV = 1;

  private static final int LAYOUT_ACTIVITYCHOOSESTYLE = 2;

  private static final int LAYOUT_ACTIVITYCHOOSEWORKSTATUS = 3;

  private static final int LAYOUT_ACTIVITYCLOCK = 4;

  private static final int LAYOUT_ACTIVITYDEVSETTING = 5;

  private static final int LAYOUT_ACTIVITYDEVICE = 6;

  private static final int LAYOUT_ACTIVITYHOME = 7;

  private static final int LAYOUT_ACTIVITYMINE = 8;

  private static final int LAYOUT_ACTIVITYROOM = 9;

  private static final int LAYOUT_ACTIVITYSHOWSTATUS = 10;

  private static final int LAYOUT_FRAGMENTDEVICELIST = 11;

  private static final int LAYOUT_FRAGMENTROOMLIST = 12;

  /**
   * Maps each R.layout id to one of the local indices above, so the switch in getDataBinder
   * branches on these small constants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // A layout registered here also needs a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup; without the case, the call falls through to return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_connected_dev, LAYOUT_ACTIVITYADDCONNECTEDDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_style, LAYOUT_ACTIVITYCHOOSESTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_work_status, LAYOUT_ACTIVITYCHOOSEWORKSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clock, LAYOUT_ACTIVITYCLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dev_setting, LAYOUT_ACTIVITYDEVSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device, LAYOUT_ACTIVITYDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine, LAYOUT_ACTIVITYMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room, LAYOUT_ACTIVITYROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_status, LAYOUT_ACTIVITYSHOWSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_list, LAYOUT_FRAGMENTDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_list, LAYOUT_FRAGMENTROOMLIST);
  }

  /**
   * Example: R.layout.activity_clock looks up to 4, and a view tagged "layout/activity_clock_0"
   * yields a new ActivityClockBindingImpl. An unregistered id looks up to 0 and returns null
   * without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose view has no tag fails with a RuntimeException instead of
      // returning null, so it cannot be mistaken for an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDCONNECTEDDEV: {
          // Calling equals on the literal means a tag of any other type or text fails the match
          // and reaches the IllegalArgumentException, with its value in the message.
          if ("layout/activity_add_connected_dev_0".equals(tag)) {
            return new ActivityAddConnectedDevBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_connected_dev is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSESTYLE: {
          if ("layout/activity_choose_style_0".equals(tag)) {
            return new ActivityChooseStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_style is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSEWORKSTATUS: {
          if ("layout/activity_choose_work_status_0".equals(tag)) {
            return new ActivityChooseWorkStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_work_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLOCK: {
          if ("layout/activity_clock_0".equals(tag)) {
            return new ActivityClockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clock is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVSETTING: {
          if ("layout/activity_dev_setting_0".equals(tag)) {
            return new ActivityDevSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dev_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICE: {
          if ("layout/activity_device_0".equals(tag)) {
            return new ActivityDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINE: {
          if ("layout/activity_mine_0".equals(tag)) {
            return new ActivityMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROOM: {
          if ("layout/activity_room_0".equals(tag)) {
            return new ActivityRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOWSTATUS: {
          if ("layout/activity_show_status_0".equals(tag)) {
            return new ActivityShowStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_show_status is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICELIST: {
          if ("layout/fragment_device_list_0".equals(tag)) {
            return new FragmentDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMLIST: {
          if ("layout/fragment_room_list_0".equals(tag)) {
            return new FragmentRoomListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, because each of the twelve
    // registered indices has a case that either returns or throws.
    return null;
  }

  /**
   * In the multi-view variant, a null or empty array returns null, and only the first view's tag
   * is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // Every path that does not throw ends here, since the switch above has no cases; a registered
    // layout whose first view has a null tag still throws.
    return null;
  }

  /**
   * Inverse of the tag check: "layout/activity_home_0" gives R.layout.activity_home, while a null
   * or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Testing for null before unboxing avoids a NullPointerException when the tag has no entry.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Ids 0 to 3 give the names matching the BR constants; any other id gives null from
   * SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds new mapper instances on every call, in a fixed order: the base adapters mapper first,
    // then the com.chad.library one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class, so the table is filled the first time convertBrIdToString touches it;
   * its ids must stay equal to those in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickHandler");
      sKeys.put(2, "response");
      sKeys.put(3, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, so a new layout's tag
     * must be spelled identically in both places.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_add_connected_dev_0", com.melnotia.shenyin.house.R.layout.activity_add_connected_dev);
      sKeys.put("layout/activity_choose_style_0", com.melnotia.shenyin.house.R.layout.activity_choose_style);
      sKeys.put("layout/activity_choose_work_status_0", com.melnotia.shenyin.house.R.layout.activity_choose_work_status);
      sKeys.put("layout/activity_clock_0", com.melnotia.shenyin.house.R.layout.activity_clock);
      sKeys.put("layout/activity_dev_setting_0", com.melnotia.shenyin.house.R.layout.activity_dev_setting);
      sKeys.put("layout/activity_device_0", com.melnotia.shenyin.house.R.layout.activity_device);
      sKeys.put("layout/activity_home_0", com.melnotia.shenyin.house.R.layout.activity_home);
      sKeys.put("layout/activity_mine_0", com.melnotia.shenyin.house.R.layout.activity_mine);
      sKeys.put("layout/activity_room_0", com.melnotia.shenyin.house.R.layout.activity_room);
      sKeys.put("layout/activity_show_status_0", com.melnotia.shenyin.house.R.layout.activity_show_status);
      sKeys.put("layout/fragment_device_list_0", com.melnotia.shenyin.house.R.layout.fragment_device_list);
      sKeys.put("layout/fragment_room_list_0", com.melnotia.shenyin.house.R.layout.fragment_room_list);
    }
  }
}
