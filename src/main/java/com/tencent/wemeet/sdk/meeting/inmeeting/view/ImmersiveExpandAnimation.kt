/*
 * Does the reverse of the collapse animation: the width shrinks from layoutWidth toward half and
 * alpha falls from 1 toward 0. The final frame calls hideTitle instead of resizing.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.view.animation.Animation
import android.view.animation.Transformation

class ImmersiveExpandAnimation(private val view: InMeetingImmersiveTitleInfoView) :Animation() {

    override fun applyTransformation(
        interpolatedTime: Float,
        t: Transformation?
    ) {
        if (interpolatedTime == 1f) {
            view.hideTitle()
        } else {
             // Example: with layoutWidth 400 at time 0.25, the width is 200 * 1.75 = 350.
             view.binding.inMeetingImmersiveLayout.layoutParams.width = (view.layoutWidth/2 * (2.0f - interpolatedTime) ).toInt()
            view.binding.inMeetingImmersiveLayout.alpha = 1.0f - interpolatedTime
            view.binding.inMeetingImmersiveLayout.requestLayout()
        }
    }

    override fun willChangeBounds() = true
}
