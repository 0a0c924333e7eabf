package com.melnotia.shenyin.house.bean

/**
 * 编辑电器请求参数
 */
data class UpdateDeviceRequest(
    val bind_roomname:String?,
    val device_name: String?,
    val device_sn: String?,
    val device_typecode:String?,
    val token: String,
    val user_id: String
)
