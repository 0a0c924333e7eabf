/*
 * Shows a device's current LED display style and LED switch mode, which arrive as short code
 * strings in the launching intent's extras, and lets the user change either one through a chooser
 * screen. getBundle builds the extras layout that is used both to start this screen and to start
 * the choosers. onActivityResult takes back the chosen code and refreshes only the matching label.
 * Missing or unrecognised codes leave that label empty.
 */
package com.melnotia.shenyin.house.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.melnotia.shenyin.house.R
import com.melnotia.shenyin.house.databinding.ActivityShowStatusBinding
import com.melnotia.shenyin.house.view.ClickHandler

class ShowStatusActivity : BaseActivity(), ClickHandler {
    /**
     * The first access inflates the layout and sets it as the content view. It must therefore
     * happen in onCreate before setStyleView and setSwitchView look up views by id.
     */
    private val binding: ActivityShowStatusBinding by lazy {
        DataBindingUtil.setContentView(
            this,
            R.layout.activity_show_status
        )
    }

    private lateinit var device_sn: String
    private lateinit var device_typecode: String
    private var led_switch: String? = null
    private var led_style: String? = null
    companion object {
        const val DEVICE_SN = "device_sn"
        const val DEVICE_TYPECODE = "device_typecode"
        const val LED_SWITCH = "led_switch"
        const val LED_STYLE = "led_style"
        /**
         * Switch codes 00, 01 and 02 select the always-on, screen-off and off labels in
         * setSwitchView. Style codes 01 and 02 select the PM2.5 and time labels in setStyleView.
         */
        const val LED_SWITCH_OPEN = "00"
        const val LED_SWITCH_SLEEP = "01"
        const val LED_SWITCH_CLOSE = "02"
        const val LED_STYLE_PM = "01"
        const val LED_STYLE_TIME = "02"
        /**
         * Stores all four values under the keys above. A null LED code is stored as null.
         */
        fun getBundle(device_sn: String, device_typecode: String,led_switch:String?,led_style:String?): Bundle {
            val bundle = Bundle()
            bundle.putString(DEVICE_SN, device_sn)
            bundle.putString(DEVICE_TYPECODE, device_typecode)
            bundle.putString(LED_SWITCH, led_switch)
            bundle.putString(LED_STYLE, led_style)
            return bundle
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.clickHandler = this
        val bundle = intent.extras
        // Calling toString on a missing extra produces the text "null" instead of throwing, so
        // these lateinit fields are always initialised here.
        device_sn = bundle?.getString(DEVICE_SN).toString()
        device_typecode = bundle?.getString(DEVICE_TYPECODE).toString()
        // The LED fields stay nullable, and a null value falls into the else branch, which blanks
        // the label.
        led_switch = bundle?.getString(LED_SWITCH)?.toString()
        led_style = bundle?.getString(LED_STYLE)?.toString()
        setStyleView()
        setSwitchView()
    }

    private fun setStyleView() {
        when (led_style) {
            LED_STYLE_PM -> {
                findViewById<TextView>(R.id.tvStyle).text = "显示PM2.5"
            }
            LED_STYLE_TIME -> {
                findViewById<TextView>(R.id.tvStyle).text = "显示时间"
            }
            else -> {
                findViewById<TextView>(R.id.tvStyle).text = ""
            }
        }
    }

    private fun setSwitchView() {
        when (led_switch) {
            LED_SWITCH_OPEN -> {
                findViewById<TextView>(R.id.tvSwitch).text = "常亮"
            }
            LED_SWITCH_SLEEP -> {
                findViewById<TextView>(R.id.tvSwitch).text = "息屏"
            }
            LED_SWITCH_CLOSE -> {
                findViewById<TextView>(R.id.tvSwitch).text = "关闭"
            }
            else -> {
                findViewById<TextView>(R.id.tvSwitch).text = ""
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cl1 -> {
                val intent = Intent(this, ChooseShowStyleActivity::class.java)
                // Request code 1 is the style chooser. The switch code is sent empty because only
                // the style is edited there.
                intent.putExtras(getBundle(device_sn, device_typecode,"",led_style))
                startActivityForResult(intent, 1)
            }
            R.id.cl2 -> {
                val intent = Intent(this, ChooseLedSwitchActivity::class.java)
                // Request code 2 is the switch chooser, and the style is sent empty in the same
                // way.
                intent.putExtras(getBundle(device_sn, device_typecode,led_switch,""))
                startActivityForResult(intent, 2)
            }
            R.id.ivBack->{finish()}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or one without data, leaves the fields and labels unchanged. A
        // returned intent that lacks the key sets the field to null, which clears its label.
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                1 -> {
                    led_style = data.getStringExtra(LED_STYLE)
                    setStyleView()
                }
                2 -> {
                    led_switch = data.getStringExtra(LED_SWITCH)
                    setSwitchView()
                }
            }
        }
    }
}
