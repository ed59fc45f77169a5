/*
 * Updates the sticky date header of the home meeting list as it scrolls. It takes the sticky item
 * position from the MeetingRecyclerView and reads that item's "date_decoration" text into the
 * header. When scrolling downward, it also hands the header layout the row view that starts a new
 * date, or clears it. The list data must be Variant.Map items with a "date_decoration" string.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.MeetingRecyclerView

// 该类表示会议首页面的会议列表视图滚动时触发事件的监听器。
class HomeMeetingScrollListener(

    // 与当前监听器相关联的会议首页面的会议列表的视图对象。
    private val view: HomeMeetingListView,

    // recyclerView 参数表示会议列表对应的 MeetingRecyclerView 对象。
    private val recyclerView: MeetingRecyclerView,

    ) : RecyclerView.OnScrollListener() {

    /**
     * Processing continues only when the view cannot scroll further down, since it returns early
     * otherwise.
     */
    override fun onScrolled(list: RecyclerView, dx: Int, dy: Int) {
        // param@: 对应的滚动 RecyclerView.
        // param@: 水平滚动的距离 Int.
        // param@: 垂直滚动的距离 Int.

        super.onScrolled(list, dx, dy)

        // 会议列表视图仍可向下滚动时不做处理。
        if (view.canScrollVertically(1)) {
            return
        }

        // 用于确定日期标头内容的列表项位置。
        val endPosition = recyclerView.getStickyItemPosition()
        // A position outside 0 until itemCount, such as -1 or itemCount itself, blanks the header
        // and clears the incoming view instead of indexing the data.
        if (endPosition < 0 || endPosition >= view.getListAdapter().itemCount) {
            // 清空日期标头的文本内容。
            view.getBinding().layoutDateTitle.tvDateDecoration.setText("")

            // 清除即将顶入的日期标头视图。
            view.getBinding().dateHeaderLayout.setIncomingDecorationView(null)
            return
        }

        // 取该位置列表项的日期标头文本。
        val currentDate = (view.getListAdapter().data[endPosition] as Variant.Map).get("date_decoration").asString()

        // 在日期标头中显示 currentDate 对应的文本内容。
        view.getBinding().layoutDateTitle.tvDateDecoration.setText(currentDate)

        // 要求日期标头重新布局。
        view.getBinding().layoutDateTitle.tvDateDecoration.requestLayout()

        // 向上滚动时不再处理即将顶入的日期标头。
        if (dy < 0) {
            // On upward scrolls the header text is still updated, but any incoming decoration view
            // is left as it was.
            return
        }

        // 与前一项日期不同时，该位置即为新日期标头所在的位置，否则为 null。
        val newDecoration = run {
            // For example, with endPosition 5, item 4 dated "Mon" and item 5 dated "Tue", the
            // result is 5. With equal dates, or with endPosition 0, the result is null.
            val startPosition = endPosition - 1
            if (startPosition >= 0) {
                val date = (view.getListAdapter().data[startPosition] as Variant.Map).get("date_decoration").asString()
                val decoration = (view.getListAdapter().data[endPosition] as Variant.Map).get("date_decoration").asString()
                if (decoration != date) {
                    endPosition
                } else {
                    null
                }
            } else {
                null
            }
        }
        if (newDecoration != null) {
            // The holder is null when that row is not laid out, and then the incoming view is left
            // unchanged.
            val viewHolder = list.findViewHolderForAdapterPosition(newDecoration)
            if (viewHolder != null) {
                val itemView = viewHolder.itemView

                // 将该列表项视图设置为即将顶入的日期标头视图。
                view.getBinding().dateHeaderLayout.setIncomingDecorationView(itemView)
            }
        } else {
            // 清除即将顶入的日期标头视图。
            view.getBinding().dateHeaderLayout.setIncomingDecorationView(null)
        }
    }

}
