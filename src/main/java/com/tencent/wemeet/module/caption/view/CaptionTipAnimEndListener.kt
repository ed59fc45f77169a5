/*
 * When an animation finishes, the tip view's current tipText is copied into its bound text view.
 */
package com.tencent.wemeet.module.caption.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class CaptionTipAnimEndListener(private val tipView: CaptionTipView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        tipView.binding.textView.text = tipView.tipText
    }

}
