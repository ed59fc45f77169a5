package com.tencent.wemeet.module.schedulemeeting.activity

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import com.tencent.wemeet.module.schedulemeeting.R

/**
 * The popup's background: after each layout pass of the card content, the overlay over the card
 * takes the content's height.
 */
class PopupLayoutListener(private val activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val content = activity.findViewById<View>(R.id.clCardContent)
        val overlay = activity.findViewById<View>(R.id.overlay)
        if (overlay.layoutParams.height != content.height) {
            overlay.layoutParams = overlay.layoutParams.apply { height = content.height }
        }
    }
}
