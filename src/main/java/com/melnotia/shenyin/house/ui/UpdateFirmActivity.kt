/*
 * Runs a firmware upgrade screen by polling the same upgradeStatus endpoint in three phases. First
 * it waits for upgrade_status "01", then it reads upgrade_percent until it is "100", then it waits
 * for upgrade_status "00". Each phase is a Handler message code that posts itself again after one
 * second. A CountDownTimer sets timeFinished when its window ends (30 s, then 90 s, then 30 s),
 * and the next poll that sees the flag calls timeout(). Each phase change cancels and replaces the
 * timer and clears the flag. The device serial and type code arrive as Intent extras built by
 * getBundle.
 */
package com.melnotia.shenyin.house.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.melnotia.shenyin.house.R
import com.melnotia.shenyin.house.bean.Request
import com.melnotia.shenyin.house.bean.UpgradeStatusRequest
import com.melnotia.shenyin.house.network.HouseNetwork
import com.melnotia.shenyin.house.view.CustomCircleProgressBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateFirmActivity : BaseActivity() {

    private val TAG = "UpdateFirmActivity"

    /**
     * Replaced at each phase change, so it always refers to the current phase's window.
     */
    lateinit var countDownTimerUtils: CountDownTimerUtils

    val MSG_REFRESH_STATE = 1// 刷新重启状态
    val MSG_REFRESH_PROGRESS = 2// 刷新升级进度
    val MSG_QUERY_DEVICE_STATUS = 3// 查询设备是否重启
    /**
     * Only the timer's onFinish sets this to true, and only a phase change sets it back to false.
     * Pollers check it after each response, so a timeout fires on the first poll after the window
     * ends rather than exactly when it ends.
     */
    var timeFinished = false
    lateinit var device_sn: String
    lateinit var device_typecode: String

    companion object {
        const val DEVICE_SN = "device_sn"
        const val DEVICE_TYPECODE = "device_typecode"
        /**
         * 根据键值对的形式将设备信息传递到UpdateFirmActivity
         * @param device_sn Unique device identifier
         * @param device_typecode Device type code
         * @return Bundle Bundle containing the device information
         */
        fun getBundle(device_sn: String, device_typecode: String):Bundle{
            // These keys are the ones onCreate reads back.
            val bundle = Bundle()
            bundle.putString(DEVICE_SN, device_sn)
            bundle.putString(DEVICE_TYPECODE, device_typecode)
            return bundle
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity. A null
     * message or an unknown code does nothing.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                MSG_REFRESH_STATE -> requestUpgradeStatus()
                MSG_REFRESH_PROGRESS -> requestUpdateProgress()
                MSG_QUERY_DEVICE_STATUS -> requestDeviceStatus()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_firmware_update)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // If an extra is missing, the null result becomes the text "null" through toString(), so
        // the lateinit field is still set.
        intent.extras?.getString(DEVICE_SN).toString().also { device_sn = it }
        intent.extras?.getString(DEVICE_TYPECODE).toString()
            .also { device_typecode = it }
        // The first window starts before the first request, so the 30 s count starts when the
        // screen opens.
        countDownTimerUtils = CountDownTimerUtils(30000, 1000);
        countDownTimerUtils.start()
        requestUpgradeStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every queued state, progress and device-status message is removed.
        handler.removeCallbacksAndMessages(null) // 停止延时器
        countDownTimerUtils.cancel()
        // Calling onFinish directly sets timeFinished. Any response handled after this then takes
        // the timeout() branch instead of posting another poll.
        countDownTimerUtils.onFinish()
    }

    private fun requestUpgradeStatus() {
        Log.i(TAG, "重启状态")
        launch {
            // withContext moves only the network call onto the IO pool. The checks and Handler
            // posts after it run in launch's own context.
            val response = withContext(Dispatchers.IO) {
                val request = Request(
                    body = UpgradeStatusRequest(
                        device_typecode = device_typecode,
                        device_sn = device_sn
                    )
                )
                HouseNetwork.instance.upgradeStatus(request)
            }

            if (response?.result == "ok") {
                val upgradeStatusResponse = response.data
                val status = upgradeStatusResponse?.upgrade_status
                // Only "01" starts the progress phase. Any other value, including null, keeps this
                // phase polling.
                if (!status.isNullOrEmpty() && status == "01") { // 正在升级中
                    handler.removeMessages(MSG_REFRESH_STATE)//不需要再请求重启状态，开始请求进度
                    countDownTimerUtils.cancel()
                    // The progress phase gets its own 90 s window. timeFinished is cleared so a
                    // flag left by an earlier expiry does not end the new phase at once.
                    countDownTimerUtils = CountDownTimerUtils(90000, 1000);
                    countDownTimerUtils.start()
                    timeFinished = false
                    // Removing MSG_REFRESH_STATE above stops the status loop, so only the progress
                    // loop keeps running.
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 1000)
                } else {
                    handler.removeMessages(MSG_REFRESH_STATE)
                    if (!timeFinished) {
                        //等待1秒
                        handler.sendEmptyMessageDelayed(MSG_REFRESH_STATE, 1000)
                    } else {
                        timeout()
                    }
                }
            } else {
                ToastUtils.showShort(getString(R.string.tip_loading_data_fail))
                if (!timeFinished) {
                    //等待1秒
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_STATE, 1000)
                } else {
                    timeout()
                }
            }
        }
    }

    /**
     * 请求升级进度
     */
    private fun requestUpdateProgress() {
        launch {
            val response = withContext(Dispatchers.IO) {
                val request = Request(
                    body = UpgradeStatusRequest(
                        device_typecode = device_typecode,
                        device_sn = device_sn
                    )
                )
                HouseNetwork.instance.upgradeStatus(request)
            }

            if (response?.result == "ok") {
                val upgradeStatusResponse = response.data
                // A missing percent is shown as 0.
                var updateProgress = upgradeStatusResponse?.upgrade_percent ?: "0"
                updateProgressView(updateProgress)
                // Clearing any queued progress message before posting a new one keeps a single
                // progress loop running.
                handler.removeMessages(MSG_REFRESH_PROGRESS)
                // This is an exact string match. For example, "99" schedules another poll one
                // second later, while "100" starts the restart check with a fresh 30 s window.
                if (upgradeStatusResponse?.upgrade_percent == "100") { //升级进度100了，开始查询设备是否起来
                    countDownTimerUtils.cancel()
                    countDownTimerUtils = CountDownTimerUtils(30000, 1000);
                    countDownTimerUtils.start()
                    timeFinished = false
                    handler.sendEmptyMessageDelayed(MSG_QUERY_DEVICE_STATUS, 1000)
                    findViewById<TextView>(R.id.tvUpdatingTip).text = "更新完成"
                    findViewById<TextView>(R.id.tvUpdatingTip).text = "设备正在重启，请稍后..."
                } else {
                    if (!timeFinished) {
                        //等待1秒
                        handler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 1000)
                    } else {
                        timeout()
                    }
                }
            } else {
                // A failed or null response keeps polling until the 90 s window closes.
                ToastUtils.showShort(getString(R.string.tip_loading_data_fail))
                if (!timeFinished) {
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 1000)
                } else {
                    timeout()
                }
            }
        }
    }

    /**
     * 请求设备状态
     */
    private fun requestDeviceStatus() {
        launch {
            val response = withContext(Dispatchers.IO) {
                val request = Request(
                    body = UpgradeStatusRequest(
                        device_typecode = device_typecode,
                        device_sn = device_sn
                    )
                )
                HouseNetwork.instance.upgradeStatus(request)
            }

            if (response?.result == "ok") {
                // This removes leftover progress messages; the restart check posts only
                // MSG_QUERY_DEVICE_STATUS.
                handler.removeMessages(MSG_REFRESH_PROGRESS)
                val upgradeStatusResponse = response.data
                val status = upgradeStatusResponse?.upgrade_status
                // "00" means the device came back after the upgrade. Any other value polls again
                // until the 30 s window closes.
                if (!status.isNullOrEmpty() && status == "00") { // 升级成功
                    success()
                } else {
                    if (!timeFinished) {
                        //等待1秒
                        handler.sendEmptyMessageDelayed(MSG_QUERY_DEVICE_STATUS, 1000)
                    } else {
                        timeout()
                    }
                }
            } else {
                // A failed or null response keeps polling until the 30 s window closes.
                ToastUtils.showShort(getString(R.string.tip_loading_data_fail))
                if (!timeFinished) {
                    handler.sendEmptyMessageDelayed(MSG_QUERY_DEVICE_STATUS, 1000)
                } else {
                    timeout()
                }
            }
        }
    }

    /**
     * 刷新进度显示
     * update progress view
     */
    fun updateProgressView(progress: String) {
        // "45" moves the bar to 45. A value that toInt() cannot parse, such as "45.5" or an empty
        // string, throws; the exception is caught and the bar stays as it was.
        try {
            findViewById<CustomCircleProgressBar>(R.id.circleProgressBar).setProgress(progress.toInt())
        } catch (e: Exception) {
            // 进度值无法解析时忽略
        }
    }

    /**
     * 升级超时
     * firmware update timeout
     */
    fun timeout() {
        Log.e(TAG, "===超时===")
        ToastUtils.showShort("升级超时")
        // finish() leads to onDestroy, which clears every queued poll message.
        finish()
    }

    /**
     * 升级成功
     * firmware update success
     */
    fun success() {
        Log.e(TAG, "=== 升级成功===")
        ToastUtils.showShort("升级成功")
        finish()
    }

    /**
     * 升级失败
     * firmware update fail
     */
    private fun fail() {
        Log.e(TAG, "=== 升级失败===")
        ToastUtils.showShort("升级失败")
        finish()
    }


    /**
     * 定时器
     */
    inner class CountDownTimerUtils(   //构造方法
        millisInFuture: Long,   //表示以毫秒为单位 倒计时的总数
        // 例如 millisInFuture = 1000 表示1秒
        countDownInterval: Long  //表示 间隔 多少毫秒 调用一次 onTick()
        // 例如: countDownInterval = 1000 ; 表示每1000毫秒调用一次onTick()
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {

        //重写  父类的方法 onTick()
        override fun onTick(millisUntilFinished: Long) {
            // Ticks only log; the pollers do not read the remaining time.
            Log.i(TAG, "onTick")
        }

        override fun onFinish() {
            // This only sets the flag and sends no message. If no poll is pending, nothing reacts
            // to the expiry.
            timeFinished = true//定时结束
        }

    }
}
