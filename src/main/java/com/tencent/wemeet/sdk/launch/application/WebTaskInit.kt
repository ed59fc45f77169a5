/*
 * Launch task whose run hands WebTaskExceptionReporter to ProcessInitializer.initialize and does
 * nothing else.
 */
package com.tencent.wemeet.sdk.launch.application

import com.tencent.wemeet.app.startup.ProcessInitializer
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class WebTaskInit : LaunchTask("WebTaskInit", false) {
    override fun run() {
        ProcessInitializer.initialize(WebTaskExceptionReporter)
    }
}
