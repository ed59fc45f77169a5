package com.tencent.wemeet.module.base

import android.app.Activity
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteUserItems
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteUserListener
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteeRouteParams

/**
 * Opens the invitee picker for hosts (user type 1) or members (2): the user type is the page's
 * source, and the picked list comes back under it. Internal contacts open plainly, external ones
 * for a result, WeWork contacts with the WeWork session key and user id.
 */
class InviteRouter(private val controller: InviteUserListener) {

    fun openInviteInternal(activity: Activity, userType: Int, params: InviteeRouteParams) {
        controller.openInviteUsers(activity, userType, itemsOf(params))
    }

    fun openInviteExternal(activity: Activity, userType: Int, params: InviteeRouteParams) {
        controller.openInviteUsersForResult(activity, userType, itemsOf(params))
    }

    /** [cancelRequestCode]: the code under which a cancelled pick comes back. */
    fun openInviteWework(
        activity: Activity,
        cancelRequestCode: Int,
        userType: Int,
        params: InviteeRouteParams,
        sessionKey: String,
        openUserId: String
    ) {
        controller.openInviteUsersWithKey(activity, userType, cancelRequestCode, itemsOf(params), sessionKey, openUserId)
    }

    private fun itemsOf(params: InviteeRouteParams): InviteUserItems =
        InviteUserItems(false, params.selectedMembers ?: Variant.NULLPTR)
}
