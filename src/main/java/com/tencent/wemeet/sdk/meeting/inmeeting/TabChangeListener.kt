package com.tencent.wemeet.sdk.meeting.inmeeting

import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.uikit.widget.WMTabBar

/**
 * The meeting-info tabs: tab 0 shows the meeting information, tab 1 the network information.
 */
class TabChangeListener(
    private val infoView: MeetingInfoView,
    private val networkContainer: ViewGroup,
    private val msgContainer: ViewGroup
) : WMTabBar.OnTabChangeListener {

    override fun onTabChanged(index: Int) {
        msgContainer.visibility = if (index == 0) View.VISIBLE else View.GONE
        networkContainer.visibility = if (index == 1) View.VISIBLE else View.GONE
    }
}
