/*
 * Robolectric flows from the device screen into the timer list and editor, the LED display choices
 * and the firmware upgrade. Each flow is checked against the device record that HouseCloud keeps.
 * Each test first resets the services and logs in. fromDevice opens DeviceActivity with a device's
 * extras, waits until its PM reading matches the record, taps one row and returns the intent that
 * row started. Timer state is read and written as the record's timer_list hex string through
 * timers and setTimers. The firmware tests move the main looper's clock forward with advanceUntil,
 * so the app's polling delays fire without waiting that long in real time.
 */
package com.melnotia.shenyin.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnotia.shenyin.house.ui.CheckFirmUpdateActivity;
import com.melnotia.shenyin.house.ui.ChooseLedSwitchActivity;
import com.melnotia.shenyin.house.ui.ChooseShowStyleActivity;
import com.melnotia.shenyin.house.ui.ClockActivity;
import com.melnotia.shenyin.house.ui.ClockListActivity;
import com.melnotia.shenyin.house.ui.DeviceActivity;
import com.melnotia.shenyin.house.ui.ShowStatusActivity;
import com.melnotia.shenyin.house.ui.UpdateFirmActivity;
import com.melnotia.shenyin.house.view.CustomCircleProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.HouseCloud;

@RunWith(RobolectricTestRunner.class)
public class TimerLedFirmwareTest {
    private static final String SN = "10000001";   // A1: slot 1 set (07:30 every day, start), firmware 1.0.1 of 1.0.3
    /**
     * The 12 hex characters after the slot number for an unused slot; prefixed with 02–05 it makes
     * a whole 14-character slot.
     */
    private static final String FREE = "FFFF000000FF";

    @Before
    public void setUp() {
        TestSupport.standIns();
        // Login needs the cloud running, so it comes after standIns; it stores login_res, which
        // the screens read.
        TestSupport.login();
    }

    @Test
    public void timerSwitchTurnsSlotOffAndRollsBackWhenDeviceOffline() throws InterruptedException {
        // The controller is kept so that pause().resume() can later make the list fetch the record
        // again.
        ActivityController<ClockListActivity> list =
                Robolectric.buildActivity(ClockListActivity.class, fromDevice(SN, R.id.cl2)).setup();
        RecyclerView rv = list.get().findViewById(R.id.recyclerView);
        // Adapter data can be filled before layout, so the wait also needs the bound row view,
        // which stays null until then.
        TestSupport.waitFor(() -> rows(rv) == 1 && row(rv, 0) != null);
        assertEquals("07:30", text(row(rv, 0), R.id.tvTime));
        assertEquals("启动 | 重复 | 每天", text(row(rv, 0), R.id.tvRepeat));
        Switch on = row(rv, 0).findViewById(R.id.switchEffective);
        assertTrue(on.isChecked());

        // Switching the only slot off changes characters 4–6 of slot 1 to FF, which the cloud
        // record shows as the prefix 0100FF.
        on.performClick();
        TestSupport.waitFor(() -> "设置成功".equals(TestSupport.toast()));
        assertTrue(timers().startsWith("0100FF"));

        // With the device offline the next toggle is refused with 终端离线, the switch flips back to
        // off, and the record keeps 0100FF.
        HouseCloud.setOnline(SN, false);
        // The row is looked up again, since the adapter may have rebound it after the earlier
        // change.
        Switch off = row(rv, 0).findViewById(R.id.switchEffective);
        off.performClick();
        TestSupport.waitFor(() -> "终端离线".equals(TestSupport.toast()));
        // One more idle runs the rollback posted after the failure toast, before the switch is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((Switch) row(rv, 0).findViewById(R.id.switchEffective)).isChecked());
        assertTrue(timers().startsWith("0100FF"));

        // the device turns the slot on itself: the refreshed row shows it and sends nothing back
        setTimers(timers().replaceFirst("^0100FF", "010000"));
        // If the count is unchanged after the refresh, rebinding the switch raised no toast, so no
        // setting went back to the device.
        int toasts = ShadowToast.shownToastCount();
        list.pause().resume();
        TestSupport.waitFor(() -> ((Switch) row(rv, 0).findViewById(R.id.switchEffective)).isChecked());
        // A real half-second sleep gives any request from a wrongly fired listener time to come
        // back before the final idle and count check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Switch) row(rv, 0).findViewById(R.id.switchEffective)).isChecked());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void timerAddedOnFirstFreeSlotOnceOnWednesdayToStop() {
        // SN starts with slot 1 set, so the plus button opens the first free slot, slot 2.
        ClockListActivity list = Robolectric.buildActivity(ClockListActivity.class, fromDevice(SN, R.id.cl2)).setup().get();
        TestSupport.waitFor(() -> rows(list.findViewById(R.id.recyclerView)) == 1);
        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class, addFrom(list)).setup().get();

        clock.findViewById(R.id.cl3).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 8:05 chosen here is written as hour byte 08 and minute byte 05 below.
        picker.updateTime(8, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // custom days, all unticked: refused, and so is 保存
        clock.findViewById(R.id.cl1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idle();   // lays out the list, which ticks the days already set
        // Each click toggles one item; the refusal that follows shows all seven end unticked.
        for (int i = 0; i < 7; i++) {
            shadowOf(days).clickOnItem(i);
        }
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请至少选择一项", TestSupport.toast());
        clock.findViewById(R.id.ivSave).performClick();
        assertEquals("还未选择星期几生效", TestSupport.toast());

        // The saved day byte 08 below has only bit 3 (Wednesday) set, with the repeat bit clear,
        // which is the result of these two choices.
        clock.findViewById(R.id.cl1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        clock.findViewById(R.id.cl2).performClick();
        // Item 1 is 关闭, which is saved as last byte FF.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("08:05 单次 关闭", text(clock, R.id.tvTime) + " " + text(clock, R.id.tvRepeate)
                + " " + text(clock, R.id.tvOperation));
        clock.findViewById(R.id.ivSave).performClick();

        TestSupport.waitFor(() -> "设置成功".equals(TestSupport.toast()));
        // Slot 2 is 02 00 00 08 08 05 FF: Wednesday once, 08:05, stop; slots 1 and 3–5 are left as
        // they were.
        assertEquals("010000FF071E00" + "020000080805FF" + "03" + FREE + "04" + FREE + "05" + FREE, timers());
        // The screen finishes after a delay, so two seconds of looper time pass before checking
        // isFinishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(clock.isFinishing());
    }

    @Test
    public void timerEditKeepsOtherSlotsAndDeleteFreesIt() {
        // Slot 3 is set with day byte 0A (Monday and Wednesday, once), 12:30, last byte FF; slots
        // 2, 4 and 5 are free.
        setTimers("010000FF071E00" + "02" + FREE + "0300000A0C1EFF" + "04" + FREE + "05" + FREE);
        ActivityController<ClockListActivity> lc =
                Robolectric.buildActivity(ClockListActivity.class, fromDevice(SN, R.id.cl2)).setup();
        RecyclerView rv = lc.get().findViewById(R.id.recyclerView);
        // Row 1 of the list is slot 3, since free slots get no row.
        TestSupport.waitFor(() -> rows(rv) == 2 && row(rv, 1) != null);

        ClockActivity edit = Robolectric.buildActivity(ClockActivity.class, openRow(lc.get(), rv, 1)).setup().get();
        edit.findViewById(R.id.cl1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        edit.findViewById(R.id.cl2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        edit.findViewById(R.id.ivSave).performClick();
        // The edit turns slot 3's day byte into FF and its last byte into 00 but keeps 0C1E; the
        // other four slots are unchanged.
        TestSupport.waitFor(() -> timers().equals("010000FF071E00" + "02" + FREE + "030000FF0C1E00" + "04" + FREE + "05" + FREE));

        lc.pause().resume();
        // After the reload, row 1 shows the edited slot 3 as start, repeat, every day.
        TestSupport.waitFor(() -> row(rv, 0) != null && "启动 | 重复 | 每天".equals(text(row(rv, 1), R.id.tvRepeat)));
        ClockActivity delete = Robolectric.buildActivity(ClockActivity.class, openRow(lc.get(), rv, 0)).setup().get();
        delete.findViewById(R.id.btnDelete).performClick();
        // Deleting row 0 frees slot 1 (01FFFF…) while the edited slot 3 stays intact.
        TestSupport.waitFor(() -> timers().startsWith("01FFFF") && timers().contains("030000FF0C1E00"));
        lc.pause().resume();
        TestSupport.waitFor(() -> rows(rv) == 1);
    }

    @Test
    public void plusOpensTheFirstFreeSlotAndHidesWhenAllAreSet() {
        // The same slot body as SN's seeded slot 1, used for every set slot.
        String set = "0000FF071E00";
        String[] lists = {
                "01" + set + "02" + set + "03" + set + "04" + FREE + "05" + FREE,
                "01" + FREE + "02" + set + "03" + FREE + "04" + set + "05" + set,
                "01" + set + "02" + set + "03" + set + "04" + set + "05" + set};
        // ClockActivity.ID is zero-based, so free slot 4 gives 3 and free slot 1 gives 0; -1 marks
        // a full list, where the plus button is hidden.
        int[] firstFree = {3, 0, -1};
        // One row is shown per set slot, so the counts are 3, 3 and 5.
        int[] setCount = {3, 3, 5};
        for (int i = 0; i < lists.length; i++) {
            setTimers(lists[i]);
            // The list is opened directly with getBundle rather than through the device screen.
            ClockListActivity list = Robolectric.buildActivity(ClockListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ClockListActivity.class)
                            .putExtras(ClockListActivity.Companion.getBundle(SN, "A1"))).setup().get();
            // Copied into a final local so the lambda can read it.
            int shown = setCount[i];
            TestSupport.waitFor(() -> rows(list.findViewById(R.id.recyclerView)) == shown);
            if (firstFree[i] < 0) {
                assertEquals(View.GONE, list.findViewById(R.id.ivAdd).getVisibility());
            } else {
                assertEquals(firstFree[i], addFrom(list).getIntExtra(ClockActivity.ID, -1));
            }
        }
    }

    @Test
    public void ledStyleAndSwitchChosenGoToDeviceAndBackToStatusScreen() {
        ShowStatusActivity status = Robolectric.buildActivity(ShowStatusActivity.class, fromDevice(SN, R.id.cl3)).setup().get();
        assertEquals("显示PM2.5 常亮", text(status, R.id.tvStyle) + " " + text(status, R.id.tvSwitch));

        status.findViewById(R.id.cl1).performClick();
        // The for-result record keeps the request, so receiveResult can later route the chooser's
        // answer back to status.
        ShadowActivity.IntentForResult toStyle = shadowOf(status).getNextStartedActivityForResult();
        ChooseShowStyleActivity style = Robolectric.buildActivity(ChooseShowStyleActivity.class, toStyle.intent).setup().get();
        style.findViewById(R.id.ivCheck1).performClick();   // unticks PM2.5
        style.findViewById(R.id.ivSave).performClick();
        assertEquals("请选择一个式样", TestSupport.toast());
        style.findViewById(R.id.ivCheck2).performClick();
        style.findViewById(R.id.ivSave).performClick();
        TestSupport.waitFor(style::isFinishing);
        // The chosen style reaches the cloud record as "02" before the chooser finishes.
        assertEquals("02", HouseCloud.device(SN).get("led_style"));
        // receiveResult hands the finished chooser's result code and intent to status's
        // onActivityResult.
        shadowOf(status).receiveResult(toStyle.intent, shadowOf(style).getResultCode(), shadowOf(style).getResultIntent());

        status.findViewById(R.id.cl2).performClick();
        ShadowActivity.IntentForResult toSwitch = shadowOf(status).getNextStartedActivityForResult();
        ChooseLedSwitchActivity led = Robolectric.buildActivity(ChooseLedSwitchActivity.class, toSwitch.intent).setup().get();
        led.findViewById(R.id.ivCheck1).performClick();     // unticks 常亮
        led.findViewById(R.id.ivSave).performClick();
        assertEquals("请选择一个状态", TestSupport.toast());
        led.findViewById(R.id.ivCheck2).performClick();
        led.findViewById(R.id.ivSave).performClick();
        TestSupport.waitFor(led::isFinishing);
        // The second state, 息屏, is stored as "01".
        assertEquals("01", HouseCloud.device(SN).get("led_switch"));
        shadowOf(status).receiveResult(toSwitch.intent, shadowOf(led).getResultCode(), shadowOf(led).getResultIntent());

        // Both labels change only through the two results received, so this checks how status
        // reads them.
        assertEquals("显示时间 息屏", text(status, R.id.tvStyle) + " " + text(status, R.id.tvSwitch));

        HouseCloud.put(SN, "led_switch", null); // a device that reports no LED state: nothing is chosen
        ShowStatusActivity blank = Robolectric.buildActivity(ShowStatusActivity.class, fromDevice(SN, R.id.cl3)).setup().get();
        blank.findViewById(R.id.cl2).performClick();
        ChooseLedSwitchActivity none = Robolectric.buildActivity(ChooseLedSwitchActivity.class,
                shadowOf(blank).getNextStartedActivityForResult().intent).setup().get();
        // Reset so that the toast read next must come from this save and not from the earlier one
        // with the same text.
        ShadowToast.reset();
        none.findViewById(R.id.ivSave).performClick();
        assertEquals("请选择一个状态", TestSupport.toast());
    }

    /** The stand-in upgrades in about 7 s of real time, so the app's timers are advanced no faster than that. */
    @Test
    public void firmwareUpgradeFollowsProgressAndRestartToSuccess() {
        CheckFirmUpdateActivity check = Robolectric.buildActivity(CheckFirmUpdateActivity.class, fromDevice(SN, R.id.cl4)).setup().get();
        View next = check.findViewById(R.id.btnNext);
        // The button shows only after the version check comes back, which happens on background
        // work.
        TestSupport.waitFor(() -> next.getVisibility() == View.VISIBLE);
        assertEquals("当前版本：1.0.1 最新版本: 1.0.3", text(check, R.id.tvCurrentVersion) + " " + text(check, R.id.tvLastVersion));

        next.performClick();
        // The click starts UpdateFirmActivity after asynchronous work, so the test waits for the
        // started intent.
        TestSupport.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        UpdateFirmActivity update = Robolectric.buildActivity(UpdateFirmActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
        CustomCircleProgressBar bar = update.findViewById(R.id.circleProgressBar);
        // One-element arrays let the lambda record each event once across passes.
        boolean[] midway = {false};
        boolean[] restarting = {false};
        // At 200 ms of looper time per 200 ms of real time, the 30-second limit allows about 150
        // passes.
        advanceUntil(() -> {
            // The first reading strictly between 0 and 100 counts as midway, and it happens only
            // once.
            if (!midway[0] && bar.getProgress() > 0 && bar.getProgress() < 100) {
                midway[0] = true;
                HouseCloud.refuseNext("upgrade_status"); // one failed progress poll
            }
            if (!restarting[0] && text(update, R.id.tvUpdatingTip).startsWith("设备正在重启")) {
                restarting[0] = true;
                HouseCloud.refuseNext("upgrade_status"); // one failed poll while the device restarts
            }
            // The loop ends on the 升级成功 toast; the failed polls injected above must not stop the
            // upgrade from reaching it.
            return "升级成功".equals(TestSupport.toast());
        }, 200, 200);

        assertTrue(midway[0]);
        assertEquals(100, bar.getProgress());
        assertEquals("设备正在重启，请稍后...", text(update, R.id.tvUpdatingTip));
        assertTrue(update.isFinishing());
        // The cloud record's version is raised to the latest one, 1.0.3.
        assertEquals("1.0.3", HouseCloud.device(SN).get("firmware_version"));
    }

    @Test
    public void firmwareUpToDateHidesNextAndADeviceThatNeverUpgradesTimesOut() {
        CheckFirmUpdateActivity check = Robolectric.buildActivity(CheckFirmUpdateActivity.class,
                fromDevice("10000002", R.id.cl4)).setup().get();
        TestSupport.waitFor(() -> text(check, R.id.tvLastVersion).endsWith("2.0.0"));
        assertEquals(View.GONE, check.findViewById(R.id.btnNext).getVisibility());

        UpdateFirmActivity update = Robolectric.buildActivity(UpdateFirmActivity.class,
                new Intent(check, UpdateFirmActivity.class)
                        .putExtras(UpdateFirmActivity.Companion.getBundle("10000002", "B2"))).setup().get();
        // 1000 ms of looper time per 20 ms of real time lets up to about 1500 passes, roughly 1500
        // s of app time, fit in 30 s, enough to reach the app's timeout.
        advanceUntil(() -> "升级超时".equals(TestSupport.toast()), 1000, 20);
        assertTrue(update.isFinishing());

        HouseCloud.put(SN, "firmware_version", "1.0.10"); // past the latest 1.0.3 by number, not by text
        CheckFirmUpdateActivity newer = Robolectric.buildActivity(CheckFirmUpdateActivity.class, fromDevice(SN, R.id.cl4)).setup().get();
        TestSupport.waitFor(() -> text(newer, R.id.tvCurrentVersion).endsWith("1.0.10"));
        assertEquals(View.GONE, newer.findViewById(R.id.btnNext).getVisibility());

        HouseCloud.put(SN, "upgrade_percent", "100"); // reaches 100 % but never reports the restart done
        HouseCloud.put(SN, "upgrade_status", "01");
        UpdateFirmActivity stuck = Robolectric.buildActivity(UpdateFirmActivity.class,
                new Intent(check, UpdateFirmActivity.class)
                        .putExtras(UpdateFirmActivity.Companion.getBundle(SN, "A1"))).setup().get();
        // Here the wait is for the screen to finish, and the toast is then checked to be the
        // timeout rather than success.
        advanceUntil(stuck::isFinishing, 1000, 20);
        assertEquals("升级超时", TestSupport.toast());
    }

    /** Opens the device screen as the device list does, waits for its state and taps one of its rows. */
    private static Intent fromDevice(String sn, int row) {
        // The live record map: d.get("pm") inside the wait below reads its current value on each
        // pass.
        Map<String, Object> d = HouseCloud.device(sn);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class).putExtras(
                DeviceActivity.Companion.getBundle(sn, (String) d.get("device_typecode"), (String) d.get("device_name")));
        ActivityController<DeviceActivity> c = Robolectric.buildActivity(DeviceActivity.class, intent).setup();
        // This needs the record to have a pm value; if it were null, equals would throw a
        // NullPointerException.
        TestSupport.waitFor(() -> d.get("pm").equals(text(c.get(), R.id.tvPM)));
        c.get().findViewById(row).performClick();
        c.pause();
        // Gives null if the tapped row started nothing.
        return shadowOf(c.get()).getNextStartedActivity();
    }

    private static Intent addFrom(ClockListActivity list) {
        // When all slots are set the button is hidden and the click may start nothing, leaving
        // null.
        list.findViewById(R.id.ivAdd).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    private static Intent openRow(ClockListActivity list, RecyclerView rv, int i) {
        row(rv, i).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    private static int rows(RecyclerView rv) {
        // This counts adapter data, not laid-out views, so it can exceed the rows on screen.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static View row(RecyclerView rv, int i) {
        // findViewHolderForAdapterPosition is null until that position is laid out; callers wait
        // for a non-null row.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    private static String text(Object from, int id) {
        // from must be a View or an Activity; anything else throws ClassCastException.
        View v = from instanceof View ? ((View) from).findViewById(id) : ((android.app.Activity) from).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static String timers() {
        // Always reads SN's record, never another device's.
        return (String) HouseCloud.device(SN).get("timer_list");
    }

    /** The device reports this timer list to the cloud. */
    private static void setTimers(String timerList) {
        HouseCloud.put(SN, "timer_list", timerList);
    }

    /** Advances the main looper's clock by fakeMs every realMs of real time until the condition holds. */
    private static void advanceUntil(BooleanSupplier condition, long fakeMs, long realMs) {
        // Thirty seconds of real time is the cap, whatever fakeMs is.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            // idleFor runs every task due within fakeMs, including delayed posts, so poll timers
            // fire without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(fakeMs));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(realMs);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }
}
