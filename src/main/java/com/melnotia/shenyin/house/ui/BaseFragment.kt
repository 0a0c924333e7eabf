/*
 * Gives fragments a helper to start an activity with optional extras and a main-thread coroutine
 * launcher that toasts and forwards any failure.
 */
package com.melnotia.shenyin.house.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseFragment : Fragment() {
    fun gotoPager(pagerClass: Class<*>, bundle: Bundle?) {
        val intent = Intent(activity, pagerClass)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        // Unlike BaseActivity, the host activity is never finished here.
        startActivity(intent)
    }

    fun launch(
        error: suspend (e: Throwable) -> Unit = { },
        block: suspend () -> Unit
    ): Job = CoroutineScope(Dispatchers.Main).launch {
        try {
            block()
        } catch (e: Throwable) {
            // No log is written here, unlike BaseActivity's launch; error receives the exception
            // after the toast.
            ToastUtils.showShort("请求失败")
            error(e)
        }
    }
}
