package com.tencent.wemeet.components.webcore

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceError
import android.net.Uri
import com.tencent.wemeet.ipc.IpcManager
import com.tencent.wemeet.ipc.MainCommunicateService
import com.tencent.wemeet.ipc.RemoteManager
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.launch.WebLaunchManager
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.websdk.JsInterfaceBridge
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication

/** Runs a test as the web process, linked to the main process over the ipc channel, as browser pages run. */
object WebProcessTestHarness {
    fun start() {
        System.setProperty("robolectric.createActivityContexts", "true")
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.attach(app)
        BaseSDKContext.initialize(app, AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        initTestApp()
        ShadowApplication.setProcessName(app.packageName + ":wemeet.web")
        WebCoreInitializer.instance.init()
        // The client listens on this process's bus (it registered on the bus of the first one).
        if (!EventBus.getDefault().isRegistered(WebClient)) EventBus.getDefault().register(WebClient)
        WebClient.setInitWebProcess(WebLaunchManager)
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply { processName = app.packageName + ":wemeet" }))
        val main = Robolectric.buildService(MainCommunicateService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MainCommunicateService::class.java), main.onBind(Intent()))
        IpcManager.onAppCommonLoaded()
        val connected = CompletableFuture.supplyAsync { runBlocking { RemoteManager.instance.connectMainProcess() } }
        while (!connected.isDone) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        assertTrue(connected.get())
        AppCommonStates.appCommonLoaded = true
    }

    /** The page's web view reports an error loading url; a second passes (its buttons drop taps within 500ms of the clock's start). */
    fun loadFails(activity: Activity, url: String = "https://example.com/page", mainFrame: Boolean = true) {
        val web = webView(activity.window.decorView)!!
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadowOf(web).webViewClient.onReceivedError(web, request, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The web view that the core made for the page. */
    fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /** The page's script calls the bridge that the core gave its web view. */
    fun callFromPage(activity: Activity, request: String) {
        (shadowOf(webView(activity.window.decorView)).getJavascriptInterface("JSCallJavaMgr") as JsInterfaceBridge).JSCallNative(request)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The process name and the tracked activities outlive a test, as this process ends. */
    fun stop() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().packageName)
        ActivityTracker.getActivityRecords().forEach { ActivityTracker.recordDestroyed(it.activity) }
    }
}
