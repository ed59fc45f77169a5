/*
 * Lays out a sender name and a receiver name side by side and shares the row's width between them
 * in proportion to how wide each full text is. During onMeasure, the children are detached and
 * prepareLayout runs, then a normal measure pass runs; when shouldLimitNames is true, a width cap
 * for each name is computed and a second pass is run. During that second pass,
 * measureChildWithMargins reads senderMaxWidth and receiverMaxWidth to narrow the width spec of
 * those two views only. The caps go back to Int.MIN_VALUE afterwards, and the children are
 * detached again before finishLayout runs.
 */
package com.tencent.wemeet.module.chat.view.base

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "chat")
abstract class ChatHeaderViewBase @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : LinearLayout(ctx, attrs, style) {
    init {
        orientation = HORIZONTAL
    }

    protected abstract fun getSenderNameView(): TextView

    protected abstract fun getReceiverNameView(): TextView

    protected fun attachChild(child: View) =
        attachViewToParent(child, childCount, child.layoutParams)

    /**
     * 按文本宽度比例限制 senderName、receiverName 的最大宽度后重新测量
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        detachAllViewsFromParent()
        prepareLayout()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (shouldLimitNames()) {
            val sender = getSenderNameView()
            val receiver = getReceiverNameView()
            // The width to share is what the two names got in the first pass; it must be read
            // before measureTextWidth, which re-measures both views and overwrites measuredWidth.
            val width = sender.measuredWidth + receiver.measuredWidth
            val senderWidth = measureTextWidth(sender)
            val receiverWidth = measureTextWidth(receiver)
            val totalWidth = senderWidth + receiverWidth
            // Example: measured widths 100 and 200 give width 300; full text widths 150 and 450
            // give total 600, so the sender cap is 300*150/600 = 75 and the receiver cap is 225.
            // If total is 0, both caps are 0.
            val senderWidthLimit = if (totalWidth > 0) width * senderWidth / totalWidth else 0
            val receiverWidthLimit = if (totalWidth > 0) width * receiverWidth / totalWidth else 0

            // When one cap is at most a fifth of the other, only the larger name is capped and the
            // smaller is left free. Example: 280 and 20 gives 20/280 ≈ 0.07, so the receiver is
            // uncapped. With caps 75 and 225 (ratio 0.33), both are capped. With both caps 0, 0f/0
            // is NaN, so both tests fail and the else branch caps both at 0.
            if (senderWidthLimit > receiverWidthLimit && receiverWidthLimit * 1.0f / senderWidthLimit <= 0.2) {
                // Int.MIN_VALUE is the marker for "no cap", which measureChildWithMargins checks
                // for.
                receiverMaxWidth = Int.MIN_VALUE
                senderMaxWidth = senderWidthLimit
            } else if (senderWidthLimit <= receiverWidthLimit && senderWidthLimit * 1.0f / receiverWidthLimit <= 0.2) {
                senderMaxWidth = Int.MIN_VALUE
                receiverMaxWidth = receiverWidthLimit
            } else {
                senderMaxWidth = senderWidthLimit
                receiverMaxWidth = receiverWidthLimit
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            // Clearing the caps keeps the first pass of the next onMeasure, and any other measure,
            // unconstrained.
            senderMaxWidth = Int.MIN_VALUE
            receiverMaxWidth = Int.MIN_VALUE
        }

        detachAllViewsFromParent()
        finishLayout()
    }

    override fun measureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        val newWidthMeasureSpec = when {
            // widthUsed is added because the superclass subtracts widthUsed, padding and margins
            // from the spec size. This leaves the name view the cap minus its margins and the
            // parent padding.
            child == getSenderNameView() && senderMaxWidth != Int.MIN_VALUE ->
                limitMeasureSpec(parentWidthMeasureSpec, senderMaxWidth + widthUsed)

            child == getReceiverNameView() && receiverMaxWidth != Int.MIN_VALUE ->
                limitMeasureSpec(parentWidthMeasureSpec, receiverMaxWidth + widthUsed)

            else -> parentWidthMeasureSpec
        }

        super.measureChildWithMargins(
            child,
            newWidthMeasureSpec,
            widthUsed,
            parentHeightMeasureSpec,
            heightUsed
        )
    }

    protected abstract fun prepareLayout()

    protected abstract fun finishLayout()

    /**
     * 是否要压缩 senderName、receiverName 的显示宽度
     */
    protected abstract fun shouldLimitNames(): Boolean

    private var senderMaxWidth = Int.MIN_VALUE
    private var receiverMaxWidth = Int.MIN_VALUE

    companion object {
        @JvmStatic
        private fun measureTextWidth(tv: TextView): Int {
            // UNSPECIFIED lets the TextView take the full width of its text, unclipped.
            val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            tv.measure(unspecified, unspecified)
            return tv.measuredWidth
        }

        @JvmStatic
        private fun limitMeasureSpec(original: Int, maxSize: Int): Int {
            val orgMode = MeasureSpec.getMode(original)
            val orgSize = MeasureSpec.getSize(original)
            // EXACTLY and AT_MOST both become AT_MOST with the smaller of the two sizes, so a
            // capped view may end up narrower than the cap. UNSPECIFIED becomes AT_MOST at the
            // cap.
            return when (orgMode) {
                MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(
                    minOf(maxSize, orgSize),
                    MeasureSpec.AT_MOST
                )

                MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(
                    maxSize,
                    MeasureSpec.AT_MOST
                )

                MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(
                    minOf(maxSize, orgSize),
                    MeasureSpec.AT_MOST
                )

                else -> original
            }
        }
    }

    protected fun isTextEllipsized(tv: TextView): Boolean {
        // Returns false before the view has a layout or when it has no lines. Only the last line
        // is checked for an ellipsis.
        val layout: Layout = tv.layout ?: return false
        val lastLine = layout.lineCount - 1
        return (lastLine >= 0) && (layout.getEllipsisCount(lastLine) > 0)
    }
}
