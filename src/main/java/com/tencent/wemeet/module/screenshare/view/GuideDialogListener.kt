/*
 * Routes guide dialog callbacks to the guide view. Dismissing closes the dialog and clears
 * guideView.guideDialog. Setup and help presses each send their own fixed event id to the view
 * model.
 */
package com.tencent.wemeet.module.screenshare.view

import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

class GuideDialogListener(private val guideView: RoomsGuideDialogView) : RoomsMeetingSettingGuideDialog.GuideListener {
    override fun onGuideDismiss(dialog: RoomsMeetingSettingGuideDialog) {
        dialog.dismiss()
        guideView.guideDialog = null
    }

    override fun onSetupPressed() {
        guideView.viewModel.handle(381964)
    }

    override fun onHelpPressed() {
        guideView.viewModel.handle(1080091)
    }
}
