/*
 * Sends the view model one tab's indicator range, from zero to that tab's indicator count, then
 * waits 100 ms and refreshes that tab's fragment.
 */
package com.tencent.wemeet.module.meetingdashboard.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import kotlinx.coroutines.delay

suspend inline fun MeetingDashboardView.displayTabIndicators(indicatorList : Variant.List,tabIndex : Int){
val indicatorIndexList = indicatorList[tabIndex].asMap()["indicator_list"].asList()
viewModel.handle(414771, Variant.ofMap("MeetingDashboardDisplayIndicatorsFields_kIntegerTabIndex" to tabIndex,"MeetingDashboardDisplayIndicatorsFields_kIntegerStartIndex" to 0,"MeetingDashboardDisplayIndicatorsFields_kIntegerEndIndex" to indicatorIndexList.sizeDeprecated(),))
delay(100)
// Nothing is refreshed when there is no pager adapter or fragment.
pagerAdapter?.getFragment(tabIndex)?.refreshAdapter()
}
