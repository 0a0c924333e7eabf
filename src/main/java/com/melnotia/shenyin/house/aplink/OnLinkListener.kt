package com.melnotia.shenyin.house.aplink

import android.net.wifi.WifiInfo

/**
 * Callbacks of a link through the device's access point; all run on the main thread.
 */
interface OnLinkListener {

    /** The phone joined (or lost) the device's access point, before the credentials are sent. */
    fun onWifiConnectivityChangedBeforeLink(connected: Boolean, ssid: String?, wifiInfo: WifiInfo?)

    /**
     * Called once per step as the link moves on.
     */
    fun onProgress(progress: LinkingProgress?)

    /** The module took the home Wi-Fi and answered with its MAC. */
    fun onLinked(module: LinkedModule?)

    /** Follows onLinked once the link is over. */
    fun onFinished()

    /**
     * Also sent when the budget runs out before the phone joins the access point.
     */
    fun onTimeOut()

    /**
     * After an error, onFinished does not follow.
     */
    fun onError(error: LinkingError?)
}
