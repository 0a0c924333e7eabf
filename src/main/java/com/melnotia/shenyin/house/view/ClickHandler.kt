/*
 * Re-declares View.OnClickListener's onClick, so implementers handle clicks on a view that may be
 * null.
 */
package com.melnotia.shenyin.house.view

import android.view.View

// 接口
interface ClickHandler : View.OnClickListener {
    override fun onClick(v: View?)
}
