/*
 * Passes the result of the username edit dialog to the member control view's view model. A
 * confirmed name is sent as the nickname entry of a map, and a cancel is sent as a bare event.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.view.UsernameEditDialogV2

internal class UsernameEditCallback(
    private val memberControlView: MeetingMemberControlView
) : UsernameEditDialogV2.InputCallback {

    override fun onConfirm(userName: String) {
        // Both callbacks check isViewModelAttached first, so a result that arrives while no view
        // model is attached is dropped.
        if (memberControlView.isViewModelAttached) {
            memberControlView.viewModel.handle(
                871941167,
                Variant.ofMap("nickname" to userName)
            )
        }
    }

    override fun onCancel() {
        super.onCancel()
        if (memberControlView.isViewModelAttached) {
            memberControlView.viewModel.handle(654539238)
        }
    }
}
