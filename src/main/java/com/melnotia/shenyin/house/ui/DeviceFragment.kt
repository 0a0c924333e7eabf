/*
 * Shows the user's devices in a two-column grid, lets each card toggle its remote switch, and
 * narrows the grid to one device type picked from a popup of tags. Loading runs through a Handler
 * message: onResume posts it, onPause drops any pending one, and a successful switch queues
 * another ten seconds later. Each delivery calls getDeviceList on a coroutine. A load refills the
 * shared data list, hands the filter a copy, rebuilds the distinct type list and updates the title
 * count. The type popup writes selectType, and the adapter's Filter reads it, swaps in its own
 * filtered list and refreshes the title again.
 */
package com.melnotia.shenyin.house.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Filter
import android.widget.Filterable
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.melnotia.shenyin.house.R
import com.melnotia.shenyin.house.bean.Device
import com.melnotia.shenyin.house.bean.DeviceListRequest
import com.melnotia.shenyin.house.bean.LoginResponse
import com.melnotia.shenyin.house.bean.MsgResponse
import com.melnotia.shenyin.house.bean.RemoteSwitchRequest
import com.melnotia.shenyin.house.bean.Request
import com.melnotia.shenyin.house.databinding.FragmentDeviceListBinding
import com.melnotia.shenyin.house.network.HouseNetwork
import com.melnotia.shenyin.house.view.SpaceItemDecoration
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.fragment_device_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceFragment : BaseFragment() {
    private lateinit var binding: FragmentDeviceListBinding
    lateinit var adapter: DeviceAdapter
    /**
     * Supplies the token and user_id that both the device-list request and the switch request
     * send.
     */
    lateinit var loginResponse: LoginResponse
    /**
     * The adapter starts on this very list, and each load clears and refills it in place rather
     * than replacing it.
     */
    var data = ArrayList<Device>()
    var deviceTypeList = ArrayList<String>()
    /**
     * Stays null until the first load or the first filter run, whichever comes first.
     */
    var searchList: List<Device>? = null
    /**
     * An empty string means no type is chosen, and the title then shows the default label.
     */
    var selectType = ""
    private var popupWindow: PopupWindow? = null
    private var selectIndex = -1
    val MSG_REFRESH_STATE = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_device_list, container, false)
        // Read here, before onResume posts the first refresh, because getDeviceList reads
        // loginResponse unconditionally.
        val loginRes = SPUtils.getInstance("ShenYinHouse").getString("login_res")
        loginResponse = Gson().fromJson(loginRes, LoginResponse::class.java)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //绘制 RecyclerView
        val gridLayoutManager = GridLayoutManager(activity, 2)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(SpaceItemDecoration())
        // Built here, before onResume, so the adapter exists when the first refresh message is
        // handled.
        adapter = DeviceAdapter(R.layout.item_device, data)
        val emptyView = layoutInflater.inflate(R.layout.empty_view, recyclerView.parent as ViewGroup, false)
        adapter.setEmptyView(emptyView)
        // Child clicks are delivered only for ids registered this way, so without this line the
        // power icon tap would never reach the listener below.
        adapter.addChildClickViewIds(R.id.ivPower)
        // The index i is a position in the adapter's current list, which may be the filtered one,
        // so reading adapter.data keeps it matched to the tapped card.
        adapter.setOnItemClickListener { _, _, i ->
            gotoPager(
                DeviceActivity::class.java,
                DeviceActivity.getBundle(adapter.data[i].device_sn,adapter.data[i].device_typecode,adapter.data[i].device_name)
            )
        }
        adapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.ivPower -> {
                    requestRemoteSwitch(i, this.adapter.data[i])
                }
            }
        }
        recyclerView.adapter = adapter
        tvSortTitle.setOnClickListener {
            // A second tap on the title closes an open popup instead of stacking another one.
            if (popupWindow != null && popupWindow!!.isShowing) {
                popupWindow?.dismiss()
                return@setOnClickListener
            }
            showTypeDevicePop()
        }
    }

    /**
     * Every MSG_REFRESH_STATE delivery reloads the list, and messages with any other `what` value
     * are ignored.
     */
    val handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg?.what == MSG_REFRESH_STATE) {
                getDeviceList()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        handler.sendEmptyMessage(MSG_REFRESH_STATE)
    }

    override fun onPause() {
        super.onPause()
        // Drops a delayed refresh queued by requestRemoteSwitch, so no reload runs while the
        // fragment is paused; onResume posts a fresh one.
        handler.removeMessages(MSG_REFRESH_STATE)
    }

    //设备类型弹出框
    private fun showTypeDevicePop(){
        val contentView: View = LayoutInflater.from(context)
            .inflate(R.layout.pop_device_type, null)
        val tagFlowLayout = contentView.findViewById<TagFlowLayout>(R.id.tagFlowLayout)
        val tvSortTitle = contentView.findViewById<TextView>(R.id.tvSortTitle1)
        // The popup has its own title view, which mirrors the current text, including the device
        // count.
        tvSortTitle.text = this.tvSortTitle.text
        //添加FlowLayout
        initTagView(tagFlowLayout)
        //设置宽高
        popupWindow = PopupWindow(root,ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        //将view添加到PopipWindow里面
        popupWindow?.contentView = contentView
        popupWindow?.isFocusable = true
        //显示位置
        popupWindow?.showAsDropDown(this.tvSortTitle, 0, -this.tvSortTitle.height)
        // Undoes the dimming set below, restoring full alpha and clearing the dim flag.
        popupWindow?.setOnDismissListener {
            val lp: WindowManager.LayoutParams? = activity?.window?.attributes
            lp?.alpha = 1f
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            activity?.window?.attributes = lp
        }
        //修改背景透明度
        val lp: WindowManager.LayoutParams? = activity?.window?.attributes
        // The alpha of 0.6 together with FLAG_DIM_BEHIND dims the activity while the popup is
        // open.
        lp?.alpha = 0.6f
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity?.window?.attributes = lp
    }

    //初始化tagView
    private fun initTagView(tagFlowLayout:TagFlowLayout) {
        val tagBeans = ArrayList<String>()
        // Found again in the current type list each time, so a type that is gone selects no tag.
        selectIndex = -1
        var index = 0
        // For example, with types ["A","B"] and selectType "B", selectIndex ends at 1 and tag 1
        // starts selected.
        for (type in deviceTypeList){
            tagBeans.add(type)
            if (selectType == type) {
                selectIndex = index
            }
            index ++
        }

        val tagAdapter = object : TagAdapter<String>(tagBeans) {
            override fun getView(parent: FlowLayout?, position: Int, s: String?): View {
                val view = LayoutInflater.from(activity).inflate(
                    R.layout.tag_dev_type, parent, false
                ) as TextView
                view.text = s
                return view
            }
        }
        if (selectIndex != -1) {
            tagAdapter.setSelectedList(selectIndex)
        }
        tagFlowLayout.adapter = tagAdapter

        // The listener receives the set of selected tag positions, and only its first element is
        // used. An empty set means the tag was deselected, so selectType falls back to "".
        tagFlowLayout.setOnSelectListener {
            if (it.size > 0) {
                selectIndex = it.first()
                selectType = deviceTypeList[selectIndex]
            } else {
                selectIndex = -1
                selectType = ""
            }
            adapter.filter.filter(selectType)
            popupWindow?.dismiss()
        }
    }

    //设置设备类型个数
    private fun initDeviceTypeView(){
        // Counts adapter.data, so after a filter run the title shows the filtered count rather
        // than the total.
        if (selectType == "") {
            tvSortTitle.text = "我的设备(${adapter.data.size})"
        } else {
            tvSortTitle.text = "${selectType}(${adapter.data.size})"
        }
    }

    private fun getDeviceList() {
        launch {
            val deviceListResponse = withContext(Dispatchers.IO) {
                // Sends the stored token and user_id, plus the literal "1".
                val deviceListRequest = DeviceListRequest(loginResponse.token,"1",loginResponse.user_id)
                HouseNetwork.getInstance().getDeviceList(
                    Request(deviceListRequest)
                )
            }
            // On a null or non-"ok" response, the list, the type list and the title keep their
            // previous contents.
            if (deviceListResponse == null || deviceListResponse.result != "ok") {
                ToastUtils.showShort(getString(R.string.tip_load_err))
                return@launch
            }
            data.clear()
            // The response data is a map whose values are device lists, and all of them are
            // appended in the map's iteration order.
            deviceListResponse.data.forEach {
                data.addAll(it.value)
            }
            // The filter's worker thread reads this copy, never the list refilled here.
            searchList = ArrayList(data)
            // With a type chosen the adapter holds its own filtered list, so the filter runs again
            // over the reloaded devices.
            if (adapter.data === data) adapter.notifyDataSetChanged() else adapter.filter.filter(selectType)
            //设备类型
            deviceTypeList.clear()
            // Collects distinct type names in first-seen order and skips null or empty names. The
            // popup builds its tags from this list the next time it opens.
            for (device in data) {
                val name = device.device_typename
                if (!name.isNullOrEmpty() && !deviceTypeList.contains(name)) {
                    deviceTypeList.add(name)
                }
            }
            //初始化设备类型数量
            initDeviceTypeView()
        }
    }

    private fun requestRemoteSwitch(index: Int, device: Device) {
        // The target value comes from the device's current value: "00" becomes "01", and any other
        // value becomes "00".
        val remoteSwitch = if (device.remote_switch == "00") "01" else "00"
        launch {
            val remoteSwitchResponse = withContext(Dispatchers.IO) {
                val remoteSwitchRequest = RemoteSwitchRequest(device.device_sn, device.device_typecode, remoteSwitch,
                    loginResponse.token, loginResponse.user_id
                )
                HouseNetwork.getInstance().remoteSwitch(
                    Request(remoteSwitchRequest)
                )
            }
            if (remoteSwitchResponse == null || remoteSwitchResponse.result != "ok") {
                ToastUtils.showShort(getString(R.string.set_error) + " " + remoteSwitchResponse?.data?.msg)
                return@launch
            }
            // This check runs only after result is "ok", so a response carrying the offline
            // message still ends as a failure toast, with no local update and no delayed refresh.
            if (requestOffline(remoteSwitchResponse?.data)) {
                return@launch
            }
            ToastUtils.showShort(getString(R.string.set_success) + " " + remoteSwitchResponse.data?.msg)
            // The filtered list and the fragment's list hold the same Device objects, so this
            // change shows in both. The refresh queued ten seconds later reloads the state from
            // the server.
            adapter.data[index].remote_switch = remoteSwitch
            adapter.notifyDataSetChanged()
            //10s 后主动刷新列表
            handler.sendEmptyMessageDelayed(MSG_REFRESH_STATE, 10 * 1000)
        }
    }

    //通知设备已经下线
    fun requestOffline(data: MsgResponse?): Boolean {
        // Only an exact match of the message text counts as offline, and a null data or msg
        // returns false.
        if (data?.msg != null && data?.msg == "终端离线") {
            ToastUtils.showShort(getString(R.string.set_error) + ",终端离线")
            return true
        }
        return false
    }


    inner class DeviceAdapter(layoutResId: Int, data: MutableList<Device>?) :
        BaseQuickAdapter<Device, BaseViewHolder>(layoutResId, data), Filterable {
        override fun convert(helper: BaseViewHolder, item: Device) {
            helper.setText(R.id.tvDevName, item.device_name)
            helper.setText(R.id.tvRoomName, item.bind_roomname)
            // The blue power icon appears only when online_status equals that status text and
            // remote_switch is "00"; every other combination shows the gray icon.
            if (item.online_status == "在线" && item.remote_switch == "00") {
                helper.setImageResource(R.id.ivPower, R.drawable.power_off_blue)
            } else {
                helper.setImageResource(R.id.ivPower, R.drawable.power_off_gray)
            }
        }

        override fun getFilter(): Filter {
            return object : Filter() {
                /**
                 * Runs on the Filter's worker thread and ignores charSequence, reading the
                 * fragment's selectType directly.
                 */
                override fun performFiltering(charSequence: CharSequence): FilterResults {
                    val filterResults = FilterResults()
                    val list = mutableListOf<Device>()
                    // getDeviceList hands over a copy of each reloaded list; before the first
                    // load the adapter's data is used.
                    if (searchList == null) {
                        // Here data resolves to the adapter's own list, not the fragment's.
                        searchList = data
                    }
                    if (searchList != null && (searchList?.size ?: 0) > 0) {
                        for (device in searchList!!) {
                            val typeName = device.device_typename
                            // This is a substring match. With selectType "", every device with a
                            // non-empty type name passes, and devices with no type name are left
                            // out.
                            if (!typeName.isNullOrEmpty() && typeName.contains(selectType)) {
                                list.add(device)
                            }
                        }
                    }
                    filterResults.values = list
                    filterResults.count = list.size
                    return filterResults
                }

                override fun publishResults(
                    constraint: CharSequence,
                    filterResults: FilterResults
                ) {
                    // Replaces the adapter's list with the filtered one, so adapter.data no longer
                    // refers to the fragment's data. getDeviceList checks that identity to decide
                    // whether to filter again.
                    data = filterResults.values as MutableList<Device>
                    notifyDataSetChanged()
                    initDeviceTypeView()
                }
            }
        }
    }

}
