/*
 * Rescales a line's font metrics, either to a fixed pixel height or by a ratio of the font's own
 * height. Any nonzero ratio takes precedence.
 */
package com.tencent.wemeet.nxui.widget

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.roundToInt

internal class CustomLineHeightSpan : LineHeightSpan {
    private val height: Int
    private val ratio: Float

    constructor(height: Int) {
        this.height = height
        this.ratio = 0f
    }

    constructor(ratio: Float) {
        this.height = 0
        this.ratio = ratio
    }

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        val originHeight = fm.descent - fm.ascent
        // Guards the division in the fixed-height case.
        if (originHeight <= 0) {
            return
        }
        // With ascent -20 and descent 5 (height 25) and a fixed height of 50, the ratio is 2,
        // descent becomes 10 and ascent becomes 10 - 50 = -40.
        val ratio = if (this.ratio != 0f) this.ratio else height * 1f / originHeight
        val newHeight = if (this.ratio != 0f) (this.ratio * originHeight).roundToInt() else height
        fm.descent = (fm.descent * ratio).roundToInt()
        fm.ascent = fm.descent - newHeight
    }
}
