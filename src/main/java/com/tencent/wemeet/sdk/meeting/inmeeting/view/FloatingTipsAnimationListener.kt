/*
 * Tells the floating tips' view model when a tips animation ends by sending one fixed action code.
 * Start and repeat do nothing.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.view.animation.Animation
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

class FloatingTipsAnimationListener(private val tips: InMeetingFloatingTips) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        // This check skips the call if no view model is attached, such as when the animation
        // finishes after detach.
        if (tips.isViewModelAttached()) {
            tips.viewModel.handle(769638)
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
}
