/*
 * Reports scrolling of the history list to the module-wide result listener under the key
 * "scroll_history_meeting_list". onAccepted is sent while the list is dragging or settling, and
 * onRejected once it goes idle. Nothing is sent when no listener is set.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.base.BaseModuleConfig

internal class HistoryMeetingListScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            BaseModuleConfig.resultListener?.onRejected(
                "scroll_history_meeting_list"
            )
        } else {
            BaseModuleConfig.resultListener?.onAccepted(
                "scroll_history_meeting_list"
            )
        }
    }
}
