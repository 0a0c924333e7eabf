package com.melnotia.shenyin.house.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.melnotia.shenyin.house.HouseApplication

/**
 * 跳转淘宝
 */
object JumpToTianMaoUtils {
    private const val TAOBAO_PACKAGE = "com.taobao.taobao"

    // 该应用是否已安装
    fun isExist(packageName: String): Boolean {
        return try {
            HouseApplication.context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    // 用淘宝打开商品链接
    fun toTaoBao(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.setPackage(TAOBAO_PACKAGE)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
