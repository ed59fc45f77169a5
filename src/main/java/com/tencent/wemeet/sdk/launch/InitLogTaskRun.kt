/*
 * Sets up logging under the module log directory, and the setup depends on the process. The main
 * process also runs ProcessInitializer, while other processes pass an extra "android_web"
 * argument. Both then call InitLogTask.setupLogger.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.app.startup.ProcessInitializer
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.tools.LoggerInitializer
import com.tencent.wemeet.sdk.module.ModuleDirectory
import com.tencent.wemeet.sdk.os.ProcessUtils

/**
 * Init Log
 */
internal fun initLogTask() {
    if (ProcessUtils.isMainProcess(AppContextHolder.getApplication())) {
        LoggerInitializer.initLog(ModuleDirectory.getLogDir(AppContextHolder.getApplication(), 12))
        ProcessInitializer.init(AppContextHolder.getApplication())
    } else {
        LoggerInitializer.initLog(ModuleDirectory.getLogDir(AppContextHolder.getApplication(), 12), "android_web")
    }
    InitLogTask.setupLogger()
}
