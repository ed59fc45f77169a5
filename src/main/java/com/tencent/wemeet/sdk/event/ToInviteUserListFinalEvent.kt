package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The users chosen to invite to a scheduled meeting (or to a personal meeting room, whose page
 * reads the opener's source as the mode they were chosen in).
 */
class ToInviteUserListFinalEvent(val userType: Int, val inviteList: Variant.List) {
    val selectMemberMode: Int get() = userType
    val memberList: Variant.List get() = inviteList
}
