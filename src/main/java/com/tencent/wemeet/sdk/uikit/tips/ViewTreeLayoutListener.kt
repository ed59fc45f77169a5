package com.tencent.wemeet.sdk.uikit.tips

import android.view.ViewTreeObserver

/**
 * Once the content of the tips has been laid out with a width, sets the action text again, so it
 * is made clickable when it fits; then stops listening.
 */
internal class ViewTreeLayoutListener(private val layout: HomeTipsLayout) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val content = layout.contentTextView
        if (content.measuredWidth == 0) return
        content.viewTreeObserver.removeOnGlobalLayoutListener(this)
        layout.actionText = layout.actionText
    }
}
