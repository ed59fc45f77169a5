/*
 * Hands the end of an animator to the sheet view's finishAnimation and holds that view for as long
 * as the listener stays attached; start, cancel and repeat do nothing.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import android.animation.Animator

/**
 * BottomSheet动画回调监听器，仅动画结束后执行
 */
class MeetingBottomSheetHideListener(
    private val bottomSheetView: MeetingBottomSheetView
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        bottomSheetView.finishAnimation()
    }

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
