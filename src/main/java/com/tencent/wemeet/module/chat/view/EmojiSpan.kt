/*
 * An ImageSpan that shows an emoji image inline in a TextView. It starts out drawing a
 * LoadingPlaceholderDrawable. The first getDrawable call that finds the holder idle starts
 * loadDrawable on the main dispatcher. That method submits an ImageLoader request, blocks for the
 * result on the IO dispatcher, puts the loaded image into the holder and re-sets the view's text
 * so the span is laid out and drawn again. draw centres the image on the text's vertical midpoint,
 * while getSize reserves size pixels of width.
 */
package com.tencent.wemeet.module.chat.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.widget.EditText
import android.widget.TextView
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.util.isSafeContext
import com.tencent.wemeet.sdk.util.log.logError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * 显示 emoji 图片的 span
 */
internal class EmojiSpan(
    view: TextView,
    private val emoji: EmojiData,
    private val size: Int,
    private val drawableHolder: LoadingPlaceholderDrawable = LoadingPlaceholderDrawable(),
    verticalAlignment: Int = ALIGN_BASELINE
) : ImageSpan(drawableHolder, verticalAlignment) {

    /**
     * The view is held weakly. Once it is gone, loads are skipped and no refresh happens.
     */
    private val viewRef = WeakReference(view)

    override fun getDrawable(): Drawable {
        // A load starts only while the holder reports idle. loadDrawable marks the holder as
        // loading before it does anything else.
        if (drawableHolder.isIdle()) {
            // 加载 emoji 图片后刷新文本
            CoroutineScope(Dispatchers.Main).launch { loadDrawable() }
        }
        return super.getDrawable()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = drawable
        canvas.save()

        val fm = paint.fontMetricsInt
        // 对齐文字中心偏移
        val transY = (fm.descent + y + y + fm.ascent) / 2
        // Subtracting half the drawable's bottom puts the image's centre on that midpoint. A
        // bottom of 48 gives moveY = 85-24 = 61.
        val moveY = transY - drawable.bounds.bottom / 2
        canvas.translate(x, moveY.toFloat())

        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Width is always size. fm is left untouched, so line height comes from the text.
        return size
    }

    private fun getDrawableHolder(): LoadingPlaceholderDrawable = drawableHolder

    private fun getViewRef(): WeakReference<TextView> = viewRef

    fun getSizeOf(): Int = size

    private fun getEmojiOf(): EmojiData = emoji

    suspend fun loadDrawable() {
        getDrawableHolder().setLoading(true)
        val context = getViewRef().get()?.context
        // If the view is gone or its context is not accepted by isSafeContext, no request is made.
        // The future stays null, the result is null and the placeholder remains.
        val future = if (context != null && context.isSafeContext()) {
            ImageLoader
                .with(context)
                .asDrawable()
                .load(getEmojiOf().path)
                .fitCenter()
                .override(getSizeOf(), getSizeOf())
                .submit()
        } else {
            null
        }
        // get(),是阻塞调用，要放子线程执行
        val loadedDrawable = withContext(Dispatchers.IO) {
            // Any exception from the blocking get is logged with the emoji and treated as no
            // image.
            try {
                future?.get()
            } catch (e: Exception) {
                logError(e, "load fail emoji=${getEmojiOf()}")
                null
            }
        }
        // The loading flag is cleared after both success and failure, before the result is
        // checked.
        getDrawableHolder().setLoading(false)
        loadedDrawable?.also {
            // Both the loaded image and the holder get size×size bounds, because draw reads
            // bounds.bottom for its vertical centring.
            it.setBounds(0, 0, getSizeOf(), getSizeOf())
            getDrawableHolder().setPlaceholder(it)
            getDrawableHolder().setBounds(0, 0, getSizeOf(), getSizeOf())
            getDrawableHolder().invalidateSelf()
            getViewRef().get()?.also { textView ->
                textView.invalidate()
                // setText resets the cursor, so the position is captured here and restored
                // afterwards for an EditText.
                val selectionStart = textView.selectionStart
                // Re-setting the same text as spannable makes the view lay out and draw the span
                // again with its new image.
                textView.setText(textView.text, TextView.BufferType.SPANNABLE)
                if (textView is EditText) {
                    textView.setSelection(selectionStart)
                }
            }
        }
    }
}
