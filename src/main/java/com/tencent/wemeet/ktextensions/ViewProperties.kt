/*
 * Property forms of the ViewKt helpers, so Kotlin code reads them as fields; each getter
 * recomputes its value on every access.
 */
package com.tencent.wemeet.ktextensions

import android.graphics.Point
import android.view.View
import android.view.ViewGroup

val View.isPortrait: Boolean
    get() = isPortrait()

val View.locationInWindow: Point
    get() = getLocationInWindow()

/**
 * Measured here directly rather than through getLocationOnScreen(), giving the same x, y point.
 */
val View.locationOnScreen: Point
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return Point(location[0], location[1])
    }

val ViewGroup.children: Iterable<View>
    get() = getChildren()

val ViewGroup.visibleChildCount: Int
    get() = getVisibleChildCount()

val View.marginParams: ViewGroup.MarginLayoutParams?
    get() = getMarginParams()

val View.viewParents: List<ViewGroup>
    get() = getParents()
