package com.tencent.wemeet.module.settings.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

/**
 * The user's toggle of the anonymous-meeting switch goes to the row's view model as a boolean.
 */
class AnonymousMeetingSwitchListener internal constructor(private val view: AnonymousMeetingScheduleSettingView) :
    WMSwitch.OnCheckedChangedListener {
    override fun onCheckedChanged(wmSwitch: WMSwitch, isChecked: Boolean) {
        view.getViewModel().handle(ANONYMOUS_SWITCHED, Variant.ofBoolean(isChecked))
    }

    companion object {
        // Made up: the tree names no action for the toggle.
        const val ANONYMOUS_SWITCHED = 1131300721
    }
}
