/*
 * Pages a grid of equal-size items and centers the grid inside each page. computeItemRect places
 * each item by its slot within its page and then shifts it by getItemOffset, which also centers
 * the partial last page and the list's final partial row.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.graphics.Point
import android.graphics.Rect
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.MutableSize

open class GridLayout2 @JvmOverloads constructor(rows: Int, columns: Int) :
    RecyclerPageViewLayoutManager(rows, columns) {

    override val itemHeight: Int
        get() =
            if (rowCount == 3) {
                DensityUtil.dp2px(R.dimen.tmsdk_in_meeting_audio_item_height)
            } else {
                super.itemHeight
            }

    override val itemWidth: Int
        get() =
            if (columnCount == 4) {
                DensityUtil.dp2px(R.dimen.tmsdk_in_meeting_audio_item_width)
            } else {
                super.itemWidth
            }

    /**
     * 获取每个子item的Start笑标
     */
    private fun getItemOffset(pos: Int): Point {
        val lastCoulumnEmpty = getItemCount() % columnCount
        var x = (pageWidth - columnCount * itemWidth) / 2
        if (lastCoulumnEmpty != 0) {
            val first: Int = getItemCount() - lastCoulumnEmpty
            // Example with 4 columns, 10 items and a page size of 12: 10 % 4 = 2 items sit in the
            // last row, starting at 8, so items 8 and 9 shift right by itemWidth * (4 - 2) / 2,
            // one item width.
            if (pos < getItemCount() && first <= pos) {
                x += itemWidth * (columnCount - lastCoulumnEmpty) / 2
            }
        }
        val lastRowEmpty = getItemCount() % pageSize
        val last: Int = getItemCount() - lastRowEmpty
        val rowsCurrent: Int =
            if (pos < getItemCount() && last <= pos) {
                //表示该item位于未排满的最后一页
                (lastRowEmpty + columnCount - 1) / columnCount
            } else rowCount
        val y = (pageHeight - rowsCurrent * itemHeight) / 2
        return Point(x, y)
    }

    //关于Item的位置以及所占大小
    override fun computeItemRect(
        index: Int,
        out: MutableSize,
        r: Rect
    ): Boolean {
        var relativePos = index
        relativePos %= pageSize;
        val column = relativePos % columnCount;
        val row = relativePos / columnCount

        r.left = column * itemWidth
        r.top = row * itemHeight
        r.right = r.left + itemWidth
        r.bottom = r.top + itemHeight
        val offset: Point = getItemOffset(index)
        r.offset(offset.x, offset.y)
        out.setWidth(r.width())
        out.setHeight(r.height())
        return true
    }
}
