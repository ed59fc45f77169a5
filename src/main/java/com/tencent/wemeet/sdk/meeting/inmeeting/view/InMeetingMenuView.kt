package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.view.View

/**
 * The in-meeting toolbar as the tips bubbles see it.
 */
interface InMeetingMenuView {
    /** Whether [view] is hosted in the toolbar's more-menu sheet. */
    fun isInToolbar(view: View): Boolean

    /** Posted when the more menu opens (true) or closes (false). */
    data class MoreMenuToggleEvent(val on: Boolean)
}
