package com.tencent.wemeet.sdk.event

/**
 * A dialog of the meeting screen was shown or hidden.
 */
data class DialogShowStateEvent(val isShowing: Boolean)
