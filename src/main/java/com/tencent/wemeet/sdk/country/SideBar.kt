/*
 * Vertical index strip that draws section letters and turns touches into letter selections. onDraw
 * spaces the letters over the view height capped at maxHeight, centring them when the view is
 * taller; dispatchTouchEvent maps the touch y to a section index, highlights it, updates the
 * optional TextView and notifies the listener. The letter array lives in the companion, so every
 * instance shares it.
 */
package com.tencent.wemeet.sdk.country

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.util.DisplayUtil

class SideBar(ctx: Context, attrs: AttributeSet?) : View(ctx, attrs) {
    interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(letter: String)
    }

    private val mPaint = Paint()
    private var sectionIndex = -1
    private var textDialog: TextView? = null
    private var listener: OnTouchingLetterChangedListener? = null

    /**
     * Read below as a plain integer and compared directly with the pixel height in onDraw.
     */
    private var maxHeight = DisplayUtil.dp2px(400.0f)
    private var textSize = 0
    private var textColor = 0
    private var intervalDistance = 0

    init {
        if (attrs != null) {
            val typedArray = ctx.obtainStyledAttributes(
                attrs,
                R.styleable.TMSDKSideBar
            )
            textSize = typedArray.getDimensionPixelSize(
                R.styleable.TMSDKSideBar_sidebar_text_size,
                textSize
            )
            textColor = typedArray.getColor(
                R.styleable.TMSDKSideBar_sidebar_text_color,
                0xFF007AFF.toInt()
            )
            maxHeight = typedArray.getInteger(
                R.styleable.TMSDKSideBar_max_height,
                DisplayUtil.dp2px(400.0f)
            )
            intervalDistance = typedArray.getDimensionPixelSize(
                R.styleable.TMSDKSideBar_interval_distance,
                intervalDistance
            )
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The capped height shadows the view property; getHeight() below still gives the real
        // height.
        val height = if (height > maxHeight) maxHeight else height
        val width = width
        // Example: real height 1000, maxHeight 800, 23 sections: height 800, singleHeight 800/24 ≈
        // 33.3, top (1000-800)/2 = 100.
        val singleHeight = height * 1f / (sections.size + 1)
        val top = if (getHeight() > height) {
            (getHeight() - height) / 2
        } else {
            0
        }
        for (i in sections.indices) {
            mPaint.color = textColor
            mPaint.typeface = Typeface.DEFAULT_BOLD
            mPaint.isAntiAlias = true
            mPaint.textSize = textSize * 1.0f
            if (i == sectionIndex) {
                mPaint.color = Color.BLUE
                mPaint.isFakeBoldText = true
            }
            val xPos = width / 2 - mPaint.measureText(sections[i]) / 2
            // A nonzero intervalDistance replaces the even spacing: with 20, letter 2 lands at 40
            // + 33.3 + 100 = 173.3; without it, at 66.7 + 33.3 + 100 = 200.
            val yPos = (if (intervalDistance != 0) {
                (i * intervalDistance).toFloat()
            } else {
                (i * singleHeight)
            }) + singleHeight + top
            canvas.drawText(sections[i], xPos, yPos, mPaint)
            // Reset clears isFakeBoldText, which the top of the loop does not reassign, so the
            // highlight does not spread to later letters.
            mPaint.reset()
        }
    }


    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val y = event.y
        val oldSectionIndex = sectionIndex
        val listener = listener
        // Uses the full view height: with height 460 and 23 sections, y = 100 gives 100/460*23 =
        // 5, the sixth letter.
        val index = (y / height * sections.size).toInt()
        when (action) {
            // Only ACTION_UP clears the highlight and hides the TextView; down, move and cancel go
            // to the other branch.
            MotionEvent.ACTION_UP -> {
                sectionIndex = -1
                invalidate()
                textDialog?.visibility = INVISIBLE
            }
            else -> {
                // The listener and TextView update only when the index changes and is in range, so
                // moving within one letter fires nothing.
                if (oldSectionIndex != index && index in sections.indices) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(sections[index])
                    }
                    if (textDialog != null) {
                        textDialog!!.text = sections[index]
                        textDialog!!.visibility = VISIBLE
                    }
                    sectionIndex = index
                    invalidate()
                }
            }
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true
    }

    fun setTextView(textDialog: TextView) {
        this.textDialog = textDialog
    }

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangedListener) {
        this.listener = listener
    }

    fun setSections(sections: Array<String>) {
        // The sections live in the companion, so setSections changes the letters of every SideBar
        // instance.
        Companion.sections = sections
        invalidate()
    }

    companion object {
        private var sections = arrayOf(
            "A",
            "B",
            "C",
            "D",
            "E",
            "F",
            "G",
            "H",
            "J",
            "K",
            "L",
            "M",
            "N",
            "P",
            "Q",
            "R",
            "S",
            "T",
            "W",
            "X",
            "Y",
            "Z",
            "#"
        )
    }
}
