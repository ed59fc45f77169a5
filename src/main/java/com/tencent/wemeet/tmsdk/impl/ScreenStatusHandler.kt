package com.tencent.wemeet.tmsdk.impl

import com.tencent.wemeet.tmsdk.ScreenStatusMonitor

/**
 * Screen off stops the pip-closed handling at once; screen on allows it again after the pip event
 * delay, so a pip closed by the screen turning on is not taken as the user's.
 */
internal class ScreenStatusHandler(
    private val owner: InMeetingServiceImpl
) : ScreenStatusMonitor.ScreenStatusListener {
    override fun onScreenStateChanged() {
        owner.delayedRunnable?.let { owner.handler.removeCallbacks(it) }
        owner.delayedRunnable = null
        if (!ScreenStatusMonitor.isScreenOn()) {
            owner.allowReceive = false
            return
        }
        val runnable = Runnable {
            owner.allowReceive = true
            owner.delayedRunnable = null
        }
        owner.delayedRunnable = runnable
        owner.handler.postDelayed(runnable, owner.pipEventDelayMillis)
    }
}
