package com.tencent.wemeet.sdk.meeting.inmeeting.exported

/**
 * The visibility the audio view takes (only 0 shows it; null before any): the audio grid's name for
 * the meeting view's layout type, whose 0 is the audio layout (one provider).
 */
typealias AudioViewVisibilityProvider = InMeetingLayoutTypeProvider
