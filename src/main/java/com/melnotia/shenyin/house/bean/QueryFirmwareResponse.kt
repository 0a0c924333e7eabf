package com.melnotia.shenyin.house.bean

import com.google.gson.annotations.SerializedName

/**
 * The wire key is Latest_firmware_version, with a capital L; the property keeps the name its
 * callers read.
 */
data class QueryFirmwareResponse(@SerializedName("Latest_firmware_version") val latest_firmware_version: String,
                                 val device_sn: String,
                                 val firmware_version: String)
