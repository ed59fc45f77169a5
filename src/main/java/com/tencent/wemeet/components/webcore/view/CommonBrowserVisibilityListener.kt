/*
 * Tracks an animation that hides the bottom bar. The view's hide lock is held from start until end
 * or cancel. The bar is marked hidden only when the run ends without a cancel.
 */
package com.tencent.wemeet.components.webcore.view

import android.animation.Animator

class CommonBrowserVisibilityListener internal constructor(
    private val browserView: CommonBrowserView
) : Animator.AnimatorListener {
    private var cancelled = false

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        browserView.bottomBarHideLocked = false
        if (!cancelled) browserView.isBottomBarVisible = false
    }

    override fun onAnimationCancel(animation: Animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so this flag stops a cancelled run
        // from hiding the bar; onAnimationStart resets it.
        cancelled = true
        browserView.bottomBarHideLocked = false
    }

    override fun onAnimationStart(animation: Animator) {
        cancelled = false
        browserView.bottomBarHideLocked = true
    }
}
