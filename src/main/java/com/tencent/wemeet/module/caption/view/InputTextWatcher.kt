package com.tencent.wemeet.module.caption.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * Shows the clear button while the input holds text, and tells the view model the typed word (it
 * answers with the add button's state and adds that word on the add button's tap).
 */
class InputTextWatcher(private val view: CaptionHotWordsView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        view.binding.clearButton.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.viewModel.handle(INPUT_CHANGED, Variant.ofString(s?.toString() ?: ""))
    }

    companion object {
        // Made up: the tree names no action for the typed word.
        const val INPUT_CHANGED = 1131300421
    }
}
