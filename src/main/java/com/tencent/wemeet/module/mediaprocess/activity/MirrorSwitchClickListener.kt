/*
 * Flips the mirror switch on the panel at once, then runs the view's suspend mirror handler with
 * that panel in the view's view-model coroutine scope.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import com.tencent.wemeet.module.mediaprocess.view.MirrorSwitchPanel
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import kotlinx.coroutines.launch

class MirrorSwitchClickListener(
    private val aiSettingsView: AiSettingsView,
    private val mirrorPanel: MirrorSwitchPanel,
) : MirrorSwitchPanel.OnMirrorSwitchCallback {
    override fun onMirrorSwitchClick() {
        // The toggle happens before the coroutine is launched, so the panel already holds the new
        // checked state when the suspend handler is started.
        mirrorPanel.setMirrorSwitchChecked(!mirrorPanel.isMirrorSwitchChecked())
        aiSettingsView.getViewModelScope().launch {
            aiSettingsView.onMirrorSwitchClickSuspend(mirrorPanel)
        }
    }
}
