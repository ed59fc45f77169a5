/*
 * Turns the detail view's load-more callback into a call to joinListView.loadMore. The call runs
 * as a coroutine launched in that view's view-model scope, so the suspending work is tied to that
 * scope.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import kotlinx.coroutines.launch

internal class HistoryMeetingJoinListLoadMoreListener internal constructor(
    private val joinListView: HistoryMeetingJoinListView
) : HistoryMeetingJoinListDetailView.Callback {
    override fun onLoadMore() {
        joinListView.getViewModelScope().launch {
            joinListView.loadMore()
        }
    }
}
