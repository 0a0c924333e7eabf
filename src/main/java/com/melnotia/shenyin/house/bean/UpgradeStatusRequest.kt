/*
 * Pairs a non-null device serial number with a non-null device type code.
 */
package com.melnotia.shenyin.house.bean

data class UpgradeStatusRequest(
    val device_sn: String,
    val device_typecode: String
)
