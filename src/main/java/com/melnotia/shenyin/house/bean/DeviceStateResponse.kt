/*
 * Holds one device's reported state as a flat value object, with almost every reading kept as a
 * String, including numeric ones such as battery voltage, humidity and temperature, and only the
 * two ids as Int; it implements Serializable so whole instances can go through Java serialization.
 */
package com.melnotia.shenyin.house.bean

import java.io.Serializable

/**
 * Only bind_roomname, device_name, reagent_percentage, remote_switch and workstation are var and
 * can be changed in place. The six String? fields may be null, and all others must be non-null
 * when constructed. Generated equals, hashCode and copy cover every field.
 */
data class DeviceStateResponse(
    val battery_power: String?,
    val battery_voltage: String,
    var bind_roomname: String,
    val device_id: Int,
    val device_link_type: String,
    var device_name: String,
    val device_sn: String,
    val device_typecode: String,
    val firmware_version: String,
    val hardware_version: String,
    val humidity: String,
    val led_switch: String?,
    val led_style: String?,
    val module_version: String,
    val msg: String,
    val online_status: String?,
    val pm: String,
    var reagent_percentage: String,
    val reagent_situation: String,
    var remote_switch: String,
    val ssid_name: String,
    val ssid_password: String,
    val support_battery: String?,
    val temperature: String,
    val timer_state: String,
    val upgrade_percent: String,
    val upgrade_status: String,
    val user_id: Int,
    val wifi_hardware_version: String,
    var workstation: String,
    val power_supply_status: String?
) : Serializable
