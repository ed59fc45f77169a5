/*
 * Tracks preload progress as bit flags and drives it through a PreloadScheduler whose callback
 * picks the next step from those flags. Each step returns 1 and the callback returns -1 to stop
 * scheduling. switchToRealWorld sets a flag that makes the callback stop and cancels the
 * scheduler. createPreloadWebView is separate from the scheduler: it builds a reusable WebView and
 * loads a start URL forced to https.
 */
package com.tencent.wemeet.components.webcore.preload

import android.os.Bundle
import android.webkit.WebSettings
import com.tencent.wemeet.app.startup.ProcessInitializer
import com.tencent.wemeet.components.webcore.x5state.X5State
import com.tencent.wemeet.components.webview.preload.JsBridge
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.util.constant.StoragePaths
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.preload.TmReuseWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * WebView及X5内核加载顺序
 *
 */
object WebPreloader {
    /**
     * Bit set of finished steps: initPreload sets 0x1 and initServiceWorker sets 0x4. Bits are
     * only ever added, never cleared.
     */
    private var completedSteps = 0   // 0b0：任务执行成功标记
    /**
     * Bit set read by nextStep: 0x2 requests initPreload, and 0x1 requests the service worker step
     * followed by the final X5State update.
     */
    private var requiredSteps = 0    // 0b0：需要执行的任务标记
    /**
     * Never reset once set, so switchToRealWorld logs and cancels only on its first call, and
     * nextStep stops for good.
     */
    private var isRealWorldSwitched = false
    /**
     * Set to true by X5ConfigManager.installPreInit whether X5 init succeeded or failed.
     */
    var serviceWorkerRegistered = false

    private val scheduler = PreloadScheduler(PreloadScheduleCallback())

    fun switchToRealWorld() {
        if (!isRealWorldSwitched) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "switch 2 RealWorld and cancel state machine schedule.", null, "unknown_file", "unknown_method", 0)
            isRealWorldSwitched = true
            // 状态机开始翻转，整个预加载任务结束
            scheduler.cancel()
        }
    }

    /**
     * 预加载调度回调，返回 -1 表示停止调度
     */
    class PreloadScheduleCallback : PreloadScheduler.StateMachine {
        /**
         * Example: with requiredSteps = 0x3 and completedSteps = 0, the first call runs
         * initPreload. With completedSteps = 0x1 it runs initServiceWorker. With 0x5 it sets
         * X5State.x5Initialized and returns -1.
         */
        override fun nextStep(extraData: Bundle): Int {
            if (isRealWorldSwitched) {
                LoggerHolder.log(
                    6,
                    LogTag.DEFAULT.name,
                    "mScheduler.next:is in real world, stop the preload task.",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                return -1
            }

            // The preload step comes first, and it is skipped once bit 0x1 is done even if 0x2 is
            // still requested.
            if (requiredSteps and 0x2 != 0 && completedSteps and 0x1 == 0) {
                return initPreload()
            } else if (requiredSteps and 0x1 != 0) {
                if (completedSteps and 0x4 == 0) {
                    // ServiceWorker的初始化
                    return initServiceWorker()
                } else {
                    // Reached only on a scheduler step after the one that ran initServiceWorker.
                    X5State.x5Initialized = true

                    LoggerHolder.log(
                        6,
                        LogTag.DEFAULT.name,
                        "well done, all preload task execute success!",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                }
            }
            // Also reached when no requested step remains, for example when requiredSteps is 0.
            return -1
        }
    }

    /**
     * Returns null when TmReuseWebView.obtain returns null, and in that case no page is loaded.
     */
    fun createPreloadWebView(isPreloadServiceWorker : Boolean, startUrl: String?): TmReuseWebView? {
        val context = AppContextHolder.getAppContext()
        val webView = TmReuseWebView.obtain(context)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isPreloadServiceWorker: $isPreloadServiceWorker, webview = $webView", null, "unknown_file", "unknown_method", 0)
        webView?.let {
            // JavaScript, DOM storage, app cache, the JS bridge and the chrome client are set up
            // only for service-worker preloads. The WebViewClient is set in both cases.
            if (isPreloadServiceWorker) {
                it.settings.let {
                    it.javaScriptEnabled = true
                    it.setDomStorageEnabled(true);
                    it.setAppCachePath(StoragePaths.getCacheDirectory(context).absolutePath);
                    it.setAppCacheEnabled(true);

                    // notify: 如果启用那么在开发模式下生效
                    if (BuildFeatures.isPatchAllowed()) {
                        it.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                        it.setAllowFileAccess(true)
                    } else {
                        it.setAllowFileAccess(false)
                    }
                }

                // 处理JSBridge相关
                it.addJavascriptInterface(JsBridge(), "JSCallJavaMgr")
                it.webChromeClient = WebViewWrapper(
                    it
                )
            }
            it.webViewClient = PreloadWebViewClient(it, isPreloadServiceWorker)
            // A null, empty or non-http(s) URL maps to null, so nothing is loaded.
            val url = toHttpsUrl(startUrl)
            url?.let { webUrl ->
                it.loadUrl(webUrl)
            }
        }

        return webView
    }

    // 使用同一个调用方法
    fun registerServiceWorkerListener() {
        // Loads the main-process strategy on Dispatchers.Default, off the main thread.
        MainCoroutineScope.launch(Dispatchers.Default) {
            ProcessInitializer.loadStrategyForMainProcess()
        }
    }

    fun initPreload(): Int {
        val start = System.currentTimeMillis()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "init start", null, "unknown_file", "unknown_method", 0)

        // Only records flag 0x1, so the logged cost covers just this flag update.
        completedSteps = completedSteps or 0x1

        LoggerHolder.log(6, LogTag.DEFAULT.name, "init done, cost time: ${System.currentTimeMillis() - start}", null, "unknown_file", "unknown_method", 0)
        // Returns 1 rather than -1, the value the callback uses to stop scheduling.
        return 1
    }

    private fun initServiceWorker(): Int {
        // The flag is set before registration starts, so the next nextStep moves on even though
        // the registration runs asynchronously.
        completedSteps = completedSteps or 0x4
        registerServiceWorkerListener()
        return 1
    }

    private fun toHttpsUrl(startUrl: String?): String? {
        var inputUrl: String? = startUrl
        if (inputUrl != null && !inputUrl.isEmpty() && (inputUrl.startsWith("http:") || inputUrl.startsWith("https:"))) {
            if (inputUrl.startsWith("http:")) {
                // Only the leading scheme is replaced, because startsWith has just confirmed it
                // sits at the start.
                inputUrl = inputUrl.replaceFirst("http:", "https:")
            }
            return inputUrl
        }
        return null
    }
}
