/*
 * Launch task that initializes ActivityTracker; WebLaunchManager adds it to the web launch graph.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class WebStackInit(name: String = "WebStackInit") : LaunchTask(name) {
    override fun run() {
        ActivityTracker.init()
    }
}
