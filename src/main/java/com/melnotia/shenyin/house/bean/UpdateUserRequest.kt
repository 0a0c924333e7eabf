package com.melnotia.shenyin.house.bean

/**
 *
 * 更新用户信息的参数
 */
data class UpdateUserRequest(
    val address:String,
    val birthday:String,
    val city:String,
    val email:String,
    val name:String,
    val phone:String,
    val sex:String,
    val token:String,
    val user_id:String
)
