package com.tencent.wemeet.sdk.motionmonitor

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.Window

/**
 * Watches the touch events of one activity's window and hands them to the process-wide listener.
 */
class MotionMonitor(private val activity: Activity) {

    /**
     * Wraps the window callback of the window that [decorView] belongs to; attaching twice keeps
     * one wrapper.
     */
    fun attach(decorView: View) {
        val window = activity.window ?: return
        val callback = window.callback ?: return
        if (callback is MonitoringCallback || decorView !== window.decorView) return
        window.callback = MonitoringCallback(activity, callback)
    }

    private class MonitoringCallback(
        private val activity: Activity,
        private val delegate: Window.Callback,
    ) : Window.Callback by delegate {
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            listener?.onMotion(activity, event)
            return delegate.dispatchTouchEvent(event)
        }
    }

    companion object {
        @Volatile
        private var listener: MotionListener? = null

        @JvmStatic
        fun setMotionListener(listener: MotionListener?) {
            this.listener = listener
        }
    }
}
