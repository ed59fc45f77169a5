/*
 * Suspends while emitting the given layout type into the view's audio layout type state.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * 触发 [InMeetingView.getAudioLayoutTypeState]
 */
internal suspend fun InMeetingView.emitLayoutType(layoutType: Int) {
    getAudioLayoutTypeState().emit(layoutType)
}
