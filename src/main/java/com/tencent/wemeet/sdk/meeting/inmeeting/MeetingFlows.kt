package com.tencent.wemeet.sdk.meeting.inmeeting

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The in-meeting event flows between the meeting screen and its panels (chat, member and invite
 * icons). Events emitted while nobody collects are buffered, the oldest dropped first.
 */
object MeetingFlows {
    private val meetingState = MutableSharedFlow<ChatCloseEvent>(extraBufferCapacity = 1)
    private val chatOpen = MutableSharedFlow<BulletEvent>(extraBufferCapacity = 1)
    private val chatMessage = MutableSharedFlow<ParticipantState>(extraBufferCapacity = 16)
    private val dismissChat = MutableSharedFlow<ChatDismissEvent>(extraBufferCapacity = 1)
    private val halfScreen = MutableStateFlow(HalfScreenState(false))

    /** The meeting state changed so that open chats close and tips go away. */
    fun meetingStateFlow(): MutableSharedFlow<ChatCloseEvent> = meetingState

    /** A participant's chat is to be opened. */
    fun chatOpenFlow(): MutableSharedFlow<BulletEvent> = chatOpen

    fun chatMessageFlow(): MutableSharedFlow<ParticipantState> = chatMessage

    fun dismissChatFlow(): MutableSharedFlow<ChatDismissEvent> = dismissChat

    /** Where the chat panel sets half-screen mode; the latest value is kept. */
    fun halfScreenFlow(): MutableStateFlow<HalfScreenState> = halfScreen

    fun getHalfScreenStateFlow(): StateFlow<HalfScreenState> = halfScreen
}
