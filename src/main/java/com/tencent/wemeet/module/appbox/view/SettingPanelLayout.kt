package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.tencent.wemeet.ktextensions.asActivity
import kotlin.math.abs

/**
 * The AI helper's setting panel, which follows a downward drag. Let go past half its height, it
 * is closed as the back key closes it; otherwise it slides back.
 */
class SettingPanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var dragEnabled = true
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
        if (!enabled) translationY = 0f
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!dragEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.rawY
            // Only a downward move past the slop starts a drag; taps reach the rows.
            MotionEvent.ACTION_MOVE -> return ev.rawY - downY > touchSlop
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.rawY
            MotionEvent.ACTION_MOVE -> translationY = (event.rawY - downY).coerceAtLeast(0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val dragged = translationY
                translationY = 0f
                if (abs(dragged) > height / 2f) {
                    context.asActivity()?.onBackPressed()
                }
            }
        }
        return true
    }
}
