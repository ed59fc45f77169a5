package com.tencent.wemeet.module.historicalmeetings.view

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The sync alert's buttons. The alert closes when the view model says so; the tree gives no
 * action ids for its answers, so they are only logged.
 */
internal class SyncAlertClickListener(
    private val historyView: HistoryMeetingView
) : HistoricalMeetingSyncAlert.SyncAlertListener {
    override fun cancel() {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "hmKP: sync alert cancel (no action id) $historyView", null,
            "unknown_file", "unknown_method", 0)
    }

    override fun confirm() {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "hmKP: sync alert confirm (no action id) $historyView", null,
            "unknown_file", "unknown_method", 0)
    }
}
