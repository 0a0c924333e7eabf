/*
 * Lets the user choose one of two LED switch codes for a single device and saves it to the server.
 * onCreate must run first: it fills the lateinit device and login fields that requestLedSwitch
 * sends. Taps on the two options update led_switch and redraw the check marks through
 * setSwitchView. On a successful save the chosen code goes back to the launching screen and this
 * one closes.
 */
package com.melnotia.shenyin.house.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.melnotia.shenyin.house.R
import com.melnotia.shenyin.house.bean.LedSwitchRequest
import com.melnotia.shenyin.house.bean.LoginResponse
import com.melnotia.shenyin.house.bean.Request
import com.melnotia.shenyin.house.databinding.ActivityChooseWorkStatusBinding
import com.melnotia.shenyin.house.network.HouseNetwork
import com.melnotia.shenyin.house.view.ClickHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChooseLedSwitchActivity : BaseActivity(), ClickHandler {

    /**
     * The first access, in onCreate, calls setContentView, so the layout exists before
     * setSwitchView looks up its image views.
     */
    private val binding: ActivityChooseWorkStatusBinding by lazy {
        DataBindingUtil.setContentView<ActivityChooseWorkStatusBinding?>(
            this,
            R.layout.activity_choose_work_status
        )
    }

    lateinit var loginResponse: LoginResponse

    lateinit var device_sn: String
    lateinit var device_typecode: String

    var led_switch: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.clickHandler = this

        val bundle = intent.extras
        // A missing extra gives a null String?, and toString() then yields the text "null", so
        // these lateinit fields are always set.
        device_sn = bundle?.getString("device_sn").toString()
        device_typecode = bundle?.getString("device_typecode").toString()
        // A missing led_switch stays null: neither option shows as checked, and save asks the user
        // to pick a state.
        led_switch = bundle?.getString("led_switch")

        setSwitchView()

        // The token and user_id from this stored login are sent with every save request.
        val accountJson = SPUtils.getInstance("ShenYinHouse").getString("login_res")
        loginResponse = Gson().fromJson(accountJson, LoginResponse::class.java)
    }

    private fun setSwitchView() {
        // Only "00" and "01" can be selected on this screen, so "02" or any other value can only
        // come from the intent, and it shows both options unchecked.
        when(led_switch){
            "00" -> {
                findViewById<ImageView>(R.id.ivCheck1).setImageResource(R.drawable.checked)
                findViewById<ImageView>(R.id.ivCheck2).setImageResource(R.drawable.uncheck)
            }
            "01" -> {
                findViewById<ImageView>(R.id.ivCheck1).setImageResource(R.drawable.uncheck)
                findViewById<ImageView>(R.id.ivCheck2).setImageResource(R.drawable.checked)
            }
            "02" -> {
                findViewById<ImageView>(R.id.ivCheck1).setImageResource(R.drawable.uncheck)
                findViewById<ImageView>(R.id.ivCheck2).setImageResource(R.drawable.uncheck)
            }
            else -> {
                findViewById<ImageView>(R.id.ivCheck1).setImageResource(R.drawable.uncheck)
                findViewById<ImageView>(R.id.ivCheck2).setImageResource(R.drawable.uncheck)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.ivSave -> {
                // The save request is never sent while no option is selected.
                if (led_switch.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择一个状态")
                } else {
                    requestLedSwitch()
                }
            }
            // Tapping the option that is already selected clears the selection
            R.id.ivCheck1 -> {
                // For example, with led_switch "01", tapping this option sets "00"; tapping it
                // again sets null.
                led_switch = if (led_switch.isNullOrEmpty() || led_switch != "00") {
                    "00"
                } else {
                    null
                }

                setSwitchView()
            }
            R.id.ivCheck2 -> {
                led_switch = if (led_switch.isNullOrEmpty() || led_switch != "01") {
                    "01"
                } else {
                    null
                }
                setSwitchView()
            }
        }
    }

    fun requestLedSwitch() {
        launch {
            // The request is built and sent on the IO dispatcher, and the response is handled
            // after withContext returns.
            val response = withContext(Dispatchers.IO) {
                val request = Request(
                    LedSwitchRequest(
                        device_sn, device_typecode, led_switch,
                        loginResponse.token, loginResponse.user_id
                    )
                )
                HouseNetwork.instance.ledSwitch(request)
            }

            // A null response or any result other than "ok" shows the error toast instead, and a
            // missing message prints as "null".
            if (response?.result == "ok") {
                ToastUtils.showShort(getString(R.string.set_success)+ " " +response.data?.msg)

                val intent = Intent()
                // The caller reads the saved code from the "led_switch" extra of the RESULT_OK
                // intent.
                intent.putExtra("led_switch", led_switch)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                ToastUtils.showShort(getString(R.string.set_error) + " " + response?.data?.msg)
            }
        }
    }

}
