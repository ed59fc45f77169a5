package com.tencent.wemeet.sdk.event

import android.content.Intent

/**
 * Starts sharing the screen to a room.
 */
data class RoomsScreenShareEvent(
    val isEnable: Boolean,
    val isFloating: Boolean,
    val resultCode: Int = 0,
    val resultData: Intent? = null
)
