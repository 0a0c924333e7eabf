package com.melnotia.shenyin.house.util;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.melnotia.shenyin.house.network.Servers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本apk，下载完成后交给系统安装
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String apkName = intent.getStringExtra("apkName");
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        File apk = new File(dir, apkName);
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Request request = new Request.Builder().url(Servers.UPDATE_URL + apkName).build();
                Response response = new OkHttpClient().newCall(request).execute();
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                byte[] bytes = response.body().bytes();
                try (FileOutputStream out = new FileOutputStream(apk)) {
                    out.write(bytes);
                }
                handler.post(() -> install(apk));
            } catch (Exception e) {
                Log.e(TAG, "下载失败", e);
                handler.post(() -> ToastUtils.showShort("下载失败"));
            }
            handler.post(this::stopSelf);
        }).start();
        return START_NOT_STICKY;
    }

    // 调起系统安装界面
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
