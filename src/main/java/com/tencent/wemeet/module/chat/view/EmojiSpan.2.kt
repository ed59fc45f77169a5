package com.tencent.wemeet.module.chat.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.widget.TextView
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 显示 emoji 图片的 span
 */
internal class EmojiSpan(
    view: TextView,
    private val emojiData: EmojiData,
    private val emojiSize: Int,
    private val drawableHolder: LoadingPlaceholderDrawable = LoadingPlaceholderDrawable(),
    verticalAlignment: Int = ALIGN_BASELINE
) : ImageSpan(drawableHolder, verticalAlignment) {

    /**
     * A weak reference, so a pending load never keeps the TextView alive. If it is gone, the
     * refresh is skipped.
     */
    private val viewRef = WeakReference(view)

    override fun getDrawable(): Drawable {
        // The load starts on the first request while the holder is idle. Until it finishes, the
        // placeholder is returned.
        if (drawableHolder.isIdle) {
            loadDrawable()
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
        // Width is always emojiSize. fm is left untouched, so line height comes from the text.
        return emojiSize
    }

    private fun loadDrawable() {
        // The load and the invalidate run on the main thread once the path is loaded.
        val scope = CoroutineScope(Dispatchers.Main)
        // 加载 emoji 图片后刷新文本
        scope.launch {
            drawableHolder.load(emojiData.path, emojiSize)
            viewRef.get()?.invalidate()
        }
    }
}
