package com.melnotia.shenyin.house.util;

import android.util.Log;

import com.melnotia.shenyin.house.network.Servers;
import com.melnotia.shenyin.house.ui.CheckUserPhoneActivity;

import java.util.Locale;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 生成短信验证码并通过短信网关发送到手机
 */
public class SmsCodeUtil {
    private static final String TAG = "SmsCodeUtil";

    /**
     * @param type CheckUserPhoneActivity.TYPE_REGISTER 注册 / TYPE_FORGOT_PWD 找回密码
     * @return 发送的6位验证码
     */
    public static String sendSms(int type, String phone) {
        String code = String.format(Locale.US, "%06d", new Random().nextInt(1000000));
        String text = type == CheckUserPhoneActivity.TYPE_REGISTER
                ? "【智慧空气管家】您正在注册账号，验证码：" + code + "，请勿泄露给他人。"
                : "【智慧空气管家】您正在找回密码，验证码：" + code + "，请勿泄露给他人。";
        new Thread(() -> {
            try {
                FormBody body = new FormBody.Builder().add("phone", phone).add("text", text).build();
                Request request = new Request.Builder().url(Servers.SMS_URL + "send").post(body).build();
                new OkHttpClient().newCall(request).execute().close();
            } catch (Exception e) {
                Log.e(TAG, "短信发送失败", e);
            }
        }).start();
        return code;
    }
}
