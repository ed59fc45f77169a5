/*
 * Suspends until the source's deferred drawable is ready, sets it as a span over spanInfo's
 * start-to-end range, then calls spanInfo.onUpdate. A null drawable returns early and skips
 * onUpdate.
 */
package com.tencent.wemeet.nxui.widget

import android.text.SpannableString
import android.text.Spanned
import com.tencent.wemeet.nxui.widget.TextBindings.SpanRange

internal suspend fun applySpan(source: Any, text: SpannableString, spanInfo: SpanRange) {
  // source must implement SpanProvider, or the cast throws ClassCastException.
  val drawable = (source as SpanProvider).getDrawableDeferred().await() ?: return
  text.setSpan(drawable, spanInfo.start, spanInfo.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
  spanInfo.onUpdate.invoke()
}
