/*
 * Shows a bubble tip with an arrow next to an anchor view and closes it on its own after a delay.
 * The constructor checks the placement, converts margins, padding, radius and arrow size from dp
 * to pixels and passes them to the popup window. For bottom placement it moves the arrow to the
 * first child position and flips it. showAt shows the window and starts one main-thread timer, and
 * dismiss cancels that timer, closes the window and notifies the listener.
 */
package com.tencent.wemeet.module.member.view.interactive

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.util.DensityUtil

/**
 *
 * 带箭头的表情气泡提示，显示后定时自动消失
 */
class EmojiTipPopup(
    val context: Context,
    private val gravity: Int = Gravity.TOP,
    private val shouldInterceptTouch: Boolean = true,
    private val outSideTouchable: Boolean = false,
    private val arrowGravity: Int = Gravity.CENTER_HORIZONTAL,
    private val arrowMarginPx: Int = 0,
    private val verticalMargin: Int = 0
) {

interface OnDismissListener {
    /**
     * dismiss回调
     */
    fun onDismiss()
}
private val contentView = EmojiPopupView(context)
private val popupWindow: EmojiPopupWindow = EmojiPopupWindow(
    context,
    contentView,
    contentView.binding.ivArrow,
    shouldInterceptTouch
)
/**
 * Auto-close delay of 8 000 ms; a value of zero would make showAt skip the timer.
 */
private var autoDismissDelayMs = 8_000L
private var listener: OnDismissListener? = null
/**
 * Bound to the main looper, so the delayed dismiss always runs on the UI thread.
 */
private val handler: Handler = Handler(Looper.getMainLooper())

init {
    // Throws IllegalArgumentException for any other placement, for example Gravity.LEFT.
    require(gravity in listOf(Gravity.TOP, Gravity.BOTTOM))
    require(autoDismissDelayMs >= 0)
    // verticalMargin is read as dp; 0 selects the default of 4 dp.
    val popMarginSpace = DensityUtil.dpToPx(if (verticalMargin != 0) verticalMargin.toFloat() else 4f)
    val popPadding = DensityUtil.dpToPx(10f)
    val popRadius = DensityUtil.dpToPx(6.5f)
    val arrowWidth = DensityUtil.dpToPx(17f)
    val arrowHeight = DensityUtil.dpToPx(10f)
    val arrowPadding = DensityUtil.dpToPx(10f)
    popupWindow.setupStyle(
        popMarginSpace,
        popPadding,
        popRadius,
        arrowWidth,
        arrowHeight,
        arrowPadding,
        arrowGravity,
        arrowMarginPx
    )
    // The arrow is re-added as the first child at 17 x 14 dp with negative margins, rotated 180
    // degrees, and raised one step in z so it draws over the content.
    if (gravity == Gravity.BOTTOM) {
        val arrow = contentView.binding.ivArrow
        contentView.removeView(arrow)
        val width = DensityUtil.dpToPx(17f)
        val height = DensityUtil.dpToPx(14f)
        val layoutParams =
            LinearLayout.LayoutParams(width, height)
        layoutParams.apply {
            bottomMargin = -DensityUtil.dpToPx(21f)
            topMargin = -DensityUtil.dpToPx(2f)
        }
        contentView.addView(arrow, 0, layoutParams)
        contentView.binding.ivArrow.rotation = 180f
        contentView.binding.ivArrow.z = contentView.binding.contentLayout.z + 1
    }

    contentView.binding.btnClose.setOnClickListener {
        dismiss()
    }

    popupWindow.setOutsideTouchable(outSideTouchable)
}

fun setTextActionWithAction(
    tipContent: String,
    actionText: String,
    actionClickListener: View.OnClickListener
) {
    contentView.setTextActionWithAction(tipContent, actionText, actionClickListener)
}

fun showAt(anchor: View) {
    popupWindow.show(anchor, gravity)
    // Clears any earlier timer, so calling showAt again restarts the full delay instead of
    // stacking timers.
    handler.removeCallbacksAndMessages(null)
    if (autoDismissDelayMs > 0) {
        handler.postDelayed({
            dismiss()
        }, autoDismissDelayMs)
    }
}

fun dismiss() {
    // Cancels the pending timer so a manual close is not followed by a second one; the listener
    // still runs on every call, so calling dismiss twice notifies it twice.
    handler.removeCallbacksAndMessages(null)
    popupWindow.dismiss()
    listener?.onDismiss()
}

fun setOnDismissListener(listener: OnDismissListener) {
    this.listener = listener
}

companion object

}
