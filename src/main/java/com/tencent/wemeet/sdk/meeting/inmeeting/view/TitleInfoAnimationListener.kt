/*
 * When the title animation ends, launches titleInfoAnimationEnd in the view-model scope, but only
 * if the view reports that its alarm is animating. Otherwise the end is ignored, as are start and
 * repeat.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.view.animation.Animation
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import kotlinx.coroutines.launch

class TitleInfoAnimationListener(private val view:InMeetingTitleInfoView) :Animation.AnimationListener{

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        if (view.isAlarmAnimating())
        view.viewModelScope.launch {
            view.titleInfoAnimationEnd()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
}
