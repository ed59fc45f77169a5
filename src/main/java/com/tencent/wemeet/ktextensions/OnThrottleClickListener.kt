/*
 * Forwards a click only when more than clickInterval milliseconds have passed since the last
 * forwarded one, timed by elapsedRealtime, which wall-clock changes do not affect.
 */
package com.tencent.wemeet.ktextensions

import android.os.SystemClock
import android.view.View

/** 防抖点击 */
class OnThrottleClickListener(
    private val listener: View.OnClickListener,
    private val clickInterval: Int
) : View.OnClickListener {
    private var lastClickTime: Long = 0L
    private var lastEventTime = 0L

    override fun onClick(v: View?) {
        val currentTimeMillis = SystemClock.elapsedRealtime()
        lastEventTime = currentTimeMillis
        // With an interval of 500, clicks at 1000 and 1400 forward only the first, and a click at
        // 1600 forwards because 600 > 500.
        if (currentTimeMillis - lastClickTime > clickInterval) {
            lastClickTime = currentTimeMillis
            listener.onClick(v)
        }
    }
}
