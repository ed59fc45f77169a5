package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant

/** The in-meeting chat was dismissed. */
class ChatDismissEvent

/** The user asked for the chat in full screen. */
class ChatFullScreenEvent

/** The meeting state asks the open chat to close. */
class ChatCloseEvent : BulletEvent()

/** Finishes the chat when it runs as its own activity. */
class UserChatActivityFinishEvent

/**
 * The chat's back button was pressed; [from] is where the chat was opened from (0 unknown, 1 the
 * member list, 2 the invite list, 3 the webinar hands-up panel).
 */
class UserChatBackClickEvent(val from: Int)

/** Returns from the chat to the member list, or to the invite list when [toInviteList]. */
class UserChatBackEvent(val toInviteList: Boolean)

/** Whether the chat may use half of the screen. */
open class HalfScreenState(private val enabled: Boolean) {
    fun isEnabled(): Boolean = enabled
}

/** The chat panel's view model switched half-screen mode on or off. */
class HalfScreenEnableEvent(enabled: Boolean) : HalfScreenState(enabled)

/** A new chat message from [userId] (with the sender's [userInfo]) to notify about. */
class ChatNoticeEvent(val userId: String, val userInfo: Variant.Map, val chatType: Int) {
    /** The chat's launch arguments for a private chat with the sender. */
    val bundle: Bundle
        get() = userInfo.copy().apply {
            set("user_id", userId)
            set("chat_type", chatType)
            set("is_private_chat", true)
        }.toBundle()
}

/** A private chat was opened with the user in [userInfo] (posted sticky for the chat receiver). */
class ChatTipsEvent(private val userInfo: Variant.Map) {
    fun id(): Variant.Map = userInfo
}

/**
 * The chat sheet changed how it sits over the meeting: [comeFromPanel] while it is a half-height
 * panel (or just opened), [towardsPanel] once it reaches the top; both false when it closes.
 */
class ScreenModeEvent(val comeFromPanel: Boolean, val towardsPanel: Boolean)
