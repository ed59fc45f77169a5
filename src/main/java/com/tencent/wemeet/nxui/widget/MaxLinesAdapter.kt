/*
 * A single shared setter that writes an integer straight to a TextView's maxLines, with no
 * bindings object involved.
 */
package com.tencent.wemeet.nxui.widget

import android.widget.TextView
import com.tencent.wemeet.nxui.ViewValueSetter

internal object MaxLinesAdapter : ViewValueSetter<TextView, Int> {
    override fun set(view: TextView, value: Int) {
        applyMaxLines(view, value)
    }

    private fun applyMaxLines(view: TextView, maxLines: Int) {
        view.maxLines = maxLines
    }
}
