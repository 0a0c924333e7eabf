package com.melnotia.shenyin.house.bean

/**
 * Capital L in Latest_firmware_version must match the key; renaming breaks deserialization.
 */
data class QueryFirmwareResponse(val Latest_firmware_version: String,
                                 val device_sn: String,
                                 val firmware_version: String)
