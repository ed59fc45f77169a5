/*
 * Converts size constraints into the variant map that native measures with, and gives each axis's
 * allowed pixel range.
 */
package com.tencent.wemeet.nxui.layout

import com.tencent.wemeet.sdk.appcommon.Variant

object SizeConstraintsUtils {
    /** The keys native measures with, as in the window's screen constraints event. */
    fun toVariant(constraints: SizeConstraints): Variant = Variant.ofMap(
        "min_width" to constraints.minWidth,
        "max_width" to constraints.maxWidth,
        "min_height" to constraints.minHeight,
        "max_height" to constraints.maxHeight,
    ).variant

    /**
     * The range is closed, so both ends are included. A minimum above the maximum gives an empty
     * range.
     */
    fun widthRange(constraints: SizeConstraints) = constraints.minWidth..constraints.maxWidth

    fun heightRange(constraints: SizeConstraints) = constraints.minHeight..constraints.maxHeight
}
