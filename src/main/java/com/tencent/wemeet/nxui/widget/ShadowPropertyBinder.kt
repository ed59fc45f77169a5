/*
 * Applies shadow-related properties, delivered as Variant values, to the root view of an NXShadow.
 * Each property name in propertySetters is routed to its setter. Elevation and spot color are
 * written directly onto the root view. For the outline, the value is decoded into one shared
 * Outline, and this binder is handed to ShadowOutlineProvider, which is attached to the root.
 */
package com.tencent.wemeet.nxui.widget

import android.os.Build
import android.graphics.Outline
import com.tencent.wemeet.nxui.BaseNXViewBindings
import com.tencent.wemeet.nxui.BindingUtils
import com.tencent.wemeet.nxui.IntPropertyBinding
import com.tencent.wemeet.nxui.ViewAttributes
import com.tencent.wemeet.nxui.ViewBinding2
import com.tencent.wemeet.nxui.ViewValueSetter
import com.tencent.wemeet.nxui.VariantSetter
import com.tencent.wemeet.nxui.requireNXViewRoot
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.view.DpConverter
import com.tencent.wemeet.nxui.render.applyVariantToOutline

internal class ShadowPropertyBinder(view: NXShadow) : BaseNXViewBindings<NXShadow>(view) {
    companion object {

        fun create(view: NXShadow): ViewBinding2<NXShadow> {
            // The shadow-specific setters are combined with the general ViewAttributes bindings
            // into one binding.
            return BindingUtils.composite(ShadowPropertyBinder(view), ViewAttributes(view))
        }
    }

    /**
     * This one instance is mutated in place on every shadow_outline update and is internal so code
     * holding this binder can read it.
     */
    internal val outline = Outline()

    private val outlineProvider = ShadowOutlineProvider(this)

    override val propertySetters: Map<String, VariantSetter<in NXShadow>> = hashMapOf(
        "shadow_outline" to VariantSetter(::setShadowOutline),
        "shadow_elevation" to VariantSetter(::setShadowElevation),
        "spot_shadow_color" to IntPropertyBinding(ViewValueSetter(::setSpotShadowColor))
    )

    private fun setShadowElevation(shadow: NXShadow, value: Variant) {
        // The incoming value is in dp and is converted to pixels before becoming the root's
        // translationZ.
        shadow.requireNXViewRoot().translationZ = DpConverter.toPixels(value.asDouble())
    }

    private fun setShadowOutline(shadow: NXShadow, value: Variant) {
        value.applyVariantToOutline(outline)
        val root = shadow.requireNXViewRoot()
        // The first update installs the provider. Later updates only change the shared outline, so
        // invalidateOutline makes the root query the provider again.
        if (root.outlineProvider !== outlineProvider) root.outlineProvider = outlineProvider
        else root.invalidateOutline()
    }

    private fun setSpotShadowColor(shadow: NXShadow, value: Int) {
        // outlineSpotShadowColor is available from API 28 (P). On older versions the color is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            shadow.requireNXViewRoot().outlineSpotShadowColor = value
        }
    }

}
