package com.tencent.wemeet.sdk.base.widget.edittext

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher for watchers that only act once the text has changed.
 */
abstract class SimpleTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    abstract override fun afterTextChanged(editable: Editable)
}
