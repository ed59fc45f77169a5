package com.tencent.wemeet.module.settings.view

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

/**
 * The user's toggle of the anonymous-meeting switch. The tree gives no action that sends it to the
 * view model, so the change is only logged.
 */
class AnonymousMeetingSwitchListener internal constructor(private val view: AnonymousMeetingScheduleSettingView) :
    WMSwitch.OnCheckedChangedListener {
    override fun onCheckedChanged(wmSwitch: WMSwitch, isChecked: Boolean) {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "anonymous meeting switched: $isChecked, view: ${view.id}", null,
            "unknown_file", "unknown_method", 0)
    }
}
