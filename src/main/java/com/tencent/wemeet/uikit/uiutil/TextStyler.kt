package com.tencent.wemeet.uikit.uiutil

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorInt
import kotlin.math.ceil

/**
 * Applies a theme's text style (size in sp, colour or colour list, Typeface style, line spacing
 * multiplier) to a TextView, and measures texts in a TextView's paint.
 */
object TextStyler {
    /**
     * A colour list, when given, wins over textColor; a lineSpacingMulti of 0 or less keeps the
     * view's spacing.
     */
    fun applyTextStyle(
        textView: TextView,
        textSize: Float,
        @ColorInt textColor: Int,
        textColorStateList: ColorStateList? = null,
        textStyle: Int = Typeface.NORMAL,
        textLineSpacingMulti: Float = 0f
    ) {
        val lineSpacingMulti = textLineSpacingMulti
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        if (textColorStateList != null) {
            textView.setTextColor(textColorStateList)
        } else {
            textView.setTextColor(textColor)
        }
        textView.setTypeface(Typeface.create(textView.typeface, textStyle), textStyle)
        if (lineSpacingMulti > 0f) {
            textView.setLineSpacing(0f, lineSpacingMulti)
        }
    }

    /**
     * hintTextColor, when given, colours the view's hint too.
     */
    fun applyStyle(
        textView: TextView,
        textSize: Float,
        @ColorInt textColor: Int,
        textColorStateList: ColorStateList? = null,
        textStyle: Int = Typeface.NORMAL,
        lineSpacingMultiplier: Float = 0f,
        @ColorInt hintTextColor: Int? = null
    ) {
        applyTextStyle(textView, textSize, textColor, textColorStateList, textStyle, lineSpacingMultiplier)
        hintTextColor?.let { textView.setHintTextColor(it) }
    }

    fun style(
        textView: TextView,
        textSizeSp: Float,
        @ColorInt textColor: Int,
        textColorStateList: ColorStateList? = null,
        textStyle: Int = Typeface.NORMAL,
        lineSpacingMulti: Float = 0f
    ) = applyTextStyle(textView, textSizeSp, textColor, textColorStateList, textStyle, lineSpacingMulti)

    fun setText(textView: TextView, text: CharSequence?) {
        textView.text = text
    }

    fun applyText(textView: TextView, text: CharSequence?) = setText(textView, text)

    fun updateText(textView: TextView, text: CharSequence?) = setText(textView, text)

    fun bindText(textView: TextView, text: CharSequence?) = setText(textView, text)

    /**
     * The width text takes in the view's paint, in px.
     */
    fun measureTextWidth(textView: TextView, text: CharSequence): Float =
        textView.paint.measureText(text, 0, text.length)

    fun measureWidth(textView: TextView, text: CharSequence): Int = ceil(measureTextWidth(textView, text)).toInt()
}
