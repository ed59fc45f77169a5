package com.tencent.wemeet.module.caption.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * A blink plays once: when it ends or is cancelled the word stops blinking, so a rebind of the
 * card doesn't start it again.
 */
class BlinkAnimatorListener(
    private val item: CaptionHotWordsView.HotWordItem,
    private val holder: CaptionHotWordsView.HotWordViewHolder
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        item.isBlinking = false
        if (holder.animator === animation) {
            holder.animator = null
        }
    }
}
