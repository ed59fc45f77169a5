package com.tencent.wemeet.sdk.base.widget.wheel.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.tencent.wemeet.sdk.base.widget.wheel.adapter.WheelAdapter
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnItemSelectedListener
import java.util.Locale
import kotlin.math.roundToInt

/**
 * A vertical wheel of an adapter's items. The item on the centre line is the selected one; a drag
 * moves the items and on release the wheel settles on the item nearest the centre.
 */
open class BaseWheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var adapter: WheelAdapter<Any>? = null
        set(value) {
            field = value
            currentItem = currentItem.coerceIn(0, maxOf(itemsCount - 1, 0))
            invalidate()
        }

    /**
     * Wraps past the last item to the first and back.
     */
    var isCyclic: Boolean = false
    var label: String? = null
    var itemFormatter: ((Any) -> String?)? = null
    var onItemSelectedListener: OnItemSelectedListener? = null

    /**
     * An odd count keeps the selected item in the middle.
     */
    var visibleItemCount: Int = 5
    var currentItem: Int = 0
        set(value) {
            field = value
            scrollOffset = 0f
            invalidate()
        }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 16f * resources.displayMetrics.scaledDensity
    }
    private val dividerPaint = Paint().apply { color = Color.LTGRAY }
    private val itemHeight: Float get() = textPaint.textSize * 2.5f
    private var scrollOffset = 0f
    private var lastY = 0f

    private val itemsCount: Int get() = adapter?.getItemsCount() ?: 0

    /**
     * The text shown for an index: the formatter's text, else two digits for numbers, with the
     * label after it.
     */
    fun getItemText(index: Int): String {
        val item = adapter?.getItem(index) ?: return ""
        val text = itemFormatter?.invoke(item)
            ?: if (item is Int) String.format(Locale.getDefault(), "%02d", item) else item.toString()
        return text + (label ?: "")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (itemHeight * visibleItemCount).roundToInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = itemsCount
        if (count == 0) return
        val centreY = height / 2f
        canvas.drawLine(0f, centreY - itemHeight / 2, width.toFloat(), centreY - itemHeight / 2, dividerPaint)
        canvas.drawLine(0f, centreY + itemHeight / 2, width.toFloat(), centreY + itemHeight / 2, dividerPaint)
        val half = visibleItemCount / 2 + 1
        for (i in -half..half) {
            val index = indexAt(currentItem + i, count) ?: continue
            val top = centreY + i * itemHeight + scrollOffset
            textPaint.color = if (i == 0 && scrollOffset == 0f) Color.BLACK else Color.GRAY
            canvas.drawText(getItemText(index), width / 2f, top - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
        }
    }

    /**
     * position as an adapter index: wrapped on a cyclic wheel, null off the ends of a plain one.
     */
    private fun indexAt(position: Int, count: Int): Int? = when {
        isCyclic -> Math.floorMod(position, count)
        position in 0 until count -> position
        else -> null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                scrollOffset += event.y - lastY
                lastY = event.y
                if (!isCyclic) {
                    // A plain wheel stops with its first or last item on the centre line.
                    val maxDown = currentItem * itemHeight
                    val maxUp = (itemsCount - 1 - currentItem) * itemHeight
                    scrollOffset = scrollOffset.coerceIn(-maxUp, maxDown)
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> settle()
        }
        return true
    }

    /**
     * Moves the selection to the item nearest the centre line and reports it.
     */
    private fun settle() {
        val count = itemsCount
        if (count == 0) return
        val moved = (-scrollOffset / itemHeight).roundToInt()
        currentItem = indexAt(currentItem + moved, count) ?: (currentItem + moved).coerceIn(0, count - 1)
        onItemSelectedListener?.onItemSelected(currentItem)
    }
}
