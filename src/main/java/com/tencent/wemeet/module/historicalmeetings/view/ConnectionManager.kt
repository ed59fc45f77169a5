package com.tencent.wemeet.module.historicalmeetings.view

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Joins the meeting list to the history page while a view model is attached: banner taps and
 * the list's emptiness go to the page. The tree gives no action ids for loading more,
 * refreshing, opening, selecting or deleting an item, so those are only logged.
 */
internal class ConnectionManager(
    private val historyView: HistoryMeetingView
) : HistoryMeetingListView.Callback {
    private fun unsent(what: String) {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "hmKP: $what (no action id)", null,
            "unknown_file", "unknown_method", 0)
    }

    override fun onLoadMore() = unsent("load more")

    override fun onRefresh() = unsent("refresh")

    override fun onItemOpen(itemIndex: Int) = unsent("open item $itemIndex")

    override fun onItemSelect(itemIndex: Int) = unsent("select item $itemIndex")

    override fun onItemDelete(itemIndex: Int) = unsent("delete item $itemIndex")

    override fun onBannerClick() {
        historyView.handleBannerClick()
    }

    override fun onBannerCloseClick() {
        historyView.handleBannerCloseClick()
    }

    /** An empty list, or one that holds only the banner, shows the empty state. */
    override fun onSelectionChanged(selectMode: Boolean, selected: Boolean) {
        historyView.updateEmptyStateViews(selectMode)
    }
}
