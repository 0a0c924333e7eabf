/*
 * Enables multidex as soon as the base context attaches, then starts Bugly crash reporting and
 * exposes this application as a global context.
 */
package com.melnotia.shenyin.house

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.tencent.bugly.crashreport.CrashReport

class HouseApplication : Application() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true)
        context = this
    }

    companion object {
        /**
         * Set in onCreate; reading it any earlier throws.
         */
        lateinit var context: Context
    }
}
