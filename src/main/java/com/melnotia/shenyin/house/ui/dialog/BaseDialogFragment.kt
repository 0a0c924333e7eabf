package com.melnotia.shenyin.house.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * 对话框基类：子类给出布局 initLayoutId()，在 bindView 里设置内容和点击
 */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun initLayoutId(): Int

    abstract fun bindView(holder: ViewHolder?, dialog: BaseDialogFragment?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(initLayoutId(), container, false)
        bindView(ViewHolder(view), this)
        return view
    }

    fun show(manager: FragmentManager) {
        show(manager, javaClass.simpleName)
    }

    class ViewHolder(val convertView: View) {

        fun setText(viewId: Int, text: CharSequence?) {
            convertView.findViewById<TextView>(viewId)!!.text = text
        }

        fun setOnClickListener(viewId: Int, listener: View.OnClickListener?) {
            convertView.findViewById<View>(viewId)!!.setOnClickListener(listener)
        }
    }
}
