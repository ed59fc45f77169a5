/*
 * Lets variant binding set an NXImageView's color filter by forwarding the view and the variant to
 * the NXImageBindings given at construction.
 */
package com.tencent.wemeet.nxui.widget

import com.tencent.wemeet.nxui.VariantSetter
import com.tencent.wemeet.sdk.appcommon.Variant

internal class ColorFilterAdapter(private val target: NXImageBindings): VariantSetter<NXImageView> {
    override fun set(view: NXImageView, variant: Variant) {
        applyColorFilter(view, variant)
    }

    fun applyColorFilter(view: NXImageView, colorFilter: Variant) {
        target.setColorFilter(view, colorFilter)
    }
}
