/*
 * When the immersive title animation ends, launches handleAnimationEnd in the view's view-model
 * scope, so the work is tied to that scope and not run inline in the callback. Start and repeat
 * are ignored.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.view.animation.Animation
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import kotlinx.coroutines.launch

class ImmersiveTitleAnimationListener(private val view: InMeetingImmersiveTitleInfoView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        view.viewModelScope.launch {
            view.handleAnimationEnd()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
}
