/*
 * Gives activities a shared HomeViewModel, helpers that start another activity with optional
 * extras, and a main-thread coroutine launcher that logs, toasts and forwards any failure.
 */
package com.melnotia.shenyin.house.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.ToastUtils
import com.melnotia.shenyin.house.viewmodel.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseActivity : AppCompatActivity() {
    /**
     * Resolved on first access and scoped to this activity, so every later read gets the same
     * instance.
     */
    val viewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this).get(HomeViewModel::class.java)
    }

    fun gotoPager(pagerClass: Class<*>, bundle: Bundle?) {
        val intent = Intent(this, pagerClass)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
        // This overload always finishes the current activity; pass finish as false to the other
        // overload to keep it.
        finish()
    }

    fun gotoPager(pagerClass: Class<*>, bundle: Bundle?, finish: Boolean) {
        val intent = Intent(this, pagerClass)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
        if (finish) finish()
    }

    /**
     * Each call uses a new main-dispatcher scope, so keep the returned Job to cancel the work.
     */
    fun launch(
        error: suspend (e: Throwable) -> Unit = { },
        block: suspend () -> Unit
    ): Job = CoroutineScope(Dispatchers.Main).launch {
        try {
            block()
        } catch (e: Throwable) {
            Log.w("AppLog", e)
            ToastUtils.showShort("请求失败")
            error(e)
        }
    }
}
