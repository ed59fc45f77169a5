/*
 * Forwards a Variant letter-spacing value for a TextView unchanged to
 * TextBindings.setLetterSpacing, adding no logic of its own.
 */
package com.tencent.wemeet.nxui.widget

import android.widget.TextView
import com.tencent.wemeet.nxui.VariantSetter
import com.tencent.wemeet.sdk.appcommon.Variant

internal class LetterSpacingAdapter(private val styler: TextBindings) : VariantSetter<TextView>{
    override fun apply(receiver: TextView, value: Variant) = styler.setLetterSpacing(receiver, value)
}
