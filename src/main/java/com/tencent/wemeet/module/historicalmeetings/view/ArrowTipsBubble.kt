/*
 * Shows a tip bubble around an inflated layout with text, an arrow and a close button, pointing up
 * or down at an anchor view. The constructor fixes the arrow's side from the gravity before
 * handing the layout to a BubblePopupWindow. show can post an automatic dismiss on the main-thread
 * handler. dismiss removes that pending post before closing the popup, so closing by hand leaves
 * no callback behind. The text and the two click listeners are properties backed by delegates
 * built over contentText, contentView and closeView.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.module.historicalmeetings.R
import com.tencent.wemeet.sdk.uikit.bubble.BubblePopupWindow
import com.tencent.wemeet.sdk.uikit.util.LazyDelegateFactory
import com.tencent.wemeet.sdk.uikit.util.TextViewDelegateFactory
import com.tencent.wemeet.sdk.uikit.util.ViewDelegateFactory
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class ArrowTipsBubble(
    context: Context,
    private val gravity: Int
) {
    private val bubble = BubblePopupWindow(context)
    /**
     * Kept as one instance so dismiss can remove exactly the callback that show posted.
     */
    private val dismissRunnable: Runnable = Runnable { dismiss() }
    private val handler = Handler(Looper.getMainLooper())

    internal var contentView: LinearLayout =
        View.inflate(context, R.layout.tmsdk_historical_meetings_list_more_tips, null) as LinearLayout
    internal var contentText: TextView = contentView.findViewById<TextView>(R.id.tvContent)
    private var arrowView: ImageView = contentView.findViewById<ImageView>(R.id.arrow)
    internal var closeView: ImageView = contentView.findViewById<ImageView>(R.id.close)

    var dismissDelayMillis: Long = 0

    var text: CharSequence by LazyDelegateFactory.create(TextViewDelegateFactory { contentText })

    var onClickListener: View.OnClickListener? by LazyDelegateFactory.create(ViewDelegateFactory { contentView })

    var onCloseListener: View.OnClickListener? by LazyDelegateFactory.create(ViewDelegateFactory { closeView })

    init {
        // Gravity must be exactly TOP or BOTTOM; a combined value such as TOP or START fails with
        // IllegalArgumentException.
        require(gravity in intArrayOf(Gravity.TOP, Gravity.BOTTOM))
        require(dismissDelayMillis >= 0)

        if (gravity == Gravity.BOTTOM) {
            // Move the arrow above the content and flip it
            contentView.removeView(arrowView)
            contentView.addView(arrowView, 0)
            arrowView.rotation = 180f
        }
        // The arrow's id is passed with the layout so the popup gets the arrow view inside its
        // content.
        bubble.setContentView(contentView, R.id.arrow)
        bubble.setOutsideTouchable(false)
    }

    /**
     * Only the vertical offset is set; x is always 0.
     */
    fun setOffsetY(y: Int) {
        bubble.setPosition(0, y)
    }

    fun show(activity: Activity, anchor: View) {
        // On a finishing or destroyed activity the bubble is not shown and no auto-dismiss is
        // posted.
        if (activity.isFinishing || activity.isDestroyed) {
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "ArrowTipsBubble not show, activity isFinishing: ${activity.isFinishing}, isDestroyed: ${activity.isDestroyed}",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            return
        }
        bubble.show(anchor, gravity)
        // Zero means the bubble stays until dismiss is called; the delay is read here, so changing
        // it after show does not affect the current showing.
        if (dismissDelayMillis != 0L) {
            handler.postDelayed(dismissRunnable, dismissDelayMillis)
        }
    }

    fun dismiss() {
        // Cancels a pending auto-dismiss first, so it cannot later close a bubble shown again.
        handler.removeCallbacks(dismissRunnable)
        bubble.dismiss()
    }

    companion object
}
