package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The members chosen to invite, with the mode they were chosen in.
 */
class InviteUserListFinalEvent(val selectMemberMode: Int, val memberList: Variant.List)
