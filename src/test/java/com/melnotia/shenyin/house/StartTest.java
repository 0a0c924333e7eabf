/*
 * Checks that the manifest's launcher is MainActivity. With remember_pwd, account and password
 * stored in the "ShenYinHouse" preferences beforehand, the test checks that the login screen shows
 * version v1.0.7 and fills both fields from them.
 */
package com.melnotia.shenyin.house;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;
import com.melnotia.shenyin.house.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        // Services are started and reset before each test, so preferences and cloud state from
        // other tests do not carry over.
        TestSupport.standIns();
    }

    @Test
    public void launcherShowsLoginScreenWithVersionAndRememberedAccount() {
        // Written before buildActivity, because the screen reads them while it is being created.
        SPUtils.getInstance("ShenYinHouse").put("remember_pwd", true);
        SPUtils.getInstance("ShenYinHouse").put("account", TestSupport.PHONE);
        SPUtils.getInstance("ShenYinHouse").put("password", TestSupport.PASSWORD);
        // The launch intent is looked up by the package name, so this fails if the manifest has no
        // launcher for that package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melnotia.shenyin.house");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // The launch intent is passed in, so the activity gets the same intent a real launch would
        // give it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertEquals("v1.0.7", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals(TestSupport.PHONE, ((EditText) activity.findViewById(R.id.et_username)).getText().toString());
        assertEquals(TestSupport.PASSWORD, ((EditText) activity.findViewById(R.id.et_password)).getText().toString());
    }
}
