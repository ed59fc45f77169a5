/*
 * Extension functions on View for visibility, dp conversion, layout size, margins, padding and
 * deferred work. All the boolean visibility helpers funnel into setVisible, which picks VISIBLE or
 * GONE, so a hidden view gives up its space; invisible() is the only one here that leaves
 * INVISIBLE. Size and margin setters change the existing layout params and assign them back, so
 * the view lays out again. The margin setters go through updateMargins, which does nothing when
 * the params carry no margins.
 */
package com.tencent.wemeet.sdk.view

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import kotlin.math.roundToInt

/**
 * VISIBLE when visible is true, else GONE.
 */
fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so the parent lays out as if the view were absent.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The default of true lets visible() be called with no argument to show the view.
 */
fun View.visible(visible: Boolean = true) = setVisible(visible)

fun View.visibility(visible: Boolean) = setVisible(visible)

fun View.setVisibleOrGone(visible: Boolean) = setVisible(visible)

fun View.setViewVisibleOrGone(visible: Boolean) = setVisible(visible)

fun View.isViewVisible(): Boolean = visibility == View.VISIBLE

fun View.show() = setVisible(true)

fun View.show(visible: Boolean) = setVisible(visible)

fun View.showView() = setVisible(true)

fun View.makeVisible() = setVisible(true)

fun View.hide() = setVisible(false)

fun View.hideView() = setVisible(false)

fun View.gone() = setVisible(false)

fun View.makeGone() = setVisible(false)

/**
 * Unlike the helpers above, this keeps the view's space in the layout while hiding it.
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * dp to px by the density of the device's display.
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * Uses the system display density and rounds to the nearest pixel, ties going up: at density 3,
 * 1.5f.dp is 4.5, which becomes 5.
 */
val Float.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun dp(value: Int): Int = value.dp

fun dp(value: Float): Int = value.dp

fun dp2px(value: Float): Int = value.dp

fun dp2px(value: Int): Int = value.dp

fun dpToPx(value: Int): Int = value.dp

fun dpToPx(value: Float): Int = value.dp

fun View.setLayoutHeight(height: Int) {
    // With no layout params yet, as before the view joins a parent, the call is dropped rather
    // than saved.
    val params = layoutParams ?: return
    params.height = height
    // Assigning the params back makes the view request a new layout; changing the field alone
    // would not.
    layoutParams = params
}

fun View.setLayoutWidth(width: Int) {
    val params = layoutParams ?: return
    params.width = width
    layoutParams = params
}

/**
 * Changes the margins when the layout params have them, then asks for a new layout.
 */
internal inline fun View.updateMargins(block: (ViewGroup.MarginLayoutParams) -> Unit) {
    // With plain ViewGroup.LayoutParams the block is never run and no error is raised.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    block(params)
    layoutParams = params
}

fun View.setMarginTop(margin: Int) = updateMargins { it.topMargin = margin }

fun View.setTopMargin(margin: Int) = setMarginTop(margin)

/**
 * Reads 0 when the params carry no margins.
 */
fun View.getTopMargin(): Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

fun View.setMarginBottom(margin: Int) = updateMargins { it.bottomMargin = margin }

fun View.setBottomMargin(margin: Int) = setMarginBottom(margin)

/**
 * Start is the right side in a right-to-left layout.
 */
fun View.setMarginStart(margin: Int) = updateMargins { it.marginStart = margin }

fun View.setStartMargin(margin: Int) = setMarginStart(margin)

fun View.setMarginEnd(margin: Int) = updateMargins { it.marginEnd = margin }

fun View.setMarginLeft(margin: Int) = updateMargins { it.leftMargin = margin }

fun View.setMarginRight(margin: Int) = updateMargins { it.rightMargin = margin }

/**
 * ViewUtils sets the start, end, left and right margins together.
 */
fun View.setHorizontalMargin(margin: Int) = ViewUtils.setHorizontalMargin(this, margin)

/**
 * Tints the compound drawables of the TextView with color.
 */
fun android.widget.TextView.setTint(@androidx.annotation.ColorInt color: Int) {
    // One color for every state, replacing any tint list the drawables had.
    androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(this, android.content.res.ColorStateList.valueOf(color))
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.setVisibility(visible: Boolean) = setVisible(visible)

/** The view's left edge on the screen. */
fun View.absoluteLeft(): Int = IntArray(2).also { getLocationOnScreen(it) }[0]

fun View.visibleOrGone(visible: Boolean) = setVisible(visible)

/**
 * Absolute sides are used here, so in right-to-left layouts this is not the start padding.
 */
fun View.setPaddingLeft(padding: Int) = setPadding(padding, paddingTop, paddingRight, paddingBottom)

fun View.setPaddingRight(padding: Int) = setPadding(paddingLeft, paddingTop, padding, paddingBottom)

/** Runs the action through the view's message queue, after what the view already has queued. */
fun <T : View> T.runOnView(action: T.() -> Unit) {
    // The action runs later on the view's thread with the view as receiver, not inside this call.
    post { action() }
}
