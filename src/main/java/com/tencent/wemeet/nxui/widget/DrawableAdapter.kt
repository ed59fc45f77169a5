/*
 * Lets variant binding set an NXImageView's drawable by forwarding the view and the variant to the
 * NXImageBindings given at construction.
 */
package com.tencent.wemeet.nxui.widget

import com.tencent.wemeet.nxui.VariantSetter
import com.tencent.wemeet.sdk.appcommon.Variant

internal class DrawableAdapter(private val target: NXImageBindings): VariantSetter<NXImageView> {
    override fun set(view: NXImageView, variant: Variant) {
        applyDrawable(view, variant)
    }

    private fun applyDrawable(view: NXImageView, drawable: Variant) {
        target.setDrawable(view, drawable)
    }
}
