package com.tencent.wemeet.module.record.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The history cloud-record list's pulls and taps. The tree gives no actions for them, so each is
 * only logged.
 */
class HistoryRecordCallback internal constructor(private val historyView: HistoryCloudRecordView) :
    CloudRecordListView.Callback2 {
    override fun onRefresh() = log("refresh")

    override fun onLoadMore() = log("load more")

    override fun onItemClick(item: Variant) = log("item clicked: $item")

    private fun log(what: String) {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "history cloud record $what, view: ${historyView.id}", null,
            "unknown_file", "unknown_method", 0)
    }
}
