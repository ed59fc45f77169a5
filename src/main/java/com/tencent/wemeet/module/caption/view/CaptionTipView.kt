package com.tencent.wemeet.module.caption.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.caption.binding.CaptionTipBinding

/**
 * The tip over the caption bar when captions are turned on: it first says who sees the captions,
 * then fades to the tip text (CaptionTipAnimEndListener), and after that it is dismissed and the
 * callback is told the tip is closed.
 */
class CaptionTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: CaptionTipBinding = CaptionTipBinding.inflate(LayoutInflater.from(context), this)

    var tipText: CharSequence = ""
        private set

    private var dismissCallback: ((Boolean) -> Unit)? = null
    private var animator: Animator? = null
    private val dismissRunnable = Runnable {
        visibility = View.GONE
        dismissCallback?.invoke(false)
    }

    fun showTips(selfOnlyText: CharSequence, showTipText: CharSequence) {
        stop()
        tipText = showTipText
        binding.textView.text = selfOnlyText
        binding.textView.alpha = 1f
        animator = ObjectAnimator.ofFloat(binding.textView, View.ALPHA, 0f, 1f).apply {
            startDelay = TIP_DURATION_MS
            duration = FADE_DURATION_MS
            addListener(CaptionTipAnimEndListener(this@CaptionTipView))
            start()
        }
        postDelayed(dismissRunnable, 2 * TIP_DURATION_MS + FADE_DURATION_MS)
    }

    fun setTipsDismissCallback(callback: (Boolean) -> Unit) {
        dismissCallback = callback
    }

    /**
     * Cancels a running tip without calling the dismiss callback.
     */
    fun stop() {
        animator?.cancel()
        animator = null
        removeCallbacks(dismissRunnable)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val TIP_DURATION_MS = 3000L
        private const val FADE_DURATION_MS = 300L
    }
}
