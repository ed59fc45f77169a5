/*
 * When the multi-device join animator ends, hides the multi-join container, schedules the
 * breathing effect, and then launches the next join animation body in the view-model scope.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.animation.Animator
import android.view.View
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import kotlinx.coroutines.launch

class MultiDeviceAnimatorListener(private val view: InMeetingMultiDeviceView) :Animator.AnimatorListener{

    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        view.getMultiJoinLLOf().visibility = View.GONE
        // The container is hidden and emptied before the next animation body is launched.
        view.getMultiJoinLLOf().removeAllViews()
        view.scheduleBreathingOf()
        view.viewModelScope.launch {
            view.startMultiDeviceJoinAnimatorBody()
        }
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }
}
