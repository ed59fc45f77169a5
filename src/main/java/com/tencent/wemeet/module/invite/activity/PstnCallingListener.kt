/*
 * Maps the calling view's call and cancel buttons to view model events on PSTNDialInviteDialView.
 */
package com.tencent.wemeet.module.invite.activity

import com.tencent.wemeet.module.invite.view.PSTNCallingView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

class PstnCallingListener(private val view: PSTNDialInviteDialView) : PSTNCallingView.OnCallActionListener {

    override fun onCallClick() {
        // The event is sent only when applyKeyboardVisible(true) returns true.
        if (view.applyKeyboardVisible(true)) {
            view.viewModel.handle(627208616)
        }
    }

    override fun onCancelClick() {
        // Cancel sends its event with no payload and no keyboard check.
        view.viewModel.handle(47914995)
    }
}
