package com.tencent.wemeet.module.meetingdashboard.activity

import android.app.Activity
import android.view.animation.Animation

/**
 * Finishes the dashboard once the exit animation that back started has run.
 */
class DashboardAnimationListener(private val activity: Activity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        activity.finish()
        // The animation has already run, so no transition follows.
        activity.overridePendingTransition(0, 0)
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
