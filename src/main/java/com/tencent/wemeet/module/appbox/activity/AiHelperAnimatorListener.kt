/*
 * When an animation ends, resets the activity's decor view vertical offset to zero, switches its
 * swipe-back layout to full screen, then puts the browser view into fullscreen if it is an
 * AiHelperBrowserView.
 */
package com.tencent.wemeet.module.appbox.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.tencent.wemeet.module.appbox.view.AiHelperBrowserView

class AiHelperAnimatorListener(private val activity: AiHelperBrowserActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.decorView.translationY = 0f
        activity.mSwipeBackLayout.setFullScreen(true)

        // 设置全屏状态
        (activity.browserView as? AiHelperBrowserView)?.enterFullscreen()
    }
}
