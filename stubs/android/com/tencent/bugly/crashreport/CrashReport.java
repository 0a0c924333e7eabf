/*
 * Stand-in for Bugly's crash-report SDK (com.tencent.bugly:crashreport). The real SDK starts under
 * Robolectric but at once uploads to its own servers outside this machine, which no run here may
 * reach; this plain stand-in only records that crash reporting was asked for.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting stand-in, app id " + appId);
    }
}
