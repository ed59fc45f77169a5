/*
 * Applies a Typeface to text. On API 28 and later, createSpan returns the platform TypefaceSpan,
 * which accepts a Typeface object only from that level. Below it, this class sets the typeface on
 * the paint itself.
 */
package com.tencent.wemeet.nxui.widget

import android.graphics.Typeface
import android.os.Build
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.TypefaceSpan

internal class TypefaceMetricSpan(private val typeface: Typeface): MetricAffectingSpan() {
    companion object {
        fun createSpan(typeface: Typeface): Any {
            return if (Build.VERSION.SDK_INT >= 28) {
                TypefaceSpan(typeface)
            } else {
                TypefaceMetricSpan(typeface)
            }
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = typeface
    }

    /**
     * Setting the typeface for measuring as well keeps measured text widths consistent with the
     * drawn glyphs.
     */
    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}
