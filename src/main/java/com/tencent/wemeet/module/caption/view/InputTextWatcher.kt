package com.tencent.wemeet.module.caption.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Shows the clear button while the input holds text. The tree doesn't give the action that sends
 * the typed word to the view model, so the text is only logged.
 */
class InputTextWatcher(private val view: CaptionHotWordsView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        view.binding.clearButton.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        LoggerHolder.log(6, LogTag.DEFAULT.name, "input = $s", null, "unknown_file", "unknown_method", 0)
    }
}
