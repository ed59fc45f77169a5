/*
 * Forwards an Int alignment value for a TextView unchanged to TextBindings.setTextAlign.
 */
package com.tencent.wemeet.nxui.widget

import android.widget.TextView
import com.tencent.wemeet.nxui.ViewValueSetter

internal class TextAlignAdapter(private val styler: TextBindings) : ViewValueSetter<TextView, Int>{
    override fun apply(receiver: TextView, value: Int) = styler.setTextAlign(receiver, value)
}
