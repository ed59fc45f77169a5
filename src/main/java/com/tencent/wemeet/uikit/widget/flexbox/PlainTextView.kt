/*
 * Holds the text styling for one flexbox text element through plain setters and turns it into a
 * new TextView each time createView runs. The setters only store values, so a change reaches only
 * views created afterward. Layout, background and click handling come from the FlexBoxElement base
 * class.
 */
package com.tencent.wemeet.uikit.widget.flexbox

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class PlainTextView : FlexBoxElement() {
    private var text: String = ""
    private var fontSize: Float = 12f
    private var fontWeight: Int = 400
    private var textColor: Int = Color.BLACK
    private var maxLines: Int = Int.MAX_VALUE
    private var decoration = 0

    fun setText(text: String) {
        this.text = text
    }

    fun setFontSize(fontSize: Float) {
        this.fontSize = fontSize
    }

    fun setFontWeight(fontWeight: Int) {
        this.fontWeight = fontWeight
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
    }

    fun setDecoration(decoration: Int) {
        this.decoration = decoration
    }

    override fun createView(context: Context, params: ViewGroup.LayoutParams?): View {
        return TextView(context).apply {
            includeFontPadding = false
            // With a url set, the text is centered on both axes; otherwise it is centered
            // vertically only.
            gravity = if (url.isNullOrEmpty()) {
                Gravity.CENTER_VERTICAL
            } else {
                Gravity.CENTER
            }

            // The padding entries are read in setPadding order: left, top, right, bottom.
            padding?.let { setPadding(it[0], it[1], it[2], it[3]) }

            // The default of Int.MAX_VALUE means the END ellipsis shows up only after a smaller
            // limit has been set.
            maxLines = this@PlainTextView.maxLines
            this.ellipsize = TextUtils.TruncateAt.END

            this.text = this@PlainTextView.text
            // TextView.setTextSize(float) reads the value in sp, so the default of 12 gives 12sp
            // text.
            this.textSize = fontSize
            this@PlainTextView.minWidth?.let { this.minWidth = it }
            this@PlainTextView.minHeight?.let { this.minHeight = it }
            this.setTextColor(textColor)

            createBackgroundDrawable()?.let { background = it }

            // A decoration of 1 adds strike-through and 2 adds underline, while any other value
            // adds nothing. OR-ing keeps the flags the paint already has.
            when (decoration) {
                1 -> paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                2 -> paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }

            // Any weight above 400 becomes bold, so 500 and 900 both render bold and 400 or less
            // renders normal.
            typeface = if (fontWeight > 400) {
                Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            bindClickListener(this)
        }
    }

    companion object
}
