/*
 * Sets up the x5 web core by subscribing to update notices from the X5ConfigManager service client
 * and then starting process initialization. Each notice that carries a need_update flag launches
 * work on X5ConfigManager's coroutine scope. When the flag is true, that work starts an update.
 * When it is false, it runs the pre-init install. Both paths are told whether an x5 core is
 * already installed.
 */
package com.tencent.wemeet.components.webcore.config

import com.tencent.smtt.sdk.QbSdk
import com.tencent.wemeet.app.x5core.ActivityResultListener
import com.tencent.wemeet.app.startup.ProcessInitializer
import com.tencent.wemeet.components.webcore.preload.X5ConfigManager
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.launch

object X5CDNWeMeetConfig {
    fun initX5CDNWeMeetConfig() {
        // Re-register the listener for x5 core update notifications.
        X5ConfigManager.serviceClient?.unsubscribe(7)
        X5ConfigManager.serviceClient?.subscribe(7) { it: Map<String, Any> ->
            LoggerHolder.log(6, LogTag.DEFAULT.name, "should update x5 core: $it", null, "unknown_file", "unknown_method", 0)
            val needUpdate = it["need_update"] as? Boolean
            // A missing or non-Boolean need_update value makes the safe cast yield null, so such a
            // notice is only logged.
            if (needUpdate != null) {
                // A TBS version above zero counts as an installed core. It is read on the
                // subscriber's thread, before the coroutine launches.
                val hasX5Core = QbSdk.getTbsVersion(AppContextHolder.context) > 0
                X5ConfigManager.scope.launch {
                    if (needUpdate) {
                        performX5Update(hasX5Core)
                    } else {
                        X5ConfigManager.installPreInit(hasX5Core)
                    }
                }
            }
        }
        ProcessInitializer.prepare()
        ProcessInitializer.initialize(AppContextHolder.context, true, X5UpdateCallback())
    }

    private fun performX5Update(hasX5Core: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "x5CoreUpdate", null, "unknown_file", "unknown_method", 0)
        ActivityResultListener.clear()
        ActivityResultListener.setUpdating(hasX5Core)
        registerUpdateListener()
    }

    private fun registerUpdateListener() {
        ActivityResultListener.registerListener(1, X5UpdateListener())
    }
}
