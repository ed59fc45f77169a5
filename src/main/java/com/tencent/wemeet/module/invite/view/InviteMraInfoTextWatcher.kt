/*
 * After every edit of the watched field, sends its current text to the info view's view model as a
 * string variant under a fixed command id.
 */
package com.tencent.wemeet.module.invite.view

import android.text.Editable
import android.text.TextWatcher
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

class InviteMraInfoTextWatcher internal constructor(
    private val mraInfoView: InviteMraInfoView,
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // A null and an empty Editable both give an empty string, so the view model always
        // receives a non-null text.
        val text = if (s?.isNotEmpty() == true) {
            s.toString()
        } else {
            ""
        }
        getViewModel(mraInfoView).handle(793230, Variant.ofString(text))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
