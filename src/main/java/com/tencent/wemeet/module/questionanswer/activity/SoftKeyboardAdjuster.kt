/*
 * Resizes the decor view's first child to follow the soft keyboard. The constructor computes a
 * starting top margin and registers adjustForKeyboard as a global layout listener. On each layout
 * pass, the listener compares the window's visible height with the root height and rewrites the
 * child's height and top margin. The listener holds the instance, so attach can drop its
 * reference.
 */
package com.tencent.wemeet.module.questionanswer.activity

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.StatusBarUtil

class SoftKeyboardAdjuster(private var decorView: FrameLayout) {

    private var lastWindowHeight = 0
    private var contentMarginTop: Int
    private val contentView: View = decorView.getChildAt(0)
    private val contentLayoutParams: FrameLayout.LayoutParams

    init {
        val statusBarHeight = StatusBarUtil.getStatusBarHeight()
        // Example at 3x density: 48dp is 144px, so a 72px status bar gives a 72px margin. A status
        // bar of 144px or taller falls back to 16dp.
        contentMarginTop = if ((DisplayUtil.dpToPx(48F) - statusBarHeight) > 0) {
            DisplayUtil.dpToPx(48F) - statusBarHeight
        } else {
            DisplayUtil.dpToPx(16F)
        }
        contentLayoutParams = contentView.layoutParams as FrameLayout.LayoutParams
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this::adjustForKeyboard)

    }

    private fun adjustForKeyboard() {
        val visibleFrameHeight = getVisibleFrameHeight()
        // lastWindowHeight starts at 0, so the first layout pass always adjusts.
        if (visibleFrameHeight != lastWindowHeight) {
            val decorHeight = contentView.rootView.height
            val heightDiff = decorHeight - visibleFrameHeight
            // Example: root 2400 and visible 1400 give a difference of 1000, which is above 600,
            // so this counts as the keyboard being shown. Both branches set the height to the
            // visible height, but only the hidden branch updates the margin.
            if (heightDiff > decorHeight / 4) { // 键盘弹出
                //加上键盘，其实已经变小了
                contentLayoutParams.height = decorHeight - heightDiff
            } else { // 键盘收起
                contentMarginTop = heightDiff
                contentLayoutParams.height = decorHeight - heightDiff
            }
            contentLayoutParams.topMargin = contentMarginTop
            contentView.requestLayout()
            lastWindowHeight = visibleFrameHeight
        }
    }

    private fun getVisibleFrameHeight(): Int {
        val visibleRect = Rect()
        contentView.getWindowVisibleDisplayFrame(visibleRect)
        return visibleRect.bottom - visibleRect.top
    }

    companion object {
        fun attach(decorView: FrameLayout) {
            SoftKeyboardAdjuster(decorView)
        }
    }

}
