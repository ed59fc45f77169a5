/*
 * GridLayoutManager that limits its measured height to maxHeight, so the RecyclerView stops
 * growing at that size.
 */
package com.tencent.wemeet.module.mediaprocess.view.utils

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class MaxHeightGridLayoutManager(context: Context, spanCount:Int, orientation:Int, reverseLayout:Boolean, private val maxHeight:Int):GridLayoutManager(context, spanCount, orientation, reverseLayout) {
    override fun setMeasuredDimension(widthSize: Int, heightSize: Int) {
        // Int.MAX_VALUE means no limit. Otherwise, with maxHeight 600, a requested 900 measures
        // 600 and a requested 400 stays 400.
        if (maxHeight == Int.MAX_VALUE) {
            super.setMeasuredDimension(widthSize, heightSize)
        } else {
            super.setMeasuredDimension(widthSize, if (heightSize >= maxHeight) maxHeight else heightSize)
        }
    }
}
