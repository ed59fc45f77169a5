package com.tencent.wemeet.module.chat.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.tencent.wemeet.sdk.view.ViewUtils

/**
 * The end of the new bullet list's fade: a fade-out leaves the list hidden (a fade-in made it
 * visible before it started).
 */
class NewBulletFadeListener(private val show: Boolean, private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (!show) {
            ViewUtils.setVisible(view, false)
        }
    }
}
