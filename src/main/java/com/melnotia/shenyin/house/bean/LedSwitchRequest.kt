/*
 * Carries device_sn and device_typecode, a led_switch value that may be null, and the caller's
 * token and user_id.
 */
package com.melnotia.shenyin.house.bean

data class LedSwitchRequest(val device_sn: String,
                            val device_typecode: String,
                            val led_switch: String?,
                            val token: String,
                            val user_id: String)
