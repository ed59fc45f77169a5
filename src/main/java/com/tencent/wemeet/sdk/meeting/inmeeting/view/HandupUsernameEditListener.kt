/*
 * Sends a confirmed username from the edit dialog to the view model as a string variant. Cancel
 * keeps the interface's default behavior.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

class HandupUsernameEditListener(private val view: InMeetingHandupMemberMenuDialogView) : UsernameEditDialogV2.InputCallback {
    override fun onConfirm(username: String) {
        view.viewModel.handle(957862, Variant.CREATOR.ofString(username))
    }

    override fun onCancel() = super.onCancel()
}
