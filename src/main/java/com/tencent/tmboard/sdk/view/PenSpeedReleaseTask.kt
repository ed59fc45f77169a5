/*
 * Timer task that calls releasePenSpeedCanvas on the timer thread and then clears the view's idle
 * flag.
 */
package com.tencent.tmboard.sdk.view

import com.tencent.tmboard.sdk.util.JniUtil
import java.util.TimerTask

class PenSpeedReleaseTask internal constructor(private val view: FlutterWhiteBoardView) : TimerTask() {

    override fun run() {
        JniUtil.releasePenSpeedCanvas()
        FlutterWhiteBoardView.setIdleScheduled(view, false)
    }

}
