package com.tencent.wemeet.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.uikit.theme.Theme
import com.tencent.wemeet.uikit.theme.ThemeAware
import com.tencent.wemeet.uikit.theme.ThemeManager

/**
 * A vertical column with a title above its content and a hint below it (the uikit table items and
 * radio button). Subclasses inflate their binding into it and style their own views; a title
 * without text is hidden.
 */
abstract class WMTitleLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), ThemeAware {

    override var currentTheme: Theme = ThemeManager.currentTheme

    init {
        orientation = VERTICAL
        inflateBinding()
    }

    protected abstract fun inflateBinding()

    abstract fun getTopTitleView(): TextView

    abstract fun getBottomTitleView(): TextView

    protected abstract fun applyTextStyles()

    var topTitleText: CharSequence
        get() = getTopTitleView().text
        set(value) = showTitle(getTopTitleView(), value)

    var bottomTitleText: CharSequence
        get() = getBottomTitleView().text
        set(value) = showTitle(getBottomTitleView(), value)

    private fun showTitle(view: TextView, text: CharSequence) {
        view.text = text
        view.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun applyTheme() {
        applyTextStyles()
        showTitle(getTopTitleView(), getTopTitleView().text)
        showTitle(getBottomTitleView(), getBottomTitleView().text)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onAttach()
    }

    override fun onDetachedFromWindow() {
        onDetach()
        super.onDetachedFromWindow()
    }
}
