package com.tencent.wemeet.sdk.event

/**
 * The size of the small video window, in px.
 */
data class UpdateSmallVideoSizeEvent(val width: Int, val height: Int)
