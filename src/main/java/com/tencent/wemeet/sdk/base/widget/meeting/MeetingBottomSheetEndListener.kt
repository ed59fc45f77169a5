/*
 * Once an animation ends, snaps the sheet's slide offset to 0 while it is showing and to 1
 * otherwise, then hands the sheet state to the end callback when one is set.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import android.animation.Animator

class MeetingBottomSheetEndListener(
    private val bottomSheetView: MeetingBottomSheetView
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        bottomSheetView.slideOffset = if (bottomSheetView.isShowing()) {
            0f
        } else {
            1f
        }
        val endCallback = bottomSheetView.endCallback
        // The offset is written before the callback runs, so the callback reads the settled value.
        endCallback?.invoke(bottomSheetView.sheetState)
    }

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
