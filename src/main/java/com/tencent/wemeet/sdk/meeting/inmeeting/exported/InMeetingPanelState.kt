package com.tencent.wemeet.sdk.meeting.inmeeting.exported

/**
 * How far the meeting screen's side panel has slid in: 0 hidden, 1 fully shown. The top panel
 * narrows by the panel's width times [progress] in landscape.
 */
data class InMeetingPanelState(val progress: Float = 0f)
