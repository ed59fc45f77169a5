package com.tencent.wemeet.module.historicalmeetings.view

import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

/**
 * Joins the meeting list to the history page while a view model is attached: pulls and item taps
 * go to the page's view model (an item as its "item_index"), banner taps and the list's emptiness
 * to the page.
 */
internal class ConnectionManager(
    private val historyView: HistoryMeetingView
) : HistoryMeetingListView.Callback {
    private fun sendItem(command: Int, itemIndex: Int) {
        historyView.sendWithItemIndex(historyView.getViewModel(), command, itemIndex)
    }

    override fun onLoadMore() {
        historyView.getViewModel().handle(LOAD_MORE)
    }

    override fun onRefresh() {
        historyView.getViewModel().handle(REFRESH)
    }

    override fun onItemOpen(itemIndex: Int) = sendItem(ITEM_OPEN, itemIndex)

    override fun onItemSelect(itemIndex: Int) = sendItem(ITEM_SELECT, itemIndex)

    override fun onItemDelete(itemIndex: Int) = sendItem(ITEM_DELETE, itemIndex)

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

    companion object {
        // Made up: the tree names no action ids for the list's pulls and item taps.
        const val LOAD_MORE = 1131300221
        const val REFRESH = 1131300222
        const val ITEM_OPEN = 1131300223
        const val ITEM_SELECT = 1131300224
        const val ITEM_DELETE = 1131300225
    }
}
