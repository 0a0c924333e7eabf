/*
 * Tests the device screen and its settings screen against the cloud stub. Each test opens a
 * device, changes its values in the stub, and lets the screen's ten-second poll pick them up. A
 * unique temperature marker written with every change shows when a poll has landed, because the
 * changed value alone may already be on screen. Taps are checked both in the stub and by waiting
 * for the toast the screen shows once the answer arrives. The polling test also checks that
 * pausing stops the poll and resuming starts it again.
 */
package com.melnotia.shenyin.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnotia.shenyin.house.ui.DevSettingActivity;
import com.melnotia.shenyin.house.ui.DeviceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.HouseCloud;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * The controller is kept so that tests can pause and resume the screen.
     */
    private ActivityController<DeviceActivity> controller;
    private DeviceActivity screen;
    private String sn;
    /**
     * Counts reports so each one writes a new marker: "t1", then "t2", and so on.
     */
    private int reports;

    @Before
    public void setUp() {
        TestSupport.standIns();
        TestSupport.login();
    }

    private void open(String deviceSn, String typecode, String name) {
        sn = deviceSn;
        // The temperature is seeded as "t0" before the screen opens. Seeing "t0" on screen means
        // the first fetch has been applied.
        HouseCloud.put(sn, "temperature", "t0");
        controller = Robolectric.buildActivity(DeviceActivity.class, new Intent().putExtras(
                DeviceActivity.Companion.getBundle(sn, typecode, name))).setup();
        screen = controller.get();
        TestSupport.waitFor(() -> text(R.id.tvTemperature).equals("t0"));
    }

    /** The device reports key=value; the screen shows it on its next poll, ten seconds on. */
    private void report(String key, String value) {
        // The counter is incremented before it is appended, so the first report's marker is "t1"
        // and never repeats the "t0" seeded by open.
        String mark = "t" + ++reports;
        HouseCloud.put(sn, key, value);
        HouseCloud.put(sn, "temperature", mark);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestSupport.waitFor(() -> text(R.id.tvTemperature).equals(mark));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int drawable(int id) {
        View v = screen.findViewById(id);
        // Image views are read by their drawable and any other view by its background. Both give
        // back the resource id the drawable was loaded from.
        return shadowOf(v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground())
                .getCreatedFromResId();
    }

    /** Taps and waits until the cloud has the value and the screen has handled the answer (its toast). */
    private void click(int id, String key, String value) {
        // The toast count is taken before the tap, so only a toast shown after it ends the wait. A
        // toast left from an earlier step would otherwise end it too soon.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(id).performClick();
        TestSupport.waitFor(() -> value.equals(HouseCloud.device(sn).get(key))
                && ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void deviceScreenShowsTheStateAndDrivesPowerAndWorkModes() {
        // The stub's starting values for 10000001 are humidity 55, PM 35 (green, below 88), mains
        // power and enough reagent.
        open("10000001", "A1", "客厅净化器");
        assertEquals("55", text(R.id.tvHumidity));
        assertEquals("35", text(R.id.tvPM));
        assertEquals(R.drawable.shape_circle_green, drawable(R.id.circleBg));
        assertEquals(R.drawable.plugin, drawable(R.id.ivPowerStatus));
        assertEquals("供电模式：\n电源", text(R.id.tvBattery));
        assertEquals("试剂充足", text(R.id.tvBuyContent));
        TestSupport.waitFor(() -> screen.findViewById(R.id.ivHasNewVersion).getVisibility() == View.VISIBLE);
        report("humidity", "40");
        assertEquals("40", text(R.id.tvHumidity));

        // Each mode writes its own workstation code: high "01", low "02", sleep "03", auto "00".
        // Auto is last, so its icon turns white and sleep's turns grey.
        click(R.id.clHighSpeed, "workstation", "01");
        click(R.id.clLowSpeed, "workstation", "02");
        click(R.id.clSleep, "workstation", "03");
        click(R.id.clAuto, "workstation", "00");
        TestSupport.waitFor(() -> drawable(R.id.ivAuto) == R.drawable.auto_white);
        assertEquals(R.drawable.sleep_gray, drawable(R.id.ivSleep));

        // The power button shows the action it will take. Setting remote_switch to "01" turns the
        // device off and the label becomes "开 机", and "00" turns it back on.
        assertEquals("关 机", text(R.id.tvPowerStatus));
        click(R.id.clPowerOff, "remote_switch", "01");
        TestSupport.waitFor(() -> text(R.id.tvPowerStatus).equals("开 机"));
        click(R.id.clPowerOff, "remote_switch", "00");
    }

    @Test
    public void pmCircleIsGreenBelow88OrangeTo127RedAboveAndGreyWhenOff() {
        open("10000001", "A1", "客厅净化器");
        // The values sit on both sides of each boundary: 87 is green, 88 and 127 are orange, and
        // 128 is red. Each failure message names the PM value.
        String[] pm = {"87", "88", "127", "128"};
        int[] colour = {R.drawable.shape_circle_green, R.drawable.shape_circle_orange,
                R.drawable.shape_circle_orange, R.drawable.shape_circle_red};
        for (int i = 0; i < pm.length; i++) {
            report("pm", pm[i]);
            assertEquals(pm[i], colour[i], drawable(R.id.circleBg));
        }
        // With remote_switch at "01" the device is off, and the circle turns grey whatever the PM
        // value.
        report("remote_switch", "01");
        assertEquals(R.drawable.shape_circle_gray, drawable(R.id.circleBg));
    }

    @Test
    public void batteryBelow20ShowsTheLowBatteryIcon() {
        open("10000002", "B2", "卧室香氛机");
        // Device 10000002 starts on battery at 15%. The label puts the percentage on the first
        // line, above the power mode.
        assertEquals(R.drawable.low_battery, drawable(R.id.ivPowerStatus));
        assertEquals("15%\n供电模式：\n电池", text(R.id.tvBattery));
        // 19% still shows the low-battery icon and 20% does not. The unreadable "--" also keeps
        // the normal icon and is shown as it is.
        report("battery_power", "19%");
        assertEquals(R.drawable.low_battery, drawable(R.id.ivPowerStatus));
        report("battery_power", "20%");
        assertEquals(R.drawable.battery_black, drawable(R.id.ivPowerStatus));
        report("battery_power", "--");
        assertEquals(R.drawable.battery_black, drawable(R.id.ivPowerStatus));
        assertEquals("--\n供电模式：\n电池", text(R.id.tvBattery));
    }

    @Test
    public void pollingStopsWhilePausedAndStartsAgainOnResume() throws InterruptedException {
        open("10000001", "A1", "客厅净化器");
        HouseCloud.put(sn, "temperature", "t1");
        // Pause and resume send a fresh fetch. Idling lets it go out, and the second pause comes
        // before it returns, so "t1" appearing shows that a reply landing after the pause is still
        // applied.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle(); // the resume's fetch goes out
        controller.pause();                      // and lands after the pause
        TestSupport.waitFor(() -> text(R.id.tvTemperature).equals("t1"));
        HouseCloud.put(sn, "temperature", "t2");
        // While paused, ten seconds of looper time would fire a poll if one were scheduled. The
        // real-time sleep and idle give any such request time to return and be applied, so "t1"
        // staying on screen means none was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("t1", text(R.id.tvTemperature));
        // Resuming alone must fetch again and bring in "t2".
        controller.resume();
        TestSupport.waitFor(() -> text(R.id.tvTemperature).equals("t2"));
    }

    @Test
    public void reagentShowsNoneRunOutLowOrEnough() {
        open("10000002", "B2", "卧室香氛机");
        // 255 means no reagent was detected, and the buy text is hidden. "0%" shows the run-out
        // tip and the buy text.
        report("reagent_percentage", "255");
        assertEquals("未检测到试剂", text(R.id.tvReagentTip));
        assertEquals(View.GONE, screen.findViewById(R.id.tvBuyContent).getVisibility());
        report("reagent_percentage", "0%");
        assertEquals("试剂已用完，请及时更换", text(R.id.tvReagentTip));
        assertEquals("试剂剩余0%，请及时购买", text(R.id.tvBuyContent));
        // At 49% the tip is hidden but the buy prompt with the percentage stays. At 50% the screen
        // reports enough reagent.
        report("reagent_percentage", "49%");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tvReagentTip).getVisibility());
        assertEquals("试剂剩余49%，请及时购买", text(R.id.tvBuyContent));
        report("reagent_percentage", "50%");
        assertEquals("试剂充足", text(R.id.tvBuyContent));
    }

    /**
     * Taps the reagent row and waits for the screen's toast. The intent is read from the
     * application's shadow, and it is null when nothing was started.
     */
    private Intent buyReagent() {
        screen.findViewById(R.id.cl1).performClick();
        TestSupport.waitFor(() -> TestSupport.toast() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void reagentRowOpensTheTaobaoLinkOnlyWhenTaobaoIsInstalled() {
        open("10000001", "A1", "客厅净化器");
        buyReagent();
        assertEquals("请先安装淘宝", TestSupport.toast());

        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(taobao);
        // The earlier toast is cleared so that the wait in buyReagent needs a new toast and cannot
        // pass on the old one.
        ShadowToast.reset();
        Intent go = buyReagent();
        assertEquals("即将跳转淘宝界面", TestSupport.toast());
        // The link comes from the cloud stub and is opened in the shopping app's package.
        assertEquals("taobao://item.taobao.com/item.htm?id=600000000001", go.getDataString());
        assertEquals("com.taobao.taobao", go.getPackage());

        HouseCloud.setTaobaoUrl(null); // the cloud's link call fails: the default link
        // Reopening the device gives a screen that asks the cloud for the link again, now without
        // success, so it falls back to its built-in link.
        open("10000001", "A1", "客厅净化器");
        ShadowToast.reset();
        assertEquals("taobao://item.taobao.com/item.htm?id=626174798318", buyReagent().getDataString());
    }

    /** Opens the rename dialog from the row with the given id and confirms it with text. */
    private void rename(Activity settings, int row, String text) {
        settings.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsRenameChangeRoomAndUnbindTheDevice() {
        open("10000001", "A1", "客厅净化器");
        screen.findViewById(R.id.ivSetting).performClick();
        // The intent is kept because it is needed later to hand the settings result back to the
        // device screen.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        DevSettingActivity settings = Robolectric.buildActivity(DevSettingActivity.class, intent).setup().get();

        rename(settings, R.id.tvDevName, "新净化器");
        TestSupport.waitFor(() -> "新净化器".equals(HouseCloud.device(sn).get("device_name")));
        TestSupport.waitFor(() -> ((TextView) settings.findViewById(R.id.tvDevName)).getText().toString().equals("新净化器"));

        // A single space counts as no name. Naming the current room gets its own prompt, and only
        // a new room reaches the cloud.
        rename(settings, R.id.tvDevRoomName, " ");
        assertEquals("请输入房间名称", TestSupport.toast());
        rename(settings, R.id.tvDevRoomName, "客厅");
        assertEquals("请输入不一样的房间名称", TestSupport.toast());
        rename(settings, R.id.tvDevRoomName, "书房");
        TestSupport.waitFor(() -> "书房".equals(HouseCloud.device(sn).get("bind_roomname")));

        settings.findViewById(R.id.btnDeleteDev).performClick();
        TestSupport.waitFor(settings::isFinishing);
        // Unbinding sets user_id to 0 in the cloud. The settings screen finishes with RESULT_OK,
        // and the device screen closes itself when it gets that result.
        assertEquals(0L, HouseCloud.device(sn).get("user_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }
}
