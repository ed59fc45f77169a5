package com.tencent.wemeet.sdk.meeting.inmeeting

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Hides a banner once its fade-out has ended, as the slide-out does; its next showing resets the
 * alpha.
 */
class FadeOutListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
    }
}
