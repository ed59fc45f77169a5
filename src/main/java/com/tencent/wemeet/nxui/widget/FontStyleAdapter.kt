/*
 * Forwards an Int font-style value for a TextView unchanged to TextBindings.setFontStyle.
 */
package com.tencent.wemeet.nxui.widget

import android.widget.TextView
import com.tencent.wemeet.nxui.ViewValueSetter

internal class FontStyleAdapter(private val styler: TextBindings) : ViewValueSetter<TextView, Int>{
    override fun apply(receiver: TextView, value: Int) = styler.setFontStyle(receiver, value)
}
