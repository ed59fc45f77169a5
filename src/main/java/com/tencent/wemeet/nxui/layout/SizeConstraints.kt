package com.tencent.wemeet.nxui.layout

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import kotlin.math.roundToInt

/**
 * The size range, in pixels, that a view is measured in. A minimum equal to its maximum makes that
 * side exact.
 */
class SizeConstraints(
    var minWidth: Double,
    var maxWidth: Double,
    var minHeight: Double,
    var maxHeight: Double,
) {
    val isWidthExact: Boolean
        get() = minWidth == maxWidth

    val isHeightExact: Boolean
        get() = minHeight == maxHeight

    /** The size a measure spec can carry: the maximum, capped at the spec's size bits. */
    val width: Int
        get() = maxWidth.roundToInt().coerceIn(0, View.MEASURED_SIZE_MASK)

    val height: Int
        get() = maxHeight.roundToInt().coerceIn(0, View.MEASURED_SIZE_MASK)

    val viewMinWidth: Int
        get() = minWidth.roundToInt()

    val viewMinHeight: Int
        get() = minHeight.roundToInt()

    override fun toString() = "SizeConstraints(width=$minWidth..$maxWidth, height=$minHeight..$maxHeight)"

    companion object {
        fun fromVariant(variant: Variant): SizeConstraints {
            val map = variant.asMap()
            return SizeConstraints(
                map.getDouble("min_width"),
                map.getDouble("max_width"),
                map.getDouble("min_height"),
                map.getDouble("max_height"),
            )
        }
    }
}
