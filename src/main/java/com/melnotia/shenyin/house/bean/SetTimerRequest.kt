package com.melnotia.shenyin.house.bean

/**
 * 设置定时器请求参数，timer_list 为 TimerDataUtils 生成的 70 位字符串
 */
data class SetTimerRequest(
    val device_sn: String,
    val device_typecode: String,
    val timer_list: String,
    val token: String?,
    val user_id: String?
)
