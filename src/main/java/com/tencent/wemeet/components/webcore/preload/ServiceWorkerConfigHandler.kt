/*
 * Applies a service worker configuration map. It first reads a persisted exception counter from
 * private shared preferences. When enabled and the counter has reached the limit, it tears down
 * the current WebView and stops. Otherwise it destroys the old WebView and, if enabled, installs a
 * new ServiceWorkerClientImpl, creates a preload WebView for the given URL, and stores it weakly
 * in ServiceWorkerHolder. It then passes the URL to the service client on a background dispatcher.
 * When disabled, it resets the counter and leaves the holder with an empty weak reference. Finally
 * it rewrites the WebView's user agent if a user_agent string is supplied.
 */
package com.tencent.wemeet.components.webcore.preload

import android.content.Context
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.remote.ServiceClient
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/***
 * ServiceWorkerConfig 管理
 */
internal class ServiceWorkerConfigHandler(
    private val client: ServiceClient,
) : Function1<Map<String, Any?>, kotlin.Unit> {
    companion object {
        const val SERVICE_WORKER_EXCEPTION_COUNT = "service_worker_exception_count"

        const val SERVICE_WORKER_SP = "service_worker_sp_1"

        /**
         * This is the skip threshold: a stored count of 3 or more refuses enabling. This class
         * only reads and resets the count; it never increments it.
         */
        const val SERVICE_WORKER_EXCEPTION_MAX_COUNT = 3

        const val SERVICE_WORKER_ENABLE = "enable"

        const val SERVICE_WORKER_URL = "sw_url"

        const val SERVICE_WORKER_USER_AGENT = "user_agent"
    }

    override fun invoke(params: Map<String, Any?>) {
        applyConfig(params)
    }

    private fun applyConfig(params: Map<String, Any?>) {
        val sharedPreferences = AppContextHolder.context.getSharedPreferences(
            SERVICE_WORKER_SP, Context.MODE_PRIVATE
        )
        val fastCrashCount = sharedPreferences.getInt(SERVICE_WORKER_EXCEPTION_COUNT, 0)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "fastCrashCount: $fastCrashCount", null, "unknown_file", "unknown_method", 0
        )

        // A missing or wrongly typed enable flag counts as false and takes the reset path. A
        // missing URL becomes an empty string.
        val enable = params[SERVICE_WORKER_ENABLE] as? Boolean ?: false
        val serviceWorkerUrl = params[SERVICE_WORKER_URL] as? String ?: ""

        if (enable) {
            // Example: with a stored count of 3 and enable true, 3 >= 3 holds. Any current WebView
            // is destroyed and the holder cleared, and the method returns before creating a new
            // WebView or touching the user agent.
            if (fastCrashCount >= SERVICE_WORKER_EXCEPTION_MAX_COUNT) {
                LoggerHolder.log(
                    3,
                    LogTag.DEFAULT.name,
                    "WebView service worker error more than $fastCrashCount, start skip",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                ServiceWorkerHolder.webViewRef?.get()?.destroy()
                ServiceWorkerHolder.webViewRef = null
                return
            }
        } else {
            // 清空当前错误计数
            sharedPreferences.edit().putInt(SERVICE_WORKER_EXCEPTION_COUNT, 0).commit()
            LoggerHolder.log(
                3,
                LogTag.DEFAULT.name,
                "reset webview service worker exception count",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }

        // service worker 链路
        // 销毁之前的webView
        ServiceWorkerHolder.webViewRef?.get()?.destroy()

        // 开关打开，则尝试初始化
        val serviceWorkerWebView = if (enable) {
            ServiceWorkerHolder.serviceWorkerClient = ServiceWorkerClientImpl()
            WebPreloader.createPreloadWebView(
                true,
                serviceWorkerUrl
            )
        } else {
            ServiceWorkerHolder.webViewRef?.get()?.destroy()
            null
        }

        // 设置serviceWorkerWebView
        ServiceWorkerHolder.webViewRef =
            WeakReference(serviceWorkerWebView)

        // 处理client
        ServiceWorkerHolder.webViewRef?.get()?.let {
            // Call 20 runs on Dispatchers.Default so the caller is not blocked. It is made only
            // when the newly stored WebView is still reachable.
            MainCoroutineScope.launch(Dispatchers.Default) {
                client.callSync(
                    20,
                    mapOf("url" to serviceWorkerUrl),
                )
            }
        }
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "serviceWorkerWebView subscribed, ptr= : " + ServiceWorkerHolder.webViewRef,
            null,
            "unknown_file",
            "unknown_method",
            0
        )

        // Without a user_agent string the method ends here, after the WebView is already set up.
        val serviceWorkerUserAgent = params[SERVICE_WORKER_USER_AGENT] as? String ?: return
        // With no live WebView the agent starts empty, so the result is just the new string, and
        // the final assignment has no target.
        var currentUserAgent =
            ServiceWorkerHolder.webViewRef?.get()?.settings?.userAgentString ?: ""
        // Example: for "Mozilla/5.0 ... app/tencent_wemeet/X extra", everything from the marker to
        // the end of the line is replaced by the new string. An agent without the marker gets the
        // new string appended with no separator.
        if (currentUserAgent.contains("app/tencent_wemeet")) {
            currentUserAgent =
                currentUserAgent.replace("app/tencent_wemeet.*".toRegex(), serviceWorkerUserAgent)
        } else {
            currentUserAgent += serviceWorkerUserAgent
        }
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "currentUserAgent: " + currentUserAgent, null, "unknown_file", "unknown_method", 0
        )

        ServiceWorkerHolder.webViewRef?.get()?.settings?.userAgentString = currentUserAgent
    }
}
