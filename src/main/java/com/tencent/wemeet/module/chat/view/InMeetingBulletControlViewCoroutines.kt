/*
 * Wraps shared meeting flows in suspend helpers: one emits a cover-check request for an image view
 * into a state flow, and the others collect the chat-open, meeting-state and chat-message flows
 * with fixed collectors. Each collect call suspends until its flow ends, so running several at
 * once needs separate coroutines.
 */
package com.tencent.wemeet.module.chat.view

import android.widget.ImageView
import com.tencent.wemeet.sdk.meeting.inmeeting.MeetingFlows
import com.tencent.wemeet.sdk.meeting.inmeeting.ViewCoverInfo
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend inline fun MutableStateFlow<ViewCoverInfo>.checkViewIsCovered(view: ImageView) =
    emit(ViewCoverInfo(view))

internal suspend inline fun collectChatOpen(): Unit = MeetingFlows.chatOpenFlow().collect(ChatOpenCollector)

internal suspend inline fun collectMeetingState(): Unit = MeetingFlows.meetingStateFlow().collect(MeetingStateCollector)

internal suspend inline fun collectChatMessages(): Unit = MeetingFlows.chatMessageFlow().collect(ChatMessageCollector)
