package com.tencent.wemeet.sdk.event

/**
 * The members chosen to invite, with the mode they were chosen in (the personal meeting page's
 * name for the invite page's ToInviteUserListFinalEvent, one event).
 */
typealias InviteUserListFinalEvent = ToInviteUserListFinalEvent
