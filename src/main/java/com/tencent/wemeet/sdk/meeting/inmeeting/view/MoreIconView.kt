/*
 * Draws the more icon, then a red dot over its top-right corner whenever either setter has left a
 * reason for one; both setters invalidate so onDraw repaints, while the path setter only stores
 * text for callers.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.appcompat.widget.AppCompatImageView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.util.DensityUtil

/**
 * The toolbar's "more" button: its icon, with a red dot in the corner while there is a new item
 * or unread messages in the menu.
 */
class MoreIconView(context: Context) : AppCompatImageView(context) {
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private var showNewTag = false
    private var unreadCount = 0
    var redDotPath: String = ""
        private set

    init {
        setImageResource(R.drawable.tmsdk_toolbar_icon_more_fold)
    }

    fun setShowNewTag(show: Boolean) {
        showNewTag = show
        invalidate()
    }

    fun setUnreadCount(count: Int) {
        unreadCount = count
        invalidate()
    }

    fun setMoreRedDotPath(path: String) {
        redDotPath = path
    }

    /**
     * A zero or negative unread count adds no dot.
     */
    fun hasRedDot(): Boolean = showNewTag || unreadCount > 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (hasRedDot()) {
            val radius = DensityUtil.dp2px(4f).toFloat()
            // The dot sits inside the padded top-right corner: with width 100, paddingRight 8 and
            // a 12 px radius, its centre is at x 80.
            canvas.drawCircle(width - paddingRight - radius, paddingTop + radius, radius, dotPaint)
        }
    }
}
