package com.tencent.wemeet.module.historicalmeetings.view

/** Hands the banner view's taps to the history page. */
internal class HistoryMeetingBannerCallback(
    private val historyView: HistoryMeetingView
) : HistoryMeetingBannerView.BannerCallback {
    override fun onBannerClick() {
        historyView.handleBannerClick()
    }

    override fun onCloseClick() {
        historyView.handleBannerCloseClick()
    }
}
