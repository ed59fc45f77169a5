/*
 * Countdown of five seconds with one-second ticks that only logs the remaining time, then
 * collapses the status view when it finishes.
 */
package com.tencent.wemeet.module.appbox.view

import android.os.CountDownTimer
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class AssistantStatusTimer(private val statusView: AssistantStatusView) : CountDownTimer(5000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "CountDownTimer -> sin:$millisUntilFinished", null,
            "unknown_file", "unknown_method", 0)
    }

    /**
     * Runs only if cancel() wasn't called first. Calling start() again restarts the full five
     * seconds.
     */
    override fun onFinish() {
        statusView.setExpanded(expanded = false)
    }

}
