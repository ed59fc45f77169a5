package com.tencent.wemeet.sdk.event

/**
 * The waiting room window was shown or hidden.
 */
data class WindowVisibilityEvent(val visible: Boolean)
