package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View

// Lazily supplies the view that closes the bubble.
internal class CustomArrowTipsBubbleOnCloseListener(
    private val bubble: ArrowTipsBubble
) : () -> View {
    /**
     * Read on each call, so it returns the bubble's current close view.
     */
    override fun invoke(): View {
        return bubble.closeView
    }
}
