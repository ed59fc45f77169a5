/*
 * Sends every toggle of the host key schedule switch to the setting view's view model as a
 * boolean, keeping no state of its own.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

class HostKeyScheduleSwitchListener internal constructor(private val view: HostKeyScheduleSettingView) : WMSwitch.SwitchChangeListener {
    override fun onCheckedChanged(isChecked: Boolean) {
        // Both on and off are sent, so the view model always holds the latest switch state.
        view.viewModel.handle(392774306, Variant.CREATOR.ofBoolean(isChecked))
    }
}
