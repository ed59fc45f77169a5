package com.tencent.wemeet.module.invite.activity

import android.text.Editable
import android.text.TextWatcher
import com.tencent.wemeet.module.invite.view.PhoneNumberEditText
import com.tencent.wemeet.module.invite.widget.WeworkPstnUserCallDialog
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * The number field's edits: the delete key shows while there is a number, the nickname follows
 * the number, and the dial buttons are worked out again.
 */
class NumberInputWatcher(private val view: PSTNDialInviteDialView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        view.setDeleteKeyVisible(!s.isNullOrEmpty())
        view.clearNicknameIfNumberChanged()
        view.updateNicknameEnabled()
        view.refreshDialButtonState()
    }
}

/** The nickname stays editable while it holds text. */
class NicknameInputWatcher(private val view: PSTNDialInviteDialView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = view.updateNicknameEnabled()
}

/** The extension number is typed on the dial pad only, so the system keyboard stays hidden. */
class HideNumberSelectionListener(private val view: PSTNDialInviteDialView) :
    PhoneNumberEditText.OnSelectionChangedListener {
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        KeyboardHelper.hideKeyboard(view.binding.etExtensionPhoneNumber)
    }
}

/** The WeWork contact's call confirm: the contact shown goes to the view model. */
class WeworkPstnUserDialogListener(private val view: PSTNDialInviteDialView) :
    WeworkPstnUserCallDialog.OnCallClickListener {
    override fun onCallClick(data: Variant.Map) {
        view.viewModel.handle(PSTNDialInviteDialView.EVENT_WEWORK_USER_CALL, data)
    }
}
