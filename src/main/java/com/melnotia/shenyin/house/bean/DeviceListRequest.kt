/*
 * Request for a user's device list, carrying token, type and user_id.
 */
package com.melnotia.shenyin.house.bean

data class DeviceListRequest(val token: String,val type: String,val user_id: String)
