/*
 * Forwards each change of a switch to the view model of the given schedule settings view as a
 * boolean Variant, one event per change.
 */
package com.tencent.wemeet.module.docs.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

class ScheduleSwitchListener(private val scheduleView: DocScheduleSettingView) : WMSwitch.SwitchChangeListener {
    override fun onCheckedChanged(checked: Boolean) {
        scheduleView.viewModel.handle(460440045, Variant.ofBoolean(checked))
    }
}
