/*
 * Turns the notice push button back on when the text changes.
 */
package com.tencent.wemeet.module.chat.view

import android.text.Editable
import android.text.TextWatcher
import com.tencent.wemeet.uikit.widget.WMViewState

class NoticeViewStateWatcher(private val noticeView: NoticeMainView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // This only moves a disabled button back to normal. Nothing in this watcher disables it
        // again.
        if (noticeView.binding.pushBtn.viewState == WMViewState.STATE_DISABLED) {
            noticeView.binding.pushBtn.viewState = WMViewState.STATE_NORMAL
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
