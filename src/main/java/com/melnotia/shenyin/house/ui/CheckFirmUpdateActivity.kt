/*
 * Shows a device's current and latest firmware versions and lets the user ask for an upgrade.
 * onCreate reads the serial and type code from the launch bundle. Each onStart then queries the
 * server on the IO dispatcher and fills the version labels back on the calling coroutine. The next
 * button is shown only when the latest version is newer. Tapping it sends an update request with
 * the same two values and, on success, opens UpdateFirmActivity.
 */
package com.melnotia.shenyin.house.ui

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.melnotia.shenyin.house.R
import com.melnotia.shenyin.house.bean.QueryFirmwareRequest
import com.melnotia.shenyin.house.bean.Request
import com.melnotia.shenyin.house.bean.UpdateVersionRequest
import com.melnotia.shenyin.house.network.HouseNetwork
import com.melnotia.shenyin.house.util.isNewerVersion
import kotlinx.android.synthetic.main.activity_check_firmware_update.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 【固件升级】
 */
class CheckFirmUpdateActivity : BaseActivity(){

    private lateinit var device_sn: String
    private lateinit var device_typecode: String

    companion object {
        const val DEVICE_SN = "device_sn"
        const val DEVICE_TYPECODE = "device_typecode"

        /**
         * Uses the same keys that onCreate reads back, so callers should build the launch bundle
         * here.
         */
        fun getBundle(device_sn: String, device_typecode: String): Bundle {
            val bundle = Bundle()
            bundle.putString(DEVICE_SN, device_sn)
            bundle.putString(DEVICE_TYPECODE, device_typecode)
            return bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_check_firmware_update)

        ivBack.setOnClickListener { finish() }

        btnNext.setOnClickListener { requestUpdateVersion() }

        val extras = intent.extras
        // A missing extra becomes the text "null" through toString, so both lateinit fields are
        // always set before onStart uses them.
        device_sn = extras?.getString(CheckFirmUpdateActivity.DEVICE_SN).toString()
        device_typecode = extras?.getString(CheckFirmUpdateActivity.DEVICE_TYPECODE).toString()

    }

    override fun onStart() {
        super.onStart()

        // Runs on every return to the foreground, so the versions are fetched again each time.
        requestFirmwareVersion()

    }

    private fun requestFirmwareVersion() {
        launch {
            val response = withContext(Dispatchers.IO) {
                HouseNetwork.instance.queryFirmware(Request(QueryFirmwareRequest(device_sn, device_typecode)))
            }
            // A null response and a non-"ok" result both lead to the failure toast.
            if (response?.result == "ok") {
                var current:String = response.data?.firmware_version?:""
                var version:String = response.data?.latest_firmware_version?:""
                tvCurrentVersion.text = "当前版本：" + current
                tvLastVersion.text = "最新版本: " + version
                // Compared part by part as numbers, so "1.10" is newer than "1.9", and any
                // non-zero latest beats an empty current.
                if (isNewerVersion(version, current)) {
                    // Nothing here hides the button again, so it stays visible through later
                    // refreshes.
                    btnNext.visibility = View.VISIBLE
                }
            } else {
                ToastUtils.showShort(getString(R.string.tip_loading_data_fail))
            }
        }
    }

    private fun requestUpdateVersion() {
        launch {
            val response = withContext(Dispatchers.IO) {
                HouseNetwork.instance.updateVersion(Request(UpdateVersionRequest(device_sn, device_typecode)))
            }
            if (response?.result == "ok") {
                ToastUtils.showShort(getString(R.string.set_success))
                // This activity is not finished, so back returns here.
                gotoPager(UpdateFirmActivity::class.java, UpdateFirmActivity.getBundle(device_sn, device_typecode))
            } else {
                ToastUtils.showShort(getString(R.string.set_error))
            }
        }
    }

}
