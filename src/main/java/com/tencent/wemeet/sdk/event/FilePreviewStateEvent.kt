package com.tencent.wemeet.sdk.event

/**
 * State of the file preview (0 shown, 1 failed) and whether it is in a meeting.
 */
data class FilePreviewStateEvent(val inMeeting: Int, val state: Int)
