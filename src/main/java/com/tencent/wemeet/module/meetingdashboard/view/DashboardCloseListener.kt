/*
 * Finishes the dashboard view's activity with no transition once the attached animation ends; the
 * start and repeat callbacks do nothing.
 */
package com.tencent.wemeet.module.meetingdashboard.view

import android.view.animation.Animation
import com.tencent.wemeet.sdk.appcommon.mvvm.activity

class DashboardCloseListener(internal val dashboardView: MeetingDashboardView) :
    Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        dashboardView.activity.finish()
        // Zero resource ids mean no enter or exit animation for the finishing activity.
        dashboardView.activity.overridePendingTransition(0, 0)
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
