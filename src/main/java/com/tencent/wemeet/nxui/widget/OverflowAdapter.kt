/*
 * Lets an integer binding set a TextView's overflow by forwarding the view and the value to the
 * TextBindings it holds.
 */
package com.tencent.wemeet.nxui.widget

import android.widget.TextView
import com.tencent.wemeet.nxui.ViewValueSetter

internal class OverflowAdapter(private val target: TextBindings): ViewValueSetter<TextView, Int> {
    override fun set(view: TextView, value: Int) {
        applyOverflow(view, value)
    }

    private fun applyOverflow(view: TextView, overflow: Int) {
        target.setOverflow(view, overflow)
    }
}
