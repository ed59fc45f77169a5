package com.tencent.wemeet.module.record.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Ends the height animation of the record panel: a collapse hides the view once its height has
 * reached 0 (an expand shows it while running).
 */
class ExpandAnimatorListener(private val show: Boolean, private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (!show) {
            view.visibility = View.GONE
        }
    }
}
