/*
 * Shows one device's name and room, lets the user rename either one and unbinds the device from
 * the account. The device record arrives as a Serializable in the launching intent's extras, and
 * the login token and user id come from JSON saved in SharedPreferences. Clicks go through
 * onClick, which either opens a rename dialog or starts the unbind request. On confirm, the dialog
 * calls requestUpdateDevice, which sends both names on the IO dispatcher and, on an "ok" result,
 * updates the local record and refreshes the text views. A successful unbind returns RESULT_OK to
 * the caller and closes the screen.
 */
package com.melnotia.shenyin.house.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.melnotia.shenyin.house.R
import com.melnotia.shenyin.house.bean.DeviceStateResponse
import com.melnotia.shenyin.house.bean.LoginResponse
import com.melnotia.shenyin.house.bean.Request
import com.melnotia.shenyin.house.bean.UnbindDeviceRequest
import com.melnotia.shenyin.house.bean.UpdateDeviceRequest
import com.melnotia.shenyin.house.databinding.ActivityDevSettingBinding
import com.melnotia.shenyin.house.network.HouseNetwork
import com.melnotia.shenyin.house.view.ClickHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DevSettingActivity : BaseActivity(), ClickHandler {
    /**
     * Lazy, so setContentView runs on the first access in onCreate; setTextView's findViewById
     * calls depend on the layout having been set by then.
     */
    private val binding: ActivityDevSettingBinding by lazy {
        DataBindingUtil.setContentView<ActivityDevSettingBinding>(this, R.layout.activity_dev_setting)
    }
    /**
     * Type flags for the dialog and the update request: 1 selects the room name and 0 selects the
     * device name.
     */
    val MODIFY_ROOM_NAME = 1
    var MODIFY_DEV_NAME = 0

    companion object {
        const val DEVICE_STATE_RES = "device_state_res"
        const val DEVICE_NAME = "device_name"
        const val ROOM_NAME = "room_name"
        /**
         * Builds the extras this screen expects, so that onCreate can read the device record back
         * under DEVICE_STATE_RES.
         */
        fun getBundle(device_state_res: DeviceStateResponse): Bundle {
            return Bundle()
                .apply {
                    putSerializable(DEVICE_STATE_RES, device_state_res)
                }
        }
    }

    private lateinit var deviceStateResponse: DeviceStateResponse
    private lateinit var loginResponse: LoginResponse
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.clickHandler = this
        // The views are filled only when extras exist; every other handler reads
        // deviceStateResponse and so relies on it having been set here.
        intent.extras?.let {
            deviceStateResponse = it.getSerializable(DEVICE_STATE_RES) as DeviceStateResponse
            setTextView()
        }
        // The credentials are read from the "login_res" key in the "ShenYinHouse" preferences;
        // their token and user_id go into every request this screen sends.
        loginResponse = Gson().fromJson(
            (SPUtils.getInstance("ShenYinHouse").getString("login_res")),
            LoginResponse::class.java
        )
    }

    /**
     * A null name or room shows as empty text instead of the word null.
     */
    fun setTextView() {
        findViewById<TextView>(R.id.tvDevName).text = deviceStateResponse.device_name ?: ""
        findViewById<TextView>(R.id.tvDevRoomName).text = deviceStateResponse.bind_roomname ?: ""
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.btnDeleteDev -> {
                requestUnbindDevice()
            }
            // The text and its arrow icon open the same dialog, and the flag chooses which field
            // is edited.
            R.id.tvDevName,R.id.ivGoSetDevName -> showModifyRoomNameDialog(MODIFY_DEV_NAME)
            R.id.tvDevRoomName,R.id.ivGoSetRoom -> showModifyRoomNameDialog(MODIFY_ROOM_NAME)
            else -> {
            }
        }
    }

    private fun showModifyRoomNameDialog(type: Int) {
        if (deviceStateResponse == null) {
            ToastUtils.showShort(getString(R.string.set_error) + " 设备信息获取失败")
            return
        }
        val editText = EditText(this).apply {
            hint = if (type == MODIFY_ROOM_NAME) "请输入房间名称" else "请输入设备名称"
        }
        AlertDialog.Builder(
            this
        )
            .setTitle(if (type == MODIFY_ROOM_NAME) "设置房间名称" else "设置设备名称")
            .setView(editText)
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton("确定") { dialog, _ ->
                var s = editText.text.toString()
                // Trimming makes an input of only spaces count as empty, so it gets the prompt
                // toast and no request is sent.
                s = s.trim()
                if (s.isEmpty()) {
                    ToastUtils.showShort(if (type == MODIFY_ROOM_NAME) "请输入房间名称" else "请输入设备名称")
                } else {
                    // Entering the current name again only shows a toast, so no request is sent
                    // for a name that would not change.
                    if (type == MODIFY_ROOM_NAME && deviceStateResponse.bind_roomname == s) {
                        ToastUtils.showShort("请输入不一样的房间名称")
                        return@setPositiveButton
                    }
                    if (type == MODIFY_DEV_NAME && deviceStateResponse.device_name == s) {
                        ToastUtils.showShort("请输入不一样的设备名称")
                        return@setPositiveButton
                    }
                    dialog.dismiss()
                    requestUpdateDevice(s, type)
                }
            }
            .show()
    }

    private fun requestUpdateDevice(name: String, type: Int) {
        launch {
            val response = withContext(Dispatchers.IO) {
                // The update call always takes both names, so the field that is not being edited
                // is filled from the current record. For example, renaming the room to "Kitchen"
                // sends roomName "Kitchen" together with the existing device_name.
                val roomName = if (type == MODIFY_ROOM_NAME) name else
                    deviceStateResponse.bind_roomname
                val devName = if (type == MODIFY_DEV_NAME) name else
                    deviceStateResponse.device_name
                HouseNetwork.instance.updateDevice(
                    Request(
                        UpdateDeviceRequest(
                            roomName,
                            devName,
                            deviceStateResponse.device_sn,
                            deviceStateResponse.device_typecode,
                            loginResponse.token,
                            loginResponse.user_id
                        )
                    )
                )
            }
            // The local record changes only after the server answers "ok", so the views never show
            // a name the server rejected. A null response takes the else branch, and the
            // concatenation then shows the text null in the toast.
            if (response?.result == "ok") {
                ToastUtils.showShort(
                    getString(R.string.set_success) + " " + response.data?.msg
                )
                if (type == MODIFY_ROOM_NAME) {
                    deviceStateResponse.bind_roomname = name
                }
                if (type == MODIFY_DEV_NAME) {
                    deviceStateResponse.device_name = name
                }
                setTextView()

            } else {
                ToastUtils.showShort(
                    getString(R.string.set_error) + " " + response?.data?.msg
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with request code 1 carries both names in the DEVICE_NAME and ROOM_NAME extras.
        // An extra that is absent sets its field to null, which setTextView shows as empty.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            data?.run {
                deviceStateResponse?.device_name = getStringExtra(DEVICE_NAME)
                deviceStateResponse?.bind_roomname = getStringExtra(ROOM_NAME)
                setTextView()
            }
        }
    }

    private fun requestUnbindDevice() {
        if (deviceStateResponse == null) {
            ToastUtils.showShort(getString(R.string.set_error) + " 设备状态获取失败")
            return
        }
        launch {
            // Only the serial number and type code identify the device to unbind; the token and
            // user id come from the stored login.
            val response = withContext(Dispatchers.IO) {
                HouseNetwork.instance.unbindDevice(
                    Request(
                        UnbindDeviceRequest(
                            deviceStateResponse.device_sn,
                            deviceStateResponse.device_typecode,
                            loginResponse.token,
                            loginResponse.user_id
                        )
                    )
                )
            }
            if (response?.result == "ok") {
                ToastUtils.showShort(
                    getString(R.string.set_success) + " " + response.data?.msg
                )
                // RESULT_OK carries no data and only tells the caller the device is no longer
                // bound, then the screen closes.
                setResult(Activity.RESULT_OK, null)
                finish()

            } else {
                ToastUtils.showShort(
                    getString(R.string.set_error) + " " + response?.data?.msg
                )
            }
        }
    }
}
