/*
 * Counts the running transitions it listens to. When the last one ends, it resets the banner
 * height to wrap-content, undoing the fixed height set before removals.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.notification

import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.tencent.wemeet.sdk.view.setLayoutHeight

class TransitionTracker internal constructor(private val bannerView: InMeetingNotificationBannerView) : TransitionListenerAdapter() {
    private var activeTransitions = 0

    override fun onTransitionStart(transition: Transition) {
        activeTransitions++
    }

    override fun onTransitionEnd(transition: Transition) {
        activeTransitions--
        if (activeTransitions == 0)
            bannerView.setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun hasActiveTransitions(): Boolean {
        return activeTransitions > 0
    }
}
