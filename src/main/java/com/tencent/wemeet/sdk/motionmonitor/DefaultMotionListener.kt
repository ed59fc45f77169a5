package com.tencent.wemeet.sdk.motionmonitor

import android.app.Activity
import android.util.Log
import android.view.MotionEvent

/**
 * Logs each tap (finger lifted) with the activity and where it landed, so a log shows what the
 * user touched.
 */
object DefaultMotionListener : MotionListener {
    private const val TAG = "MotionMonitor"

    override fun onMotion(activity: Activity, event: MotionEvent) {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            Log.i(TAG, "tap ${activity.javaClass.simpleName} (${event.rawX.toInt()}, ${event.rawY.toInt()})")
        }
    }
}
