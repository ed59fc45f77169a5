package com.tencent.wemeet.module.meetingdashboard.view

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * What MeetingDashboardView asks of its view model from its scope; each call runs the body written
 * beside the view (HandleQrClick.kt, ReloadMeetingInfo.kt and the others).
 */
class MeetingDashboardViewModelCalls(private val view: MeetingDashboardView) {
    suspend fun retryMeetingInfo() = view.reloadMeetingInfo()

    suspend fun updateSelectTab(tabIndex: Int, indicatorList: Variant.List) =
        view.displayTabIndicators(indicatorList, tabIndex)

    suspend fun onClickBuy(url: String, openInApp: Boolean, indicatorType: Int) =
        view.requestPayWebView(url, openInApp, indicatorType)

    // The QR and signal rows, in the order of the view's onClick branches.
    suspend fun onClickQr() = view.handleQrClick()

    suspend fun onClickSignal() = view.handleSignalClick()
}
