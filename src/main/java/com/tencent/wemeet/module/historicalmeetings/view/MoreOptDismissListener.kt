package com.tencent.wemeet.module.historicalmeetings.view

/** A closed more-options sheet is forgotten by the page, so the next state opens a new one. */
internal class MoreOptDismissListener(
    private val historyView: HistoryMeetingView
) : HistoricalMeetingsListMoreActionDialog.OnDismissListener {
    override fun onDismissed() {
        historyView.dismissMoreOptPanel()
    }
}
