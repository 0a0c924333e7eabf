package com.melnotia.shenyin.house.bean

/**
 * 获取天气
 */
data class WeatherResponse(

    val temperature: String?,
    val humidity: String?
)
