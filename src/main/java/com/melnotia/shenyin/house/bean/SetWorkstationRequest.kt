package com.melnotia.shenyin.house.bean

/**
 * 设置工作模式请求参数，workstation: 00自动 01高力 02低力 03睡眠
 */
data class SetWorkstationRequest(
    val device_sn: String,
    val device_typecode: String,
    val workstation: String,
    val token: String,
    val user_id: String
)
