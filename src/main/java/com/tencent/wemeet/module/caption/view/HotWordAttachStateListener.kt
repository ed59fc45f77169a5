package com.tencent.wemeet.module.caption.view

import android.view.View

/**
 * Stops a card's blink when the card leaves the window, so a recycled card keeps no running
 * animation.
 */
class HotWordAttachStateListener(
    itemView: View,
    private val holder: CaptionHotWordsView.HotWordViewHolder
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        holder.animator?.cancel()
        holder.animator = null
    }
}
