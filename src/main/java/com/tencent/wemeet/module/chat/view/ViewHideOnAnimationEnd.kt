/*
 * Hides a view when an animation ends.
 */
package com.tencent.wemeet.module.chat.view

import android.animation.Animator
import android.view.View

class ViewHideOnAnimationEnd(private val targetView: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // INVISIBLE keeps the view's layout space, unlike GONE. Cancelling an Animator also
        // triggers onAnimationEnd, so a cancelled animation hides the view as well.
        targetView.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
