package com.tencent.wemeet.module.member.view.webinar

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.MembersController

/**
 * A panelist row of the webinar list: a tap opens the panelist menu, with the index of the list's
 * first member.
 */
public interface WebinarPanelistItemView : WebinarMenuView {
    override fun showMenu(controller: MembersController, index: Variant, i: Int) {
        controller.showPanelistMenu(index, i)
    }
}
