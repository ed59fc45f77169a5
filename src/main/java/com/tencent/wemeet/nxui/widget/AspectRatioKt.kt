/*
 * Computes width-to-height ratios, for drawables from their intrinsic size and for views from
 * their measured size. A zero height returns 0 rather than dividing by zero.
 */
package com.tencent.wemeet.nxui.widget

import android.graphics.drawable.Drawable
import android.view.View

internal fun Drawable.aspectRatio(): Float {
    return computeDrawableRatio(this)
}

internal fun View.aspectRatio(): Float {
    return computeViewRatio(this)
}

/**
 * Calculate drawable's aspect ratio according to its intrinsic size
 */
private fun computeDrawableRatio(drawable: Drawable): Float {
    if (drawable.intrinsicHeight == 0) {
        return 0f
    }

    // For example, a 200×100 intrinsic size gives 2.0.
    return drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
}

private fun computeViewRatio(view: View): Float {
    if (view.measuredHeight == 0) {
        return 0f
    }

    // Before the first measure pass, both measured sizes are 0, so this returns 0.
    return view.measuredWidth.toFloat() / view.measuredHeight
}
