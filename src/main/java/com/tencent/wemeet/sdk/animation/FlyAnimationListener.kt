/*
 * Tracks one fly animation for AnimationView. On start it shows the frame and stores the animator
 * as runningAnimator; on end it removes the dot, runs the completion callback, then hides the
 * frame. Cancel and repeat do nothing.
 */
package com.tencent.wemeet.sdk.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import com.tencent.wemeet.sdk.view.setVisible

class FlyAnimationListener(private val outerView: AnimationView, internal val dot: View, internal val onEnd: () -> Unit, animationView: AnimationView, internal val valueAnimator: ValueAnimator) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {
    }
    override fun onAnimationEnd(animator: Animator) {
        outerView.removeView(dot)
        onEnd()
        outerView.setVisible(false)
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
        outerView.setVisible(true)
        outerView.runningAnimator = valueAnimator
    }
}
