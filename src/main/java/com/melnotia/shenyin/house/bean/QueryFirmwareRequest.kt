/*
 * Carries device_sn and device_typecode, the same two fields that QueryTimerRequest holds.
 */
package com.melnotia.shenyin.house.bean

data class QueryFirmwareRequest(val device_sn: String,
                                val device_typecode: String)
