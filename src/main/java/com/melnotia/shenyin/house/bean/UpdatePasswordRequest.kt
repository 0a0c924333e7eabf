package com.melnotia.shenyin.house.bean

/**
 * 编辑密码的参数
 */
data class UpdatePasswordRequest(
    val new_password:String,
    val phone:String
)
