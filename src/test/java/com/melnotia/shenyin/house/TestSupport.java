package com.melnotia.shenyin.house;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.melnotia.shenyin.house.bean.LoginRequest;
import com.melnotia.shenyin.house.bean.Request;
import com.melnotia.shenyin.house.network.HouseNetwork;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.GeoWeather;
import stubs.HouseCloud;
import stubs.SmsGateway;
import stubs.UpdateServer;

/** Starts the stand-ins with their seed state and waits for the app's background work. */
public final class TestSupport {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    public static void standIns() {
        HouseCloud.start();
        HouseCloud.reset();
        GeoWeather.start();
        GeoWeather.reset();
        UpdateServer.start();
        UpdateServer.reset();
        SmsGateway.start();
        SmsGateway.reset();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idled each round because results that background work posts to the main thread run
            // only when the looper is idled here; the condition is checked at least once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives background threads real time to progress between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** The text of the latest toast; ToastUtils shows it in its own view, plain toasts in their text. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // The custom view must hold a TextView with the id android.R.id.message.
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Logs in through the cloud as MainActivity does and keeps the answer where the screens read it. */
    public static void login() {
        // blockingFirst holds the calling thread until the first answer arrives.
        Object data = HouseNetwork.Companion.getInstance().getApiService()
                .login(new Request<>(new LoginRequest(PASSWORD, PHONE))).blockingFirst().getData();
        // Stored as JSON under login_res in the ShenYinHouse file.
        SPUtils.getInstance("ShenYinHouse").put("login_res", new Gson().toJson(data));
    }
}
