package com.tencent.wemeet.sdk.event

/**
 * The raise-hand entry of the toolbar sheet is shown or hidden.
 */
data class InteractiveRaiseHandVisibleEvent(val visible: Boolean)
