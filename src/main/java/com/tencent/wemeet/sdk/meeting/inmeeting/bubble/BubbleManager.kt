package com.tencent.wemeet.sdk.meeting.inmeeting.bubble

/**
 * The meeting page's tip bubbles, closed together when the meeting page leaves the meeting.
 */
object BubbleManager {
    /** Closes the toolbar's arrow-tips bubble and forgets any pending one. */
    fun dismissAll() {
        ArrowTipsBubbleManager.dismissPending()
    }
}
