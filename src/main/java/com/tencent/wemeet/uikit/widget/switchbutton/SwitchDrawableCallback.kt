/*
 * Receives the result of loading the switch drawable for a WMSwitch. On success it puts the
 * drawable into the switch image and then refreshes the tick and the text. On failure it only
 * writes a log entry.
 */
package com.tencent.wemeet.uikit.widget.switchbutton

import android.graphics.drawable.Drawable

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.loader.DrawableLoadCallback

internal class SwitchDrawableCallback(
    private val wmSwitch: WMSwitch,
) : DrawableLoadCallback {

    override fun onBackgroundLoaded(drawable: Drawable) {
        wmSwitch.binding.ivSwitch.setImageDrawable(drawable)
        wmSwitch.updateSwitchTick()
        wmSwitch.setSwitchText()
    }

    override fun onBackgroundLoadFailed() {
        LoggerHolder.log(
            1,
            LogTag.DEFAULT.name,
            "load switch drawable failed",
            null,
            "unknown_file",
            "unknown_method",
            0,
        )
    }
}
