/*
 * Tests the home screen and the screens it opens. It covers weather for the last known location,
 * the location prompts, the device grid with its power switches and type filter, and the room list
 * with each room's screen. The helpers find a fragment by class, and find a list row by its text
 * after idling the main looper, so the row lookup matches what is laid out. The shared preferences
 * are cleared before each test because cached weather would otherwise carry over.
 */
package com.melnotia.shenyin.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.melnotia.shenyin.house.ui.DeviceActivity;
import com.melnotia.shenyin.house.ui.DeviceFragment;
import com.melnotia.shenyin.house.ui.HomeActivity;
import com.melnotia.shenyin.house.ui.RoomActivity;
import com.melnotia.shenyin.house.ui.RoomFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import stubs.HouseCloud;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private final SPUtils sp = SPUtils.getInstance("ShenYinHouse");
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        TestSupport.standIns();
        sp.clear(); // SPUtils keeps its instance, and the cached weather, from test to test
        TestSupport.login();
        // Location permission is granted by default, and single tests deny it or turn the provider
        // off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private LocationManager locationManager() {
        return RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    }

    /**
     * Returns the first fragment of the given class held by the home screen's fragment manager,
     * and fails the test when none is found.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list under root, laid out as the screen shows it. */
    private static RecyclerView list(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        return root.findViewById(R.id.recyclerView);
    }

    /** The row of the list under root that shows text. */
    private static View item(View root, String text) {
        // findViewsWithText matches text that contains the search text, ignoring case, so the
        // first laid-out row that holds it anywhere is returned. Rows that are not attached to the
        // list are never searched.
        RecyclerView rv = list(root);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rv.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int powerIcon(View item) {
        return shadowOf(((ImageView) item.findViewById(R.id.ivPower)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens the home screen and waits for the title "我的设备(3)", which means all three of the stub's
     * devices have loaded.
     */
    private View deviceList() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        View root = page(DeviceFragment.class).getView();
        TestSupport.waitFor(() -> text(root, R.id.tvSortTitle).equals("我的设备(3)"));
        return root;
    }

    @Test
    public void homeShowsCityAndWeatherOfTheLastKnownLocationAndHoldsTheTwoTabs() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // These coordinates lead the cloud stub to return the city "浦东新区", 26 degrees and 65%
        // humidity.
        here.setLatitude(31.22);
        here.setLongitude(121.54);
        // only the first enabled provider has a fix; the later ones, without one, keep it
        shadowOf(locationManager()).setLastKnownLocation(locationManager().getProviders(true).get(0), here);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // An empty humidity string means nothing is stored yet, so a non-empty one shows the
        // weather has been fetched and saved.
        TestSupport.waitFor(() -> !sp.getString("sd").isEmpty());

        assertEquals("浦东新区", sp.getString("city"));
        assertEquals("26", sp.getString("temp"));
        assertEquals("65", sp.getString("sd"));
        View root = home.get().getWindow().getDecorView();
        assertEquals("浦东新区", text(root, R.id.tvCity));
        // The stored "26" and "65" are shown with units added: "26℃" and "湿度65%".
        assertEquals("26℃", text(root, R.id.tvTemperature));
        assertEquals("湿度65%", text(root, R.id.tvHumidity));
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        assertEquals("设备", tabs.getTabAt(0).getText().toString());
        assertEquals("房间", tabs.getTabAt(1).getText().toString());
        page(DeviceFragment.class);
        page(RoomFragment.class);
    }

    @Test
    public void homeAsksToTurnOnTheLocationServiceWhenItIsOff() {
        // With GPS off, the home screen must show a dialog asking to turn location on. Its
        // positive button opens the system location settings.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请开启定位服务", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(home.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void deniedLocationPermissionIsNotAskedAgainOnEveryResume() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(home.get()).getLastRequestedPermission();
        // The request is answered directly with both permissions denied, as if the user had
        // refused.
        home.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TestSupport.waitFor(() -> "缺少权限定位权限".equals(TestSupport.toast()));
        home.pause().resume(); // the closed prompt resumes the screen
        shadowOf(Looper.getMainLooper()).idle();
        // The last request must be the same object as before, which shows the resume made no new
        // permission request.
        assertSame(asked, shadowOf(home.get()).getLastRequestedPermission());
    }

    @Test
    public void deviceListShowsTheDevicesFlipsTheSwitchAndOpensADevice() {
        View root = deviceList();
        assertEquals("客厅", text(item(root, "客厅净化器"), R.id.tvRoomName));
        // Device 10000001 starts at "00" (on) with a blue icon, and 10000002 at "01" (off) with a
        // grey one.
        assertEquals(R.drawable.power_off_blue, powerIcon(item(root, "客厅净化器")));
        assertEquals(R.drawable.power_off_gray, powerIcon(item(root, "卧室香氛机")));

        // "00" -> "01" and "01" -> "00"
        item(root, "客厅净化器").findViewById(R.id.ivPower).performClick();
        TestSupport.waitFor(() -> "01".equals(HouseCloud.device("10000001").get("remote_switch")));
        item(root, "卧室香氛机").findViewById(R.id.ivPower).performClick();
        TestSupport.waitFor(() -> "00".equals(HouseCloud.device("10000002").get("remote_switch")));
        TestSupport.waitFor(() -> powerIcon(item(root, "客厅净化器")) == R.drawable.power_off_gray);

        // The stub reports 书桌净化器 as offline, so the switch fails with the offline toast and its
        // remote_switch stays "01".
        item(root, "书桌净化器").findViewById(R.id.ivPower).performClick();
        TestSupport.waitFor(() -> "设置失败,终端离线".equals(TestSupport.toast()));
        assertEquals("01", HouseCloud.device("10000003").get("remote_switch"));

        // Tapping a row opens the device screen and passes that row's serial.
        item(root, "卧室香氛机").performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10000002", open.getStringExtra(DeviceActivity.DEVICE_SN));
    }

    /** Picks a type in the 我的设备(n) popup; the tags are the type names in list order. */
    private static void chooseType(View root, int tag) {
        root.findViewById(R.id.tvSortTitle).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup tags = pop.getContentView().findViewById(R.id.tagFlowLayout);
        tags.getChildAt(tag).performClick();
    }

    @Test
    public void typeFilterNarrowsTheGridAndTheCount() {
        View root = deviceList();
        RecyclerView rv = root.findViewById(R.id.recyclerView);

        // Tag 0 keeps the two purifiers, and the title shows the type name with its count.
        chooseType(root, 0);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        item(root, "客厅净化器");
        item(root, "书桌净化器");
        TestSupport.waitFor(() -> text(root, R.id.tvSortTitle).equals("空气净化器(2)"));

        chooseType(root, 1);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        item(root, "卧室香氛机").findViewById(R.id.ivPower).performClick(); // the filtered row switches its own device
        TestSupport.waitFor(() -> "00".equals(HouseCloud.device("10000002").get("remote_switch")));
        // Device 10000001 keeps "00", so the tap in the one-row filtered grid switched only the
        // aroma device.
        assertEquals("00", HouseCloud.device("10000001").get("remote_switch"));
        HouseCloud.put("10000002", "remote_switch", "01"); // the device turns off: the filtered grid shows it on reload
        // Pause and resume reload the list. The filter must stay applied and show the new state of
        // the filtered device.
        home.pause().resume();
        TestSupport.waitFor(() -> powerIcon(item(root, "卧室香氛机")) == R.drawable.power_off_gray);
        item(root, "卧室香氛机").performClick(); // the filtered row opens its own device
        assertEquals("10000002", shadowOf(home.get()).getNextStartedActivity().getStringExtra(DeviceActivity.DEVICE_SN));

        chooseType(root, 1); // tapping the chosen type again shows every type
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 3);
    }

    @Test
    public void roomsListTheirDeviceCountsAndOpenTheRoomWithCachedWeather() {
        // Weather is written to the cache ahead of time, so the room screen can show it without a
        // location fix.
        sp.put("city", "浦东新区");
        sp.put("temp", "26");
        sp.put("sd", "65");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        View rooms = page(RoomFragment.class).getView();
        TestSupport.waitFor(() -> list(rooms).getAdapter().getItemCount() == 2);
        // Each room row shows how many of the stub's devices are bound to it: 客厅 has two and 主卧
        // has one.
        assertEquals("2个设备", text(item(rooms, "客厅"), R.id.tvDevNum));
        assertEquals("1个设备", text(item(rooms, "主卧"), R.id.tvDevNum));

        item(rooms, "客厅").performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<RoomActivity> room = Robolectric.buildActivity(RoomActivity.class, open).setup();
        View screen = room.get().getWindow().getDecorView();
        TestSupport.waitFor(() -> list(screen).getAdapter().getItemCount() == 2);
        item(screen, "客厅净化器");
        item(screen, "书桌净化器");
        assertEquals("客厅", text(screen, R.id.tvRoom));
        assertEquals("浦东新区", text(screen, R.id.tvCity));
        assertEquals("26℃", text(screen, R.id.tvTemperature));
        assertEquals("湿度65%", text(screen, R.id.tvHumidity));

        // both devices move to another room, so 客厅 is unknown on the next refresh
        HouseCloud.put("10000001", "bind_roomname", "书房");
        HouseCloud.put("10000003", "bind_roomname", "书房");
        room.pause().resume();
        // Once no device is bound to 客厅, the refresh empties the data, and the list shows its
        // empty view as its first child.
        TestSupport.waitFor(() -> room.get().getData().isEmpty());
        ViewGroup empty = (ViewGroup) list(screen).getChildAt(0);
        assertEquals("暂无数据", ((TextView) empty.getChildAt(0)).getText().toString());
    }
}
