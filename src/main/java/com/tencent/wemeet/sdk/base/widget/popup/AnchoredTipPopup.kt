/*
 * Shows a fixed-width tip bubble next to an anchor view and keeps it and its arrow pinned there.
 * showAtAnchor measures the content once, shows the popup at the offset from computeOffset, and
 * registers a global-layout listener on the anchor that recomputes the offset and calls update on
 * every later layout pass. After each placement, alignArrow is posted to the arrow view so that it
 * runs once views have positions. The listener and its anchor are kept in fields so that dismiss
 * can unregister them.
 */
package com.tencent.wemeet.sdk.base.widget.popup

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.locationInWindow
import com.tencent.wemeet.ktextensions.locationOnScreen as screenLocation
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.mvvm.component.AllowReAttachRootView
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMPopupWindow
import com.tencent.wemeet.sdk.base.widget.meeting.toPx
import com.tencent.wemeet.sdk.util.isSafeContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import kotlin.ranges.coerceIn

/**
 * 有箭头的气泡，当锚点改变时箭头会跟着移动
 * 注意：
 * 气泡自身大小固定，气泡位置由锚点决定，当超出屏幕等情况，还是会被截断的
 */
class AnchoredTipPopup(context: Context) : MVVMPopupWindow(context) {
    /**
     * A fully transparent ColorDrawable, so only the content view's own drawing shows.
     */
    init {
        setBackgroundDrawable(ColorDrawable(0x0))
    }

    override fun getAllowReAttachRootView(): AllowReAttachRootView {
        // Requires the context to be an Activity that is a LifecycleOwner. Any other context
        // throws here.
        val activity = context.asActivity()!!
        return AllowReAttachRootView((activity as LifecycleOwner).lifecycle)
    }

    private var margins: Rect = Rect()

    private var listener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var listenerAnchor: View? = null

    fun showAtAnchor(anchorView: View, arrowView: View, gravity: Int = Gravity.TOP) {
        // 设置弹窗大小
        val contentView = contentView
        // Throws IllegalStateException unless a content view was set before this call.
        check(contentView != null)
        val width = 300f.toPx()
        // A height spec of 0 is MeasureSpec.UNSPECIFIED, so the content takes its natural height
        // at the exact width. That width and height are reused by every later update.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            0
        )
        val measuredWidth = contentView.measuredWidth
        val measuredHeight = contentView.measuredHeight

        // Removes the earlier listener from this anchor's observer, so repeated calls on the same
        // anchor do not stack listeners.
        listener?.also {
            anchorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        listener = ViewTreeObserver.OnGlobalLayoutListener {
            val offset = computeOffset(anchorView, contentView, gravity)
            update(offset.x, offset.y, measuredWidth, measuredHeight)
            arrowView.post {
                alignArrow(contentView, anchorView, arrowView)
            }
        }
        anchorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        listenerAnchor = anchorView

        val offset = computeOffset(anchorView, contentView, gravity)
        // START|TOP makes offset.x and offset.y window coordinates measured from the top-left.
        // update then fixes the popup to the measured size.
        showAtLocation(anchorView, Gravity.START or Gravity.TOP, offset.x, offset.y)
        update(offset.x, offset.y, measuredWidth, measuredHeight)
        arrowView.post {
            alignArrow(contentView, anchorView, arrowView)
        }
    }

    /**
     * 调整箭头的右边距，使箭头对准锚点中心
     */
    private fun alignArrow(contentView: View, anchorView: View, arrowView: View) {
        if (!context.isSafeContext()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "context is not SafeContext", null, "unknown_file", "unknown_method", 0)
            return
        }
        val tipRoot = contentView.findViewById<View>(R.id.inviteContactsTipsParent) ?:return
        val anchorCentrX = anchorView.screenLocation.x + anchorView.measuredWidth / 2
        // Example: content at screen x=100 and 600 wide, paddingEnd 20, anchor at x=500 and 80
        // wide (centre 540), arrow 24 wide. The margin is 100+600-20-540-12 = 128, so the arrow's
        // right edge sits at 552 and its centre at 540.
        val marginRight = contentView.screenLocation.x + contentView.measuredWidth - tipRoot.paddingEnd - anchorCentrX - arrowView.measuredWidth / 2
        arrowView.layoutParams = (arrowView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            rightMargin = marginRight
        }
        // The tip root is made visible only after the arrow margin is set.
        ViewUtils.setVisible(tipRoot, true)
    }

    private fun computeOffset(anchorView: View, contentView: View, gravity: Int): Point {
        val dm = anchorView.resources.displayMetrics
        val anchorViewLoc = anchorView.locationInWindow
        // x is the anchor's left x clamped to margins.left..anchor x. Example: margins.left 0 and
        // anchor x 200 give range 0..200, so x=200. An anchor x of -10 gives an empty range, so
        // x=0.
        val xRange = margins.left..anchorViewLoc.x
        // With TOP the bubble sits above the anchor. Example: margins 0, anchor y 900, height 300
        // give range 0..600, so y=600. An anchor y of 200 gives 0..-100, which is empty, so y=0.
        val yRange = if (gravity == Gravity.TOP) {
            margins.top..(anchorViewLoc.y - contentView.measuredHeight - margins.bottom)
        } else {
            margins.top..(dm.heightPixels - contentView.measuredHeight)
        }
        val x = if (xRange.isEmpty()) {
            0
        } else {
            anchorViewLoc.x.coerceIn(xRange)
        }
        val y = if (gravity == Gravity.TOP) {
            if (yRange.isEmpty()) {
                0
            } else {
                (anchorViewLoc.y - contentView.measuredHeight).coerceIn(yRange)
            }
        } else {
            // For any gravity other than TOP, the bubble's top is placed at the anchor's bottom
            // edge without clamping.
            anchorViewLoc.y + anchorView.height
        }
        return Point(x, y)
    }

    override fun dismiss() {
        // Unregisters from the stored anchor and clears both fields, so layout passes stop moving
        // a closed popup.
        listener?.also {
            listenerAnchor?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
            listenerAnchor = null
            listener = null
        }
        // An IllegalArgumentException from the base dismiss is logged and dropped, so dismiss does
        // not rethrow it.
        try {
            super.dismiss()
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, e.message, null, "unknown_file", "unknown_method", 0)
        }
    }
}
