package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener

/**
 * Told when an image load starts and ends, so a loading indicator can follow it.
 */
interface OnImageCompleteCallback {
    fun onShowLoading()

    fun onHideLoading()
}
