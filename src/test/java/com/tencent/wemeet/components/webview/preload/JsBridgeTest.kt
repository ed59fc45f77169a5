/*
 * Tests ServiceWorkerConfigHandler and the JsBridge it installs on the service-worker WebView.
 * After setUp prepares the app context, test app and web core, each test calls the handler with a
 * config map. Results are read through the shadow of the raw WebView kept in ServiceWorkerHolder,
 * or from the crash count in the "service_worker_sp_1" preferences.
 */
package com.tencent.wemeet.components.webview.preload

import android.content.Context
import com.tencent.wemeet.components.webcore.WebCoreInitializer
import com.tencent.wemeet.components.webcore.preload.ServiceWorkerConfigHandler
import com.tencent.wemeet.components.webcore.preload.ServiceWorkerHolder
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.appcommon.remote.ServiceClient
import com.tencent.wemeet.sdk.appcommon.remote.ServiceInterface
import com.tencent.wemeet.sdk.appcommon.remote.ServiceServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The bridge a service-worker page calls (JSCallJavaMgr) and the answers it gets back. */
@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {

    /**
     * lazy delays building the handler until a test first uses it, which is after setUp has run.
     */
    private val handler by lazy {
        ServiceWorkerConfigHandler(ServiceClient(21, ServiceInterface.Stub.asInterface(ServiceServer)!!))
    }

    @Before
    fun setUp() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        initTestApp()
        WebCoreInitializer.instance.init()
    }

    @Test
    fun aCallOfAnUnknownPluginIsAnsweredAsFailedToThePage() {
        handler(mapOf("enable" to true, "sw_url" to "https://sw.example/"))
        // Enabling with an sw_url leaves a WebView reachable through ServiceWorkerHolder; each !!
        // fails the test if it is missing.
        val raw = ServiceWorkerHolder.webViewRef!!.get()!!.rawWebView
        val bridge = shadowOf(raw).getJavascriptInterface("JSCallJavaMgr") as JsBridge

        bridge.JSCallNative("""{"module":"OtherPlugin","method":"x","param":{},"callId":"7","callback":"onAnswer"}""")
        // Runs queued main-looper work so the page's answer has been evaluated before it is read.
        ShadowLooper.idleMainLooper()

        val js = shadowOf(raw).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("javascript:onAnswer("))
        assertTrue(js, js.contains("\"callId\":\"7\"") && js.contains("\"success\":false"))
    }

    @Test
    fun threeFastCrashesStopTheServiceWorkerWebView() {
        // commit writes synchronously, so the handler sees a count of 3 when it runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("service_worker_sp_1", Context.MODE_PRIVATE)
            .edit().putInt("service_worker_exception_count", 3).commit()

        handler(mapOf("enable" to true, "sw_url" to "https://sw.example/"))

        assertNull(ServiceWorkerHolder.webViewRef)
    }

    @Test
    fun turningTheSwitchOffClearsTheCrashCount() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("service_worker_sp_1", Context.MODE_PRIVATE)
        prefs.edit().putInt("service_worker_exception_count", 3).commit()

        handler(mapOf("enable" to false))

        // The default -1 fails the test if the key is removed; the count must be written back as
        // 0.
        assertEquals(0, prefs.getInt("service_worker_exception_count", -1))
    }
}
