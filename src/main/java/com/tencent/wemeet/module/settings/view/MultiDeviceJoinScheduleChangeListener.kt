package com.tencent.wemeet.module.settings.view

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

/**
 * The user's toggle of the multi-device join switch. The tree gives no action that sends it to the
 * view model, so the change is only logged.
 */
class MultiDeviceJoinScheduleChangeListener internal constructor(private val view: MultiDeviceJoinScheduleSettingView) : WMSwitch.OnCheckedChangeListener {
    override fun onCheckedChanged(isChecked: Boolean) {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "multi-device join switched: $isChecked, view: ${view.id}", null,
            "unknown_file", "unknown_method", 0)
    }
}
