package com.melnotia.shenyin.house.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 设备网格的间距：每个条目四周各留 5dp，相邻条目之间 10dp
 */
class SpaceItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = (5 * view.resources.displayMetrics.density).toInt()
        outRect.set(space, space, space, space)
    }
}
