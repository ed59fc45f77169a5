package com.tencent.wemeet.module.chat.view.bullet

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * The end of the list's height animation: the list settles at its measured height and follows the
 * newest row if it is auto-scrolling.
 */
class BulletAnimatorListener(private val list: BulletRecyclerView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        list.requestLayout()
        list.scrollIfAutoScroll()
    }
}
