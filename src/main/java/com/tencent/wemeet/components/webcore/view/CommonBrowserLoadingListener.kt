/*
 * Tracks an animation of the browser view's bottom bar. The animating flag is raised at start and
 * cleared on end or cancel, and only an end marks the bar visible.
 */
package com.tencent.wemeet.components.webcore.view

import android.animation.Animator

class CommonBrowserLoadingListener internal constructor(
    private val browserView: CommonBrowserView
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        browserView.isBottomBarAnimating = false
        browserView.isBottomBarVisible = true
    }

    override fun onAnimationCancel(animation: Animator) {
        browserView.isBottomBarAnimating = false
    }

    override fun onAnimationStart(animation: Animator) {
        browserView.isBottomBarAnimating = true
    }
}
