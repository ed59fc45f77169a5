/*
 * Runs the web process startup steps one after another: the Qbsdk task, the global WebView config,
 * WebRuntime, statistics, the X5 config update and the WebView OOM monitor. It then preloads the
 * remote MVVM lifecycle and starts ProcessActivityManager registration.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.components.webcore.WebviewOomMonitor
import com.tencent.wemeet.components.webcore.preload.X5ConfigManager
import com.tencent.wemeet.sdk.app.ProcessActivityManager
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMLifecycle
import com.tencent.wemeet.sdk.webview.WebRuntime
import com.tencent.wemeet.websdk.statistics.WebStatistics
import com.tencent.wemeet.websdk.wmwebview.GlobalWebViewConfig

internal fun WebLaunchManager.initWebConfig() {
    WebQbsdkTask().run()
    GlobalWebViewConfig.initConfigForWebProcess()
    WebRuntime.init()
    WebStatistics.init()
    X5ConfigManager.updateX5Config()
    WebviewOomMonitor.start()

    MVVMLifecycle.preloadRemoteMVVMLifecycle()
    ProcessActivityManager.startRegistration()
}
