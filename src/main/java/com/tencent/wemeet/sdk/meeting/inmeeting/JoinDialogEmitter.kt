package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * 将 [InMeetingView.getVisibleState] 置为 false
 */
internal suspend fun InMeetingView.emitJoinMeetingInputParamsDialogFalse() {
    // Same flow and value as emitWaitingRoomJoinedFalse, so collectors cannot tell the two apart.
    getVisibleState().emit(false)
}
