/*
 * Scrolls a login activity's whole window up when the soft keyboard covers its anchor input view,
 * and back to zero when the keyboard hides. Each global layout pass compares the visible display
 * frame with the root height to decide whether the keyboard is up. The keyboardShown flag makes
 * the upward scroll happen only once per keyboard showing. Both directions go through a short
 * linear animator that drives the decor view's scrollY.
 */
package com.tencent.wemeet.sdk.account

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator

class KeyboardScrollListener internal constructor(private val activity: BaseLoginActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set on the first layout that sees the keyboard, and cleared on any layout that does not.
     */
    private var keyboardShown = false

    override fun onGlobalLayout() {
        val decorView = (activity.window?.decorView ?: return)
        val inputView = activity.getKeyboardAnchorView() ?: return

        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        val heightDiff = decorView.rootView.height - rect.bottom
        val rootHeight = decorView.rootView.height
        // More than a quarter of the root hidden counts as a keyboard: a root of 2000 with frame
        // bottom 1200 gives 800, which is more than 500.
        if (heightDiff > rootHeight / 4) { // 键盘弹出
            if (!keyboardShown) {
                keyboardShown = true
                val location = IntArray(2)
                inputView.getLocationInWindow(location)
                // How far the input's bottom edge sits below the visible area; for example, a
                // bottom edge at 1350 with frame bottom 1200 scrolls by 150.
                val y = (location[1] + inputView.height) - rect.bottom // 底部剩余高度
                if (y > 0) {
                    animateScrollTo(decorView, decorView.scrollY, y)
                }
            }
        } else {
            keyboardShown = false
            // Runs on every layout while the keyboard is hidden, even when scrollY is already 0.
            animateScrollTo(decorView, decorView.scrollY, 0)
        }
    }

    private fun animateScrollTo(scrollView: View, start: Int, end: Int) {
        ValueAnimator.ofFloat(start.toFloat(), end.toFloat()).apply {
            duration = 200
            addUpdateListener {
                onScrollAnimationUpdate(end, scrollView, this)
            }
            interpolator = LinearInterpolator()
            this.start()
        }
    }

    private fun onScrollAnimationUpdate(final: Int, scrollView: View, valueAnimator: ValueAnimator) {
        // Truncated to Int; a value that is not a Float falls back to the target, so the animation
        // ends.
        val value = (valueAnimator.animatedValue as? Float)?.toInt() ?: final
        scrollView.scrollTo(0, value)
        if (value == final) {
            // 动画结束，停止监听
            valueAnimator.apply {
                removeAllUpdateListeners()
                cancel()
            }
        }
    }

}
