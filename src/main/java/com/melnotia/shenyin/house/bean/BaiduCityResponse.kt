/*
 * Reverse-geocoding reply whose result may be null, alongside a status code.
 */
package com.melnotia.shenyin.house.bean

data class BaiduCityResponse(
    val result: BaiduCityResult?,// 包含详细地址信息
    val status: String      // 状态码
)
