/*
 * Launch task that initializes the process, then builds a settings map for the TBS web engine
 * through QbSdk and applies it. Defaults include multi-process type 1. The type changes to 3 only
 * when a synchronous call to the main process returns true. The app version is added under a
 * custom key, then the settings are applied and the system WebView is forced.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.smtt.sdk.QbSdk
import com.tencent.wemeet.app.startup.ProcessInitializer
import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.base.PlatformExt
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class WebQbsdkTask(name: String = "WebQbsdkTask") : LaunchTask(name) {
    /**
     * Key under which the app version is passed in the settings map.
     */
    private val appVersionKey = "app_version_name_customized"
    override fun run() {
        ProcessInitializer.initialize()
        val map = hashMapOf<String, Any>(
            "use_speedy_classloader" to true,
            "use_dexloader_service" to true,
            "force_tbs_mmkv" to true,
            "NetworkInfo_getExtraInfo" to "prohibit",
            "multi_process_type_default" to 1
        )
        // a true reply from the main process switches to the sandbox process mode
        if (WebClient.getServiceClient(12)?.callSync(26, null) as Boolean? == true) {
            // A missing service client, a null result or false all leave the type at its default
            // of 1.
            LoggerHolder.log(3, LogTag.DEFAULT.name, "open sandbox", null, "unknown_file", "unknown_method", 0)
            map["multi_process_type_default"] = 3
        }

        // These three entries are set after the sandbox check, so they hold whichever type was
        // chosen.
        map["multi_process_no_sandbox_default"] = false
        map["use_private_classloader"] = true
        map[appVersionKey] = PlatformExt.getAppVersion()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "appversion tinker upgrade: ${PlatformExt.getAppVersion()}", null, "unknown_file", "unknown_method", 0)
        // Settings are applied before forceSysWebView is called.
        QbSdk.initTbsSettings(map)
        QbSdk.forceSysWebView()
    }
}
