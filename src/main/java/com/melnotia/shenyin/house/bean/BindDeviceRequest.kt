/*
 * Device-binding request; device_sn and device_typecode are nullable, while token and user_id are
 * not.
 */
package com.melnotia.shenyin.house.bean

data class BindDeviceRequest(val device_sn: String?,val device_typecode: String?,val token: String,
                             val user_id: String)
