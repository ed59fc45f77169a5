/*
 * Sets up logging at startup by installing a ServiceLogger with assertions off into LoggerWrapper
 * and initializing the base log in ModuleDirectory path 12. run times both steps and logs the
 * duration in milliseconds. The companion functions can also be called without a task instance.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.ServiceLogger
import com.tencent.wemeet.sdk.appcommon.tools.LoggerInitializer
import com.tencent.wemeet.sdk.module.ModuleDirectory
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.timing.TimeMeasure
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.LoggerWrapper
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class InitLogTask : LaunchTask("InitLogTask", true) {
    companion object {
        fun initBaseLog() {
            LoggerInitializer.initBaseLog(
                ModuleDirectory.getPath(
                    AppContextHolder.getApplication(),
                    12
                )
            )
            // initBaseLog installs the logger itself, so callers get a logger even without calling
            // setupLogger first; run therefore installs it twice.
            setupLogger()
        }

        internal fun setupLogger() {
            LoggerWrapper.setLogger(
                if (ProcessUtils.isMainProcess(
                        AppContextHolder.getApplication()
                    )
                ) {
                    ServiceLogger().apply { assertionEnabled = false }
                } else {
                    ServiceLogger().apply { assertionEnabled = false }
                }
            )
        }
    }

    override fun run() {
        val duration = TimeMeasure.measure {
            setupLogger()
            initBaseLog()
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "init log: ${duration}ms", null, "unknown_file", "unknown_method", 0)
    }
}
