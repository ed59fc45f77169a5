package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * Closes the panel that holds the meeting-info view (after the QR code is asked for).
 */
interface DismissProvider {
    fun onDismiss()
}
