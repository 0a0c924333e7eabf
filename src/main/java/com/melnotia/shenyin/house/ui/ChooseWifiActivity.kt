/*
 * Collects the Wi-Fi name and password the device should join, then passes them through gotoPager
 * toward ConnectingDevActivity, along with the device access point's SSID and a fixed access point
 * password. The SSID arrives as an intent extra under AP_SSID, which getBundle builds. When the
 * remember flag is set in the "ShenYinHouse" preferences, onCreate restores the saved name and
 * password. Whenever the phone's current network differs from the name field, onResume overwrites
 * the field with that network and clears the password. Next proceeds only when both fields are
 * non-empty.
 */
package com.melnotia.shenyin.house.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.net.wifi.WifiManager
import android.widget.Toast
import com.blankj.utilcode.util.SPUtils
import com.melnotia.shenyin.house.R
import kotlinx.android.synthetic.main.activity_choose_wifi.*

class ChooseWifiActivity : BaseActivity() {
    private val wifiManager by lazy {
        applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }
    // This must hold the AP_SSID extra before Next is pressed. It is assigned only when the
    // launching intent carries extras.
    private lateinit var ap_ssid: String

    // 设备 ap 的密码
    private var ap_password = "12345678"

    private var showPwd = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_wifi)
        if (SPUtils.getInstance("ShenYinHouse").getBoolean("remember_wifi_pwd", false)) {
            cbRember.isChecked = true
            edtWifiName.setText(SPUtils.getInstance("ShenYinHouse").getString("wifi_name", ""))
            edtWifiPassword.setText(SPUtils.getInstance("ShenYinHouse").getString("wifi_password", ""))
        }

        intent.extras?.apply {
            // Calling toString() on the nullable result turns a missing extra into the text "null"
            // rather than null.
            ap_ssid = getString(AP_SSID).toString()
        }

        ivBack.setOnClickListener { finish() }

        // The flag only decides whether Next saves the fields. Unchecking it leaves the previously
        // stored name and password in preferences.
        cbRember.setOnCheckedChangeListener { _, _ ->
            if (cbRember.isChecked) {
                SPUtils.getInstance("ShenYinHouse").put("remember_wifi_pwd", true)
            } else {
                SPUtils.getInstance("ShenYinHouse").put("remember_wifi_pwd", false)
            }
        }

        ivPsswordShow.setOnClickListener {
            if (!showPwd) { //密码隐藏 --> 密码显示
                ivPsswordShow.setImageResource(R.drawable.visiable_64)
                //设置EditText的密码显示
                edtWifiPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // Places the cursor after the last character once the input type has changed.
                edtWifiPassword.setSelection(edtWifiPassword.text.toString().length)
            } else {//密码显示 --> 密码隐藏
                ivPsswordShow.setImageResource(R.drawable.password_hide)
                //设置EditText的密码隐藏
                edtWifiPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                edtWifiPassword.setSelection(edtWifiPassword.text.toString().length)
            }
            // Flipped after each tap, so the first tap reveals the password and the next one hides
            // it again.
            showPwd = !showPwd
        }


        tvUseOtherWifi.setOnClickListener {
            val intent = Intent();
            intent.action = android.provider.Settings.ACTION_WIFI_SETTINGS;
            startActivity(intent);
        }

        btnNext.setOnClickListener {
            if (!checkInput()) return@setOnClickListener
            var wifi_name = edtWifiName.text.toString()
            var wifi_pwd = edtWifiPassword.text.toString()
            // The checkbox state at the moment of pressing decides whether these values overwrite
            // the stored ones.
            if (cbRember.isChecked) {
                SPUtils.getInstance("ShenYinHouse").put("wifi_name", wifi_name)
                SPUtils.getInstance("ShenYinHouse").put("wifi_password", wifi_pwd)
            }


            // 将手机当前连接的wifi信息传递到下一个页面
            gotoPager(
                ConnectingDevActivity::class.java, ConnectingDevActivity.getBundle(
                    // ap的
                    ap_ssid, ap_password,
                    // 手机当前连的wifi的
                    wifi_name,
                    wifi_pwd
                )
            )

        }
    }

    override fun onResume() {
        super.onResume()

        val wifiInfo = wifiManager.connectionInfo // 获取到手机当前连接的这个网络的信息
        Log.d("SSID", "getConnectWifiSsid:${wifiInfo.ssid}")

        // With no SSID reported, the fields keep whatever was restored or typed.
        if (wifiInfo.ssid.isNullOrEmpty()) {
            return
        }

        // wifiInfo.ssid 两边带有引号
        if ((wifiInfo.ssid.removeSurrounding("\"") != edtWifiName.text.toString().trim()
                    && wifiInfo.ssid != "<unknown ssid>") // 当手机没有打开wifi时为 <unknown ssid>
        ) { // 用户连接了其它wifi 将新的wifi 填入到编辑框
            // For example, an ssid of "Home" in quotes becomes Home. If the field already holds
            // "Home " with a trailing space, the trimmed comparison matches, so nothing is
            // replaced.
            edtWifiName.setText(wifiInfo.ssid.removeSurrounding("\""))
            edtWifiPassword.setText("")
        }
    }

    // Stops at the first empty field and shows a toast naming it. Text made only of spaces counts
    // as filled because it is not trimmed here.
    private fun checkInput(): Boolean {
        if (TextUtils.isEmpty(edtWifiName.text.toString())) {
            Toast.makeText(this, getString(R.string.tip_input_wifi_name), Toast.LENGTH_SHORT).show()
            return false
        }
        if (TextUtils.isEmpty(edtWifiPassword.text.toString())) {
            Toast.makeText(
                this, getString(R.string.tip_input_wifi_password), Toast.LENGTH_SHORT
            ).show()
            return false
        }
        return true
    }


    companion object {
        const val AP_SSID = "ap_ssid"

        /**
         * Builds the extras that onCreate reads back under the same AP_SSID key.
         */
        fun getBundle(ap_ssid: String): Bundle {
            val bundle = Bundle()
            bundle.putString(AP_SSID, ap_ssid)
            return bundle
        }
    }
}
