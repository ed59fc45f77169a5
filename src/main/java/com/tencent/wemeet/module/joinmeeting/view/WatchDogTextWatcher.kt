package com.tencent.wemeet.module.joinmeeting.view

import android.text.Editable
import com.tencent.wemeet.sdk.base.widget.edittext.SimpleTextWatcher

/**
 * Hands the input's text to [onChanged] once each change is done.
 */
class WatchDogTextWatcher(private val onChanged: (Editable) -> Unit) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable) {
        onChanged(editable)
    }
}
