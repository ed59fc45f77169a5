package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * What an invitee picker opens with: whether the meeting already has invitees, and the members
 * already selected (null: none given).
 */
class InviteeRouteParams(val hasInviteeItems: Boolean, val selectedMembers: Variant?)
