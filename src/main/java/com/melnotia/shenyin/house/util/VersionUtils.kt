package com.melnotia.shenyin.house.util

/**
 * 固件版本号按 "." 分段逐段按数字比较（"1.10" 比 "1.9" 新）；段内非数字字符不计，缺少的段按 0 算。
 */
fun isNewerVersion(latest: String, current: String): Boolean {
    fun parts(version: String) = version.split(".").map { part -> part.filter { it.isDigit() }.toIntOrNull() ?: 0 }
    val l = parts(latest)
    val c = parts(current)
    for (i in 0 until maxOf(l.size, c.size)) {
        val diff = l.getOrElse(i) { 0 } - c.getOrElse(i) { 0 }
        if (diff != 0) return diff > 0
    }
    return false
}
