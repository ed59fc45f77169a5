/*
 * Shows a popup whose content holds an arrow child, places it beside an anchor view within the
 * screen, and shifts the arrow to point at the anchor's centre. setContentWithArrow must run
 * before showAtAnchor, because showAtAnchor needs the content and alignArrow needs arrowView.
 * showAtAnchor measures the content once, computes a position, aligns the arrow and shows the
 * window. A global layout listener repeats the compute, align and update steps on each later
 * layout pass, and dismiss removes that listener before closing.
 */
package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.IdRes
import androidx.lifecycle.LifecycleOwner
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.getLocationInWindow
import com.tencent.wemeet.sdk.appcommon.mvvm.component.AllowReAttachRootView
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMPopupWindow
import com.tencent.wemeet.sdk.manager.DialogManager
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * @brief 带箭头的弹窗
 * 箭头对齐到锚点的中央
 */
class ArrowPopupWindow(context: Context) : MVVMPopupWindow(context) {

    /**
     * Margins taken off both ranges in computePosition; nothing in this class changes it after
     * construction.
     */
    private val anchorRect = Rect()

    /**
     * Kept so dismiss can remove the same listener that showAtAnchor added; null when none is
     * installed.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Set only by setContentWithArrow; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var arrowView: View

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }

    @Deprecated("use setContentView(View, Int)instead", ReplaceWith("setContentView(contentView: View, arrowViewId: Int)"))
    override fun setContentView(contentView: View?) {
        // Refusing the plain setter means the content can only be set together with arrowView;
        // setContentWithArrow calls the superclass setter directly.
        throw UnsupportedOperationException("use setContentView(contentView: View, @IdRes arrowViewId: Int) instead")
    }

    /**
     * @param contentView 弹窗主view
     * @param arrowViewId id指向contentView内部的箭头view
     */
    fun setContentWithArrow(contentView: View, @IdRes arrowViewId: Int) {
        super.setContentView(contentView)
        arrowView = contentView.findViewById(arrowViewId)
    }

    /**
     * The !! throws NullPointerException when the context yields no activity, and the cast throws
     * when that activity is not a LifecycleOwner.
     */
    override fun getAllowReAttachRootView(): AllowReAttachRootView =
        AllowReAttachRootView((context.asActivity()!! as LifecycleOwner).lifecycle)

    fun showAtAnchor(anchorView: View, gravity: Int) {
        DialogManager.getInstance().addPopupWindow(this)
        val contentView = contentView
        check(contentView != null)
        val widthSpec =
            View.MeasureSpec.makeMeasureSpec(DensityUtil.dp2px(350f), View.MeasureSpec.AT_MOST)
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(DensityUtil.dp2px(200f), View.MeasureSpec.AT_MOST)
        // Both specs are AT_MOST, so the content is at most 350 dp wide and 200 dp tall; w and h
        // keep this first result for every later update, including those from the layout listener.
        contentView.measure(widthSpec, heightSpec)

        val w = contentView.measuredWidth
        val h = contentView.measuredHeight

        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // 计算出最终位置，偏移，让它尽量不超屏幕
            val pos = computePosition(anchorView, contentView, gravity)
            alignArrow(anchorView, pos.x)
            update(pos.x, pos.y, w, h)
        }
        contentView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // The arrow margin is set before showAtLocation so the first frame already points at the
        // anchor; update then sizes the window to the measured content.
        computePosition(anchorView, contentView, gravity).let { pos ->
            alignArrow(anchorView, pos.x)
            showAtLocation(anchorView, Gravity.START or Gravity.TOP, pos.x, pos.y)
            update(pos.x, pos.y, w, h)
        }
    }

    private fun computePosition(anchorView: View, contentView: View, gravity: Int): Point {
        val metrics = anchorView.resources.displayMetrics
        val anchorLoc = anchorView.getLocationInWindow()

        val contentH = contentView.measuredHeight
        val contentW = contentView.measuredWidth

        // x is held between anchorRect.left and the screen width less the content width, so the
        // window does not run past the right edge. An empty range falls back to 0.
        val rangeX = IntRange(anchorRect.left, metrics.widthPixels - contentW - anchorRect.right)
        val rangeY = if (gravity == Gravity.TOP) {
            IntRange(anchorRect.top, anchorLoc.y - contentH - anchorRect.bottom)
        } else {
            IntRange(anchorRect.top, metrics.heightPixels - contentH)
        }

        // Example, ignoring anchorRect: a screen 1080 px wide and content 400 px wide give rangeX
        // 0..680, so an anchor at x 900 yields x 680, while an anchor at x 100 keeps x 100.
        val x = if (rangeX.isEmpty()) 0 else anchorLoc.x.coerceIn(rangeX)
        // With Gravity.TOP the window sits above the anchor, clamped to the range above it. Any
        // other gravity puts it directly below the anchor with no clamp: anchor y 500 and height
        // 80 give y 580.
        val y = if (gravity == Gravity.TOP) {
            if (rangeY.isEmpty()) 0 else (anchorLoc.y - contentH).coerceIn(rangeY)
        } else {
            anchorLoc.y + anchorView.height
        }

        return Point(x, y)
    }

    override fun dismiss() {
        globalLayoutListener?.let {
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(it)
            globalLayoutListener = null
        }
        // An IllegalArgumentException from the superclass dismiss is logged and swallowed, so
        // dismiss returns normally.
        try {
            super.dismiss()
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, e.message, null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * 偏移箭头到锚点中央
     */
    private fun alignArrow(anchorView: View, windowX: Int) {
        // 锚点的起点 - 弹窗的起点 + 锚点的中点 - 箭头自己的中点
        val anchorLoc = anchorView.getLocationInWindow()
        // Example: anchor x 300, window x 200, anchor width 100 and arrow width 20 give a left
        // margin of 100 + 50 - 10 = 140.
        val offsetX = anchorLoc.x - windowX + anchorView.width / 2 - arrowView.measuredWidth / 2
        // The arrow's parent must give it margin layout params, or this cast throws
        // ClassCastException.
        val params = arrowView.layoutParams as ViewGroup.MarginLayoutParams
        // 直接改布局的边距
        params.leftMargin = offsetX
        // 请求重新布局
        arrowView.requestLayout()
    }

}
