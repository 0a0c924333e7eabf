/*
 * Device record for a user; only remote_switch is var, so it can be updated in place.
 */
package com.melnotia.shenyin.house.bean

data class Device(
    val bind_roomname: String,
    val device_id: Int,
    val device_name: String,
    val device_sn: String,
    val device_typecode: String,
    val device_typename: String,
    val online_status: String,
    var remote_switch: String,
    val user_id: String
)
