package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.content.Context

/**
 * Opens the invitee picker of a scheduled meeting; the app registers its navigator as
 * BaseModuleConfig.inviteUserController.
 */
interface InviteUserListener {
    fun openInviteUsers(ctx: Context, source: Int, items: InviteUserItems)

    fun openInviteUsersForResult(ctx: Context, source: Int, items: InviteUserItems)

    fun openInviteUsersWithKey(
        ctx: Context,
        requestCodeRefreshList: Int,
        requestCodeCancelSchedule: Int,
        items: InviteUserItems,
        key: String,
        userId: String
    )

    fun openInviteUsersSilently(ctx: Context, requestCode: Int, items: InviteUserItems)

    /** The meeting whose invitees are listed; 0 until the schedule page knows its id. */
    class MeetingInfo {
        var meetingId: Long = 0L
    }

    companion object {
        val meetingInfo = MeetingInfo()

        fun setMeetingId(meetingId: Long) {
            meetingInfo.meetingId = meetingId
        }
    }
}
