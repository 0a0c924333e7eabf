package com.melnotia.shenyin.house;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.melnotia.shenyin.house.bean.LoginResponse;
import com.melnotia.shenyin.house.ui.CheckUserPhoneActivity;
import com.melnotia.shenyin.house.ui.ForgotPwdActivity;
import com.melnotia.shenyin.house.ui.HomeActivity;
import com.melnotia.shenyin.house.ui.MainActivity;
import com.melnotia.shenyin.house.ui.MineActivity;
import com.melnotia.shenyin.house.ui.ModifyPwdActivity;
import com.melnotia.shenyin.house.util.CountDownTimerUtils;
import com.melnotia.shenyin.house.util.DownloadService;
import com.melnotia.shenyin.house.util.UpdateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stubs.HouseCloud;
import stubs.SmsGateway;
import stubs.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static final String NEW_PHONE = "13900139000";

    @Before
    public void setUp() {
        TestSupport.standIns();
    }

    @Test
    public void updateCheckShowsDialogForNewerVersionAndDownloadsApk() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.0.8"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/update/house-1.0.8.apk")),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));

        // the installed version on the server: once the check's thread has ended, still no new dialog
        UpdateServer.setVersion(8, "1.0.7", "", "house-1.0.7.apk");
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Robolectric.buildActivity(MainActivity.class).setup();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                t.join(10_000); // UpdateManager's check, unless it has already posted its answer
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void logInStoresLoginAndOpensHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.et_username, "");
        clickForToast(main, R.id.btn_login, main.getString(R.string.tip_input_account));

        type(main, R.id.et_username, TestSupport.PHONE);
        type(main, R.id.et_password, "000000");
        clickForToast(main, R.id.btn_login, main.getString(R.string.login_err));
        assertNull(nextStarted());
        assertFalse(main.isFinishing());

        type(main, R.id.et_password, TestSupport.PASSWORD);
        ((CheckBox) main.findViewById(R.id.cbRember)).setChecked(false);
        main.findViewById(R.id.btn_login).performClick();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(HouseCloud.user(TestSupport.PHONE).get("token"), loginRes().getToken());
        assertFalse(SPUtils.getInstance("ShenYinHouse").contains("password")); // not remembered: not kept
    }

    @Test
    public void registerWithSmsCodeAddsUserAndOpensHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_register).performClick();
        CheckUserPhoneActivity check = open(CheckUserPhoneActivity.class, started());

        type(check, R.id.edtPhone, TestSupport.PHONE);
        clickForToast(check, R.id.tvGetCode, "该手机号已被注册");
        assertNull(SmsGateway.lastCode(TestSupport.PHONE));

        type(check, R.id.edtPhone, NEW_PHONE);
        check.findViewById(R.id.tvGetCode).performClick();
        TestSupport.waitFor(() -> SmsGateway.lastCode(NEW_PHONE) != null);
        assertTrue(SmsGateway.lastMessage(NEW_PHONE).contains("注册"));
        assertFalse(check.findViewById(R.id.tvGetCode).isClickable());
        String code = SmsGateway.lastCode(NEW_PHONE);

        type(check, R.id.edtCode, code + "0");
        clickForToast(check, R.id.btnSubmit, check.getString(R.string.tip_wrong_code));
        type(check, R.id.edtCode, code);
        type(check, R.id.edtPhone, "13700137000"); // the code was sent to another number
        clickForToast(check, R.id.btnSubmit, check.getString(R.string.tip_get_check_code_first));
        type(check, R.id.edtPhone, NEW_PHONE);
        check.findViewById(R.id.btnSubmit).performClick();
        ForgotPwdActivity pwd = open(ForgotPwdActivity.class, started());

        type(pwd, R.id.edtPwd, "654321");
        type(pwd, R.id.edtPwdAgain, "654321");
        pwd.findViewById(R.id.btnSubmit).performClick();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("654321", HouseCloud.password(NEW_PHONE));
        assertEquals(NEW_PHONE, loginRes().getPhone());
    }

    @Test
    public void forgotPasswordSetsNewPassword() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvForgotPwd).performClick();
        CheckUserPhoneActivity check = open(CheckUserPhoneActivity.class, started());
        type(check, R.id.edtPhone, TestSupport.PHONE);
        check.findViewById(R.id.tvGetCode).performClick();
        TestSupport.waitFor(() -> SmsGateway.lastCode(TestSupport.PHONE) != null);
        assertTrue(SmsGateway.lastMessage(TestSupport.PHONE).contains("找回密码"));
        type(check, R.id.edtCode, SmsGateway.lastCode(TestSupport.PHONE));
        check.findViewById(R.id.btnSubmit).performClick();
        ForgotPwdActivity pwd = open(ForgotPwdActivity.class, started());

        type(pwd, R.id.edtPwd, "111111");
        type(pwd, R.id.edtPwdAgain, "222222");
        clickForToast(pwd, R.id.btnSubmit, pwd.getString(R.string.tip_new_pwd_not_same));
        type(pwd, R.id.edtPwdAgain, "111111");
        pwd.findViewById(R.id.btnSubmit).performClick();
        TestSupport.waitFor(pwd::isFinishing);

        type(main, R.id.et_username, TestSupport.PHONE);
        type(main, R.id.et_password, TestSupport.PASSWORD);
        clickForToast(main, R.id.btn_login, main.getString(R.string.login_err));
        type(main, R.id.et_password, "111111");
        main.findViewById(R.id.btn_login).performClick();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void profileShowsRenamesChangesPasswordAndLogsOut() {
        TestSupport.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ivGoMine).performClick();
        MineActivity mine = open(MineActivity.class, started());
        TextView name = mine.findViewById(R.id.tvName);
        TestSupport.waitFor(() -> name.getText().toString().equals("张三"));

        rename(mine, "", "请输入姓名");
        rename(mine, "张三", "请输入不一样的姓名");
        rename(mine, "李四", mine.getString(R.string.tip_modify_success));
        assertEquals("李四", HouseCloud.user(TestSupport.PHONE).get("name"));
        assertEquals("李四", name.getText().toString());

        mine.findViewById(R.id.ivGoModifyPassword).performClick();
        ModifyPwdActivity modify = open(ModifyPwdActivity.class, started());
        type(modify, R.id.edtOldPwd, "000000");
        type(modify, R.id.edtNewPwd, "777777");
        type(modify, R.id.edtNewPwdAgain, "777777");
        clickForToast(modify, R.id.btnSubmit, modify.getString(R.string.tip_old_pwd_wrong));
        assertEquals(TestSupport.PASSWORD, HouseCloud.password(TestSupport.PHONE));
        type(modify, R.id.edtOldPwd, TestSupport.PASSWORD);
        modify.findViewById(R.id.btnSubmit).performClick();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("777777", HouseCloud.password(TestSupport.PHONE));

        mine.findViewById(R.id.btnLogout).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void countDownShowsSecondsLeftWithoutTapsThenRestores() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("获取验证码");
        view.setClickable(true);
        new CountDownTimerUtils(view, 60_000, 1000).start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s后重新获取", view.getText().toString());
        assertFalse(view.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s后重新获取", view.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", view.getText().toString());
        assertTrue(view.isClickable());
    }

    @Test
    public void updateCheckReportsNewVersionOnlyWhenServerCodeIsHigher() {
        List<String> answers = new ArrayList<>();
        UpdateManager.CheckVersionCallBack callBack = new UpdateManager.CheckVersionCallBack() {
            @Override
            public void hasNewVersion(String version, String note, String apkName) {
                answers.add(version + " " + apkName);
            }

            @Override
            public void isLastest() {
                answers.add("lastest");
            }
        };
        UpdateManager manager = new UpdateManager(RuntimeEnvironment.getApplication());
        UpdateServer.setVersion(9, "1.0.8", "", "house-1.0.8.apk");
        manager.checkUpdate(true, callBack);
        TestSupport.waitFor(() -> answers.size() == 1);
        UpdateServer.setVersion(8, "1.0.7", "", "house-1.0.7.apk");
        manager.checkUpdate(true, callBack);
        TestSupport.waitFor(() -> answers.size() == 2);
        assertEquals(List.of("1.0.8 house-1.0.8.apk", "lastest"), answers);
    }

    private static void rename(MineActivity mine, String newName, String toast) {
        mine.findViewById(R.id.ivGoModifyName).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(newName);
        int shown = ShadowToast.shownToastCount();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(toast, TestSupport.toast());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and waits for the next toast, which must say text. */
    private static void clickForToast(Activity activity, int id, String text) {
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(text, TestSupport.toast());
    }

    /** The latest toast's text; ToastUtils puts it in its own view. */
    /** The next activity the app started, past the permission requests; null if none. */
    private static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    private static Intent started() {
        Intent[] intent = new Intent[1];
        TestSupport.waitFor(() -> (intent[0] = nextStarted()) != null);
        return intent[0];
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static LoginResponse loginRes() {
        return new Gson().fromJson(SPUtils.getInstance("ShenYinHouse").getString("login_res"), LoginResponse.class);
    }
}
