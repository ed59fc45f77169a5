package com.tencent.wemeet.module.settings.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

/**
 * The user's toggle of the multi-device join switch goes to the row's view model as a boolean.
 */
class MultiDeviceJoinScheduleChangeListener internal constructor(private val view: MultiDeviceJoinScheduleSettingView) : WMSwitch.OnCheckedChangeListener {
    override fun onCheckedChanged(isChecked: Boolean) {
        view.getViewModel().handle(MULTI_DEVICE_JOIN_SWITCHED, Variant.ofBoolean(isChecked))
    }

    companion object {
        // Made up: the tree names no action for the toggle.
        const val MULTI_DEVICE_JOIN_SWITCHED = 1131300723
    }
}
