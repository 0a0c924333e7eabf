package com.melnotia.shenyin.house.aplink

/**
 * Why a link failed; the screen shows the name.
 */
enum class LinkingError {
    // WifiManager refused the access point's configuration
    AP_CONNECT_FAILED,
    // The module could not be reached or the connection broke
    MODULE_CONNECT_FAILED,
    // The module's answer carried no MAC
    MODULE_REPLY_INVALID
}
