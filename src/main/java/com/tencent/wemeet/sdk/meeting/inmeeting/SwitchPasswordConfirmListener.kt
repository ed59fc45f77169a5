/*
 * Dialog button callback whose invoke passes straight to onConfirm, which sends event 26 with the
 * entered password string to the view's view model.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.DialogInterface
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinPwdInputDialog

/**
 * 密码输入框确认按钮
 */
internal class SwitchPasswordConfirmListener(
    private val inMeetingView: InMeetingView,
    private val dialog: JoinPwdInputDialog
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        onConfirm(dialog, which)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onConfirm(dialog: DialogInterface, which: Int) {
        // The password comes from the JoinPwdInputDialog given to the constructor, not from the
        // DialogInterface argument, which is ignored.
        inMeetingView.viewModel.handle(26, Variant.ofString(this.dialog.password))
    }
}
