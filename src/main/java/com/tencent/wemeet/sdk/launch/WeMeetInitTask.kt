/*
 * Launch task whose run initializes WeMeet with the application held by AppContextHolder; it is
 * constructed with tracking disabled.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.WeMeet
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class WeMeetInitTask(name: String = "WeMeetInitTask") : LaunchTask(name, disableTracking = true) {
    override fun run() {
        WeMeet.initialize(AppContextHolder.application)
    }
}
