package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * Told by PIPController each time the activity enters or leaves picture-in-picture.
 */
interface PipStateCallback {
    fun onPIPModeChanged(isInPIPMode: Boolean)
}
