package com.melnotia.shenyin.house.bean

//查询定时器返回值
data class QueryTimerResponse(val timer_list: String)
