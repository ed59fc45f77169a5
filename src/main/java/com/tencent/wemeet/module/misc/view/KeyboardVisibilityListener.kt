/*
 * Infers soft-keyboard visibility on each global layout pass from how far the visible window frame
 * falls short of the root view's height, stores the result on the WebinarTrailPlayerView and
 * debounces that view's keyboardChangeRunnable.
 */
package com.tencent.wemeet.module.misc.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 键盘可见性监听器
 *
 * 监听键盘的显示和隐藏事件，并通知WebinarTrailPlayerView处理相应的UI调整。
 *
 * @param context 上下文对象
 * @param view WebinarTrailPlayerView实例
 */
class KeyboardVisibilityListener(
    private val context: Context?,
    private val view: WebinarTrailPlayerView
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 全局布局变化回调
     *
     * 检测窗口可见区域的变化来判断键盘的显示和隐藏状态。
     */
    override fun onGlobalLayout() {
        // A null or non-Activity context ends the pass and leaves isKeyboardShown unchanged.
        val ctx = context ?: return

        // 获取根视图
        val rootView = when (ctx) {
            is Activity -> {
                val window = ctx.window ?: return
                window.decorView ?: return
            }
            else -> return
        }

        // 检查窗口可见性
        val status = rootView.windowVisibility
        if (status != View.VISIBLE) {
            return
        }

        // 获取窗口可见区域
        val r = Rect()
        // Example: a root height of 2000 and a visible bottom of 1400 give 600, which is above
        // 2000 / 4 = 500, so the keyboard counts as shown.
        rootView.getWindowVisibleDisplayFrame(r)

        // 计算根视图高度与可见区域底部的差值
        val heightDiff = rootView.rootView.height - r.bottom
        // 如果高度差超过根视图高度的1/4，认为键盘已显示
        val isVisible = heightDiff > rootView.rootView.height / 4

        // 通知view键盘可见性变化
        view.isKeyboardShown = isVisible

        // 延迟触发键盘可见性变化处理
        view.handler?.apply {
            // Removing before posting makes a burst of layout passes within 300 ms run the
            // runnable once.
            removeCallbacks(view.keyboardChangeRunnable)
            postDelayed(view.keyboardChangeRunnable, 300)
        }
    }

}
