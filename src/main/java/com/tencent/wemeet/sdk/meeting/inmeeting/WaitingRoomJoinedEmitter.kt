package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * 将 [InMeetingView.getVisibleState] 置为 false
 */
internal suspend fun InMeetingView.emitWaitingRoomJoinedFalse() {
    // Emits to the same flow and value as emitJoinMeetingInputParamsDialogFalse; must run inside a
    // coroutine.
    getVisibleState().emit(false)
}
