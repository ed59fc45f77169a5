/*
 * Gives empty start, cancel and repeat callbacks, so implementers need only override
 * onAnimationEnd.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.animation.Animator

interface SheetAnimatorListener : Animator.AnimatorListener{

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
