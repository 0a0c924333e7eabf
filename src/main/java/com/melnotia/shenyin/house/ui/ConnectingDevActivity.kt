/*
 * Drives device provisioning over the device's own access point. Credentials from the intent
 * extras are handed to ApLinker in onStart, and its callbacks are shown in the status text. When
 * linked, the third underscore-separated part of ap_ssid picks the path. If that part is longer
 * than six chars, the server is polled for device state through handler messages spaced 2 s apart,
 * at most five times. Otherwise the activity opens AddConnectedDevActivity directly. queryCount is
 * shared by the handler, getDeviceState and onStop.
 */
package com.melnotia.shenyin.house.ui

import android.net.wifi.WifiInfo
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.melnotia.shenyin.house.R
import com.melnotia.shenyin.house.aplink.LinkedModule
import com.melnotia.shenyin.house.aplink.LinkingError
import com.melnotia.shenyin.house.aplink.LinkingProgress
import com.melnotia.shenyin.house.aplink.OnLinkListener
import com.melnotia.shenyin.house.aplink.v1.ApLinker
import com.melnotia.shenyin.house.bean.DeviceStateRequest
import com.melnotia.shenyin.house.bean.Request
import com.melnotia.shenyin.house.network.HouseNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectingDevActivity : BaseActivity(), OnLinkListener {

    private val TAG = "ConnectingDevActivity"

    private lateinit var wifi_ssid:String
    private lateinit var wifi_password:String
    private lateinit var ap_ssid:String
    /**
     * Kept only when the activity starts without extras; with extras, a missing key becomes the
     * literal string "null", because toString on a null String? returns that.
     */
    private var ap_password:String="12345678"
    private lateinit var mApLinker: ApLinker

    companion object{
        const val WIFI_SSID="wifi_ssid"
        const val WIFI_PASSWORD="wifi_password"
        const val AP_SSID="ap_ssid"
        const val AP_PASSWORD="ap_password"

        /**
         * Builds the extras that onCreate reads back under the same keys; note the AP pair comes
         * before the Wi-Fi pair.
         */
        fun getBundle(
            ap_ssid:String,
            ap_password:String,
            wifi_ssid:String,
            wifi_password:String):Bundle{
            val bundle=Bundle()
            bundle.putString(AP_SSID,ap_ssid)
            bundle.putString(AP_PASSWORD,ap_password)
            bundle.putString(WIFI_SSID,wifi_ssid)
            bundle.putString(WIFI_PASSWORD,wifi_password)
            return bundle
        }
    }

    private var goAdd=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connecting_dev)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        intent.extras?.let {
            ap_ssid = it.getString(AP_SSID).toString()
            ap_password = it.getString(AP_PASSWORD).toString()
            wifi_ssid = it.getString(WIFI_SSID).toString()
            wifi_password = it.getString(WIFI_PASSWORD).toString()
        }

        // Only the listener is set here; credentials and start() run in onStart, so each return to
        // the foreground starts linking again with the same values.
        mApLinker = ApLinker.getInstance(this)
        mApLinker.init()
        mApLinker.setOnLinkListener(this)
    }

    override fun onStart() {
        super.onStart()
        mApLinker.setSsid(wifi_ssid)
        mApLinker.setPassword(wifi_password)
        mApLinker.setApSsid(ap_ssid)
        mApLinker.setApPassword(ap_password)
        try {
            mApLinker.start()
        }catch (e:Exception){
            e.printStackTrace()
            findViewById<TextView>(R.id.tvStatus).text ="连接失败"
        }

    }

    private var type=0

    /**
     * Remaining server polls, decremented by the handler before each query.
     */
    private var queryCount=5

    override fun onStop() {
        super.onStop()
        // Resetting here gives a later link success five fresh attempts, and removing messages
        // stops polling while the activity is not visible.
        queryCount=5
        handler.removeMessages(MSG_QUERY_DEVICE)
    }

    override fun onDestroy() {
        super.onDestroy()
        mApLinker.destroy()
    }

    override fun onWifiConnectivityChangedBeforeLink(
        connected: Boolean,
        ssid: String?,
        wifiInfo: WifiInfo?
    ) {
        if(connected) {
            ToastUtils.showShort( "WI-FI已连接 $ssid")
        }else{
            ToastUtils.showShort( "WI-FI已断开")
        }
    }

    override fun onFinished() {
        findViewById<TextView>(R.id.tvStatus).text ="连接完成"
    }

    override fun onProgress(progress: LinkingProgress?) {
        findViewById<TextView>(R.id.tvStatus).text =progress?.name
    }

    override fun onTimeOut() {
        findViewById<TextView>(R.id.tvStatus).text ="连接已超时"
    }

    override fun onLinked(module: LinkedModule?) {

        Log.i(TAG, "onLinked: $module")
        ToastUtils.showShort("连接成功")
        val split = ap_ssid.split("_")
        // E.g. "AP_X_AB1234567" splits into three parts with a nine-char third part, so polling
        // starts; "AP_X_AB12" has only four chars there, so the device is added at once with type
        // code "AB12".
        if (split.size==3&&split[2].length>6){
            type=1
            handler.removeMessages(MSG_QUERY_DEVICE)
            handler.sendEmptyMessageDelayed(MSG_QUERY_DEVICE, DELAY_QUERY_DEVICE)
        }else{
            // With fewer than three parts the type code is empty, and the serial falls back to the
            // module's mac or an empty string.
            val _typeCode=if (split.size>=3) split[2] else ""
            val _sn=module?.mac?:""
            gotoPager(AddConnectedDevActivity::class.java,
                AddConnectedDevActivity.getBundle(AddConnectedDevActivity.TYPE_ADD,_sn,_typeCode,
                    "智慧空气管家",""))
        }
    }

    override fun onError(error: LinkingError?) {
        findViewById<TextView>(R.id.tvStatus).text ="连接失败 ${error?.name}"
    }

    private val MSG_QUERY_DEVICE=1
    private val DELAY_QUERY_DEVICE = 2000L
    /**
     * A Handler built with no arguments binds to the looper of the thread constructing it, here
     * the thread creating the activity.
     */
    private val handler:Handler=object: Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if(msg?.what==MSG_QUERY_DEVICE){
                // Drops the message once all five attempts are spent, which also ends the chain of
                // rescheduled polls.
                if (queryCount<=0){
                    return
                }
                queryCount--
                getDeviceState()
            }
        }
    }

    private fun getDeviceState() {
        // The request runs on Dispatchers.IO via withContext; the result is handled back on the
        // context launch started from.
        launch {
            val split = ap_ssid.split("_")
            var _typeCode=""
            var _sn=""
            // The third SSID part holds the type code (first two chars) followed by the device id
            if (split.size>=3){
                val sn = split[2]
                // Reached only through the polling path, where this part is longer than six chars,
                // so both substrings are valid: "AB1234567" gives type "AB" and serial "1234567".
                _typeCode=sn.substring(0,2)
                _sn=sn.substring(2)
            }

            val response = withContext(Dispatchers.IO) {
                HouseNetwork.getInstance().getDeviceState(Request(DeviceStateRequest(
                    _sn,
                    _typeCode
                )))
            }
            if (response?.result == "ok") {
                val onlineStatus = response.data?.online_status
                // Anything but an exact match with the offline status, including a null or empty
                // one, counts as online.
                if (onlineStatus.isNullOrEmpty() || !onlineStatus.equals("离线")) {
                    ToastUtils.showShort("配网成功")
                    gotoPager(AddConnectedDevActivity::class.java,
                        AddConnectedDevActivity.getBundle(AddConnectedDevActivity.TYPE_ADD,_sn,_typeCode,
                            "智慧空气管家",""))
                    return@launch
                }else{
                   // While attempts remain, control falls through to schedule the next poll.
                   if (queryCount<=0){
                       ToastUtils.showShort("配网失败")
                       finish()
                   }
                }
            }else{
                if (queryCount<=0){
                    ToastUtils.showShort("配网失败")
                    finish()
                }
            }
            // Also reached after finish() once attempts are exhausted; the handler's queryCount
            // guard then discards that message. Each poll thus begins 2 s after the previous
            // response.
            handler.sendEmptyMessageDelayed(MSG_QUERY_DEVICE, DELAY_QUERY_DEVICE)
        }
    }


}
