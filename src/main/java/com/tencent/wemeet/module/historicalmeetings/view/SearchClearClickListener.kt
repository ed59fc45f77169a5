package com.tencent.wemeet.module.historicalmeetings.view

import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnClearClickListener

/** The search box's clear button empties the search, as clearing the page's search does. */
internal class SearchClearClickListener(
    private val historyView: HistoryMeetingView,
    private val searchView: HistoryMeetingSearchView
) : OnClearClickListener {
    override fun onClearClick() {
        if (historyView.isSearchFocused) {
            searchView.getViewModel().handle(1004724)
        }
    }
}
