/*
 * Sends the view model a pay web view request whose map holds the URL, with enableCobrowse as the
 * open-in-app flag.
 */
package com.tencent.wemeet.module.meetingdashboard.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

suspend inline fun MeetingDashboardView.requestPayWebView(url : String,enableCobrowse : Boolean,indicatorType : Int){
// The indicator key is added inside also, so handle receives the complete map.
viewModel.handle(577702, Variant.ofMap("MeetingDashboardShowPayWebViewFields_kStringUrl" to url,"MeetingDashboardShowPayWebViewFields_kBooleanOpenInApp" to enableCobrowse,).also {it->
    // -1 means no indicator type is passed on
    if (indicatorType!=-1) {
        it["MeetingDashboardShowPayWebViewFields_kIntegerIndicatorType"] = indicatorType
    }
})
}
