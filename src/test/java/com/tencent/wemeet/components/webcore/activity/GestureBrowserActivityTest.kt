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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import android.Manifest
import android.provider.MediaStore
import android.widget.GridView
import com.tencent.wemeet.sdk.base.widget.actionsheet.ShareActionSheet
import java.io.ByteArrayOutputStream
import java.io.File
import com.tencent.wemeet.websdk.internal.TmWebPreloadServiceLocal
import com.tencent.wemeet.websdk.preload.TmReuseWebView
import com.tencent.wemeet.websdk.preload.IdlePreloader

@RunWith(RobolectricTestRunner::class)
class GestureBrowserActivityTest {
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

    /** Opens the browser on url; the core hands the container its extension view, which takes the browser. */
    private fun openBrowser(url: String): GestureBrowserActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), GestureBrowserActivity::class.java).putExtra("url", url)
        val activity = Robolectric.buildActivity(GestureBrowserActivity::class.java, intent).setup().get()
        val container = activity.findViewById<CommonBrowserContainerView>(R.id.flContainer)
        val extension = CommonBrowserExtensionView(activity, Robolectric.buildAttributeSet().build())
        container.addView(extension)
        container.onChildViewUpdate(ExtensionViewItem(extension, ExtensionViewProperties(Variant.ofMap("visible" to true))))
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun opensTheGivenUrlInTheBrowser() {
        val activity = openBrowser("https://example.com/page")
        // The core's navigation event asks for the pending page.
        NativeCore.setProp("app", 281, 3001, mapOf("event" to 4000, "url" to ""))
        shadowOf(Looper.getMainLooper()).idle()
        val load = NativeCore.actions().last { it.id == 2000 }.params as Map<*, *>
        assertEquals("https://example.com/page", load["url"])
        // The core answers by loading it into the page's web view, the newest the main process hosts.
        var next = 0L
        WebKitHostImpl.createTmWebViewHost(object : TmWebKitCallback.BundleCallbackStub() {
            override fun onResult(bundle: Bundle) { next = bundle.getLong("result") }
        })
        WebKitHostImpl.releaseTmWebViewHost(next)
        WebKitHostImpl.createWebView(next - 1)
        WebKitHostImpl.loadUrl(next - 1, load["url"] as String)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://example.com/page", shadowOf(findWebView(activity.window.decorView)).lastLoadedUrl)
    }

    @Test
    fun aPagesBridgeCallReachesItsPluginAndItsAnswerGoesBackToThePage() {
        val activity = openBrowser("https://example.com/page")
        activity.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", "copied"))
        // The page loads the common plugin, then asks it for the clipboard.
        NativeCore.setProp("app", 281, 3000, "CommonPlugin")
        NativeCore.setProp("app", 281, 130000, mapOf("callback_action" to 380, "param" to mapOf("callback" to "onClip", "callId" to "7")))
        shadowOf(Looper.getMainLooper()).idle()
        val answer = NativeCore.actions().last { it.id == 2 }.params as Map<*, *>
        assertEquals("CommonPlugin", answer["module"])
        assertEquals(mapOf("callback" to "onClip", "callId" to "7", "data" to "copied"), answer["param"])
    }

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aPagesImageIsSavedToTheAlbumOncePermissionIsGranted() {
        val activity = openBrowser("https://example.com/page")
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val image = File(activity.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val album = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(android.net.Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), album)
        NativeCore.setProp("app", 281, 3000, "CommonPlugin")
        NativeCore.setProp("app", 281, 130000, mapOf("callback_action" to 362,
            "param" to mapOf("path" to image.absolutePath, "callback" to "onSaved", "callId" to "9")))
        for (i in 0 until 100) {
            if (album.size() == 3) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf<Byte>(1, 2, 3), album.toByteArray().toList())
        // Every open page of the test's core takes the request, and each saves it.
        val inserts = shadowOf(activity.contentResolver).insertStatements
        assertEquals("shot.png", inserts.first().contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
    }

    @Test
    fun aPagesMediaCacheRequestAsksTheCacheServiceForItsUrl() {
        openBrowser("https://example.com/page")
        NativeCore.setProp("app", 281, 3000, "MediaPlugin")
        NativeCore.setProp("app", 281, 130000, mapOf("callback_action" to 415,
            "param" to mapOf("url" to "https://example.com/clip.mp4", "is_live" to false, "call_id" to "4")))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(NativeCore.records().any { it.kind.endsWith("_call") && it.id == 0 && (it.params as? Map<*, *>)?.get("url") == "https://example.com/clip.mp4" })
    }

    @Test
    fun aPagesShareRequestOpensASheetWhosePickedChannelIsToldToThePage() {
        openBrowser("https://example.com/page")
        NativeCore.setProp("app", 281, 130000, mapOf("callback_action" to 361, "param" to mapOf(
            "title" to "Notes", "desc" to "Meeting notes", "share_url" to "https://example.com/notes",
            "image_url" to "", "image_path" to "", "callbackMethod" to "onShared")))
        shadowOf(Looper.getMainLooper()).idle()
        val grid = ShadowDialog.getLatestDialog().findViewById<GridView>(com.tencent.wemeet.module.base.R.id.gridRowView1)
        fun itemAt(position: Int) = (grid.adapter.getView(position, null, grid).tag as ShareActionSheet.ActionSheetItemViewHolder).item!!
        // WeChat, QQ and Moments, by their share actions.
        assertEquals(listOf(3, 1, 7), (0 until grid.adapter.count).map { itemAt(it).action })
        grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0L)
        shadowOf(Looper.getMainLooper()).idle()
        val told = NativeCore.actions().last { it.id == 2 }.params as Map<*, *>
        assertEquals(20L, told["action"])
        assertEquals(mapOf("channel" to 1L, "method_name" to "onShared"), told["param"])
    }

    /**
     * A finished page schedules the preload (`PageFinishedTask`); the browser's client lets a page
     * finish only at progress 80, which Robolectric's web view never reports, so this schedules it
     * as that task does.
     */
    @Test
    fun webPreloadFillsThePoolWhenIdleOnlyWhileTheCoresPreloadSwitchIsOn() {
        openBrowser("https://example.com/page")
        fun finishPageAndIdle() {
            IdlePreloader.schedule()
            // Robolectric's main looper runs idle handlers once a message has run.
            android.os.Handler(Looper.getMainLooper()).post {}
            shadowOf(Looper.getMainLooper()).idle()
        }
        finishPageAndIdle()
        assertEquals(0, TmReuseWebView.poolSize)
        // The core gives the main process's preload service its switch and pool size.
        TmWebPreloadServiceLocal.onPreloadConfig(true, 3)
        try {
            finishPageAndIdle()
            assertEquals(1, TmReuseWebView.poolSize)
        } finally {
            TmWebPreloadServiceLocal.onPreloadConfig(false, 3)
            TmReuseWebView.obtain(RuntimeEnvironment.getApplication()).destroy()
        }
    }
}
