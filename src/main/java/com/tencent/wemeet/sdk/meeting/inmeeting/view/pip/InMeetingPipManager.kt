/*
 * Keeps at most one overlay window. Each show first removes the current window, then adds an empty
 * FrameLayout through the application context's WindowManager, pinned to the top end corner and
 * sized from dp to pixels. The click listener is stored apart from the view, so it survives
 * re-shows and is attached only to the floating kind.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.pip

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * The meeting's window over other apps: a small floating view that a tap brings back to the
 * meeting, or a larger picture-in-picture view. One of them at a time.
 */
object InMeetingPipManager {
    private var windowManager: WindowManager? = null
    private var view: View? = null
    private var clickListener: View.OnClickListener? = null

    var isFloatingView = false
        private set

    val isShowing: Boolean get() = view != null

    fun showFloatingView(context: Context) {
        // 64 x 96 dp, which is 128 x 192 px at density 2.0.
        show(context, 64, 96, true)
    }

    fun showPipView(context: Context) {
        show(context, 160, 90, false)
    }

    fun setFloatingViewClickListener(listener: View.OnClickListener) {
        clickListener = listener
        // The listener is attached at once only while the floating view is up; otherwise show
        // attaches it when the floating view is next created.
        if (isFloatingView) view?.setOnClickListener(listener)
    }

    fun hide() {
        view?.let { windowManager?.removeView(it) }
        // Clearing both fields makes isShowing false, so a later listener call skips the removed
        // view.
        view = null
        isFloatingView = false
    }

    private fun show(context: Context, widthDp: Int, heightDp: Int, floating: Boolean) {
        hide()
        val appContext = context.applicationContext
        val density = appContext.resources.displayMetrics.density
        val wm = appContext.getSystemService(WindowManager::class.java)
        val v = FrameLayout(appContext)
        if (floating) v.setOnClickListener(clickListener)
        val params = WindowManager.LayoutParams(
            (widthDp * density).toInt(),
            (heightDp * density).toInt(),
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.END }
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission. Without it, addView
        // throws, and the state hide just cleared is kept.
        wm.addView(v, params)
        windowManager = wm
        view = v
        isFloatingView = floating
    }
}
