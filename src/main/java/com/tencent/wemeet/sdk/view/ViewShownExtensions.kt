package com.tencent.wemeet.sdk.view

import android.view.View
import android.widget.LinearLayout

fun View.setShown(shown: Boolean) = setVisible(shown)

fun View.setViewVisibility(visible: Boolean) = setVisible(visible)

/**
 * Takes clicks so that touches don't fall through to the views below.
 */
fun View.makeClickable() {
    isClickable = true
}

/**
 * A toolbar item with a weighted width (the toolbar's default while it has no layout params) can
 * fold into the overflow; one with a fixed width stays inline.
 */
fun View.isFoldable(): Boolean = ((layoutParams as? LinearLayout.LayoutParams)?.weight ?: 1f) > 0f
