/*
 * Shows one device's live status and sends it commands: power on or off and work mode, plus links
 * to the alarm, light, firmware and settings screens and to a Taobao purchase page. The device
 * serial and type code arrive as intent extras, and the login token and user id are read from
 * shared preferences in onCreate; both feed the requests. A Handler message drives a polling loop:
 * onResume posts it, getDeviceState fetches the state, stores it in deviceStateResponse, redraws
 * through initView and reposts itself, and onPause removes it. Clicks go through onClick to
 * request methods that, on success, patch deviceStateResponse locally, redraw and restart the poll
 * countdown.
 */
package com.melnotia.shenyin.house.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.content.Intent

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.melnotia.shenyin.house.R
import com.melnotia.shenyin.house.bean.DeviceStateRequest
import com.melnotia.shenyin.house.bean.DeviceStateResponse
import com.melnotia.shenyin.house.bean.LoginResponse
import com.melnotia.shenyin.house.bean.MsgResponse
import com.melnotia.shenyin.house.bean.QueryFirmwareRequest
import com.melnotia.shenyin.house.bean.RemoteSwitchRequest
import com.melnotia.shenyin.house.bean.Request
import com.melnotia.shenyin.house.bean.SetWorkstationRequest
import com.melnotia.shenyin.house.databinding.ActivityDeviceBinding
import com.melnotia.shenyin.house.network.HouseNetwork
import com.melnotia.shenyin.house.util.JumpToTianMaoUtils
import com.melnotia.shenyin.house.util.isNewerVersion
import com.melnotia.shenyin.house.view.ClickHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceActivity : BaseActivity(), ClickHandler {

    /**
     * Device serial from the DEVICE_SN extra. Being lateinit, it must be set in onCreate before
     * any request or click reads it, or the read throws.
     */
    internal lateinit var device_sn: String

    internal lateinit var device_typecode: String

    /**
     * Parsed in onCreate from the stored login JSON. Its token and user_id go into the
     * remote-switch and work-station requests.
     */
    internal lateinit var loginResponse: LoginResponse

    /**
     * The lazy delegate inflates the layout and sets it as the content view on first access, which
     * is the clickHandler assignment in onCreate. Every findViewById in this class relies on that
     * access having happened first.
     */
    private val binding: ActivityDeviceBinding by lazy {
        DataBindingUtil.setContentView<ActivityDeviceBinding>(this, R.layout.activity_device)
    }

    /**
     * Last state the server returned, null until the first successful poll. Click handlers treat
     * null as "state not loaded", and the request methods patch its fields after a successful
     * command.
     */
    internal var deviceStateResponse: DeviceStateResponse? = null

    /**
     * The only message id the handler reacts to.
     */
    internal final val MSG_REFRESH_STATE = 1
    /**
     * 10 * 1000 ms, so polls are 10 s apart.
     */
    internal final val DELAY_REFRESH_TIME = 10 * 1000L

    companion object {
        const val DEVICE_SN = "device_sn"
        const val DEVICE_TYPECODE = "device_typecode"
        const val DEVICE_NAME = "device_name"

        /**
         * Builds the extras that onCreate reads. device_name may be null, in which case the title
         * shows an empty string.
         */
        fun getBundle(device_sn: String, device_typecode: String, device_name: String?): Bundle {
            val bundle = Bundle()
            bundle.putString(DEVICE_SN, device_sn)
            bundle.putString(DEVICE_TYPECODE, device_typecode)
            bundle.putString(DEVICE_NAME, device_name)

            return bundle
        }
    }


    private val TaoBaoShopId = "597951701"

    private val TaoBaoGoodsId = "626174798318"

    private  val taobaoAppStr_shop = "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=" + TaoBaoShopId

    private  val taobaoWebStr_shop = "https://shop.m.taobao.com/shop/shop_index.htm?shop_id=" + TaoBaoShopId

    private  val taobaoAppStr_goods = "taobao://item.taobao.com/item.htm?id=" + TaoBaoGoodsId

    private  val taobaoWebStr_goods = "https://item.taobao.com/item.htm?id=" + TaoBaoGoodsId

    private val mTaoBao = "com.taobao.taobao"

    /**
     * URL fetched from HouseNetwork on the first purchase tap and cached for later taps. It stays
     * null if the fetch fails or returns no URL, so the next tap fetches again.
     */
    private var mTaobaoUrl:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.clickHandler = this

        // Calling toString on the nullable result turns a missing extra into the text "null"
        // rather than throwing.
        device_sn = intent.extras?.getString(DEVICE_SN).toString()
        device_typecode = intent.extras?.getString(DEVICE_TYPECODE).toString()
        findViewById<TextView>(R.id.tvDevName).text = intent.extras?.getString(DEVICE_NAME)?.toString()?:""

        // The login JSON comes from the "login_res" key of the "ShenYinHouse" preferences file.
        val spUtils = SPUtils.getInstance("ShenYinHouse")
        val login_res = spUtils.getString("login_res")

        loginResponse = Gson().fromJson(login_res,LoginResponse::class.java)

    }

    override fun onResume() {
        super.onResume()

        // With no delay, the first poll runs as soon as the message queue reaches it, and from
        // then on each poll reposts itself.
        handler.sendEmptyMessage(MSG_REFRESH_STATE)

        // The firmware query runs on every resume, not only on the first, so the new-version badge
        // is refreshed each time the screen returns.
        requestFirmwareVersion()


    }

    override fun onPause() {
        super.onPause()

        // Removing the pending message stops the loop. A fetch already in flight still completes,
        // but it sees the activity is not resumed and does not repost.
        handler.removeMessages(MSG_REFRESH_STATE)
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * handleMessage runs there. Messages with any other what value are ignored.
     */
    internal val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                MSG_REFRESH_STATE -> {
                    getDeviceState()
                }
            }
        }
    }

    /**
     * Called only after getDeviceState has stored the same data in deviceStateResponse, which
     * setRemoteSwitchView reads instead of the argument, so that order must be kept. A null
     * power_supply_status hides both power views, "00" shows the plug icon with the 电源 text, and
     * any other value is drawn as battery.
     */
    internal fun initView(data: DeviceStateResponse) {
        setRemoteSwitchView()

        if (data.power_supply_status != null) {
            findViewById<ImageView>(R.id.ivPowerStatus).visibility = View.VISIBLE
            if (data.power_supply_status == "00") {
                findViewById<ImageView>(R.id.ivPowerStatus).setImageResource(R.drawable.plugin)
                findViewById<TextView>(R.id.tvBattery).text = "供电模式：\n电源"
                findViewById<TextView>(R.id.tvBattery).visibility = View.VISIBLE
            } else {
                if(data.battery_power != null) {
                    // Only reached when power_supply_status is not "00". A battery_power string
                    // that isn't an integer once "%" is stripped shows the normal battery icon.
                    // Below 20 shows the low-battery icon, so "19%" is low and "20%" is not.
                    if(data.battery_power.removeSuffix("%").toIntOrNull()?.let { it < 20 } == true) {
                        findViewById<ImageView>(R.id.ivPowerStatus).setImageResource(R.drawable.low_battery)
                    } else {
                        findViewById<ImageView>(R.id.ivPowerStatus).setImageResource(R.drawable.battery_black)
                    }
                    // The raw battery_power string, such as "45%", is shown above the supply-mode
                    // line.
                    findViewById<TextView>(R.id.tvBattery)?.text =  data.battery_power + "\n供电模式：\n电池"
                } else {
                    findViewById<TextView>(R.id.tvBattery)?.text ="供电模式：\n电池"
                    findViewById<ImageView>(R.id.ivPowerStatus).setImageResource(R.drawable.battery_black)
                }
                findViewById<TextView>(R.id.tvBattery).visibility = View.VISIBLE

            }

        } else {
            findViewById<ImageView>(R.id.ivPowerStatus).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvBattery).visibility = View.INVISIBLE
        }

        // A null reagent_percentage leaves the reagent views as the previous poll set them. For
        // example, "60%" parses to 60, which is at least 50, so 试剂充足 shows and the tip hides.
        // "30%" hides the tip and formats buy_content with "30%". "0%" does the same but also
        // shows the reagent_run_out tip.
        if (data.reagent_percentage != null) {
            try{
                val percent = data.reagent_percentage.removeSuffix("%").toInt()
                // A value of 0xFF (255) shows reagent_none in the tip, hides the buy text and
                // returns before the percentage branches.
                if(percent == 0xFF) {
                    findViewById<TextView>(R.id.tvReagentTip).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvBuyContent).visibility = View.GONE
                    findViewById<TextView>(R.id.tvReagentTip).text = getString(R.string.reagent_none)
                    return
                }
                findViewById<TextView>(R.id.tvBuyContent).visibility = View.VISIBLE

                if(percent>=50) {
                    findViewById<TextView>(R.id.tvBuyContent).text = "试剂充足"
                    findViewById<TextView>(R.id.tvReagentTip).visibility = View.INVISIBLE
                } else {
                    if(percent == 0) {
                        findViewById<TextView>(R.id.tvReagentTip).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvReagentTip).text = getString(R.string.reagent_run_out)
                    } else {
                        findViewById<TextView>(R.id.tvReagentTip).visibility = View.INVISIBLE
                    }
                    findViewById<TextView>(R.id.tvBuyContent).text =
                        String.format(getString(R.string.buy_content), data.reagent_percentage)
                }

            }catch (ex:Exception) {
                // A value that does not parse as an integer, such as "abc%", hides the tip and
                // puts the raw string into buy_content.
                findViewById<TextView>(R.id.tvReagentTip).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvBuyContent).text =
                    String.format(getString(R.string.buy_content), data.reagent_percentage)
            }
        }

    }

    /**
     * The device counts as switched on only when it is not offline and remote_switch is "00". Any
     * other case, including a null state, draws the black power icon, a gray circle and every
     * station tile gray. When the device is on, the circle colour follows pm: "50" gives green,
     * "100" orange, "130" red, and an empty value blue.
     */
    internal fun setRemoteSwitchView() {
        if (!isOffline() && deviceStateResponse?.remote_switch == "00") {


            //关机
            findViewById<ImageView>(R.id.ivPowerOff).setImageResource(R.drawable.power_red)
            // While remote_switch is "00" the tile reads 关 机, and a tap on clPowerOff then sends
            // "01" (see onClick).
            findViewById<TextView>(R.id.tvPowerStatus).text = "关 机"


            deviceStateResponse?.workstation?.let { setStationView(it, true) }

            val circleBg = findViewById<View>(R.id.circleBg)
            val pm = deviceStateResponse?.pm
            if (pm.isNullOrEmpty()) {
                circleBg.setBackgroundResource(R.drawable.shape_circle_blue)
            } else {
                // An unparsable pm shows blue, as an unknown one does. The else branch below is
                // never reached, because the three ranges cover every Int.
                var pmStr = 0
                //[0,88)良好
                //[88,127]轻度污染
                //>127中度污染
                try {
                    pmStr = deviceStateResponse?.pm!!.toInt()
                } catch (e: Exception) {
                    circleBg.setBackgroundResource(R.drawable.shape_circle_blue)
                    return
                }
                when {
                    pmStr < 88 -> {
                        circleBg.setBackgroundResource(R.drawable.shape_circle_green)
                    }

                    88 <= pmStr && 127 >= pmStr -> {
                        circleBg.setBackgroundResource(R.drawable.shape_circle_orange)
                    }

                    pmStr > 127 -> {
                        circleBg.setBackgroundResource(R.drawable.shape_circle_red)
                    }

                    else -> {
                        circleBg.setBackgroundResource(R.drawable.shape_circle_blue)
                    }
                }
            }

        } else {
            //开机
            findViewById<ImageView>(R.id.ivPowerOff).setImageResource(R.drawable.power_black)
            findViewById<TextView>(R.id.tvPowerStatus).text = "开 机"

            deviceStateResponse?.workstation?.let { setStationView(it, false) }

            val circleBg = findViewById<View>(R.id.circleBg)
            circleBg.setBackgroundResource(R.drawable.shape_circle_gray)
        }
    }

    /**
     * Returns true only when online_status is exactly "离线". A null state or any other status
     * counts as online.
     */
    fun isOffline(): Boolean {
        if (!deviceStateResponse?.online_status.isNullOrEmpty() && deviceStateResponse?.online_status == "离线") {
            return true
        }

        return false
    }

    /**
     * Returns true, after showing a set_error toast, only when the server message is exactly
     * "终端离线". Callers then skip their local state update and the poll restart.
     */
    internal fun requestOffline(data: MsgResponse?): Boolean {
        if (data != null && data.msg != null && data.msg == "终端离线") {
            ToastUtils.showShort(getString(R.string.set_error) + ",终端离线")
            return true
        }
        return false
    }

    /**
     * Each of the four tiles is highlighted only when switchOpen is true and station matches its
     * code: "00" auto, "02" low, "01" high, "03" sleep. So with switchOpen false or an unknown
     * code, no tile is highlighted. The backgrounds round the left edge of the first tile and the
     * right edge of the last, and leave the middle two square.
     */
    internal fun setStationView(station: String, switchOpen: Boolean) {
        //工作站模式
        // "station": "00", // 00:自动 01:高力 02低力 03睡眠

        //自动
        if (!switchOpen || station != "00") {
            findViewById<ImageView>(R.id.ivAuto).setImageResource(R.drawable.auto_gray)
            findViewById<TextView>(R.id.tvAuto).setTextColor(resources.getColor(R.color.second_text_color))
            findViewById<ConstraintLayout>(R.id.clAuto).background = null
        } else {
            findViewById<ImageView>(R.id.ivAuto).setImageResource(R.drawable.auto_white)
            findViewById<TextView>(R.id.tvAuto).setTextColor(resources.getColor(R.color.white))
            findViewById<ConstraintLayout>(R.id.clAuto).background =
                resources.getDrawable(R.drawable.shape_btn_blue_left_round)
        }

        if (!switchOpen || station != "02") {
            findViewById<ImageView>(R.id.ivLowSpeed).setImageResource(R.drawable.low_speed_gray)
            findViewById<TextView>(R.id.tvLowSpeed).setTextColor(resources.getColor(R.color.second_text_color))
            findViewById<ConstraintLayout>(R.id.clLowSpeed).background = null
        } else {
            findViewById<ImageView>(R.id.ivLowSpeed).setImageResource(R.drawable.low_speed_white)
            findViewById<TextView>(R.id.tvLowSpeed).setTextColor(resources.getColor(R.color.white))
            findViewById<ConstraintLayout>(R.id.clLowSpeed).background =
                resources.getDrawable(R.drawable.shape_btn_blue_no_round)
        }

        if (!switchOpen || station != "01") {
            findViewById<ImageView>(R.id.ivHighSpeed).setImageResource(R.drawable.high_speed_gray)
            findViewById<TextView>(R.id.tvHighSpeed).setTextColor(resources.getColor(R.color.second_text_color))
            findViewById<ConstraintLayout>(R.id.clHighSpeed).background = null
        } else {
            findViewById<ImageView>(R.id.ivHighSpeed).setImageResource(R.drawable.high_speed_white)
            findViewById<TextView>(R.id.tvHighSpeed).setTextColor(resources.getColor(R.color.white))
            findViewById<ConstraintLayout>(R.id.clHighSpeed).background =
                resources.getDrawable(R.drawable.shape_btn_blue_no_round)
        }

        if (!switchOpen || station != "03") {
            findViewById<ImageView>(R.id.ivSleep).setImageResource(R.drawable.sleep_gray)
            findViewById<TextView>(R.id.tvSleep).setTextColor(resources.getColor(R.color.second_text_color))
            findViewById<ConstraintLayout>(R.id.clSleep).background = null
        } else {
            findViewById<ImageView>(R.id.ivSleep).setImageResource(R.drawable.sleep_white)
            findViewById<TextView>(R.id.tvSleep).setTextColor(resources.getColor(R.color.white))
            findViewById<ConstraintLayout>(R.id.clSleep).background =
                resources.getDrawable(R.drawable.shape_btn_blue_right_round)
        }
    }

    /**
     * Receives clicks through the binding's clickHandler, which onCreate sets to this activity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }

            R.id.ivSetting -> {
                //setting
                if (deviceStateResponse != null) {
                    val intent = Intent(this, DevSettingActivity::class.java)
                    intent.putExtras(DevSettingActivity.getBundle(deviceStateResponse!!))
                    // Request code 1 is the one onActivityResult checks, so the settings screen
                    // returning RESULT_OK also closes this screen.
                    startActivityForResult(intent, 1)
                } else {
                    ToastUtils.showShort("设备状态获取失败")
                }
            }

            // Toggles the current state. With remote_switch "00" the argument is false and the
            // request sends "01"; any other value, including null, gives true and "00". A null
            // state is caught inside requestRemoteSwitch.
            R.id.clPowerOff -> {
                //开关机
                requestRemoteSwitch(deviceStateResponse?.remote_switch != "00")
            }

            // These station codes match setStationView. requestSetWorkStation ignores a tap on the
            // mode already active, or any tap while remote_switch is "01".
            R.id.clAuto -> {
                requestSetWorkStation("00")
            }

            R.id.clLowSpeed -> {
                //低力
                requestSetWorkStation("02")
            }

            R.id.clHighSpeed -> {
                //高力
                requestSetWorkStation("01")
            }

            R.id.clSleep -> {
                //睡眠
                requestSetWorkStation("03")
            }

            R.id.cl1 -> {
                getTaoBaoUrl()
            }

            R.id.cl2 -> {
                //闹钟列表界面
                gotoPager(
                    ClockListActivity::class.java,
                    ClockListActivity.getBundle(device_sn, device_typecode),
                    false
                )
            }

            // The led fields come from the last poll and are null if no poll has succeeded yet.
            R.id.cl3 -> {
                //显示灯光状态
                gotoPager(
                    ShowStatusActivity::class.java,
                    ShowStatusActivity.getBundle(device_sn, device_typecode,deviceStateResponse?.led_switch,deviceStateResponse?.led_style),
                    false
                )
            }

            R.id.cl4 -> {
                //固件升级界面
                gotoPager(
                    CheckFirmUpdateActivity::class.java,
                    CheckFirmUpdateActivity.getBundle(device_sn, device_typecode),
                    false
                )
            }

            else -> {
            }

        }
    }

    /**
     * Uses the cached URL when there is one. Otherwise it fetches the URL, caches it and opens it.
     * A failed fetch logs a warning and opens the default goods link, leaving the cache empty so a
     * later tap retries.
     */
    private fun getTaoBaoUrl() {
        val url = mTaobaoUrl

        if(url != null) {

            goTaoBao(url)

        } else {


            launch {

                try {
                    val taobaoResponse = HouseNetwork.getInstance().getTaobaoUrl()

                    mTaobaoUrl = taobaoResponse.url

                    goTaoBao(mTaobaoUrl)

                } catch (ex:Exception) {
                    Log.w("DeviceActivity",ex.message)
                    goTaoBao()
                }

            }

        }

    }

    /**
     * The default argument and the elvis fallback both map a missing URL to taobaoAppStr_goods.
     * When JumpToTianMaoUtils.isExist(mTaoBao) is false, only the install prompt toast is shown.
     */
    private fun goTaoBao(url:String? = taobaoAppStr_goods) {
        if (JumpToTianMaoUtils.isExist(mTaoBao)) {
            Toast.makeText(
                applicationContext,
                "即将跳转淘宝界面",
                Toast.LENGTH_SHORT
            ).show()
            JumpToTianMaoUtils.toTaoBao (applicationContext,url ?: taobaoAppStr_goods)
        } else {
            Toast.makeText(applicationContext, "请先安装淘宝", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Only request code 1 (settings) with RESULT_OK closes this screen; any other result is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * Each run reschedules itself after DELAY_REFRESH_TIME (10 s), whether it succeeds or fails,
     * replacing any poll already pending. This forms a polling loop that starts in onResume and is
     * cancelled in onPause through removeMessages; a fetch that lands after onPause does not
     * reschedule.
     */
    private fun getDeviceState() {
        launch {
            // The request runs on the IO dispatcher. The rest of the block, which touches views,
            // continues in the launching context once withContext returns.
            val body = withContext(Dispatchers.IO) {

                val request = DeviceStateRequest(device_sn, device_typecode)
                HouseNetwork.getInstance().getDeviceState(Request(request))
            }

            if (body != null && body.result == "ok") {
                // The binding receives the new data for its layout expressions.
                // executePendingBindings applies them immediately rather than on the next frame,
                // before initView sets some of the same views by hand.
                binding.response = body.data as DeviceStateResponse
                binding.executePendingBindings()

                // Must be assigned before initView runs, because setRemoteSwitchView reads this
                // field rather than the argument.
                deviceStateResponse = body.data as DeviceStateResponse

                initView(body.data)

            } else {
                ToastUtils.showShort(getString(R.string.tip_load_err))
            }

            handler.removeMessages(MSG_REFRESH_STATE)
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                handler.sendEmptyMessageDelayed(MSG_REFRESH_STATE, DELAY_REFRESH_TIME)
            }

        }
    }

    /**
     * true sends "00" and false sends "01". On success the same mapping is written into
     * deviceStateResponse, so the view changes before the next poll confirms it. A "终端离线" reply
     * leaves the state and the poll schedule untouched.
     */
    private fun requestRemoteSwitch(remoteSwitch: Boolean) {
        if (deviceStateResponse == null) {
            ToastUtils.showShort(getString(R.string.set_error) + " 设备状态获取失败")
            return
        }


        launch {
            val body = withContext(Dispatchers.IO) {
                val request = RemoteSwitchRequest(
                    device_sn,
                    device_typecode,
                    if (remoteSwitch) "00" else "01",
                    loginResponse.token,
                    loginResponse.user_id
                )
                HouseNetwork.getInstance().remoteSwitch(Request(request))
            }

            if (body != null && body.result == "ok") {

                if(requestOffline(body.data)) {
                    return@launch
                }

                ToastUtils.showShort(getString(R.string.set_success) + " " + body.data?.msg)
                deviceStateResponse?.remote_switch = if (remoteSwitch) "00" else "01"
                setRemoteSwitchView()

                // Restarts the 10 s countdown, so the next poll comes a full interval after the
                // change.
                handler.removeMessages(MSG_REFRESH_STATE)
                handler.sendEmptyMessageDelayed(MSG_REFRESH_STATE, DELAY_REFRESH_TIME)
            } else {

                ToastUtils.showShort(getString(R.string.set_error) + " " + body?.data?.msg)
            }

        }
    }

    /**
     * Returns without any message when the device is off (remote_switch "01") or already in the
     * requested mode; only a null state gets a toast. The success path mirrors
     * requestRemoteSwitch, but only the station tiles are redrawn.
     */
    private fun requestSetWorkStation(station: String) {
        if (deviceStateResponse == null) {
            ToastUtils.showShort(getString(R.string.set_error) + " 设备状态获取失败")
            return
        }

        if(deviceStateResponse?.remote_switch == "01") {
            return
        }

        if(deviceStateResponse?.workstation == station) {
            return
        }

        launch {
            val body = withContext(Dispatchers.IO) {
                val request = SetWorkstationRequest(
                    device_sn,
                    device_typecode,
                    station,
                    loginResponse.token,
                    loginResponse.user_id
                )

                HouseNetwork.getInstance().setWorkStation(Request(request))
            }

            if (body.result == "ok") {

                if(requestOffline(body.data)) {
                    return@launch
                }

                ToastUtils.showShort(getString(R.string.set_success) + " " + body.data?.msg)
                // Patching the local copy makes a second tap on the same mode a no-op until the
                // next poll replaces the state.
                deviceStateResponse?.workstation = station
                setStationView(station, true)

                handler.removeMessages(MSG_REFRESH_STATE)
                handler.sendEmptyMessageDelayed(MSG_REFRESH_STATE, DELAY_REFRESH_TIME)
            } else {
                ToastUtils.showShort(getString(R.string.set_error) + " " + body.data?.msg)
            }

        }
    }

    /**
     * Shows ivHasNewVersion when the server's latest firmware is newer than the installed one and
     * hides it otherwise. A failed query shows a load-failure toast and leaves the badge as it
     * was.
     */
    private fun requestFirmwareVersion() {
        launch {
            val body = withContext(Dispatchers.IO) {

                val request = Request<QueryFirmwareRequest>(
                    QueryFirmwareRequest(
                        device_sn, device_typecode
                    )
                )
                HouseNetwork.getInstance().queryFirmware(request)
            }

            if (body != null && body.result == "ok") {

                val firmware_version = body.data?.firmware_version ?: ""

                val latest_firmware_version = body.data?.latest_firmware_version ?: ""

                // Compared part by part as numbers, so "1.10" is newer than "1.9". A missing value
                // becomes "", so any non-zero latest version counts as newer than an unknown
                // current one.
                if(isNewerVersion(latest_firmware_version, firmware_version)) {
                    findViewById<ImageView>(R.id.ivHasNewVersion).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.ivHasNewVersion).visibility = View.GONE
                }


            } else {
                ToastUtils.showShort(getString(R.string.tip_loading_data_fail))
            }
        }
    }

}
