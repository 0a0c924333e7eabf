package com.melnotia.shenyin.house.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melnotia.shenyin.house.network.Servers;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 检查软件更新：向更新服务器取最新版本记录，与已安装的版本号比较
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface CheckVersionCallBack {
        void hasNewVersion(String version, String note, String apkName);

        void isLastest();
    }

    public UpdateManager(Context context) {
        mContext = context;
    }

    /**
     * @param isAuto 启动时自动检查（MainActivity 传 true）
     */
    public void checkUpdate(boolean isAuto, CheckVersionCallBack callBack) {
        new Thread(() -> {
            try {
                Request request = new Request.Builder().url(Servers.UPDATE_URL + "version").build();
                String body = new OkHttpClient().newCall(request).execute().body().string();
                JsonObject v = JsonParser.parseString(body).getAsJsonObject();
                // 服务器版本号大于已安装的版本号即有新版本
                if (v.get("versionCode").getAsInt() > AppUtils.getAppVersionCode(mContext.getPackageName())) {
                    String name = v.get("versionName").getAsString();
                    String note = v.get("note").getAsString();
                    String apkName = v.get("apkName").getAsString();
                    mHandler.post(() -> callBack.hasNewVersion(name, note, apkName));
                } else {
                    mHandler.post(callBack::isLastest);
                }
            } catch (Exception e) {
                Log.e(TAG, "检查更新失败", e);
            }
        }).start();
    }
}
