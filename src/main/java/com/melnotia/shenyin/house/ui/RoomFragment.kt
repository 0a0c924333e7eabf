/*
 * Shows the signed-in user's rooms as a list with device counts and opens a room screen when one
 * is tapped. The saved login response is parsed when the view is created, and the list and adapter
 * are set up once the activity exists. Every resume reloads the room-to-devices map from the
 * network and flattens it into rows in the list the adapter already holds.
 */
package com.melnotia.shenyin.house.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.melnotia.shenyin.house.bean.Room
import com.melnotia.shenyin.house.databinding.FragmentRoomListBinding
import com.melnotia.shenyin.house.network.HouseNetwork
import kotlinx.android.synthetic.main.fragment_room_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RoomFragment : BaseFragment() {
    private lateinit var binding: FragmentRoomListBinding
    lateinit var adapter: RoomAdapter
    lateinit var loginResponse: LoginResponse
    var map: HashMap<String, ArrayList<Device>> = HashMap()
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old rows.
     */
    var data: MutableList<Room> = ArrayList()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_room_list,
            container,
            false
        )
        // This must run before onResume, since getRoomList reads the token and user_id from
        // loginResponse.
        val json = SPUtils.getInstance("ShenYinHouse").getString("login_res")
        loginResponse = Gson().fromJson(json, LoginResponse::class.java)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = linearLayoutManager

        recyclerView.setHasFixedSize(true)
        adapter = RoomAdapter(R.layout.item_room, data)
        // The view is inflated against the RecyclerView's parent without attaching, and the
        // adapter shows it while data is empty.
        val emptyView = layoutInflater
            .inflate(R.layout.empty_view, recyclerView.parent as ViewGroup, false)
        adapter.setEmptyView(emptyView)
        // data[position] lines up with the tapped row because the adapter and this fragment share
        // the list.
        adapter.setOnItemClickListener { adapter, view, position ->
            gotoPager(
                RoomActivity::class.java,
                RoomActivity.getBundle(data[position].room_name)
            )
        }
        recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the counts after returning from a room screen.
        getRoomList()
    }

    private fun getRoomList() {
        launch {
            // The request runs on the IO dispatcher, and the code after it resumes in the
            // launching context, where the adapter is updated.
            val result = withContext(Dispatchers.IO) {
                val mRequest = Request(
                    DeviceListRequest(
                        loginResponse.token,
                        "2",
                        loginResponse.user_id
                    )
                )
                HouseNetwork.instance.getDeviceList(mRequest)
            }
            // A null result or any value other than "ok" shows the load-error toast and leaves the
            // current rows unchanged.
            if (result?.result == "ok") {
                data.clear()
                map = result.data
                // Row order follows HashMap iteration, which is unspecified; for example
                // {"Kitchen": [d1, d2]} becomes Room("Kitchen", 2).
                for (key in map) {
                    data.add(Room(key.key, key.value.size))
                }
                adapter.notifyDataSetChanged()
            } else {
                ToastUtils.showShort(getString(R.string.tip_load_err))
            }
        }
    }

    private fun initRecyclerView() {
        TODO("Not yet implemented")
    }

    class RoomAdapter(layoutResId: Int, data: MutableList<Room>) :
        BaseQuickAdapter<Room, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: Room) {
            helper.setText(R.id.tvRoomName, item.room_name)
            // The count is followed by a fixed suffix, so 2 is shown as "2个设备".
            helper.setText(R.id.tvDevNum, "${item.device_num}" + "个设备")
        }
    }
}
