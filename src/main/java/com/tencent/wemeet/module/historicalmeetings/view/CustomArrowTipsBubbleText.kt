package com.tencent.wemeet.module.historicalmeetings.view

import android.widget.TextView

// Lazily supplies the bubble's text view.
internal class CustomArrowTipsBubbleText(
    private val bubble: ArrowTipsBubble
) : () -> TextView {
    /**
     * Read on each call, so it returns the bubble's current text view.
     */
    override fun invoke(): TextView {
        return bubble.contentText
    }
}
