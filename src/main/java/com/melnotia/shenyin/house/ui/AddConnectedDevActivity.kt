/*
 * Lets the user name a device and pick a room, then either binds a new device or updates an
 * existing one, depending on the type passed in the launch extras. onCreate reads those extras and
 * the stored login response, then builds the room tags. The room list joins built-in names with
 * user-added names kept in SPUtils. On confirm, the chosen tag index and the typed name go to
 * HouseNetwork on the IO dispatcher. The outcome is reported by toast, and a successful update
 * returns the new name and room to the caller.
 */
package com.melnotia.shenyin.house.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.melnotia.shenyin.house.R
import com.melnotia.shenyin.house.bean.BindDeviceRequest
import com.melnotia.shenyin.house.bean.LoginResponse
import com.melnotia.shenyin.house.bean.Request
import com.melnotia.shenyin.house.bean.UpdateDeviceRequest
import com.melnotia.shenyin.house.databinding.ActivityAddConnectedDevBinding
import com.melnotia.shenyin.house.network.HouseNetwork
import com.melnotia.shenyin.house.view.ClickHandler
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements ClickHandler so that onClick receives the back, confirm and add-room clicks wired
 * through the data binding.
 */
class AddConnectedDevActivity : BaseActivity(), ClickHandler {
    companion object {
        const val ACT_TYPE = "act_type"
        const val TYPE_MODIFY = 1
        const val TYPE_ADD = 2

        const val DEVICE_SN = "device_sn"
        const val DEVICE_NAME = "device_name"
        const val ROOM_NAME = "room_name"
        const val DEVICE_TYPECODE = "device_typecode"

        const val DEFAULT_NAME = "智慧空气管家"

        /**
         * Builds the extras that onCreate reads back under the same keys. The name and room may be
         * null, which makes the screen fall back to the default name and to the first room tag.
         */
        fun getBundle(
            type: Int,
            device_sn: String,
            device_typecode: String,
            device_name: String?,
            bind_roomname: String?
        ): Bundle {
            return Bundle().apply {
                putInt(ACT_TYPE, type)
                putString(DEVICE_SN, device_sn)
                putString(DEVICE_TYPECODE, device_typecode)
                putString(DEVICE_NAME, device_name)
                putString(ROOM_NAME, bind_roomname)
            }
        }
    }

    /**
     * The content view is set on first access, which happens at the clickHandler assignment in
     * onCreate, so it must stay before any findViewById call.
     */
    private val binding: ActivityAddConnectedDevBinding by lazy {
        DataBindingUtil.setContentView(
            this@AddConnectedDevActivity,
            R.layout.activity_add_connected_dev
        )
    }

    private lateinit var adapter: TagAdapter<String>

    private var device_sn: String? = ""              //用于绑定设备
    private var device_typecode: String? = ""    //设备类型，用于绑定设备
    private var device_name: String? = ""   //原始设备名字
    private var bind_roomname: String? = ""     //未更改前绑定的房间名字
    private lateinit var loginResponse: LoginResponse
    /**
     * Holds the built-in rooms first, then the user-added ones, so a list index equals the tag's
     * position in the TagFlowLayout.
     */
    private val tagBeans = mutableListOf<String>()
    /**
     * Holds only the user-added rooms, so only these are written back to storage.
     */
    private val nameSet = HashSet<String>()
    /**
     * Defaults to add mode, and getInt also falls back to add when the extra is missing.
     */
    private var act_type = TYPE_ADD

    /**
     * A value of -1 means no room is selected, and confirm refuses to proceed in that case.
     */
    private var selectIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.clickHandler = this

        // The login data load and the tag setup run only when the intent carries extras.
        intent.extras?.let {
            act_type = it.getInt(ACT_TYPE, TYPE_ADD)
            device_sn = it.getString(DEVICE_SN)
            device_typecode = it.getString(DEVICE_TYPECODE)
            device_name = it.getString(DEVICE_NAME)
            bind_roomname = it.getString(ROOM_NAME)

            findViewById<TextView>(R.id.tvTitle).text =
                if (act_type == TYPE_ADD) "绑定设备" else "更新设备"
            findViewById<EditText>(R.id.edtDevName).setText(device_name ?: DEFAULT_NAME)

            // Reads the JSON saved under "login_res" and parses it with Gson, giving the token and
            // user id that every request below sends.
            val strRes = SPUtils.getInstance("ShenYinHouse").getString("login_res")
            loginResponse = Gson().fromJson(strRes, LoginResponse::class.java)

            initTagView()
        }
    }

    /**
     * After each loop, selectIndex holds the last position whose name equals the previously bound
     * room. For example, with three built-in rooms and a stored set holding only "Study", a bound
     * room of "Study" gives index 3.
     */
    private fun initTagView() {
        resources.getStringArray(R.array.room).forEach {
            tagBeans.add(it)
            if (it == bind_roomname) {
                selectIndex = tagBeans.size - 1
            }
        }
        // Stored custom rooms are appended after the built-in ones, and each one is also copied
        // into nameSet.
        SPUtils.getInstance("ShenYinHouse").getStringSet("room_res").forEach {
            nameSet.add(it)
            tagBeans.add(it)
            if (it == bind_roomname) {
                selectIndex = tagBeans.size - 1
            }
        }
        adapter = object : TagAdapter<String>(tagBeans) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                return (LayoutInflater.from(this@AddConnectedDevActivity)
                    .inflate(R.layout.tv, parent, false) as TextView).apply {
                    text = t
                }
            }
        }
        // If no tag matched the bound room, the first tag is preselected instead.
        if (selectIndex == -1) {
            selectIndex = 0
        }
        adapter.setSelectedList(selectIndex)
        findViewById<TagFlowLayout>(R.id.tagFlowLayout).adapter = adapter

        findViewById<TagFlowLayout>(R.id.tagFlowLayout)
            .setOnSelectListener(object : TagFlowLayout.OnSelectListener {
                override fun onSelected(selectPosSet: MutableSet<Int>) {
                    // Only the first position in the set is used, and clearing the selection sets
                    // the index back to -1.
                    if (selectPosSet.size > 0) {
                        selectIndex = selectPosSet.first()
                    } else {
                        selectIndex = -1
                    }
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.btnConfirm -> {
                // The name is checked first, then the room, so an empty name is reported even when
                // no room is picked.
                val devName = findViewById<EditText>(R.id.edtDevName).text.toString().trim()
                if (devName.isEmpty()) {
                    ToastUtils.showShort("请输入设备名称")
                    return
                }
                if (selectIndex == -1) {
                    ToastUtils.showShort("请选择房间")
                    return
                }
                if (act_type == TYPE_ADD) {
                    requestBindDevice(devName, tagBeans[selectIndex])
                } else {
                    requestUpdateDevice(devName, tagBeans[selectIndex])
                }
            }
            R.id.tvAddRoom -> {
                showAddRoomDialog()
            }
        }
    }

    /**
     * A trimmed name is compared against every tag, built-in tags included, so a name that is
     * already listed is rejected. A new name is added to the tags and to nameSet, and the whole
     * set is saved.
     */
    private fun showAddRoomDialog() {
        val editText = EditText(this@AddConnectedDevActivity).apply {
            hint = "请输入房间名称"
        }
        AlertDialog.Builder(this@AddConnectedDevActivity)
            .setTitle("添加房间")
            .setView(editText)
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .setPositiveButton("确定") { dialog, _ ->
                val roomName = editText.text.toString()
                if (roomName.trim().isEmpty()) {
                    ToastUtils.showShort("请输入房间名称")
                } else {
                    if (tagBeans.contains(roomName.trim())) {
                        ToastUtils.showShort("房间已存在")
                    } else {
                        dialog.dismiss()
                        tagBeans.add(roomName.trim())
                        nameSet.add(roomName.trim())
                        adapter.notifyDataChanged()
                        SPUtils.getInstance("ShenYinHouse").put("room_res", nameSet)
                    }
                }
            }
            .show()
    }

    /**
     * Sends an update with the name and room first and does not check its result. The bind
     * response alone decides success, and on success the screen closes without setting a result.
     */
    private fun requestBindDevice(devName: String, roomName: String) {
        launch {
            withContext(Dispatchers.IO) {
                HouseNetwork.instance.updateDevice(
                    Request(
                        UpdateDeviceRequest(
                            roomName, devName,
                            device_sn, device_typecode, loginResponse.token, loginResponse.user_id
                        )
                    )
                )
            }            //先更新
            val response = withContext(Dispatchers.IO) {
                HouseNetwork.instance.bindDevice(
                    Request(
                        BindDeviceRequest(
                            device_sn, device_typecode,
                            loginResponse.token, loginResponse.user_id
                        )
                    )
                )
            }
            // A null response or any result other than "ok" counts as failure; the msg part may
            // print as "null" when data is absent.
            if (response != null && response.result == "ok") {
                ToastUtils.showShort(
                    "${getString(R.string.bind_success)} ${
                        response.data?.msg
                    }"
                )
                finish()
            } else {
                ToastUtils.showShort(
                    "${getString(R.string.bind_error)} ${response?.data?.msg}"
                )
            }
        }
    }

    /**
     * On success, sends back the new name and room under the same keys that getBundle uses for
     * input, so the caller can refresh its display.
     */
    private fun requestUpdateDevice(devName: String, roomName: String) {
        launch {
            val response = withContext(Dispatchers.IO) {
                HouseNetwork.instance.updateDevice(
                    Request(
                        UpdateDeviceRequest(
                            roomName, devName,
                            device_sn, device_typecode, loginResponse.token, loginResponse.user_id
                        )
                    )
                )
            }
            // A null response or any result other than "ok" is shown as a failure.
            if (response != null && response.result == "ok") {
                ToastUtils.showShort(
                    "${getString(R.string.set_success)} ${
                        response.data?.msg
                    }"
                )
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(DEVICE_NAME, devName)
                    putExtra(ROOM_NAME, roomName)
                })
                finish()
            } else {
                ToastUtils.showShort(
                    "${getString(R.string.set_error)} ${response?.data?.msg}"
                )
            }
        }
    }
}
