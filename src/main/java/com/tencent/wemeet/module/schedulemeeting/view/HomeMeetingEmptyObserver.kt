/*
 * Watches list adapter changes on the home meeting list, updating the list's accessibility
 * description and telling an optional empty-state listener.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.MeetingRecyclerView

// 该类表示会议首页面的会议列表为空的观察者对象。
class HomeMeetingEmptyObserver(

    // 与当前观察者对象相关联的会议首页面的会议列表的视图对象。
    private val view: HomeMeetingListView,

    // recyclerView 参数表示会议列表对应的 MeetingRecyclerView 对象。
    private val recyclerView: MeetingRecyclerView,

    ) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        // The empty check here uses the view's list adapter, while the listener below reads the
        // RecyclerView's own adapter.
        if (view.getListAdapter().itemCount == 0) {
            recyclerView.contentDescription =
                view.context.getString(R.string.tmsdk_abt_home_empty_meeting_list)
        } else {
            // Clearing to null drops the empty-list description once items exist.
            recyclerView.contentDescription = null
        }

        // 若存在监听器，则通知其当前会议列表是否为空。
        val listener = view.meetingListEmptyListener
        if (listener != null) {
            // A missing adapter reports false, so only an attached adapter with zero items reports
            // true.
            listener.onStateChanged(recyclerView.adapter != null && recyclerView.adapter!!.itemCount == 0)
        }
    }

}
