package com.tencent.wemeet.components.webcore.activity

import android.content.Intent
import android.os.Looper
import com.tencent.wemeet.components.webcore.R
import com.tencent.wemeet.components.webcore.WebCoreInitializer
import com.tencent.wemeet.components.webcore.view.CommonBrowserContainerView
import com.tencent.wemeet.components.webcore.view.CommonBrowserExtensionView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewProperties
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.appcommon.remote.WebProcessInitializer
import org.junit.After
import com.tencent.wemeet.sdk.base.ActivityTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.tencent.wemeet.websdk.internal.TmWebKitCallback
import com.tencent.wemeet.websdk.internal.WebKitHostImpl
import android.os.Bundle
import com.tencent.wemeet.ipc.IpcManager
import com.tencent.wemeet.ipc.MainCommunicateService
import com.tencent.wemeet.ipc.RemoteManager
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Assert.assertFalse
import com.tencent.wemeet.components.webcore.view.PayBrowserView
import com.tencent.wemeet.sdk.auth.aidl.AuthCallback
import com.tencent.wemeet.sdk.auth.aidl.AuthService
import com.tencent.wemeet.sdk.auth.impl.wechat.WxLoginService
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication

@RunWith(RobolectricTestRunner::class)
class PayBrowserActivityTest {
    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        initTestApp()
        // The browser runs in the web process, which talks to the main process over the ipc link.
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().packageName + ":wemeet.web")
        // As the SDK's start does (TMSDK.init).
        WebCoreInitializer.instance.init()
        WebClient.setInitWebProcess(object : WebProcessInitializer { override fun initWeb() {} })
        connectWithMainProcess()
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
        // The process name and the tracked activities outlive a test, as this process ends.
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().packageName)
        ActivityTracker.getActivityRecords().forEach { ActivityTracker.recordDestroyed(it.activity) }
    }

    /** The main process's side of the ipc link, bound as the web process's start binds it (ConnectWithMainTask). */
    private fun connectWithMainProcess() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply { processName = app.packageName + ":wemeet" }))
        val main = Robolectric.buildService(MainCommunicateService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MainCommunicateService::class.java), main.onBind(Intent()))
        IpcManager.onAppCommonLoaded()
        val connected = CompletableFuture.supplyAsync { runBlocking { RemoteManager.instance.connectMainProcess() } }
        while (!connected.isDone) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        assertTrue(connected.get())
    }

    /** Opens the pay page as openPayWebView does (url and support_go_back extras), bound to the sign-in service. */
    private fun openPayPage(url: String): PayBrowserActivity {
        val app = RuntimeEnvironment.getApplication()
        val serviceIntent = Intent(app, WxLoginService::class.java).setPackage(app.packageName)
        val login = Robolectric.buildService(WxLoginService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent, ComponentName(app, WxLoginService::class.java), login.onBind(serviceIntent))
        val intent = Intent(app, PayBrowserActivity::class.java).putExtra("url", url).putExtra("support_go_back", false)
            .putExtra("com.tencent.meeting.workaround.intent.app.channel", "host")
        val activity = Robolectric.buildActivity(PayBrowserActivity::class.java, intent).setup().get()
        val container = activity.findViewById<CommonBrowserContainerView>(R.id.flContainer)
        val extension = CommonBrowserExtensionView(activity, Robolectric.buildAttributeSet().build())
        container.addView(extension)
        container.onChildViewUpdate(ExtensionViewItem(extension, ExtensionViewProperties(Variant.ofMap("visible" to true))))
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun payPageOpensItsUrlAndStaysUnpaidWithoutWechat() {
        val activity = openPayPage("https://example.com/pay")
        assertTrue(hasPayView(activity.window.decorView))
        // The pay plugin is told the page is up.
        val attached = NativeCore.actions().filter { it.id == 2 }.map { it.params as Map<*, *> }
        assertTrue(attached.any { it["module"] == "PayWebViewPlugin" && it["action"].toString() == "28" })
        // The page asks for WeChat auth: WeChat isn't installed, so no auth type goes to the plugin.
        NativeCore.setProp("app", 281, 130000, mapOf("callback_action" to 473, "param" to mapOf("type" to "2")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(com.tencent.wemeet.sdk.auth.R.string.tmsdk_wechat_not_installed), ShadowToast.getTextOfLatestToast())
        assertFalse(NativeCore.actions().filter { it.id == 2 }.any { (it.params as Map<*, *>)["action"].toString() == "1" })
    }

    @Test
    fun wechatSignInAnswersNotSignedInToRequesterAndRegistered() {
        val login = Robolectric.buildService(WxLoginService::class.java).create().get()
        val service = AuthService.Stub.asInterface(login.onBind(Intent()))!!
        val heard = mutableListOf<String>()
        fun recorder(name: String) = object : AuthCallback.RawWebViewCreateListener() {
            override fun onAuth() { heard += "$name start" }
            override fun onAuthSuccess(code: String?) { heard += "$name code $code" }
            override fun onAuthError(code: Int, msg: String?) { heard += "$name error $code" }
            override fun onAuthCancel() { heard += "$name cancel" }
            override fun onUnauthorized() { heard += "$name unauthorized" }
        }
        service.register(recorder("docs"))
        service.requestAuth(recorder("pay"))
        // No answer from WeChat counts as a failed sign-in.
        assertEquals(listOf("pay error -1003", "docs error -1003"), heard)
    }

    private fun hasPayView(view: View): Boolean =
        view is PayBrowserView || (view is ViewGroup && (0 until view.childCount).any { hasPayView(view.getChildAt(it)) })
}
