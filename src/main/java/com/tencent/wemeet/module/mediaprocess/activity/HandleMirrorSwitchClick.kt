/*
 * Sends the mirror switch's checked state, wrapped as a boolean Variant, to the AiSettingsView's
 * view model under code 6.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import com.tencent.wemeet.module.mediaprocess.view.MirrorSwitchPanel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

internal suspend fun AiSettingsView.handleMirrorSwitchClick(panel: MirrorSwitchPanel) {
    getViewModel().handle(6, Variant.ofBoolean(panel.isMirrorSwitchChecked()))
}
