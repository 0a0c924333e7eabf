/*
 * Holds a device serial number and type code, both declared non-null.
 */
package com.melnotia.shenyin.house.bean

data class UpdateVersionRequest(
    val device_sn:String,
    val device_typecode:String
)
