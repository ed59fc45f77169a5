package com.tencent.wemeet.sdk.animation

import android.animation.Animator

/**
 * 空实现,用于回调重写
 */
open class EmptyAnimatorListener : Animator.AnimatorListener {
    /**
     *动画取消
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    /**
     *动画结束
     */
    override fun onAnimationEnd(animation: Animator) {
    }

    /**
     *动画重复
     */
    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     *动画开始
     */
    override fun onAnimationStart(animation: Animator) {
    }
}
