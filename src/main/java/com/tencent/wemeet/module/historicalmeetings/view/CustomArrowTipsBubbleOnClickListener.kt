package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View

// Lazily supplies the view that the bubble uses for clicks.
internal class CustomArrowTipsBubbleOnClickListener(
    private val bubble: ArrowTipsBubble
) : () -> View {
    /**
     * Read on each call, so it returns the bubble's current content view.
     */
    override fun invoke(): View {
        return bubble.contentView
    }
}
