/*
 * Holds two strings, device_sn and device_typecode, as one immutable value compared by content.
 */
package com.melnotia.shenyin.house.bean

data class DeviceStateRequest(val device_sn: String, val device_typecode: String)
