/*
 * Gate run before the X5 config load. It stores service client 12 in X5ConfigManager and reads a
 * config map through callSync(19). If the client is missing or x5_can_init is false, it sets
 * unsetState and stops; otherwise it launches X5ConfigLoadLauncher in X5ConfigManager.scope.
 */
package com.tencent.wemeet.components.webcore.preload

import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.launch

internal class X5ConfigInitCheck {
    suspend operator fun invoke() {
        X5ConfigManager.serviceClient = WebClient.getServiceClient(12)
        if (X5ConfigManager.serviceClient == null) {
            LoggerHolder.log(
                3,
                LogTag.DEFAULT.name,
                "webviewService is null so return!",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            // With no client there is nothing to ask, so the init state is reset and the load is
            // never started.
            X5ConfigManager.x5InitState = X5ConfigManager.unsetState
            return
        }

        val loadConfig =
            X5ConfigManager.serviceClient?.callSync(19, null) as HashMap<String, Any>?
        LoggerHolder.log(6, LogTag.DEFAULT.name, "loadConfig = $loadConfig", null, "unknown_file", "unknown_method", 0)
        // A null map skips the check entirely and goes on to load; only a map whose flag is false
        // stops here.
        loadConfig?.let {
            // The key must be present and hold a Boolean for this cast.
            val canInit = it["x5_can_init"] as Boolean
            if (!canInit) {
                X5ConfigManager.x5InitState = X5ConfigManager.unsetState
                return
            }
        }

        // Launched without waiting, so invoke returns before the config load has finished.
        X5ConfigManager.scope.launch {
            X5ConfigLoadLauncher().invoke()
        }
    }
}
