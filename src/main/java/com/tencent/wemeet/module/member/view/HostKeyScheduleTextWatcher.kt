/*
 * Text watcher for the host key field in the schedule setting view: after each edit it sends the
 * text to the view model and shows the clear image only while there is text. Only the after-change
 * hook does any work.
 */
package com.tencent.wemeet.module.member.view

import android.text.Editable
import android.text.TextWatcher
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.view.ViewUtils

class HostKeyScheduleTextWatcher internal constructor(
    private val view: HostKeyScheduleSettingView
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        //do nothing
    }

    override fun afterTextChanged(s: Editable?) {
        s?.apply {
            view.viewModel.handle(
                588707561,
                Variant.CREATOR.ofString(s.toString())
            )
            // Visibility follows the current text; for example, deleting the last character hides
            // the clear image. A null Editable changes neither the view model nor the image.
            ViewUtils.setVisible(view.binding.imageClearHostKey, s.toString().isNotEmpty())
        }
    }
}
