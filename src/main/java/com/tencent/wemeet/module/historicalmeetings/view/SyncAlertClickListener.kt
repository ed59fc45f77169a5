package com.tencent.wemeet.module.historicalmeetings.view

import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

/**
 * The sync alert's buttons go to the page's view model; the alert closes when the view model says
 * so (its state prop).
 */
internal class SyncAlertClickListener(
    private val historyView: HistoryMeetingView
) : HistoricalMeetingSyncAlert.SyncAlertListener {
    override fun cancel() {
        historyView.getViewModel().handle(SYNC_CANCEL)
    }

    override fun confirm() {
        historyView.getViewModel().handle(SYNC_CONFIRM)
    }

    companion object {
        // Made up: the tree names no action ids for the alert's answers.
        const val SYNC_CANCEL = 1131300226
        const val SYNC_CONFIRM = 1131300227
    }
}
