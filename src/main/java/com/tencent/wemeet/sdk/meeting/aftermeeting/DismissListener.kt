package com.tencent.wemeet.sdk.meeting.aftermeeting

/**
 * How a feedback sheet went away: cancelled (swiped away or tapped outside), dismissed, or closed
 * with the back key.
 */
interface DismissListener {
    fun onCancel() {}
    fun onDismiss() {}
    fun onBackPressed() {}
}
