package com.melnotia.shenyin.house.bean

/**
 * 解绑设备请求参数
 */
data class UnbindDeviceRequest(
    val device_sn: String,
    val device_typecode: String,
    val token: String,
    val user_id: String
)
