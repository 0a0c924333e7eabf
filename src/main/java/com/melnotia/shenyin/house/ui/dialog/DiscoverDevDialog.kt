/*
 * Shows a prompt about a discovered device and lets the user either cancel or go on to
 * ChooseWifiActivity. The string passed to newInstance travels through the fragment arguments and
 * is read back in onCreate. bindView then uses it both in the message text and in the bundle
 * handed to the next screen.
 */
package com.melnotia.shenyin.house.ui.dialog

import android.content.Intent
import android.os.Bundle
import com.melnotia.shenyin.house.R
import com.melnotia.shenyin.house.ui.ChooseWifiActivity

class DiscoverDevDialog : BaseDialogFragment() {

    /**
     * Set only in onCreate from the arguments; without arguments it stays uninitialized, and
     * reading it in bindView then throws.
     */
    private lateinit var data: String

    companion object {
        const val EXTRA_DATA = "extra_data"

        fun newInstance(data: String): DiscoverDevDialog {
            val bundle = Bundle()
            bundle.putString(EXTRA_DATA, data)
            val dialog = DiscoverDevDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            data = it.getString(EXTRA_DATA).toString()
        }
    }

    override fun bindView(holder: ViewHolder?, dialog: BaseDialogFragment?) {
        holder?.setText(R.id.tvContent,
                String.format(getString(R.string.dialig_discover_device_content), data))
        holder?.setOnClickListener(R.id.tvCancel) { dialog!!.dismiss() }
        holder?.setOnClickListener(R.id.tvConnect) {
            dialog!!.dismiss()
            val newIntent = Intent(activity, ChooseWifiActivity::class.java)
            newIntent.putExtras(ChooseWifiActivity.getBundle(data))
            startActivity(newIntent)
        }
    }

    override fun initLayoutId() = R.layout.dialog_discover_dev
}
