/*
 * Converts a size variant into an Android Size, and requests focus on a view while a view tag
 * marks that request.
 */
package com.tencent.wemeet.nxui.widget

import android.util.Size
import android.view.View
import com.tencent.wemeet.nxui.R
import com.tencent.wemeet.sdk.appcommon.Variant
import kotlin.math.roundToInt

internal fun Variant.toSize(): Size {
    return variantToSize(this)
}

internal fun View.requestFocusTagged(): Boolean {
    // The tag holds true only while requestFocus runs. It is set back to false once the call
    // returns, whatever the result.
    setTag(R.id.nxui_request_focus, true)
    return requestFocus().also {
        setTag(R.id.nxui_request_focus, false)
    }
}

private fun variantToSize(variant: Variant): Size {
    // Each dimension is rounded, so 12.5 becomes 13. A NaN dimension becomes -1, which
    // AsyncImageSpan reads as "use the intrinsic size".
    val map = variant.asMap()
    return Size(
        toIntOrDefault(map.getDouble("width"), -1),
        toIntOrDefault(map.getDouble("height"), -1),
    )
}

private fun toIntOrDefault(doubleValue: Double, defaultValue: Int): Int {
    return if (doubleValue.isNaN()) {
        defaultValue
    } else {
        doubleValue.roundToInt()
    }
}
