/*
 * Logs each tap on a scheduled-meeting list row, then forwards it to the page's view model as a
 * one-based "page_number" string. The view model comes from the owning AfterScheduledMeetingView,
 * so the listener holds no state of its own.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

// 该类表示已预定会议列表中每一项的点击事件的监听器。
class AfterScheduledItemClickListener(

    // 所属的已预定会议页面视图对象。
    private val view: AfterScheduledMeetingView,

    ) : AfterScheduledMeetingRecycleView.ItemClickListener {

    /**
     * The adapter position is zero-based, so a tap on position 2 is sent as page_number "3". The
     * logged "url" is the adapter's item id for that position, or "null" when the list has no
     * adapter.
     */
    override fun onItemClick(position: Int) {
        // param@: 行顺序 Int.

        // 记录日志。
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "AfterScheduledMeetingView , item  click , isLastPage=${view.isLastPage}" +
                    " url=${view.binding.meetingList.adapter?.getItemId(position)} ",
            null, "unknown_file", "unknown_method", 0
        )

        // 以页码（行顺序 + 1）作为 page_number 交给视图模型处理。
        view.viewModel.handle(
            226804,
            Variant.ofMap("page_number" to (position + 1).toString())
        )

    }

}
