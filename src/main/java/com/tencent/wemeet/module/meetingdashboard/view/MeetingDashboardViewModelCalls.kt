package com.tencent.wemeet.module.meetingdashboard.view

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * What MeetingDashboardView asks of its view model from its scope; each call runs the body written
 * beside the view (MeetingDashboardViewOn*.kt).
 */
class MeetingDashboardViewModelCalls(private val view: MeetingDashboardView) {
    suspend fun retryMeetingInfo() = view.MeetingDashboardViewOnMeetingInfoFailed11()

    suspend fun updateSelectTab(tabIndex: Int, indicatorList: Variant.List) =
        view.MeetingDashboardViewUpdateSelectTab1(indicatorList, tabIndex)

    suspend fun onClickBuy(url: String, openInApp: Boolean, indicatorType: Int) =
        view.MeetingDashboardViewOnClickBuy2(url, openInApp, indicatorType)

    // The QR and signal rows, in the order of the view's onClick branches.
    suspend fun onClickQr() = view.MeetingDashboardViewOnClick2()

    suspend fun onClickSignal() = view.MeetingDashboardViewOnClick5()
}
