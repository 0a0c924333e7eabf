/*
 * Shows a device's timer slots in a list and lets the user open, add, or switch them on and off.
 * Each onResume pulls the full slot list from the server and keeps it in timer_list. The slots
 * whose state is not "FF" are copied into data, which backs the adapter, and dataPosInTimer maps
 * each row back to its slot index. Flipping a row's switch writes the new flag into the shared
 * Timer object and sends the whole list back; the change is undone on failure, and on success a
 * delayed handler message starts a fresh query. ClockActivity receives the slot index and the full
 * list for adding or editing.
 */
package com.melnotia.shenyin.house.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.melnotia.shenyin.house.R
import com.melnotia.shenyin.house.bean.LoginResponse
import com.melnotia.shenyin.house.bean.QueryTimerRequest
import com.melnotia.shenyin.house.bean.Request
import com.melnotia.shenyin.house.bean.SetTimerRequest
import com.melnotia.shenyin.house.bean.Timer
import com.melnotia.shenyin.house.network.HouseNetwork
import com.melnotia.shenyin.house.util.TimerDataUtils
import kotlinx.android.synthetic.main.activity_clock_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Expects DEVICE_SN and DEVICE_TYPECODE extras, as built by getBundle, and a login response stored
 * under "login_res".
 */
class ClockListActivity : BaseActivity() {
    companion object {
        const val DEVICE_SN = "device_sn"
        const val DEVICE_TYPECODE = "device_typecode"
        /**
         * Number of timer slots; when that many rows are shown, the add button is hidden.
         */
        const val initSize = 5
        fun getBundle(device_sn: String, device_typecode: String): Bundle {
            val bundle = Bundle()
            bundle.putString(DEVICE_SN, device_sn)
            bundle.putString(DEVICE_TYPECODE, device_typecode)
            return bundle
        }
    }

    private lateinit var loginResponse: LoginResponse
    private lateinit var device_sn: String
    private lateinit var device_typecode: String
    /**
     * Rows shown by the adapter; holds the same Timer objects as timer_list, so a change made
     * through either is seen by both.
     */
    private var data: ArrayList<Timer> = ArrayList(initSize)
    /**
     * dataPosInTimer[row] is the index in timer_list of the Timer shown at that row; kept in step
     * with data.
     */
    private var dataPosInTimer: ArrayList<Int> = ArrayList(initSize)


    private var timer_list: ArrayList<Timer> = ArrayList(initSize)

    private lateinit var adapter: ClockListActivity.ClockAdapter
    /**
     * Index of the first free ("FF") slot in timer_list, or -1 before a query succeeds or when no
     * slot is free.
     */
    private var canAddPos = -1


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clock_list)
        ivBack.setOnClickListener { finish() }
        ivAdd.setOnClickListener {
            // Adding needs a free slot index, which exists only after a successful query has found
            // one.
            if (canAddPos >= 0) {
                gotoPager(
                    ClockActivity::class.java,
                    ClockActivity.getBundle(ClockActivity.TYPE_ADD, device_sn, device_typecode, canAddPos, timer_list),
                    false
                )
            } else {
                ToastUtils.showShort("获取定时列表失败，不能添加")
            }
        }
        val loginRes = SPUtils.getInstance("ShenYinHouse").getString("login_res")
        loginResponse = Gson().fromJson(loginRes, LoginResponse::class.java)
        val extras = intent.extras
        // A missing extra gives the text "null" here, since toString on a null value returns
        // "null".
        device_sn = extras?.getString(DEVICE_SN).toString()
        device_typecode = extras?.getString(DEVICE_TYPECODE).toString()
        val mLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.setHasFixedSize(true)

        // The adapter keeps this same list, so requestQueryTimer refills it in place instead of
        // replacing it.
        adapter = ClockAdapter(R.layout.item_clock, data)
        adapter.addChildClickViewIds()


        // 列表为空时显示的页面，父容器取recyclerView的父布局
        val noData: View =
            layoutInflater.inflate(R.layout.empty_clock_list, recyclerView.parent as ViewGroup, false)
        adapter!!.setEmptyView(noData)

        // The row position is translated to the slot index, so the editor changes the right entry
        // of the full list.
        adapter.setOnItemClickListener { adapter, view, position ->
            gotoPager(
                ClockActivity::class.java,
                ClockActivity.getBundle(ClockActivity.TYPE_EDIT, device_sn, device_typecode, dataPosInTimer[position], timer_list),
                false
            )
        }
        recyclerView.adapter = adapter
    }

    /**
     * Re-queries each time the screen returns, so changes saved in ClockActivity show up.
     */
    override fun onResume() {
        super.onResume()
        requestQueryTimer()
    }

    private fun requestQueryTimer() {

        launch {
            val result = withContext(Dispatchers.IO) {
                val queryTimerRequest = QueryTimerRequest(
                    device_sn,
                    device_typecode
                )
                HouseNetwork.instance.queryTimer(Request(queryTimerRequest))
            }
            // A null reply compares unequal to "ok" and goes to the failure toast.
            if (result?.result == "ok") {
                timer_list = TimerDataUtils.stringToTimerList(result.data.timer_list)
                Log.i("Clock List", "timer list ========" + timer_list.toString())

                // Cleared together so that row positions and slot indices stay aligned.
                data?.clear()
                dataPosInTimer.clear()
                canAddPos = -1
                // Example: with five slots where indices 1 and 3 have timer_state "FF", data gets
                // slots 0, 2 and 4, dataPosInTimer becomes [0, 2, 4], and canAddPos keeps the
                // first free index, 1.
                timer_list.forEachIndexed() { index, timer ->
                    if(timer.timer_state != "FF") {
                        data.add(timer)
                        dataPosInTimer.add(index)
                    }else {
                        canAddPos = if (canAddPos >= 0) canAddPos else index
                    }
                }
                adapter?.notifyDataSetChanged()
                // This reaches 5 only when no slot is "FF", so canAddPos is -1 at the same time.
                if(data.size==initSize) {
                    ivAdd.visibility=View.GONE
                }else {ivAdd.visibility=View.VISIBLE}
            }else {
                ToastUtils.showShort(getString(R.string.tip_loading_data_fail))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending refresh so it cannot start a query after the screen is gone.
        handler.removeMessages(MSG_REFRESH)
    }

    private val MSG_REFRESH=1
    /**
     * Created on the main thread, so handleMessage runs there and may touch the views.
     */
    val handler= @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                MSG_REFRESH-> {
                    requestQueryTimer()
                }

            }
        }
    }

    /**
     * layoutPosition is a row in data; isChecked is the new switch state, which the caller has
     * already written into the Timer.
     */
    fun requestSetTimer(layoutPosition: Int, isChecked: Boolean) {
        launch {
            // Serialised before the switch to IO, so it carries the flag just set by the switch
            // listener.
            val timerStr = TimerDataUtils.timerListToString(timer_list)
            Log.i("Clock List", "timer  ========"+timerStr)
            val result = withContext(Dispatchers.IO) {
                val setTimerRequest = SetTimerRequest(
                    device_sn,
                    device_typecode,
                    timerStr,
                    loginResponse.token,
                    loginResponse.user_id
                )
                HouseNetwork.instance.setTimer(Request(setTimerRequest))
            }
            var onOff="00"
            result.let {
                if (result.result == "ok") {
                    val msg = result.data?.msg
                    // An "ok" reply with this message means the device is offline, so the change
                    // is treated as failed.
                    if (msg == "终端离线") {
                        ToastUtils.showShort(msg)
                        // 设置失败，恢复开关原来的状态
                        onOff=if(isChecked) "FF" else "00"
                        timer_list!![dataPosInTimer[layoutPosition]]!!.timer_effective=onOff
                        data[layoutPosition].timer_effective=onOff
                        adapter?.notifyItemChanged(layoutPosition)
                    } else {
                        ToastUtils.showShort(getString(R.string.set_success))
                        // Removing first keeps only one pending refresh when several switches are
                        // flipped in a row.
                        handler.removeMessages(MSG_REFRESH)
                        handler.sendEmptyMessageDelayed(MSG_REFRESH, ClockActivity.WAIT_REFRESH_TIME)
                    }
                } else {
                    ToastUtils.showShort("${getString(R.string.set_error)} ${result.data?.msg}")
                    // 设置失败，恢复开关原来的状态
                    onOff=if(isChecked) "FF" else "00"
                    timer_list!![dataPosInTimer[layoutPosition]]!!.timer_effective=onOff
                    data[layoutPosition].timer_effective=onOff
                    adapter?.notifyItemChanged(layoutPosition)
                }
            }
        }
    }

    inner class ClockAdapter(layoutResId: Int, data: ArrayList<Timer>) :
        BaseQuickAdapter<Timer,
                BaseViewHolder>(layoutResId, data) {
        /**
         * The repeat line joins the operation, repeat and weekday texts with " | "; removeSuffix
         * drops the trailing separator when the weekday text is empty.
         */
        override fun convert(holder: BaseViewHolder, item: Timer) {
            holder.setText(R.id.tvTime, item.time)
            holder.setText(
                R.id.tvRepeat,
                "${item.getOperation()?.let { TimerDataUtils.getOperationText(it) }} | ${item.timer_repeat?.let {
                    TimerDataUtils.getRepeateText(
                        it
                    )
                }} | ${TimerDataUtils.getWeekDays(item)}".removeSuffix(
                    " | "
                )
            )
            // The previous bind's listener is dropped first, so assigning the checked state sends
            // nothing; this bind's listener is attached after it.
            holder.getView<Switch>(R.id.switchEffective).setOnCheckedChangeListener(null)
            // "00" means enabled, so the switch is on only for that value.
            holder.getView<Switch>(R.id.switchEffective).isChecked = item.timer_effective=="00"
            holder.getView<Switch>(R.id.switchEffective).setOnCheckedChangeListener { compoundButton, isChecked ->
                val onOff=if(isChecked) "00" else "FF"
                // holder.layoutPosition is read when the switch fires, so it names the row's
                // position at that moment.
                timer_list!![dataPosInTimer[holder.layoutPosition]]!!.timer_effective=onOff
                data[holder.layoutPosition].timer_effective=onOff
                requestSetTimer(holder.layoutPosition, isChecked)
            }
        }
    }

}
