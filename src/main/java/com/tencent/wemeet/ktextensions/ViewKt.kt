package com.tencent.wemeet.ktextensions

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.tencent.wemeet.sdk.view.dp

/**
 * Clicks closer than clickInterval ms to the last one that went through are dropped.
 */
fun View.setOnThrottleClickListener(clickInterval: Int = 500, listener: (View) -> Unit) {
    setOnClickListener(OnThrottleClickListener({ listener(it) }, clickInterval))
}

fun View.setOnThrottleClickListener(listener: View.OnClickListener, clickInterval: Int = 500) {
    setOnClickListener(OnThrottleClickListener(listener, clickInterval))
}

@ColorInt
fun View.getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

/** A background of [color] with corners rounded by the dimension [radiusRes]. */
fun View.setCornersBackgroundColor(@ColorInt color: Int, @DimenRes radiusRes: Int) {
    background = GradientDrawable().apply {
        setColor(color)
        cornerRadius = resources.getDimension(radiusRes)
    }
}

fun View.getDrawable(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)

fun Context.isPortrait(): Boolean = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

fun View.isPortrait(): Boolean = context.isPortrait()

/**
 * Widens the area that takes this view's touches by extra dp on each side, through a
 * TouchDelegate on its parent, once the parent is laid out.
 */
fun View.expandTouchArea(extra: Int = 20) {
    val parentView = parent as? View ?: return
    val px = extra.dp
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        rect.inset(-px, -px)
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}

fun View.getMarginParams(): ViewGroup.MarginLayoutParams? = layoutParams as? ViewGroup.MarginLayoutParams

/**
 * Moves the laid-out view so that its top margin starts at top; returns where the next view
 * below it starts (its bottom plus bottom margin).
 */
fun View.offsetToBelow(top: Int): Int {
    val params = getMarginParams()
    offsetTopAndBottom(top + (params?.topMargin ?: 0) - this.top)
    return bottom + (params?.bottomMargin ?: 0)
}

/**
 * [View.offsetToBelow] for a view that may be absent (a hidden one is passed as null): nothing
 * moves and the next view starts at [top].
 */
@JvmName("offsetNullableToBelow")
fun offsetToBelow(view: View?, top: Int): Int = view?.offsetToBelow(top) ?: top

/**
 * Moves the laid-out view so that its bottom margin ends at bottom; returns where the next view
 * above it ends (its top less its top margin).
 */
fun View.offsetToAbove(bottom: Int): Int {
    val params = getMarginParams()
    offsetTopAndBottom(bottom - (params?.bottomMargin ?: 0) - this.bottom)
    return top - (params?.topMargin ?: 0)
}

fun View.getLocationInWindow(): Point {
    val location = IntArray(2)
    getLocationInWindow(location)
    return Point(location[0], location[1])
}

fun View.getLocationOnScreen(): Point {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Point(location[0], location[1])
}

fun ViewGroup.getChildren(): Iterable<View> = Iterable { ViewGroupChildrenIterator(this) }

/**
 * The children that are not GONE.
 */
fun ViewGroup.getVisibleChildCount(): Int = getChildren().count { it.visibility != View.GONE }

/**
 * This view and every view below it, depth first, added to out (an item view's own view model
 * counts with those of its children).
 */
fun View.viewTreeChildren(out: MutableList<View> = ArrayList()): MutableList<View> {
    out.add(this)
    if (this is ViewGroup) {
        getChildren().forEach { it.viewTreeChildren(out) }
    }
    return out
}

fun View.getParents(): List<ViewGroup> {
    val result = ArrayList<ViewGroup>()
    var p = parent
    while (p is ViewGroup) {
        result.add(p)
        p = p.parent
    }
    return result
}

fun TextView.setLeftCompoundDrawablesWithIntrinsicBounds(@DrawableRes resId: Int) =
    setLeftCompoundDrawablesWithIntrinsicBounds(if (resId != 0) ContextCompat.getDrawable(context, resId) else null)

fun TextView.setLeftCompoundDrawablesWithIntrinsicBounds(drawable: Drawable?) {
    val d = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, d[1], d[2], d[3])
}

fun TextView.setRightCompoundDrawablesWithIntrinsicBounds(@DrawableRes resId: Int) =
    setRightCompoundDrawablesWithIntrinsicBounds(if (resId != 0) ContextCompat.getDrawable(context, resId) else null)

fun TextView.setRightCompoundDrawablesWithIntrinsicBounds(drawable: Drawable?) {
    val d = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], drawable, d[3])
}

fun TextView.setTopCompoundDrawablesWithIntrinsicBounds(@DrawableRes resId: Int) {
    val d = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        d[0], if (resId != 0) ContextCompat.getDrawable(context, resId) else null, d[2], d[3]
    )
}

fun TextView.clearAllCompoundDrawables() = setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)

/**
 * Draws the view in its own colours again, without the grey layer or colour filter.
 */
fun View.disableGrayScaleEffect() {
    setLayerType(View.LAYER_TYPE_NONE, null)
    (this as? android.widget.ImageView)?.clearColorFilter()
}
