package com.tencent.wemeet.module.chat.view

import android.widget.EditText
import android.widget.TextView
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.util.isContextValid
import com.tencent.wemeet.sdk.util.log.logError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

internal class EmojiSpan(
    private val emoji: Emoji,
    private val viewRef: WeakReference<TextView>,
    private val drawableHolder: EmojiDrawableHolder,
    private val size: Int
) {

    private fun getDrawableHolder(): EmojiDrawableHolder = drawableHolder

    private fun getViewRef(): WeakReference<TextView> = viewRef

    fun getSizeOf(): Int = size

    private fun getEmojiOf(): Emoji = emoji

    /**
     * The loading flag is cleared whether the load succeeds, fails, or never starts.
     */
    suspend fun loadDrawable() {
        getDrawableHolder().setLoading(true)
        val context = getViewRef().get()?.context
        val future = if (context != null && context.isContextValid()) {
            ImageLoader
                .with(context)
                .asDrawable()
                .load(getEmojiOf().path)
                .fitCenter()
                .override(getSizeOf(), getSizeOf())
                .submit()
        } else {
            // With no usable context nothing is requested, and the holder keeps its placeholder.
            null
        }
        // get(),是阻塞调用，要放子线程执行
        val loadedDrawable = withContext(Dispatchers.IO) {
            try {
                future?.get()
            } catch (e: Exception) {
                // A failed load is logged and treated as no drawable.
                logError(e, "load fail emoji=${getEmojiOf()}")
                null
            }
        }
        getDrawableHolder().setLoading(false)
        loadedDrawable?.also {
            // Both the drawable and the holder are bounded to a size square; for example, size 48
            // gives 0, 0, 48, 48.
            it.setBounds(0, 0, getSizeOf(), getSizeOf())
            getDrawableHolder().setPlaceholder(it)
            getDrawableHolder().setBounds(0, 0, getSizeOf(), getSizeOf())
            getDrawableHolder().invalidateSelf()
            getViewRef().get()?.also { textView ->
                textView.invalidate()
                // Resetting the text moves the cursor, so the old position is saved first and
                // restored only for editable views.
                val selectionStart = textView.selectionStart
                textView.setText(textView.text, TextView.BufferType.SPANNABLE)
                if (textView is EditText) {
                    textView.setSelection(selectionStart)
                }
            }
        }
    }
}
