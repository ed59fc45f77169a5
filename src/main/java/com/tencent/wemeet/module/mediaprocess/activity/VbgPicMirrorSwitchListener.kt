/*
 * Handles a tap on the mirror switch by flipping its checked state and reporting the new state to
 * the setting view's view model.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import com.tencent.wemeet.module.mediaprocess.view.MirrorSwitchPanel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

class VbgPicMirrorSwitchListener(val settingView: VbgPicSettingView) : MirrorSwitchPanel.OnMirrorSwitchCallback {

    override fun onMirrorSwitchClick() {
        // Flipping first matters: the following handle call reads the switch back, so it sends the
        // state after the tap.
        settingView.binding.mirrorSwitchPanel.setMirrorSwitchChecked(!settingView.binding.mirrorSwitchPanel.isMirrorSwitchChecked())
        settingView.getViewModel().handle(1042671091,
            Variant.CREATOR.ofMap("switch_enable" to settingView.binding.mirrorSwitchPanel.isMirrorSwitchChecked()))
    }

}
