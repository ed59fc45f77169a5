/*
 * Lets variant binding set a TextView's line height by forwarding the view and the variant to the
 * TextBindings given at construction.
 */
package com.tencent.wemeet.nxui.widget

import android.widget.TextView
import com.tencent.wemeet.nxui.VariantSetter
import com.tencent.wemeet.sdk.appcommon.Variant

internal class LineHeightAdapter(private val target: TextBindings): VariantSetter<TextView> {
    override fun set(view: TextView, variant: Variant) {
        applyLineHeight(view, variant)
    }
    private fun applyLineHeight(view: TextView, lineHeight: Variant) {
        target.setLineHeight(view, lineHeight)
    }
}
