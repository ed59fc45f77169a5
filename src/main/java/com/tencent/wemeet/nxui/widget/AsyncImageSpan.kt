/*
 * Provides an image span that is usable at once, backed by a transparent placeholder, while a
 * coroutine in the given scope builds the real span. Callers take getSpan for immediate display
 * and await getDrawableDeferred for the loaded result. Both the placeholder and the loaded
 * drawable get bounds from the dp size, or from the intrinsic size when either dimension is
 * negative.
 */
package com.tencent.wemeet.nxui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.util.Size
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.view.DpConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class AsyncImageSpan(
    scope: CoroutineScope,
    context: Context,
    drawable: Variant,
    private val size: Size,
    private val align: Int
) : SpanProvider {
    private val loadedDrawable: Deferred<Any>
    private val span: Any
    /**
     * Declared before the init block, so it is already sized when init wraps it in spans.
     */
    private val placeholder: Drawable = setSizeBounds(ColorDrawable(Color.TRANSPARENT))

    override fun getDrawableDeferred(): Deferred<Any> {
        return loadedDrawable
    }

    override fun getSpan(): Any {
        return span
    }

    /** ImageSpan's vertical alignment, as the span data gives it. */
    val verticalAlignmentType: Int
        get() = align

    /** The loaded drawable, sized like the placeholder. */
    fun setDrawable(drawable: Drawable): Drawable? = setSizeBounds(drawable)

    private fun setSizeBounds(drawable: Drawable): Drawable {
        // A negative dimension is the -1 that toSize gives for a missing width or height.
        if (size.width < 0 || size.height < 0) {
            // No size given: fall back to the drawable's intrinsic size
            drawable.setBounds(0, 0, drawable.intrinsicWidth.coerceAtLeast(0), drawable.intrinsicHeight.coerceAtLeast(0))
        } else {
            // The size is in dp and the bounds are in pixels, so both dimensions are converted.
            drawable.setBounds(0, 0, DpConverter.dpToPx(size.width), DpConverter.dpToPx(size.height))
        }
        return drawable
    }

    init {
        // The coroutine works on the result of copy(), not on the variant the caller passed in.
        val variant = drawable.copy()
        loadedDrawable = scope.async {
            // If imageSpan returns null, the deferred still completes, with a span over the
            // placeholder.
            imageSpan(context, variant, this@AsyncImageSpan) ?: ImageSpan(placeholder)
        }

        span = ImageSpan(placeholder)
    }
}
