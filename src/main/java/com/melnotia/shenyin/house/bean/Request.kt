/*
 * Pairs a request body with the API name it is sent under; the name is chosen from the body's
 * class while the object is built.
 */
package com.melnotia.shenyin.house.bean

data class Request<T> @JvmOverloads constructor(val body: T, var apiname: String = "") {

    /**
     * A null body or an unlisted type falls to else, so Request(room, "x") keeps "x" while
     * Request(loginBody, "x") becomes "login".
     */
    init {
        // Known request bodies pick their own API name; anything else keeps the given one
        apiname = when (body) {
            is LoginRequest -> "login"
            is DeviceListRequest -> "device_list"
            is DeviceStateRequest -> "device_state"
            is LedSwitchRequest -> "led_switch"
            is RemoteSwitchRequest -> "remote_switch"
            is SetWorkstationRequest -> "set_workstation"
            is UpdateDeviceRequest -> "update_device"
            is BindDeviceRequest -> "bind_device"
            is UnbindDeviceRequest -> "unbind_device"
            is QueryUserRequest -> "query_user"
            is UpdateUserRequest -> "update_user"
            is UpdatePasswordRequest -> "update_password"
            is AddUserRequest -> "add_user"
            is CityCodeRequest -> "query_city"
            is SetLedStyleRequest -> "set_ledstyle"
            is QueryFirmwareRequest -> "query_firmware_version"
            is UpdateVersionRequest -> "update_version"
            is UpgradeStatusRequest -> "upgrade_status"
            is SetTimerRequest -> "set_timer"
            is QueryTimerRequest -> "query_timer"
            is QueryPhoneRequest -> "query_phone"
            else -> apiname
        }
    }
}
