/*
 * Hides the view when the animation ends unless keepVisible is set. A cancelled animator also
 * calls onAnimationEnd, so cancelling hides the view as well; the other callbacks do nothing.
 */
package com.tencent.wemeet.module.chat.view

import android.animation.Animator
import android.view.View
import com.tencent.wemeet.sdk.view.setVisible

class HideOnAnimationEndListener(private val keepVisible: Boolean, private val view: View) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        if (!keepVisible) {
            view.setVisible(false)
        }
    }

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
