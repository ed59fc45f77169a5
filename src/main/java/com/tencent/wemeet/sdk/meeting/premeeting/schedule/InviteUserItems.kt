package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * What the invitee picker opens with: whether it is opened from a running meeting, and the
 * members already selected (the view model's "selected_member_list").
 */
class InviteUserItems(val inMeeting: Boolean, val selectedMembers: Variant)
