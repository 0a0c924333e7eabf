/*
 * Edits one entry of a device's timer list, picked by the index id, and sends the whole list to
 * the server. getBundle builds the extras, and onCreate reads them together with a stored login
 * response and fills the time, repeat and operation views. Dialogs opened from onClick write the
 * time, weekday flags, repeat mode and operation straight into timer_list[id]. Weekday indices run
 * from 0 for Sunday to 6 for Saturday in both setWeekCheck and getWeekCheckArray. Save and delete
 * both end in requestSetTimer, which on success closes the screen after WAIT_REFRESH_TIME through
 * handler.
 */
package com.melnotia.shenyin.house.ui

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.melnotia.shenyin.house.R
import com.melnotia.shenyin.house.bean.LoginResponse
import com.melnotia.shenyin.house.bean.Request
import com.melnotia.shenyin.house.bean.SetTimerRequest
import com.melnotia.shenyin.house.bean.Timer
import com.melnotia.shenyin.house.databinding.ActivityClockBinding
import com.melnotia.shenyin.house.network.HouseNetwork
import com.melnotia.shenyin.house.util.TimerDataUtils
import com.melnotia.shenyin.house.view.ClickHandler
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The activity is set as the binding's clickHandler in onCreate, so layout clicks arrive in
 * onClick.
 */
class ClockActivity : BaseActivity(), ClickHandler {
    /**
     * Lazy, so the layout is inflated and set as the content view on first access, which onCreate
     * triggers right after super.onCreate.
     */
    private val binding: ActivityClockBinding by lazy { DataBindingUtil.setContentView<ActivityClockBinding>(this, R.layout.activity_clock) }

    lateinit var loginResponse : LoginResponse;
    lateinit var device_typecode : String
    lateinit var device_sn : String
    /**
     * Index into timer_list of the entry being edited. Every accessor reads timer_list.get(id), so
     * it must be in range.
     */
    var id = 0
    /**
     * onCreate replaces this with the list from the extras, so the capacity of 5 is only a
     * starting size.
     */
    var timer_list = ArrayList<Timer>(5)

    /**
     * Weekday index chosen in the one-time dialog, or -1 when none is chosen. It is passed to that
     * dialog as the preselected item.
     */
    private var lastCheck = -1

    private var type = TYPE_ADD

    companion object {
        const val TYPE_ADD = 1
        const val TYPE_EDIT = 2
        const val TYPE = "type"
        const val ID = "id"
        const val LIST = "list"
        const val DEVICE_SN = "device_sn"
        const val DEVICE_TYPECODE = "device_typecode"

        /**
         * Delay in milliseconds between a successful set and finish().
         */
        const val WAIT_REFRESH_TIME: Long = 2000

        /**
         * Uses the same keys that onCreate reads. The list travels as a parcelable list, so Timer
         * must implement Parcelable.
         */
        fun getBundle(type : Int, device_sn : String, device_typecode : String, id : Int, timer_list : ArrayList<Timer>) : Bundle {
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            bundle.putString(DEVICE_SN, device_sn)
            bundle.putString(DEVICE_TYPECODE, device_typecode)
            bundle.putInt(ID, id)
            bundle.putParcelableArrayList(LIST, timer_list)
            return bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.clickHandler = this

        type = intent?.extras?.getInt(TYPE) ?: TYPE_ADD
        device_sn = intent?.extras?.getString(DEVICE_SN).toString()
        device_typecode = intent?.extras?.getString(DEVICE_TYPECODE).toString()

        id = intent?.extras?.getInt(ID) ?: 0

        Log.i("ClockActivity","id:{"+id+"}")
        timer_list = intent?.extras?.getParcelableArrayList<Timer>(LIST) as ArrayList<Timer>

        val value = SPUtils.getInstance("ShenYinHouse").getString("login_res")

        // The login response is stored as JSON under "login_res" in the "ShenYinHouse"
        // preferences. Its token and user_id go into every set request.
        loginResponse = Gson().fromJson(value,LoginResponse::class.java)


        // A new entry starts at the current time, so 9:05 becomes "09:05". The loop's index 7
        // matches no branch in setWeekCheck, so only the seven days are set.
        if (type == TYPE_ADD) {
            val c = Calendar.getInstance()
            val hour = c.get(Calendar.HOUR_OF_DAY)
            val minute = c.get(Calendar.MINUTE)

            timer_list[id].time = String.format("%02d:%02d", hour, minute)
            for (i in 0..7)
                setWeekCheck(i, true)

            timer_list[id].timer_repeat = "1"
        } else {
            // Only edit mode offers deletion.
            findViewById<Button>(R.id.btnDelete).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.tvTime).text = timer_list[id].time
        findViewById<TextView>(R.id.tvRepeate).text = TimerDataUtils.getRepeateText(timer_list[id].timer_repeat)
        findViewById<TextView>(R.id.tvOperation).text = TimerDataUtils.getOperationText(timer_list[id].operation)
    }

    /**
     * Only "0" and "1" change the label; any other value leaves the previous text in place.
     */
    private fun setRepeateTextView(repeate: String?) {
        when (repeate) {
            "0" -> findViewById<TextView>(R.id.tvRepeate).text = "单次"
            "1" -> findViewById<TextView>(R.id.tvRepeate).text = "重复"
        }
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.cl3 -> showTimePickDialog()
            R.id.cl1 -> showChooseRepeatDialig()
            R.id.cl2 -> showChooseOperationDialog()
            // Saving needs at least one weekday flag set to "1"; otherwise only a toast is shown.
            R.id.ivSave ->             if (getWeekCheckArray().indexOf(true) == -1)
                ToastUtils.showShort("还未选择星期几生效")
            else {
                timer_list.get(id).timer_state = "00"
                // A new entry gets its effective flag set here; requestSetTimer then sets it to
                // "00" for every saved entry.
                if (type == TYPE_ADD)
                    timer_list.get(id).timer_effective = "00"
                requestSetTimer()
            }
            R.id.ivBack -> finish()
            R.id.btnDelete -> deleteClock()
        }
    }

    /**
     * The first item stores operation "00" and the second stores "FF". The label is then
     * recomputed from the stored value.
     */
    private fun showChooseOperationDialog() {
        AlertDialog.Builder(this).setTitle("启动选项").setItems(arrayOf("启动", "关闭")
        ) { dialog, which ->
            when(which){
                0->{
                    timer_list.get(id).operation = "00"
                }
                1->{
                    timer_list.get(id).operation = "FF"
                }
            }
            findViewById<TextView>(R.id.tvOperation).text =  TimerDataUtils.getOperationText( timer_list.get(id).operation)
        }.create().show()
    }

    /**
     * The dialog cannot be cancelled, so the user must pick one of the three items. The first and
     * third items open further dialogs, while the second applies every day here.
     */
    private fun showChooseRepeatDialig() {

        val dialog: AlertDialog =
            AlertDialog.Builder(this).setTitle("重复选项").setItems(arrayOf("执行一次", "每天", "自定义")
            ) { dialog, which ->
                when(which) {
                    0 -> {
                        showOnceWeekDialog()
                    }
                    1 ->{
                        setRepeateTextView("1")
                        timer_list.get(id).timer_repeat = "1"
                        for (i in 0..7)
                            setWeekCheck(i, true)

                        // Cleared so that a later one-time dialog opens with no preselected day.
                        lastCheck = -1
                    }
                    2 ->{
                        showRepeatWeekDialog()
                    }
                }
            }.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Clears every flag except lastCheck before showing, so at most the previous single day stays
     * set.
     */
    private fun showOnceWeekDialog() {
        for (i in 0..7) {
            if (lastCheck != i)
                setWeekCheck(i, false)
        }

        val dialog: AlertDialog = AlertDialog.Builder(this).setTitle("执行一次").setSingleChoiceItems(
            arrayOf(
                "周日",
                "周一",
                "周二",
                "周三",
                "周四",
                "周五",
                "周六"
            ), lastCheck
        ) { di, which ->
            di.dismiss()
            // Swaps the single chosen day. With lastCheck 2 and which 4, Tuesday becomes "0" and
            // Thursday becomes "1".
            if (lastCheck != -1)
                setWeekCheck(lastCheck!!, false)
            setWeekCheck(which, true)

            lastCheck = which

            // Repeat "0" marks the entry as one-time.
            timer_list.get(id).timer_repeat = "0"
            setRepeateTextView(timer_list.get(id).timer_repeat)
        }.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * The custom day set replaces any one-time choice.
     */
    private fun showRepeatWeekDialog() {
        lastCheck = -1
        // The current flags are shown as checked. Each toggle writes into the entry at once,
        // before the confirm button is pressed.
        val dialog: AlertDialog = AlertDialog.Builder(this).setTitle("自定义").setMultiChoiceItems(
            arrayOf(
                "周日",
                "周一",
                "周二",
                "周三",
                "周四",
                "周五",
                "周六"
            ),
            getWeekCheckArray()
        ) { dialog, which, isChecked ->

            setWeekCheck(which, isChecked)
        }.setPositiveButton("确定") { di, which ->
            if (getWeekCheckArray().indexOf(true) == -1) {
                // With no day checked, returns before timer_repeat is set.
                ToastUtils.showShort("请至少选择一项")
                return@setPositiveButton
            }
            di.dismiss()

            timer_list.get(id).timer_repeat = "1"
            setRepeateTextView(timer_list.get(id).timer_repeat)
        }.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Any flag value other than "1" counts as unchecked.
     */
    private fun getWeekCheckArray(): BooleanArray {
        val checks = BooleanArray(7)
        if (timer_list.get(id).sunday == "1")
            checks[0] = true
        if (timer_list.get(id).monday == "1")
            checks[1] = true
        if (timer_list.get(id).tuesday == "1")
            checks[2] = true
        if (timer_list.get(id).wednesday == "1")
            checks[3] = true
        if (timer_list.get(id).thursday == "1")
            checks[4] = true
        if (timer_list.get(id).friday == "1")
            checks[5] = true
        if (timer_list.get(id).saturday == "1")
            checks[6] = true

        return checks
    }

    private fun setWeekCheck(which: Int, isChecked: Boolean) {
        val flag = if (isChecked) "1" else "0"
        when (which) {
            0 -> timer_list.get(id).sunday = flag
            1 -> timer_list.get(id).monday = flag
            2 -> timer_list.get(id).tuesday = flag
            3 -> timer_list.get(id).wednesday = flag
            4 -> timer_list.get(id).thursday = flag
            5 -> timer_list.get(id).friday = flag
            6 -> timer_list.get(id).saturday = flag
        }
    }

    /**
     * The picker starts from the "HH:mm" text in tvTime, so "07:30" gives 7 and 30. Non-numeric
     * parts fall back to the current time.
     */
    private fun showTimePickDialog() {
        var hour: Int
        var minute: Int
        val c  = Calendar.getInstance()

        hour = c[Calendar.HOUR_OF_DAY]
        minute = c[Calendar.MINUTE]

        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tvTime).text)) {
            val vals =
                findViewById<TextView>(R.id.tvTime).text.split(":")
            if (vals.size >= 2) {
                try {
                    hour = vals[0].toInt()
                    minute = vals[1].toInt()
                } catch (ingore: java.lang.Exception) {
                    hour = c[Calendar.HOUR_OF_DAY]
                    minute = c[Calendar.MINUTE]
                }
            }
        } else {
            // When the label is empty in edit mode, the stored time is parsed the same way.
            if (type == TYPE_EDIT) {
                val vals = timer_list.get(id).time?.split(":")
                if(vals!=null&&vals.size >= 2) {
                    try {
                        hour = vals[0].toInt()
                        minute = vals[1].toInt()
                    } catch (ingore: java.lang.Exception) {
                        hour = c[Calendar.HOUR_OF_DAY]
                        minute = c[Calendar.MINUTE]
                    }
                }
            }
        }

        // Shows a 24-hour picker. The listener's hour parameter shadows the outer one, and the
        // zero-padded result goes to both the entry and the label.
        val dialog = TimePickerDialog(
            this,
            AlertDialog.THEME_HOLO_LIGHT,
            TimePickerDialog.OnTimeSetListener { view, hour, min ->
                val t = String.format("%02d:%02d", hour, min)
                timer_list.get(id).time = t
                findViewById<TextView>(R.id.tvTime).text = t
            },
            hour,
            minute,
            true
        )
        dialog.show()
    }
    private val MSG_REFRESH = 1
    /**
     * Created during construction on the main thread, so it posts to that thread's looper.
     * MSG_REFRESH closes the screen.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                MSG_REFRESH ->{
                    finish()
                }
            }
        }
    }

    /**
     * Marks the entry with state and effective "FF", then sends the full list the same way saving
     * does.
     */
    private fun deleteClock() {
        timer_list.get(id).timer_state = "FF";
        timer_list.get(id).timer_effective = "FF";
        requestSetTimer()
    }

    private fun requestSetTimer(){
        launch {

            // A saved entry is sent effective ("00"); a deleted one keeps the "FF" set by
            // deleteClock.
            if (timer_list.get(id).timer_state != "FF")
                timer_list.get(id).timer_effective = "00"
            // The whole list is serialized, not only this entry, so the other entries are sent
            // unchanged.
            val timer = TimerDataUtils.timerListToString(timer_list)
            Log.i("Clock List","timer  ========"+timer)
            // The network call runs on the IO dispatcher, and the code after it resumes in the
            // launch context to update views.
            val response = withContext(Dispatchers.IO){
                HouseNetwork.instance.setTimer(
                    Request(
                        SetTimerRequest(
                            device_sn,
                            device_typecode,
                            timer,
                            loginResponse?.token,
                            loginResponse?.user_id
                        )
                    ))
            }
            // An "ok" result can still carry an offline-terminal message, which is shown instead
            // of success.
            if (response.result == "ok"){
                val msg = response.data?.msg
                if(msg == "终端离线"){
                    ToastUtils.showShort(response.data?.msg)
                }else{
                    ToastUtils.showShort(getString(R.string.set_success))
                    findViewById<Group>(R.id.groupProgress).visibility = View.VISIBLE
                    // Removing pending messages first keeps two successes from queueing two finish
                    // calls. The progress group stays visible during the wait.
                    handler.removeMessages(MSG_REFRESH)
                    handler.sendEmptyMessageDelayed(MSG_REFRESH, WAIT_REFRESH_TIME)
                }

            }else{
                // A result other than "ok" appends the server message to the error text.
                ToastUtils.showShort(getString(R.string.set_error)+" "+response.data?.msg)
            }
        }
    }




}
