package com.melnotia.shenyin.house.bean

/**
 * 淘宝购买链接
 */
data class TaobaoUrlResponse(val url: String?)
