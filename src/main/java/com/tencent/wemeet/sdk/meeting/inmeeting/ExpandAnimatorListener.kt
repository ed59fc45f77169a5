package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * Posted when the meeting page leaves the meeting (InMeetingView.onMeetingExit), after its
 * bubbles and panels are closed.
 */
class ExpandAnimatorListener
