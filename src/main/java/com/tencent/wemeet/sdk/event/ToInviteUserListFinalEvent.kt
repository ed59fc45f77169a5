package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The users chosen to invite to a scheduled meeting.
 */
class ToInviteUserListFinalEvent(val userType: Int, val inviteList: Variant.List)
