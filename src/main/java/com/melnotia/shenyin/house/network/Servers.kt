package com.melnotia.shenyin.house.network

/**
 * Where the app reaches every server it talks to: the one place that names their addresses, all on
 * this machine.
 */
object Servers {
    const val HOST = "127.0.0.1"

    /** The house cloud (login, devices, rooms, timers, firmware). */
    const val HOUSE_URL = "http://$HOST:18080/"

    /** Reverse geocoding: "lat,lng" to district. */
    const val GEOCODER_URL = "http://$HOST:18081/"

    /** Weather by district. */
    const val WEATHER_URL = "http://$HOST:18082/"

    /** SMS gateway that delivers verification codes. */
    const val SMS_URL = "http://$HOST:18083/"

    /** App-update server: version record and apk files. */
    const val UPDATE_URL = "http://$HOST:18084/"

    /** The new device's Wi-Fi module, reached over its access point. */
    const val MODULE_HOST = HOST
    const val MODULE_PORT = 18085
}
