/*
 * Builds the header in code: five child views stacked in one FrameLayout and placed only by
 * gravity, at start, centre and end, with a divider along the bottom. The right text and the icon
 * share the end slot, and the mode setter shows one of them and hides the other. The remaining
 * setters pass their values straight to the child views, with text sizes in sp.
 */
package com.tencent.wemeet.sdk.uikit.headerveiw

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * White page header: a text on the left, a title in the middle and, by [mode], a text or an icon
 * on the right, over a bottom divider.
 */
class WmWhiteHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        enum class HeaderViewMode {
            TEXT_TEXT,
            TEXT_ICON,
        }
    }

    private val leftText = TextView(context)
    private val titleText = TextView(context)
    private val rightText = TextView(context)
    private val icon = ImageView(context)
    private val divider = View(context)

    /**
     * The setter keeps the two end views exclusive: TEXT_TEXT shows rightText and hides icon, and
     * TEXT_ICON does the reverse. With only two modes, exactly one of them is visible.
     */
    var mode: HeaderViewMode = HeaderViewMode.TEXT_TEXT
        set(value) {
            field = value
            rightText.visibility = if (value == HeaderViewMode.TEXT_TEXT) VISIBLE else GONE
            icon.visibility = if (value == HeaderViewMode.TEXT_ICON) VISIBLE else GONE
        }

    /**
     * Backed by the divider's own visibility rather than a stored flag; false makes it GONE, so it
     * takes no space.
     */
    var isDividerVisible: Boolean
        get() = divider.visibility == VISIBLE
        set(value) {
            divider.visibility = if (value) VISIBLE else GONE
        }

    init {
        addView(leftText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(rightText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        // The height of 1 is in pixels, not dp, so the line stays one physical pixel thick on
        // every density.
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM))
        // Assigning here runs the setter, which the property's initializer does not, so the end
        // views start with TEXT_TEXT visibility.
        mode = HeaderViewMode.TEXT_TEXT
    }

    fun setLeftText(@StringRes resId: Int, listener: OnClickListener) {
        leftText.setText(resId)
        leftText.setOnClickListener(listener)
    }

    fun setLeftTextSize(sizeSp: Float) {
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    }

    fun setLeftTextColor(color: Int) {
        leftText.setTextColor(color)
    }

    /**
     * The size is taken in whole sp and passed on as a float.
     */
    fun setMiddleTitle(@StringRes resId: Int, sizeSp: Int) {
        titleText.setText(resId)
        setTitleTextSize(sizeSp.toFloat())
    }

    fun setTitleText(title: String) {
        titleText.text = title
    }

    fun setTitleTextSize(sizeSp: Float) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    }

    fun setTitleBold(bold: Boolean) {
        titleText.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    fun setIcon(@DrawableRes resId: Int, listener: OnClickListener) {
        icon.setImageResource(resId)
        icon.setOnClickListener(listener)
    }

    fun setIconAlpha(alpha: Float) {
        icon.alpha = alpha
    }

    /**
     * Sets the listener on both end views, so it fires whichever mode is shown. A later setIcon
     * call replaces the icon's listener.
     */
    fun setRightClickListener(listener: OnClickListener) {
        rightText.setOnClickListener(listener)
        icon.setOnClickListener(listener)
    }
}
