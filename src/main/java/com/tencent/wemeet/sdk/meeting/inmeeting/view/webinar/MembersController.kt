package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * What the member lists ask of the screen that hosts them: the permissions panel, the menus of a
 * member, and the member changes the lists report. A host takes the calls its panels have.
 */
interface MembersController {
    /** Opens the webinar permissions panel. */
    fun showPermissions()

    /** The permission banner's list is the permissions panel. */
    fun openList() = showPermissions()

    fun showPanelistMenu(userIndex: Variant, firstUserIndex: Int) {}

    fun showAttendeeMenu(userIndex: Variant) {}

    fun showSelfAttendeeMenu(userIndex: Variant) {}

    fun showAttendeeSearchMenu(userIndex: Variant) {}

    fun showPanelistInfo(map: Variant.Map) {}

    fun onUserUpdated(userIndex: Variant, index: Int) {}

    fun onUserJoined(userIndex: Variant) {}

    fun onUserLeft(userIndex: Variant) {}

    fun onUserChanged(userIndex: Variant) {}

    fun onUserInfoReceived(userInfo: Variant.Map) {}
}
