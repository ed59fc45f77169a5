/*
 * Adapts the InviteUserListener interface to InviteUserActivity. Each of its four methods forwards
 * its arguments, unchanged and in the same order, to the same-named function on
 * InviteUserActivity, so callers that only hold the listener can open the invite-user screen in
 * any of its modes. The class holds no state, and ModuleBaseTask installs a fresh instance as the
 * invite-user controller.
 */
package com.tencent.wemeet.sdk.launch.application

import android.content.Context
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteUserActivity
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteUserItems
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteUserListener

internal class InviteUserNavigator : InviteUserListener {
    override fun openInviteUsers(ctx: Context, source: Int, items: InviteUserItems) {
        InviteUserActivity.openInviteUsers(ctx, source, items)
    }

    override fun openInviteUsersForResult(ctx: Context, source: Int, items: InviteUserItems) {
        InviteUserActivity.openInviteUsersForResult(ctx, source, items)
    }

    override fun openInviteUsersWithKey(
        ctx: Context,
        requestCodeRefreshList: Int,
        requestCodeCancelSchedule: Int,
        items: InviteUserItems,
        key: String,
        userId: String
    ) {
        InviteUserActivity.openInviteUsersWithKey(
            ctx, requestCodeRefreshList, requestCodeCancelSchedule, items, key, userId
        )
    }

    override fun openInviteUsersSilently(ctx: Context, requestCode: Int, items: InviteUserItems) {
        InviteUserActivity.openInviteUsersSilently(ctx, requestCode, items)
    }
}
