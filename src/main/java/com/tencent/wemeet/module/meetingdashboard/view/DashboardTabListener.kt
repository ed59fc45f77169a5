/*
 * Handles tab selection. It updates the selected-tab state, scrolls the view pager to the same
 * position with animation, and sends the chosen entry's pay type to the view model.
 */
package com.tencent.wemeet.module.meetingdashboard.view

import com.google.android.material.tabs.TabLayout
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

class DashboardTabListener(internal val dashboardView: MeetingDashboardView) :
    TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        dashboardView.updateSelectTab(tab.position, dashboardView.mArrayMeetingInfoList)

        dashboardView.binding.meetingDashBoardViewPager.setCurrentItem(tab.position, true)

        // The list is indexed by tab position, so it needs an entry for every tab.
        val meetingPayType = dashboardView.mArrayMeetingInfoList
            .get(tab.position)
            .asMap()
            .getInt("MeetingDashboardMeetingInfoListFields_kIntegerMeetingPayInfoMeetingPayType")
        // The comparison reads selectedIndex as it stands after updateSelectTab has run.
        if (tab.position != dashboardView.selectedIndex) {
            dashboardView.viewModel.handle(
                239151,
                Variant.ofInt(meetingPayType)
            )
        }
    }
}
