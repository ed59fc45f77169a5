/*
 * Sends pasted meeting codes to the join view model. onPaste reads the clipboard text itself,
 * while onPasteText is handed the text. Both strip every space and pass the result as a string
 * Variant with the same action. Nothing is sent when no view model is attached to joinView.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.MeetingCodeEditText
import com.tencent.wemeet.sdk.util.ClipboardUtil

class MeetingCodeInputListener internal constructor(private val joinView: JoinView) : MeetingCodeEditText.OnPasteListener {
    override fun onPaste() {
        if (joinView.isViewModelAttached) {
            val pasteText =
                ClipboardUtil.readClipboardText(joinView.binding.etMeetingCode.context).toString()
                    .replace(" ", "")
            if (joinView.isViewModelAttached) {
                // view model action for the pasted meeting code
                joinView.viewModel.handle(
                    92990170,
                    Variant.ofString(pasteText)
                )
            }
        }
    }

    override fun onPasteText(text: String) {

        if (joinView.isViewModelAttached) {
            if (joinView.isViewModelAttached) {
                // Same action and space stripping as onPaste, applied to the text passed in by the
                // edit field.
                joinView.viewModel.handle(
                    92990170,
                    Variant.ofString(text.replace(" ", ""))
                )
            }
        }
    }
}
