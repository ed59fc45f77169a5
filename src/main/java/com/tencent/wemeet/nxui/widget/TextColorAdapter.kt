/*
 * Applies an Int color directly with TextView.setTextColor, without going through TextBindings.
 */
package com.tencent.wemeet.nxui.widget

import android.widget.TextView
import com.tencent.wemeet.nxui.ViewValueSetter

internal object TextColorAdapter : ViewValueSetter<TextView, Int>{
    override fun apply(receiver: TextView, value: Int) = receiver.setTextColor(value)
}
