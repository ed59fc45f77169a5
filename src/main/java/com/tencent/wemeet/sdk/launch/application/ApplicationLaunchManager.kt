/*
 * Runs application start-up work on app creation, split by process kind. In the main process,
 * library preparation is launched on the main dispatcher, but the library loaders are installed
 * synchronously right after, so installation never waits for preparation. The web process starts
 * its launch manager. The main process adds crash guarding, channel logging and lifecycle setup.
 * ModuleBaseTask then runs inline in every process, and a launch graph holding the web and
 * receiver canary tasks is built and started on a new scheduler.
 */
package com.tencent.wemeet.sdk.launch.application

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.app.ApplicationLifecycleOwner
import com.tencent.wemeet.sdk.appcommon.tools.CrashGuard
import com.tencent.wemeet.sdk.base.ActivityStackLifecycle
import com.tencent.wemeet.sdk.channel.ChannelConfig
import com.tencent.wemeet.sdk.crash.LibraryLoaderAdapter
import com.tencent.wemeet.sdk.launch.LaunchManager
import com.tencent.wemeet.sdk.launch.WebLaunchManager
import com.tencent.wemeet.sdk.libraryloader.LibraryLoadReporter
import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.libraryloader.ReLinkerLibraryLoader
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchGraph
import com.tencent.wemeet.sdk.wmlaunch.LaunchScheduler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object ApplicationLaunchManager {
    /**
     * SupervisorJob keeps a failing child, such as library preparation, from cancelling this scope
     * or its other coroutines.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun startUpWhenAppCreated() {
        // 预先检查, 复制并准备动态库文件
        if (ProcessUtils.isMainProcess(AppContextHolder.app)) {
            // CoroutineExceptionHandler here is the handler key companion, so failures in
            // preparation go to this handler's logging and stay out of the default uncaught path.
            scope.launch(LibraryPrepareExceptionHandler(CoroutineExceptionHandler)) {
                ReLinkerLibraryLoader.prepareLibrariesIfNeeded()
            }
        }
        // Runs in every process. Because launch on Dispatchers.Main dispatches rather than running
        // inline, preparation may not have run yet when the loaders are installed here.
        loadLibraries()

        ActivityStackLifecycle.register(AppContextHolder.app)

        // 初始化web端启动管理器
        if (ProcessUtils.isWebProcess(AppContextHolder.app)) {
            WebLaunchManager.startLaunch()
        }

        if (ProcessUtils.isMainProcess(AppContextHolder.app)) {
            LaunchManager.initCrashGuard()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "app channel = ${ChannelConfig.channel}", null, "unknown_file", "unknown_method", 0)
            ApplicationLifecycleOwner.init(AppContextHolder.app)
        }

        // 作为全部 process 的公共依赖初始化不复杂可以放到这里
        (ModuleBaseTask()).run()
        // Tasks added here run through the scheduler below, not inline like ModuleBaseTask, so
        // their timing follows the scheduler.
        LaunchGraph.LaunchGraphBuilder().apply {
            addTask(WebTaskInit())
            addTask(ReceiverCanaryTask())
        }.also { builder ->
            LaunchScheduler.create().let {
                it.schedule(builder.build())
                it.start()
            }
        }
    }

    /**
     * Installs two loaders: the global LibraryLoader.loader wraps ReLinkerLibraryLoader with
     * result reporting, while CrashGuard gets its own adapter around LibraryLoader.defaultLoader.
     */
    private fun loadLibraries() {
        LibraryLoader.loader = (
            LibraryLoaderAdapter(
                AppContextHolder.app,
                ReLinkerLibraryLoader.apply {
                    // apply sets the callback on the shared ReLinkerLibraryLoader object itself,
                    // the same one whose prepareLibrariesIfNeeded was launched above.
                    reportCallback = LibraryLoadReporter(LibraryLoadStatListener())
                }
            )
        )
        CrashGuard.libraryLoader = (
            LibraryLoaderAdapter(
                AppContextHolder.app,
                LibraryLoader.defaultLoader,
            )
        )
    }

}
