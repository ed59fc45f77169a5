package com.tencent.wemeet.sdk.motionmonitor

import android.app.Activity
import android.view.MotionEvent

/**
 * Sees every touch event that reaches an activity's window, before the views do.
 */
fun interface MotionListener {
    fun onMotion(activity: Activity, event: MotionEvent)
}
