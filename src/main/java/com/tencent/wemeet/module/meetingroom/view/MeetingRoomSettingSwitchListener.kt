/*
 * Relays each toggle of the meeting-room setting switch to the settings view's view model as a
 * boolean Variant.
 */
package com.tencent.wemeet.module.meetingroom.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

class MeetingRoomSettingSwitchListener(private val settingView: ScheduleMeetingRoomSettingView) : WMSwitch.SwitchChangeListener{
    override fun onSwitchChanged(checked: Boolean) {
        // Sends the switch's isChecked state read through the binding, not the checked argument.
        settingView.getViewModel().handle(216420704, Variant.ofBoolean(settingView.binding.switchButton.isChecked))
    }

}
