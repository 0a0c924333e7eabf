/*
 * Runs the add-device flow end to end under Robolectric. The home screen scans for module access
 * points. The Wi-Fi screen collects and checks the home network credentials. The connecting screen
 * hands those credentials to a module stub over the access point, and the last screen names the
 * device, picks a room and binds it in the cloud stub. The tests control the phone's Wi-Fi by
 * setting scan results and connection info on the shadowed WifiManager, and they share the linker
 * singleton, which tearDown destroys after every test. Each screen is built from the intent the
 * previous one started, so every step depends on the one before it having navigated.
 */
package com.melnotia.shenyin.house;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.CHANGE_NETWORK_STATE;
import static android.Manifest.permission.CHANGE_WIFI_STATE;
import static android.Manifest.permission.WAKE_LOCK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.melnotia.shenyin.house.aplink.LinkedModule;
import com.melnotia.shenyin.house.aplink.v1.ApLinker;
import com.melnotia.shenyin.house.network.Servers;
import com.melnotia.shenyin.house.ui.AddConnectedDevActivity;
import com.melnotia.shenyin.house.ui.ChooseWifiActivity;
import com.melnotia.shenyin.house.ui.ConnectingDevActivity;
import com.melnotia.shenyin.house.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import stubs.HouseCloud;
import stubs.WifiModule;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobTest {
    /**
     * The flow expects this name to split after the "SY_AP_" prefix: "A120240001" gives type code
     * "A1" and serial "20240001". The first test then looks up that serial in the cloud and checks
     * that type code.
     */
    private static final String AP = "SY_AP_A120240001";
    /**
     * Module MAC that the stub reports. When the access point name is short, the device screen
     * passes this MAC on as the serial.
     */
    private static final String MAC = "AC:CF:23:12:34:56";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's WifiManager. Scan results and the current connection are set on
     * it directly instead of coming from a radio.
     */
    private final ShadowWifiManager wifi = shadowOf(app.getSystemService(WifiManager.class));

    @Before
    public void setUp() {
        TestSupport.standIns();
        TestSupport.login();
    }

    @After
    public void tearDown() {
        // The linker is reached through getInstance, and the timeout test shortens its timeout, so
        // it is destroyed after each test to keep that setup from reaching the next one.
        ApLinker.Companion.getInstance(app).destroy();
    }

    @Test
    public void homePlusLinksTheDeviceOnItsAccessPointAndBindsItWithNameAndRoom() {
        // The module stub records the SSID and password it receives, which are checked once the
        // link completes.
        WifiModule module = WifiModule.start(AP, MAC);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_WIFI_STATE,
                ACCESS_NETWORK_STATE, CHANGE_WIFI_STATE, CHANGE_NETWORK_STATE, WAKE_LOCK);
        // Location permission and an enabled GPS provider are both granted here, ahead of the
        // Wi-Fi scan the add button starts.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The phone starts out on the home network, which is the network the Wi-Fi screen is
        // expected to offer.
        joinWifi("HomeWiFi");
        // Saved credentials, with the remember flag on, are what the Wi-Fi screen later shows
        // prefilled.
        SPUtils.getInstance("ShenYinHouse").put("remember_wifi_pwd", true);
        SPUtils.getInstance("ShenYinHouse").put("wifi_name", "HomeWiFi");
        SPUtils.getInstance("ShenYinHouse").put("wifi_password", "home-pass");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Only the home network around: nothing to add
        wifi.setScanResults(Arrays.asList(ShadowScanResult.newInstance("HomeWiFi", "", "", -40, 2412)));
        home.findViewById(R.id.ivAdd).performClick();
        // With only the home network in range, the add button gives the "no unconfigured device
        // found" toast and opens no dialog.
        TestSupport.waitFor(() -> "没有搜索到未配网设备".equals(ShadowToast.getTextOfLatestToast()));

        // A second scan adds the module's access point, so the next tap lists it in a dialog.
        wifi.setScanResults(Arrays.asList(ShadowScanResult.newInstance("HomeWiFi", "", "", -40, 2412),
                ShadowScanResult.newInstance(AP, "", "", -50, 2437)));
        home.findViewById(R.id.ivAdd).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog discover = ShadowDialog.getLatestDialog();
        assertTrue(text(discover.findViewById(R.id.tvContent)).contains(AP));
        discover.findViewById(R.id.tvConnect).performClick();

        // The Wi-Fi screen is built from the intent the home screen started after Connect was
        // tapped.
        ChooseWifiActivity choose = Robolectric.buildActivity(ChooseWifiActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        EditText name = choose.findViewById(R.id.edtWifiName);
        EditText password = choose.findViewById(R.id.edtWifiPassword);
        assertEquals("HomeWiFi", text(name));
        assertEquals("home-pass", text(password));
        // Each blank field is tried on its own. The empty password gets its tip, then the empty
        // name gets its tip, and only with both filled does Next move on.
        password.setText("");
        choose.findViewById(R.id.btnNext).performClick();
        assertEquals(choose.getString(R.string.tip_input_wifi_password), ShadowToast.getTextOfLatestToast());
        password.setText("home-pass");
        name.setText("");
        choose.findViewById(R.id.btnNext).performClick();
        assertEquals(choose.getString(R.string.tip_input_wifi_name), ShadowToast.getTextOfLatestToast());
        name.setText("HomeWiFi");
        choose.findViewById(R.id.btnNext).performClick();

        ConnectingDevActivity connecting = Robolectric.buildActivity(ConnectingDevActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        // The linker asks to join the access point; the phone joins it
        TestSupport.waitFor(() -> wifi.getLastEnabledNetwork() != null);
        // Pointing the connection info at the module's access point lets the waiting linker carry
        // on and send the credentials.
        joinWifi(AP);
        TestSupport.waitFor(() -> "连接完成".equals(text(connecting.findViewById(R.id.tvStatus))));
        // The module must have received the home network from the Wi-Fi screen, not the access
        // point the phone is joined to.
        assertEquals("HomeWiFi", module.lastSsid());
        assertEquals("home-pass", module.lastPassword());
        // The serial "20240001" comes from the access point name, so the cloud registering it
        // shows that the split was used.
        TestSupport.waitFor(() -> HouseCloud.device("20240001") != null);
        // The main looper's clock is moved two seconds forward so that delayed work posted after
        // the link can run. The next screen is then awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.waitFor(() -> shadowOf(connecting).peekNextStartedActivity() != null);

        AddConnectedDevActivity add = Robolectric.buildActivity(AddConnectedDevActivity.class,
                shadowOf(connecting).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.edtDevName)).setText("阳台净化器");
        // "客厅" already exists, so adding it again is refused with the room-exists toast and no tag
        // is added.
        addRoom(add, "客厅");
        assertEquals("房间已存在", TestSupport.toast());
        addRoom(add, "阳台");
        ViewGroup tags = add.findViewById(R.id.tagFlowLayout);
        // The newly added room is expected as the last tag, so the last child is tapped to pick
        // "阳台".
        tags.getChildAt(tags.getChildCount() - 1).performClick();
        add.findViewById(R.id.btnConfirm).performClick();
        TestSupport.waitFor(add::isFinishing);

        Map<String, Object> device = HouseCloud.device("20240001");
        // The cloud record must show the logged-in user, the type code from the access point name,
        // and the chosen name and room.
        assertEquals(1L, ((Number) device.get("user_id")).longValue());
        assertEquals("A1", device.get("device_typecode"));
        assertEquals("阳台净化器", device.get("device_name"));
        assertEquals("阳台", device.get("bind_roomname"));
    }

    @Test
    public void shortApNameIsTheTypeCodeAndTheModuleMacTheSerial() {
        // A suffix as short as "B2" or as long as "B23456" is taken whole as the type code, unlike
        // the ten-character suffix of AP.
        for (String[] apAndType : new String[][]{{"SY_AP_B2", "B2"}, {"SY_AP_B23456", "B23456"}}) {
            ConnectingDevActivity screen = connecting(apAndType[0]);
            // Calling onLinked directly skips the network and tests only how the screen builds the
            // next screen's extras.
            screen.onLinked(new LinkedModule(MAC, null));
            Bundle extras = shadowOf(screen).getNextStartedActivity().getExtras();
            assertEquals(apAndType[1], extras.getString(AddConnectedDevActivity.DEVICE_TYPECODE));
            assertEquals(MAC, extras.getString(AddConnectedDevActivity.DEVICE_SN));
        }
    }

    @Test
    public void linkTimesOutWhenThePhoneNeverJoinsOrTheModuleNeverAnswers() throws Exception {
        // A 500 ms timeout keeps both waits short. The linker instance is the one tearDown
        // destroys.
        ApLinker.Companion.getInstance(app).setTimeoutMillis(500);
        // The phone stays on the home network, so it never joins the access point and the first
        // attempt times out.
        joinWifi("HomeWiFi");
        ConnectingDevActivity screen = connecting(AP);
        TestSupport.waitFor(() -> "连接已超时".equals(text(screen.findViewById(R.id.tvStatus))));

        // A module stub is started and stopped at once, so nothing answers at the module address
        // except the plain socket bound below.
        WifiModule.start(AP, MAC).stop();
        try (ServerSocket silent = new ServerSocket()) {
            // Address reuse lets the socket bind the port the stopped stub has just released, and
            // the five-second accept timeout keeps the test from hanging if nothing connects.
            silent.setReuseAddress(true);
            silent.setSoTimeout(5_000);
            silent.bind(new InetSocketAddress(Servers.MODULE_HOST, Servers.MODULE_PORT));
            // This time the phone does join the access point, so the linker connects and sends the
            // credentials but never gets a reply.
            joinWifi(AP);
            ConnectingDevActivity again = connecting(AP);
            TestSupport.waitFor(() -> "连接已超时".equals(text(again.findViewById(R.id.tvStatus))));
            // The module got the home Wi-Fi and stayed silent
            try (Socket module = silent.accept()) {
                // The connection waits in the socket's backlog, so it can be accepted after the
                // linker has already timed out. The first line it sent must carry the home SSID.
                assertTrue(new BufferedReader(new InputStreamReader(module.getInputStream())).readLine()
                        .contains("HomeWiFi"));
            }
        }
    }

    /**
     * Builds the connecting screen straight from its bundle with the home credentials, skipping
     * the home and Wi-Fi screens. "12345678" is passed as the bundle expects.
     */
    private ConnectingDevActivity connecting(String ap) {
        Intent intent = new Intent(app, ConnectingDevActivity.class)
                .putExtras(ConnectingDevActivity.Companion.getBundle(ap, "12345678", "HomeWiFi", "home-pass"));
        return Robolectric.buildActivity(ConnectingDevActivity.class, intent).setup().get();
    }

    /**
     * Replaces the connection info, which is how the tests make the phone join a network.
     */
    private void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        wifi.setConnectionInfo(info);
    }

    /**
     * The room dialog's EditText is its custom view. Idling the main looper lets the positive
     * button's handling and its toast finish before the caller checks them.
     */
    private static void addRoom(AddConnectedDevActivity add, String room) {
        add.findViewById(R.id.tvAddRoom).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(room);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}
