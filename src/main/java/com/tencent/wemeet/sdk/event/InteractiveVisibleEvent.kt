package com.tencent.wemeet.sdk.event

/**
 * The interactive (emoji) overlay is to be shown or hidden.
 */
data class InteractiveVisibleEvent(val visible: Boolean)
