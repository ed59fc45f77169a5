/*
 * Resizes the decor view's first child whenever the visible window height changes, as when the
 * soft keyboard shows or hides. A global layout listener registered in init compares the visible
 * height with the last one seen. On a change it sets the child's height to the visible height and
 * its top margin to topOffset. The listener holds the instance, so attach keeps no reference to
 * it.
 */
package com.tencent.wemeet.module.appbox.activity

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.logInfo

class WindowResizeHelper(decorView: FrameLayout, navBarVisible: Boolean) {
    private var decorView = decorView
    private var navBarVisible = navBarVisible
    private val contentView: View

    private var lastVisibleHeight = 0

    private val contentLayoutParams: FrameLayout.LayoutParams

    private var topOffset = 0

    companion object {
        /**
         * The new instance is discarded; the layout listener registered in init keeps it working.
         */
        fun attach(decorView: FrameLayout, navBarVisible: Boolean) {
            WindowResizeHelper(decorView, navBarVisible)
        }
    }

    init {
        this.contentView = decorView.getChildAt(0)
        contentLayoutParams = contentView.layoutParams as FrameLayout.LayoutParams

        // 顶部偏移量
        val statusBarHeight = StatusBarUtil.getStatusBarHeight()
        // Example: with 48dp at 144px and a 72px status bar the offset is 72px; a status bar of
        // 48dp or taller falls back to 16dp.
        topOffset =
            if ((DisplayUtil.dp2px(48f) - statusBarHeight) > 0) (DisplayUtil.dp2px(48f) - statusBarHeight)
            else DisplayUtil.dp2px(16f)

        // 注册布局变化监听
        contentView.getViewTreeObserver().addOnGlobalLayoutListener {
            possiblyResizeChildOfContent()
        }
    }

    private fun possiblyResizeChildOfContent() {
        logInfo("possiblyResizeChildOfContent")
        val usableHeightNow = computeVisibleHeight()
        // Unchanged heights return early, so repeated layout passes do not request layout again.
        if (usableHeightNow != lastVisibleHeight) {
            val height = contentView.getRootView().getHeight()
            val heightDifference: Int = height - usableHeightNow

            // 键盘弹起/收起判断(大于 1/4 屏幕高度认为键盘弹起)
            if (heightDifference > height / 4) {
                contentLayoutParams.height = height - heightDifference
            } else {
                topOffset = heightDifference
                contentLayoutParams.height = height - heightDifference
            }
            contentLayoutParams.topMargin = topOffset
            contentView.requestLayout()
            lastVisibleHeight = usableHeightNow
        }
    }

    private fun computeVisibleHeight(): Int {
        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)
        var visibleHeight: Int = (r.bottom - r.top)
        // Adds the navigation bar height back when it is visible so it is not counted as lost
        // space, e.g. a 1900 frame plus a 100 bar gives 2000.
        if (navBarVisible) {
            val navBarHeight = StatusBarUtil.getNavigationBarHeight()
            visibleHeight += navBarHeight
        }
        return visibleHeight
    }
}
