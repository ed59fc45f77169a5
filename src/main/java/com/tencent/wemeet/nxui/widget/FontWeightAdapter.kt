/*
 * Lets an integer binding set a TextView's font weight by forwarding the view and the value to the
 * TextBindings it holds.
 */
package com.tencent.wemeet.nxui.widget

import android.widget.TextView
import com.tencent.wemeet.nxui.ViewValueSetter

internal class FontWeightAdapter(private val target: TextBindings): ViewValueSetter<TextView, Int> {
    override fun set(view: TextView, value: Int) {
        applyFontWeight(view, value)
    }

    private fun applyFontWeight(view: TextView, fontWeight: Int) {
        target.setFontWeight(view, fontWeight)
    }
}
