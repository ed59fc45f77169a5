package com.tencent.wemeet.module.invite.activity

import com.tencent.wemeet.module.invite.view.PhoneSoftKeyboardView.OnKeyboardActionListener
import com.tencent.wemeet.module.invite.view.PhoneSoftKeyboardView.OnKeyboardActionListener.KeyCode
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class PstnDialKeyboardListener(private val view: PSTNDialInviteDialView) :
    OnKeyboardActionListener {

    /**
     * In callMode 2, each typed key is appended to the extension field and only that key, not the whole
     * number, goes to the view model. In other modes, "*" and "#" are ignored and digits extend
     * the phone field through setPhoneSelection.
     */
    override fun onTextInput(text: CharSequence) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "process: ${view.callMode}, dial number: $text", null, "unknown_file", "unknown_method", 0)
        if (view.callMode == 2) {
            val number = view.binding.etExtensionPhoneNumber.rawNumber + text
            view.binding.etExtensionPhoneNumber.setText(number)
            view.viewModel.handle(
                368468440,
                Variant.CREATOR.ofMap("number" to text)
            )
        } else {
            if (text != "*" && text != "#") {
                val number = view.binding.etPhoneNumber.rawNumber + text
                view.setPhoneSelection(number)
            }
        }
    }

    override fun onKeyCodeAction(keycode: KeyCode) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "keycode: $keycode", null, "unknown_file", "unknown_method", 0)
        when (keycode) {
            KeyCode.SP_RIGHT -> {
                val input = view.binding.etPhoneNumber.rawNumber
                if (input.isNotEmpty()) {
                    // Drops the last character. For "1380", handlePhoneSelection receives "138".
                    val removed = input.substring(0, input.length - 1)
                    view.setPhoneSelection(removed)
                } else {
                    // With empty input there is nothing to delete, so the delete key is hidden.
                    view.setDeleteKeyVisible(visible = false)
                }
            }
            KeyCode.SP_MIDDLE -> {
                // The key's action is matched against DialState values. An action that matches
                // none of them does nothing.
                when (keycode.getAction()) {
                    PSTNDialInviteDialView.DialState.StartCall.value -> view.inviteUser()
                    PSTNDialInviteDialView.DialState.HangUp.value -> {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "hand up click!", null, "unknown_file", "unknown_method", 0)
                        //挂断
                        view.viewModel.handle(14717511)
                    }
                    PSTNDialInviteDialView.DialState.Recall.value -> {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "re invite click!", null, "unknown_file", "unknown_method", 0)
                        //重新呼叫
                        view.viewModel.handle(1030279334)
                    }
                }
            }
            // The left key has no action on this page.
            KeyCode.SP_LEFT -> Unit
        }
    }
}
