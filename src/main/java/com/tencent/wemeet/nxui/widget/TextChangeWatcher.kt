/*
 * Turns text edits into events: after each change the whole current text goes to an
 * EventDispatcher as a map under "text", unless TextBindings is silenced.
 */
package com.tencent.wemeet.nxui.widget

import android.text.Editable
import android.text.TextWatcher
import com.tencent.wemeet.nxui.BindingUtils
import com.tencent.wemeet.nxui.ViewBinding2.EventDispatcher
import com.tencent.wemeet.sdk.appcommon.Variant

class TextChangeWatcher internal constructor(private val styler: TextBindings, private val target: EventDispatcher) :
    TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // Edits made while silenced are dropped, not queued for later.
        if (styler.isSilenced) return
        BindingUtils.dispatchEvent(target, 2L, Variant.ofMap("text" to s.toString()))
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
