/*
 * Dialog button callback whose invoke passes straight to onCancel, which ignores the dialog and
 * button index and sends event 24, with no payload, to the view's view model.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.DialogInterface
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * 密码输入框取消按钮
 */
internal class SwitchPasswordCancelListener(
    private val inMeetingView: InMeetingView,
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        onCancel(dialog, which)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onCancel(dialog: DialogInterface, which: Int) {
        inMeetingView.viewModel.handle(24)
    }
}
