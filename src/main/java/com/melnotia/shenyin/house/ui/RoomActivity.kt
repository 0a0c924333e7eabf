/*
 * Lists the devices of one room in a two-column grid, and tapping a device opens its page. The
 * room name comes from the intent extras that getBundle builds. The login token and cached weather
 * values come from the "ShenYinHouse" preferences and are read in onCreate. On every onResume the
 * full device list is fetched again. Only the entries filed under this room are kept, and the
 * adapter is refreshed; the adapter and the activity share the same backing list.
 */
package com.melnotia.shenyin.house.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.melnotia.shenyin.house.R
import com.melnotia.shenyin.house.bean.Device
import com.melnotia.shenyin.house.bean.DeviceListRequest
import com.melnotia.shenyin.house.bean.LoginResponse
import com.melnotia.shenyin.house.bean.Request
import com.melnotia.shenyin.house.databinding.ActivityRoomBinding
import com.melnotia.shenyin.house.network.HouseNetwork
import com.melnotia.shenyin.house.view.SpaceItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RoomActivity : BaseActivity() {
    private val binding: ActivityRoomBinding by lazy {
        DataBindingUtil.setContentView(this,R.layout.activity_room)
    }

    /**
     * This same list instance is handed to the adapter, so clearing and filling it in
     * getDeviceList changes the grid once the adapter is notified.
     */
    var data: MutableList<Device> = mutableListOf()
    lateinit var adapter : DeviceAdapter
    var roomName:String = ""
    /**
     * Assigned in onCreate and first read by getDeviceList from onResume, which runs after
     * onCreate.
     */
    lateinit var loginResponse:LoginResponse
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // 接受参数
        intent.extras?.let {
            // A missing extra becomes an empty name, and that is also the key getDeviceList
            // matches against.
            roomName = it.getString(ROOM_NAME).orEmpty()
            findViewById<TextView>(R.id.tvRoom).run {
                text = roomName
            }
        }
        // 返回按钮
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // 两列网格布局
        val layoutManager = GridLayoutManager(this, 2)
        // RecyclerView设置
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.layoutManager = layoutManager
        }
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpaceItemDecoration())
        // Adapter
        adapter = DeviceAdapter(R.layout.item_device,data)
        val emptyView =
            layoutInflater.inflate(R.layout.empty_view, findViewById<RecyclerView>(R.id.recyclerView).parent as ViewGroup, false)
        // The adapter shows this view whenever the list is empty, such as before the first load or
        // when no entry matches the room.
        adapter.setEmptyView(emptyView)
        // position indexes data directly, which works because the adapter displays that same list.
        adapter.setOnItemClickListener { _, _, position ->
            gotoPager(DeviceActivity::class.java, DeviceActivity.getBundle(data[position].device_sn,data[position].device_typecode,data[position].device_name))
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // 登录信息
        SPUtils.getInstance("ShenYinHouse").getString("login_res").let {
            loginResponse = Gson().fromJson(it,LoginResponse::class.java)
        }
        // 温湿度、城市
        val temp = SPUtils.getInstance("ShenYinHouse").getString("temp")
        val sd = SPUtils.getInstance("ShenYinHouse").getString("sd")
        val city = SPUtils.getInstance("ShenYinHouse").getString("city")
        setWeatherView(temp,sd,city)
    }

    class DeviceAdapter(layoutResId: Int,data: MutableList<Device>) : BaseQuickAdapter<Device, BaseViewHolder>(layoutResId,data)  {
        override fun convert(holder: BaseViewHolder, item: Device) {
            holder.setText(R.id.tvDevName, item.device_name)
            holder.setText(R.id.tvRoomName, item.bind_roomname)
            // Only the exact value "00" selects the blue icon; any other value, including null,
            // gets the gray one.
            if (item.remote_switch == "00") {
                holder.setImageResource(R.id.ivPower, R.drawable.power_off_blue)
            } else {
                holder.setImageResource(R.id.ivPower, R.drawable.power_off_gray)
            }
        }
    }

    private fun setWeatherView(temp:String?,sd:String?,city:String) {
        // INVISIBLE keeps each view's space, so the layout does not shift when a value is missing.
        if (temp.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvTemperature).visibility = View.INVISIBLE;
        } else {
            findViewById<TextView>(R.id.tvTemperature).visibility = View.VISIBLE
            viewModel.temperature = temp
        }
        if (sd.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvHumidity).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tvHumidity).visibility = View.VISIBLE
            viewModel.humidity = sd
        }
        if (city.isEmpty()) {
            findViewById<TextView>(R.id.tvCity).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tvCity).visibility = View.VISIBLE
            viewModel.city = city
        }
        // Reassigning the viewModel and executing pending bindings pushes the values just set into
        // the views right away.
        binding.viewModel = viewModel
        binding.executePendingBindings()
    }

    override fun onResume() {
        super.onResume()
        // Loading here refreshes the grid each time the user returns to this screen, for example
        // from DeviceActivity.
        getDeviceList()
    }

    private fun getDeviceList() {
        // The network call runs on the IO dispatcher, then the result is handled back in launch's
        // context, where the list and adapter are updated.
        launch{
            val result = withContext(Dispatchers.IO) {
                val body = DeviceListRequest(loginResponse.token,"2",loginResponse.user_id)
                val request = Request<DeviceListRequest>(body)
                HouseNetwork.instance.getDeviceList(request)
            }
            // On failure the previous list stays on screen and only a toast is shown.
            if (result != null && result.result == "ok") {
                data.clear()
                for (iterator in result.data) {
                    // Only the first entry whose key equals roomName is copied. If none matches,
                    // data stays empty and the empty view appears.
                    if (iterator.key == roomName) {
                        data.addAll(iterator.value)
                        break
                    }
                }
                adapter.notifyDataSetChanged()
            } else {
                ToastUtils.showShort(getString(R.string.tip_load_err))
            }
        }
    }

    companion object {
        const val ROOM_NAME = "room_name"
        /**
         * Builds the extras that onCreate reads back under ROOM_NAME.
         */
        fun getBundle(room_name:String): Bundle = Bundle().apply {
            putString(ROOM_NAME, room_name)
        }
    }
}
