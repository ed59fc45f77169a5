/*
 * Grows the immersive layout from half of the view's layoutWidth to its full width while fading it
 * in. On the last frame it sets the width back to WRAP_CONTENT.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout

class ImmersiveCollapseAnimation(private val view: InMeetingImmersiveTitleInfoView) :Animation() {

    override fun applyTransformation(
        interpolatedTime: Float,
        t: Transformation?
    ) {
        // Example: with layoutWidth 400 at time 0.5, the width is 200 * 1.5 = 300.
        view.binding.inMeetingImmersiveLayout.layoutParams.width = if (interpolatedTime == 1f) {
            LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            (view.layoutWidth/2 * (1.0f + interpolatedTime) ).toInt()
        }
        view.binding.inMeetingImmersiveLayout.alpha = interpolatedTime
        view.binding.inMeetingImmersiveLayout.requestLayout()
    }

    override fun willChangeBounds() = true
}
