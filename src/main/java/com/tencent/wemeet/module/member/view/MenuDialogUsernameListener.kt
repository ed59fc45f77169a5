/*
 * Passes the confirm and cancel results of the username edit dialog to the menu dialog's view
 * model, with the confirmed text under the key nickname.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.view.UsernameEditDialogV2

class MenuDialogUsernameListener internal constructor(private val dialogView: BaseMenuDialogView) : UsernameEditDialogV2.InputCallback {
    override fun onConfirm(value: String) {
        // When no view model is attached, the confirmed name is dropped rather than sent.
        if (dialogView.isViewModelAttached) {
            dialogView.viewModel.handle(579596776, Variant.CREATOR.ofMap("nickname" to value))
        }
    }

    override fun onCancel() {
        // The interface's default cancel handling runs first; the view model is told only
        // afterwards, and only if it is attached.
        super.onCancel()
        if (dialogView.isViewModelAttached) {
            dialogView.viewModel.handle(832157143)
        }
    }
}
