package com.tencent.wemeet.sdk.event

import android.content.Intent

/**
 * Screen capture was allowed; carries the projection result for the capturer.
 */
data class CaptureStartEvent(
    val isEnable: Boolean,
    val isFloating: Boolean,
    val resultCode: Int,
    val resultData: Intent?
)
