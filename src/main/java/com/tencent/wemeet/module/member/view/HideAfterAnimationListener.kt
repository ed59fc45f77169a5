/*
 * Animator listener that hides the wrapped view once an animation ends.
 */
package com.tencent.wemeet.module.member.view

import android.animation.Animator
import android.view.View

class HideAfterAnimationListener internal constructor(
    private val view: View,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // GONE rather than INVISIBLE, so the view also gives up its layout space; a cancelled
        // animation also ends up here, since Android calls end after cancel.
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
