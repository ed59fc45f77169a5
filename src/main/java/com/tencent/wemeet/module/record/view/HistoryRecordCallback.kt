package com.tencent.wemeet.module.record.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

/**
 * The history cloud-record list's pulls and row taps go to the page's view model (a row as its
 * item); the pulls end when the view model's stop props arrive.
 */
class HistoryRecordCallback internal constructor(private val historyView: HistoryCloudRecordView) :
    CloudRecordListView.Callback {
    override fun onRefresh() {
        historyView.getViewModel().handle(REFRESH)
    }

    override fun onLoadMore() {
        historyView.getViewModel().handle(LOAD_MORE)
    }

    override fun onItemClick(item: Variant) {
        historyView.getViewModel().handle(ITEM_CLICK, item)
    }

    companion object {
        // Made up: the tree names no action ids for the list's pulls and row taps.
        const val REFRESH = 1131300321
        const val LOAD_MORE = 1131300322
        const val ITEM_CLICK = 1131300323
    }
}
