package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * An event of the in-meeting bullet (floating chat) layer. When it concerns a participant,
 * [userId] and [userInfo] name them and [chatType] the kind of chat (everyone or private).
 * Views showing tips dismiss them on any such event.
 */
open class BulletEvent(
    val userId: String? = null,
    val userInfo: Variant.Map? = null,
    val chatType: Int = 0,
)

/** A chat message from a participant arrived. */
class ParticipantState(userId: String?, userInfo: Variant.Map?, chatType: Int) :
    BulletEvent(userId, userInfo, chatType)
