package com.melnotia.shenyin.house.aplink.v1

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import com.melnotia.shenyin.house.aplink.LinkedModule
import com.melnotia.shenyin.house.aplink.LinkingError
import com.melnotia.shenyin.house.aplink.LinkingProgress
import com.melnotia.shenyin.house.aplink.OnLinkListener
import com.melnotia.shenyin.house.network.Servers
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException

/**
 * Links a new device: joins its access point, then hands its Wi-Fi module the home Wi-Fi over TCP
 * at Servers.MODULE_HOST:MODULE_PORT. Protocol: one line of JSON {"ssid":..,"password":..}, answered
 * by one line {"mac":".."}.
 */
class ApLinker private constructor(private val context: Context) {

    /** Budget for the whole link, from start() to the module's answer. */
    var timeoutMillis = 60_000L

    /**
     * The application context is kept here, so the linker never holds an activity.
     */
    private val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnLinkListener? = null

    private var ssid = ""
    private var password = ""
    private var apSsid = ""
    private var apPassword = ""

    // Each start() gets a new run id; callbacks of an older run are dropped.
    @Volatile
    private var runId = 0
    @Volatile
    private var socket: Socket? = null

    companion object {
        private var instance: ApLinker? = null

        /**
         * The instance is kept per application context, so a new application gets a new linker.
         */
        fun getInstance(context: Context): ApLinker {
            // A new application (as in each test) gets a new linker
            return instance?.takeIf { it.context === context.applicationContext }
                ?: ApLinker(context.applicationContext).also { instance = it }
        }
    }

    /** Drops any link and listener left from an earlier screen. */
    fun init() {
        stop()
        listener = null
    }

    fun setOnLinkListener(listener: OnLinkListener?) {
        this.listener = listener
    }

    fun setSsid(ssid: String) {
        this.ssid = ssid
    }

    fun setPassword(password: String) {
        this.password = password
    }

    fun setApSsid(apSsid: String) {
        this.apSsid = apSsid
    }

    fun setApPassword(apPassword: String) {
        this.apPassword = apPassword
    }

    /** Starts a link with the current values; a link already running is dropped. */
    fun start() {
        // stop() bumps runId first, so the id below belongs to this run only and every callback of
        // an older run is dropped.
        stop()
        val id = runId
        // One deadline covers joining, waiting and the socket. For example, starting at time t
        // with 60_000 leaves until t + 60 s for all three.
        val deadline = System.currentTimeMillis() + timeoutMillis
        // The socket I/O and the polling sleep run here, off the main thread.
        Thread({ link(id, deadline) }, "ApLinker").start()
    }

    fun destroy() {
        init()
        // The next getInstance call builds a new linker.
        instance = null
    }

    private fun stop() {
        // The id changes before the close, so the IOException that the close raises in the link
        // thread is posted with a stale id and dropped.
        runId++
        try {
            // Closing unblocks a connect or readLine still waiting in the link thread.
            socket?.close()
        } catch (e: IOException) {
        }
        socket = null
    }

    private fun link(id: Int, deadline: Long) {
        post(id) { onProgress(LinkingProgress.CONNECTING_AP) }
        if (!joinAp()) {
            post(id) { onError(LinkingError.AP_CONNECT_FAILED) }
            return
        }
        val info = waitForAp(id, deadline)
        if (info == null) {
            post(id) { onTimeOut() }
            return
        }
        post(id) { onWifiConnectivityChangedBeforeLink(true, apSsid, info) }
        try {
            Socket().use { s ->
                socket = s
                // left() throws SocketTimeoutException when the budget is spent, and that ends in
                // onTimeOut.
                s.connect(InetSocketAddress(Servers.MODULE_HOST, Servers.MODULE_PORT), left(deadline))
                post(id) { onProgress(LinkingProgress.SENDING_WIFI) }
                // JSONObject escapes quotes in the ssid and password. The newline ends the one
                // line the protocol expects.
                val line = JSONObject().put("ssid", ssid).put("password", password).toString() + "\n"
                s.getOutputStream().write(line.toByteArray())
                s.getOutputStream().flush()
                post(id) { onProgress(LinkingProgress.WAITING_MODULE) }
                // The read timeout is whatever budget is left, so a silent module ends in
                // onTimeOut.
                s.soTimeout = left(deadline)
                val answer = s.getInputStream().bufferedReader().readLine()
                // A closed stream gives a null line, and a reply without "mac" gives "" from
                // optString. Both end in MODULE_REPLY_INVALID.
                val mac = answer?.let { JSONObject(it).optString("mac") }
                if (mac.isNullOrEmpty()) {
                    post(id) { onError(LinkingError.MODULE_REPLY_INVALID) }
                } else {
                    // ip is the address the socket connected to. It may be null.
                    val module = LinkedModule(mac, s.inetAddress?.hostAddress)
                    post(id) {
                        onLinked(module)
                        onFinished()
                    }
                }
            }
        } catch (e: SocketTimeoutException) {
            post(id) { onTimeOut() }
        } catch (e: JSONException) {
            post(id) { onError(LinkingError.MODULE_REPLY_INVALID) }
        } catch (e: IOException) {
            post(id) { onError(LinkingError.MODULE_CONNECT_FAILED) }
        }
    }

    /** Asks WifiManager to join the device's access point; false when it refuses. */
    private fun joinAp(): Boolean {
        val config = WifiConfiguration()
        // WifiConfiguration takes the SSID and key wrapped in double quotes.
        config.SSID = "\"$apSsid\""
        config.preSharedKey = "\"$apPassword\""
        val netId = wifiManager.addNetwork(config)
        // addNetwork returns -1 when it refuses the configuration.
        return netId != -1 && wifiManager.enableNetwork(netId, true)
    }

    /** Waits until the phone is on the access point; null when the time runs out. */
    private fun waitForAp(id: Int, deadline: Long): WifiInfo? {
        while (id == runId && System.currentTimeMillis() < deadline) {
            val info = wifiManager.connectionInfo
            // connectionInfo reports the SSID in quotes, so they are stripped before comparing.
            if (info?.ssid?.removeSurrounding("\"") == apSsid) return info
            // The loop polls every 200 ms. The runId check lets stop() end it within one interval.
            Thread.sleep(200)
        }
        return null
    }

    // Time left before the deadline; a spent budget is a time-out (0 would mean no limit)
    private fun left(deadline: Long): Int {
        val left = deadline - System.currentTimeMillis()
        if (left <= 0) throw SocketTimeoutException()
        // The value fits in an Int while timeoutMillis stays below about 24.8 days (Int.MAX_VALUE
        // ms).
        return left.toInt()
    }

    private fun post(id: Int, callback: OnLinkListener.() -> Unit) {
        handler.post {
            // runId is checked again when the callback runs on the main thread, so a run stopped
            // after posting is still dropped.
            if (id == runId) listener?.callback()
        }
    }
}
