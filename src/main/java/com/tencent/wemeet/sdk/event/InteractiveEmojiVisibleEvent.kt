package com.tencent.wemeet.sdk.event

/**
 * The emoji entry of the toolbar sheet is shown or hidden.
 */
data class InteractiveEmojiVisibleEvent(val visible: Boolean)
