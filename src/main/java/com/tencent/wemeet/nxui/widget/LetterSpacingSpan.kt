/*
 * Applies a fixed letter spacing to the text it covers when measuring and when drawing, so the
 * laid-out width matches the drawn glyphs.
 */
package com.tencent.wemeet.nxui.widget

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class LetterSpacingSpan(private val letterSpacing: Float) : MetricAffectingSpan() {
  override fun updateDrawState(paint: TextPaint) {
    paint.letterSpacing = letterSpacing
  }

  override fun updateMeasureState(paint: TextPaint) {
    paint.letterSpacing = letterSpacing
  }
}
