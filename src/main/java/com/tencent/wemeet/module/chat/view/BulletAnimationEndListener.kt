/*
 * When the attached animation ends, sends 5 with false to the control view's view model and
 * refreshes its switch icon. A cancelled animator also reaches onAnimationEnd, so cancelling does
 * the same.
 */
package com.tencent.wemeet.module.chat.view

import android.animation.Animator
import com.tencent.wemeet.sdk.appcommon.Variant

class BulletAnimationEndListener(private val controlView: InMeetingBulletControlView) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        controlView.sendToViewModel(
            5,
            Variant.ofBoolean(false)
        )
        controlView.updateSwitchIcon()
    }

    override fun onAnimationStart(animator: Animator) { }

    override fun onAnimationCancel(animator: Animator) { }

    override fun onAnimationRepeat(animator: Animator) { }
}
