/*
 * Returns a SpannableString copy of a text with one LinkSpan over a range. The span colours the
 * range, sets or clears its underline, and runs a callback on click, with an optional throttle.
 * Every public builder forwards to setClickableSpan, and only configUnderlineText passes underline
 * as true. Taps reach the span only if the TextView has a movement method such as
 * LinkMovementMethod.
 */
package com.tencent.wemeet.sdk.uikit.util

import android.content.Context
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * Makes a range of a text clickable and coloured.
 */
object TextSpanUtil {
    /**
     * An opaque ARGB colour; the literal exceeds the Int range, so toInt keeps its bit pattern as
     * a negative Int.
     */
    @ColorInt
    const val DEFAULT_LINK_COLOR = 0xFF006FFF.toInt()

    /**
     * Colours origin[start, end) with textColor and makes it call onClick; clicks closer than
     * clickInterval ms to the last one that went through are dropped. Spans already on origin
     * are kept.
     */
    fun setClickableSpan(
        context: Context,
        origin: CharSequence,
        start: Int,
        end: Int = origin.length,
        @ColorInt textColor: Int = DEFAULT_LINK_COLOR,
        clickInterval: Int = 0,
        underline: Boolean = false,
        onClick: (() -> Unit)? = null
    ): SpannableString {
        // Wraps origin in a new SpannableString, leaving origin itself unchanged.
        val span = SpannableString(origin)
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at either edge is not covered. start
        // and end must lie within origin, with start no greater than end, or setSpan throws
        // IndexOutOfBoundsException.
        span.setSpan(LinkSpan(textColor, underline, clickInterval, onClick), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * This variant and the others below fix underline to false.
     */
    fun setClickSpan(
        context: Context, origin: CharSequence, start: Int, end: Int = origin.length,
        @ColorInt textColor: Int = DEFAULT_LINK_COLOR, clickInterval: Int = 0, onClick: (() -> Unit)? = null
    ) = setClickableSpan(context, origin, start, end, textColor, clickInterval, false, onClick)

    fun buildClickableSpan(
        context: Context, origin: CharSequence, start: Int, end: Int = origin.length,
        @ColorInt textColor: Int = DEFAULT_LINK_COLOR, clickInterval: Int = 0, onClick: (() -> Unit)? = null
    ) = setClickableSpan(context, origin, start, end, textColor, clickInterval, false, onClick)

    fun createClickableSpan(
        context: Context, origin: CharSequence, start: Int, end: Int = origin.length,
        @ColorInt textColor: Int = DEFAULT_LINK_COLOR, clickInterval: Int = 0, onClick: (() -> Unit)? = null
    ) = setClickableSpan(context, origin, start, end, textColor, clickInterval, false, onClick)

    fun createSpannable(
        context: Context, origin: CharSequence, start: Int, end: Int = origin.length,
        @ColorInt textColor: Int = DEFAULT_LINK_COLOR, clickInterval: Int = 0, onClick: (() -> Unit)? = null
    ) = setClickableSpan(context, origin, start, end, textColor, clickInterval, false, onClick)

    fun buildClickableText(
        context: Context, origin: CharSequence, start: Int, end: Int = origin.length,
        @ColorInt textColor: Int = DEFAULT_LINK_COLOR, clickInterval: Int = 0, onClick: (() -> Unit)? = null
    ) = setClickableSpan(context, origin, start, end, textColor, clickInterval, false, onClick)

    fun createClickableText(
        context: Context, origin: CharSequence, start: Int, end: Int = origin.length,
        @ColorInt textColor: Int = DEFAULT_LINK_COLOR, clickInterval: Int = 0, onClick: (() -> Unit)? = null
    ) = setClickableSpan(context, origin, start, end, textColor, clickInterval, false, onClick)

    fun buildSpannable(
        context: Context, origin: CharSequence, start: Int, end: Int = origin.length,
        @ColorInt textColor: Int = DEFAULT_LINK_COLOR, clickInterval: Int = 0, onClick: (() -> Unit)? = null
    ) = setClickableSpan(context, origin, start, end, textColor, clickInterval, false, onClick)

    /**
     * As setClickableSpan, with the range underlined.
     */
    fun configUnderlineText(
        context: Context, origin: CharSequence, start: Int, end: Int = origin.length,
        @ColorInt textColor: Int = DEFAULT_LINK_COLOR, clickInterval: Int = 0, clickCallback: (() -> Unit)? = null
    ) = setClickableSpan(context, origin, start, end, textColor, clickInterval, true, clickCallback)

    private class LinkSpan(
        private val color: Int,
        private val underline: Boolean,
        private val clickInterval: Int,
        private val onClick: (() -> Unit)?
    ) : ClickableSpan() {
        // 0 means no click yet, so the first click always passes.
        private var lastClickTime = 0L

        override fun onClick(widget: View) {
            // elapsedRealtime is monotonic, so changes to the wall clock don't affect the
            // throttle.
            val now = SystemClock.elapsedRealtime()
            // For example, with clickInterval 500, clicks at 1000 and 1300 ms drop the second,
            // while one at 1600 passes because 600 is at least 500. Dropped clicks don't move
            // lastClickTime, so the interval counts from the last accepted click. A clickInterval
            // of 0 never drops a click.
            if (lastClickTime != 0L && now - lastClickTime < clickInterval) return
            lastClickTime = now
            onClick?.invoke()
        }

        // Replaces the default link colour and underline with this span's fixed values.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = underline
        }
    }
}
