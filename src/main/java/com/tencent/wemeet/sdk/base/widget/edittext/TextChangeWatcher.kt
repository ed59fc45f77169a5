/*
 * Passes each of the three change callbacks, with the same arguments and in the order the edit
 * text makes them, straight on to the wrapped watcher; it keeps no state of its own.
 */
package com.tencent.wemeet.sdk.base.widget.edittext

import android.text.Editable
import android.text.TextWatcher

/**
 * Hands an edit text's changes on to the watcher it wraps.
 */
class TextChangeWatcher(private val watcher: TextWatcher) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        watcher.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        watcher.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable) {
        watcher.afterTextChanged(s)
    }
}
