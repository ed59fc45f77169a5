/*
 * Timer task that moves the view into its pen-speed release stage.
 */
package com.tencent.tmboard.sdk.view

import java.util.TimerTask

class IdleTimeoutTask internal constructor(private val view: FlutterWhiteBoardView) : TimerTask() {

    override fun run() {
        FlutterWhiteBoardView.onIdleTimeout(view)
    }

}
