/*
 * Hides the layout's bottom sheet view when an animation ends and ignores start and repeat events.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.view.animation.Animation
import com.tencent.wemeet.sdk.view.ViewUtils

internal class BottomSheetAnimationListener(
    private val layout: InMeetingBottomSheetLayout
) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // The sheet view may be null, and then the end event does nothing.
        layout.meetingBottomSheetView?.let {
            ViewUtils.hide(it)
        }
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
