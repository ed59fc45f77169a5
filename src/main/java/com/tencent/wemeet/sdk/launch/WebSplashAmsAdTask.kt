/*
 * Launch task whose run goes through initSplashAms, which writes two level-6 log lines and does
 * nothing more.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class WebSplashAmsAdTask(name: String = "WebSplashAmsAdTask") : LaunchTask(name) {
    override fun run() {
        initSplashAms()
    }

    private fun initSplashAms() {
        // Both log lines are always written together, one after the other.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "splash_ams start init ams sdk", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "no need to init ams in intune!", null, "unknown_file", "unknown_method", 0)
    }
}
