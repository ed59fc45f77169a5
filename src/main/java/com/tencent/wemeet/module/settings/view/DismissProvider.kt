package com.tencent.wemeet.module.settings.view

/**
 * The watermark row's last known state (watermark on, its type, screenshots allowed), sent back
 * together when the row is tapped. [screenshotLocked] is kept as the page created it.
 */
class DismissProvider(
    private var watermark: Boolean,
    private var watermarkType: Int,
    private var screenshotEnabled: Boolean,
    private val screenshotLocked: Boolean
) {
    fun setWatermark(enabled: Boolean) {
        watermark = enabled
    }

    fun isWatermarkEnabled(): Boolean = watermark

    fun setWatermarkType(type: Int) {
        watermarkType = type
    }

    fun getWatermarkType(): Int = watermarkType

    fun setScreenshotEnabled(enabled: Boolean) {
        screenshotEnabled = enabled
    }

    fun isScreenshotEnabled(): Boolean = screenshotEnabled
}
