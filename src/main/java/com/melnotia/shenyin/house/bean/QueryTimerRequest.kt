package com.melnotia.shenyin.house.bean

//查询定时器请求参数
data class QueryTimerRequest(val device_sn: String,
                             val device_typecode: String)
