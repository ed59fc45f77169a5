/*
 * Starts the web process once: it registers itself with WebClient as the web-process initializer,
 * sets up web alerts and the theme manager, then builds a launch graph of web, locale and
 * activity-stack tasks. It schedules that graph and a separate connect-with-main task on the
 * shared LaunchScheduler and starts it. The initialized flag makes later startLaunch calls log and
 * return. initWeb, called through the WebProcessInitializer role, connects the extension view
 * service and then loads web config in the background.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.components.webcore.alert.WebAlertRegistrar
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.mvvm.remote.RemoteExtensionViewService
import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.appcommon.remote.WebProcessInitializer
import com.tencent.wemeet.sdk.launch.application.WebTaskInit
import com.tencent.wemeet.sdk.util.UiKitImageLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchGraph
import com.tencent.wemeet.sdk.wmlaunch.LaunchScheduler
import com.tencent.wemeet.uikit.theme.ThemeManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object WebLaunchManager : WebProcessInitializer {
    private var initialized: Boolean = false
    fun startLaunch() {
        if (initialized) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "VmLaunch：App has Start up", null, "unknown_file", "unknown_method", 0)
            return
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "WebLaunchManager, web process begin initiated", null, "unknown_file", "unknown_method", 0)
        WebClient.setInitWebProcess(this)
        WebAlertRegistrar.init()
        ThemeManager.init(AppContextHolder.appContext, UiKitImageLoader())
        // The flag is set before any task is built or scheduled, so a repeated call returns early
        // even while scheduling is still under way.
        initialized = true

        val webInitTask = WebTaskInit()
        val initLogTask = InitLogTask()
        val localeInitTask = WebLocaleInitTask()
        val stackInit = WebStackInit()
        val connectTask = ConnectWithMainTask()
        val builder = LaunchGraph.LaunchGraphBuilder()
        // In release builds log setup runs as a graph task; otherwise it runs synchronously here,
        // before any scheduled task starts.
        if (BuildFeatures.isReleaseBuild()) {
            builder.addTask(initLogTask)
        } else {
            initLogTask.run()
        }
        // No library list of the web process is in the tree, so no library-load task is added.
        builder.addTask(webInitTask)
        builder.addTask(localeInitTask)
        builder.addTask(stackInit)
        val appStartGraph = builder.build()
        val scheduler = LaunchScheduler.instance
        scheduler.schedule(appStartGraph)
        // The connect task is scheduled on its own rather than added to the graph, so the graph
        // declares no link between it and the other tasks.
        scheduler.scheduleTask(connectTask)
        scheduler.start()
    }

    @Throws(InterruptedException::class)
    override fun initWeb() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "Web: InitWebConfig start", null, "unknown_file", "unknown_method", 0)
        RemoteExtensionViewService.connectMainExtensionViewService()
        // A new scope on the Default dispatcher is created and not kept, so initWeb returns before
        // initWebConfig finishes.
        CoroutineScope(Dispatchers.Default).launch {
            initWebConfig()
        }
    }
}
