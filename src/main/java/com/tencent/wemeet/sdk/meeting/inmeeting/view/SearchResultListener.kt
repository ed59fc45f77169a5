/*
 * Passes search list events on to the result view's callback. If that callback is null, clicks and
 * state changes are dropped.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant

class SearchResultListener(private val view: InMeetingSearchResultView) : SearchListView.Listener {
    override fun onItemClick(item: Variant.Map) {
        view.getCallbackOf()?.onItemClick(
            item
        )
    }

    override fun onItemLongClick(item: Variant.Map) {
        view.getCallbackOf()?.onItemLongClick(
            item
        )
    }

    override fun onStateChanged(isLoading: Boolean, hasMore: Boolean, isEmpty: Boolean) {
        // The status view is reset on every state change, even when no callback is set.
        view.getStatusViewOf().reset()
        view.getCallbackOf()?.onStateChanged(
            isLoading, hasMore, isEmpty
        )
    }

    override fun onItemDoubleClick(item: Variant.Map) {
        view.getCallbackOf()?.onItemDoubleClick(
            item
        )
    }

    override fun onCleared() {
        view.getCallbackOf()?.onCleared()
    }
}
