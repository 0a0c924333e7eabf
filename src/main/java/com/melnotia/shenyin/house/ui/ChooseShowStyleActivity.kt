/*
 * Lets the user pick one of two LED styles, "01" or "02", for a device and saves the choice to the
 * server. onCreate reads the device serial, type code and current style from the intent extras,
 * draws the check marks, and restores the saved login. Each tap on an option updates led_style and
 * redraws both marks through setStyleView. Save sends the style with the login token. On success
 * it returns the style to the caller and closes.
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
import com.melnotia.shenyin.house.bean.LoginResponse
import com.melnotia.shenyin.house.bean.Request
import com.melnotia.shenyin.house.bean.SetLedStyleRequest
import com.melnotia.shenyin.house.databinding.ActivityChooseStyleBinding
import com.melnotia.shenyin.house.network.HouseNetwork
import com.melnotia.shenyin.house.view.ClickHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChooseShowStyleActivity : BaseActivity(), ClickHandler {

    /**
     * The first access, at binding.clickHandler in onCreate, inflates and sets the layout, so it
     * must happen before setStyleView, whose findViewById calls need the views to exist.
     */
    private val binding: ActivityChooseStyleBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_choose_style)
    }
    lateinit var device_sn: String
    lateinit var device_typecode: String
    /**
     * "01" marks the first option, "02" the second and null neither; saving is refused while it is
     * null or empty.
     */
    var led_style: String? = null
    /**
     * Parsed in onCreate from the JSON stored under "login_res"; requestSetLedStyle reads its
     * token and user_id.
     */
    lateinit var loginResponse: LoginResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.clickHandler = this
        val bundle: Bundle? = intent.extras
        device_sn = bundle?.getString("device_sn").toString()
        device_typecode = bundle?.getString("device_typecode").toString()
        led_style = bundle?.getString("led_style")
        setStyleView()

        // Restore the saved login data
        val sp = SPUtils.getInstance("ShenYinHouse")
        val loginResString = sp.getString("login_res")
        loginResponse = Gson().fromJson(loginResString, LoginResponse::class.java)
    }

    private fun setStyleView() {
        // Any value other than "01" or "02", null included, leaves both marks unchecked.
        when (led_style) {
            "01" -> {
                findViewById<ImageView>(R.id.ivCheck1).setImageResource(R.drawable.checked);
                findViewById<ImageView>(R.id.ivCheck2).setImageResource(R.drawable.uncheck);
            }
            "02" -> {
                findViewById<ImageView>(R.id.ivCheck1).setImageResource(R.drawable.uncheck);
                findViewById<ImageView>(R.id.ivCheck2).setImageResource(R.drawable.checked);
            }
            else -> {
                findViewById<ImageView>(R.id.ivCheck1).setImageResource(R.drawable.uncheck);
                findViewById<ImageView>(R.id.ivCheck2).setImageResource(R.drawable.uncheck);
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.ivCheck1 -> {
                // Tapping the first option selects "01" when nothing or "02" is chosen, and clears
                // the choice when "01" is already chosen; any other value is left as it is.
                if (led_style.isNullOrEmpty() || "02" == led_style) {
                    led_style = "01"
                } else if ("01" == led_style) {
                    led_style = null
                }
                setStyleView()
            }
            R.id.ivCheck2 -> {
                // Same toggle as the first option, with "02".
                if (led_style.isNullOrEmpty() || "01" == led_style) {
                    led_style = "02"
                } else if ("02" == led_style) {
                    led_style = null
                }
                setStyleView()
            }
            R.id.ivSave -> {
                if (led_style.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择一个式样")
                } else {
                    requestSetLedStyle()
                }
            }
        }
    }

    fun requestSetLedStyle() {
        launch {
            // The request is built and sent on the IO dispatcher, and the response comes back to
            // the launching context for the toasts and finish.
            val response = withContext(Dispatchers.IO) {
                val req = Request(
                    SetLedStyleRequest(
                        device_sn,
                        device_typecode,
                        led_style,
                        loginResponse.token,
                        loginResponse.user_id
                    )
                )
                HouseNetwork.instance.setLedStyle(req)
            }
            // Only a result of "ok" counts as success. A null response or any other result shows
            // the error toast and keeps the screen open, so the user can try again.
            if (response != null && response.result == "ok") {
                ToastUtils.showShort(
                    getString(R.string.set_success) + " " + response.data?.msg
                )
                val intent = Intent()
                // The caller gets the saved style back under the same "led_style" key it passed
                // in.
                intent.putExtra("led_style", led_style)
                setResult(Activity.RESULT_OK, intent)
                finish()

            } else {
                ToastUtils.showShort(
                    getString(R.string.set_error) + " " + (response?.data?.msg)
                )
            }
        }
    }

}
