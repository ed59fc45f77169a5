package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The page that holds an [InvitedCorporateUserListView]: the user type it lists (1 hosts, 2
 * members), the invitees it was opened with, and where the committed list goes.
 */
interface InvitedListHost {
    fun getUserType(): Int

    /** The invitees the page was opened with, or null while it has no list yet. */
    fun getInviteList(): List<Variant>?

    fun closePage()

    fun updateCommitList(list: List<Variant.Map>)
}
