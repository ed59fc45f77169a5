/*
 * Refreshes the join view's buttons with updateButtonsState(true, true) after every edit of the
 * meeting code field.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import android.text.Editable
import com.tencent.wemeet.sdk.base.widget.edittext.SimpleTextWatcher

class MeetingCodeTextWatcher internal constructor(private val joinView: JoinView) : SimpleTextWatcher() {

    override fun afterTextChanged(editable: Editable) {
        joinView.updateButtonsState(true, true)
    }
}
