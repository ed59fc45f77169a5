/*
 * Styles a text view once at construction with link colours and text metrics from the loaded
 * text-link data.
 */
package com.tencent.wemeet.uikit.widget.text

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.wemeet.uikit.loader.text.TextLinkUiDataLoader
import com.tencent.wemeet.uikit.uiutil.TextStyler

/**
 * 文字链: text in the theme's link colour, its pressed colour while pressed.
 */
class WMTextLink @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        val data = TextLinkUiDataLoader.getTextLinkUiData()
        // Order matters: a ColorStateList takes the first matching state set, and the empty set
        // matches everything, so it must come last as the default.
        val colors = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
            intArrayOf(data.linkTextPressedColor, data.linkTextNormalColor)
        )
        TextStyler.applyStyle(this, data.textSizeSp, data.linkTextNormalColor, colors, data.textStyle, data.lineSpacingMulti)
    }
}
