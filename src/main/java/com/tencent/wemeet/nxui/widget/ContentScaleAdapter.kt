/*
 * Lets variant binding set an NXImageView's content scale by forwarding the view and the variant
 * to the NXImageBindings given at construction.
 */
package com.tencent.wemeet.nxui.widget

import com.tencent.wemeet.nxui.VariantSetter
import com.tencent.wemeet.sdk.appcommon.Variant

internal class ContentScaleAdapter(private val target: NXImageBindings): VariantSetter<NXImageView> {
    override fun set(view: NXImageView, variant: Variant) {
        applyContentScale(view, variant)
    }

    fun applyContentScale(view: NXImageView, contentScale: Variant) {
        target.setContentScale(view, contentScale)
    }
}
