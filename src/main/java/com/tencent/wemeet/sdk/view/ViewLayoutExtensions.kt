package com.tencent.wemeet.sdk.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.coroutines.Job

/**
 * Shows (VISIBLE) or removes (GONE) the view.
 */
fun View.isShow(show: Boolean) = setVisible(show)

/**
 * True when the view and all its ancestors are visible and it is in a window.
 */
fun View.isViewShown(): Boolean = isShown

/**
 * True when some part of the view is on the screen.
 */
fun View.isVisibleOnScreen(): Boolean = isShown && getGlobalVisibleRect(Rect())

fun View.isVisibleToUser(): Boolean = isVisibleOnScreen()

fun View.isRtlLayout(): Boolean = layoutDirection == View.LAYOUT_DIRECTION_RTL

fun dpToPxInt(dp: Int): Int = dp.dp

fun View.setPaddingBottom(bottom: Int) = setPadding(paddingLeft, paddingTop, paddingRight, bottom)

fun View.setHeight(height: Int) = setLayoutHeight(height)

/**
 * The same margin on all four sides.
 */
fun View.setMargin(margin: Int) = updateMargins { it.setMargins(margin, margin, margin, margin) }

/**
 * The width the view wants when nothing limits it.
 */
val View.measureWidth: Int
    get() {
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return measuredWidth
    }

/**
 * Index of the direct child with this id, or -1.
 */
fun ViewGroup.childIndexOfId(id: Int): Int = (0 until childCount).firstOrNull { getChildAt(it).id == id } ?: -1

/**
 * Runs action once, just before the view is next drawn.
 */
inline fun View.doOnPreDraw(crossinline action: () -> Unit) {
    val observer = viewTreeObserver
    observer.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            if (observer.isAlive) observer.removeOnPreDrawListener(this) else viewTreeObserver.removeOnPreDrawListener(this)
            action()
            return true
        }
    })
}

/**
 * Cancels the job when the view leaves its window.
 */
fun Job.attachJob(view: View): Job {
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            v.removeOnAttachStateChangeListener(this)
            cancel()
        }
    })
    return this
}
