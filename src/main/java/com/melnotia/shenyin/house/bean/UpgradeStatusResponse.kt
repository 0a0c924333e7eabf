/*
 * Upgrade percent and status are nullable strings, while serial and message are declared non-null.
 */
package com.melnotia.shenyin.house.bean

data  class UpgradeStatusResponse(
    val device_sn: String,
    val msg: String,
    val upgrade_percent: String?,
    val upgrade_status: String?
)
