package com.tencent.wemeet.sdk.meeting.inmeeting

/** The meeting's big video became visible or hidden; fromUser when a user's action did it. */
class VideoStateEvent(val visible: Boolean, val fromUser: Boolean = false)
