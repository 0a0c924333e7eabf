/*
 * remote_switch body: target device serial and type code, switch value, credentials.
 */
package com.melnotia.shenyin.house.bean

data class RemoteSwitchRequest(
        val device_sn: String,
        val device_typecode: String,
        val remote_switch: String,
        val token: String,
        val user_id: String
)
