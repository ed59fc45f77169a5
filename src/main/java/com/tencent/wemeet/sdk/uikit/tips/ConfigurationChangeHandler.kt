package com.tencent.wemeet.sdk.uikit.tips

import android.content.res.Configuration

/**
 * After a rotation or resize the bubble is placed again, whatever the last position was.
 */
class ConfigurationChangeHandler(private val manager: SimpleBubbleFloatingManager) :
    SimpleBubbleLayout.OnConfigurationChangedListener {
    override fun onConfigurationChanged(newConfig: Configuration) {
        manager.updateLayout(true)
    }
}
