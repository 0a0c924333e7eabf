/*
 * Holds the apiname, the result string and data, which maps each string key to its own list of
 * Device.
 */
package com.melnotia.shenyin.house.bean

data class DeviceListResponse(val apiname: String, val result: String, val data: HashMap<String, ArrayList<Device>>)
