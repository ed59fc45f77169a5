package com.tencent.wemeet.sdk.event

/**
 * The emoji panel was shown or hidden.
 */
data class EmojiPanelVisibilityEvent(val visible: Boolean)
