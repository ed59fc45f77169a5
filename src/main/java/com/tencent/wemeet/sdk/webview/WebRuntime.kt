/*
 * Keeps the web process's runtime flag for whether offline packages may be served. Calling init
 * starts a background coroutine that queries a remote service client and stores the Boolean it
 * returns, so the flag reads false until that finishes. The first access to the object fails
 * unless the current process is the web process.
 */
package com.tencent.wemeet.sdk.webview

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.remote.ServiceClient
import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object WebRuntime {
    private val scope = CoroutineScope(Dispatchers.Default)

    @Volatile
    private var offlineServiceEnabled = false

    init {
        // check throws IllegalStateException, so touching WebRuntime from any other process fails
        // when the object is initialised.
        check(ProcessUtils.isWebProcess(AppContextHolder.getContext())) {
            "WebRuntime must running on web process!"
        }
    }

    @JvmStatic
    fun setOfflineServiceEnabled(enabled: Boolean) {
        offlineServiceEnabled = enabled
    }

    fun isOfflineServiceEnabled(): Boolean {
        return offlineServiceEnabled
    }

    /**
     * Returns at once, because the query runs asynchronously in scope.
     */
    fun init() {
        // 离线包服务
        initOfflineService()
    }

    private fun initOfflineService() {
        scope.launch {
            // ask the remote service client 16 whether offline service is supported (method 5)
            val service: ServiceClient = WebClient.getServiceClient(16)
                ?: return@launch
            // A missing client leaves the flag unchanged, and a null or non-Boolean reply counts
            // as false.
            setOfflineServiceEnabled(
                service.callSync(5, null) as? Boolean
                    ?: false,
            )
            LoggerHolder.log(6, LogTag.DEFAULT.name, "offLineServiceEnabled = ${isOfflineServiceEnabled()}", null,
                "unknown_file", "unknown_method", 0)
        }
    }
}
