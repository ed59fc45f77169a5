package com.tencent.wemeet.module.appbox.activity

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.tencent.wemeet.components.webcore.WebCoreInitializer
import com.tencent.wemeet.ipc.IpcManager
import com.tencent.wemeet.ipc.MainCommunicateService
import com.tencent.wemeet.ipc.RemoteManager
import com.tencent.wemeet.module.appbox.modules.AppboxModuleRuntime
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.launch.WebLaunchManager
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import java.time.Duration
import java.util.concurrent.CompletableFuture

/** The AI helper's page, opened from the app box's route and shown in the web process. */
@RunWith(RobolectricTestRunner::class)
class AiHelperBrowserActivityTest {
    @Before
    fun setUp() {
        initHomeApp()
        ModuleLoadApi.load("appbox", "")
        NativeCore.initModule(ModuleLoadApi.getRuntime("appbox", AppboxModuleRuntime::class.java.name)!!, "appbox")
    }

    @After
    fun tearDown() {
        closeHomeApp()
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().packageName)
        ActivityTracker.getActivityRecords().forEach { ActivityTracker.recordDestroyed(it.activity) }
    }

    /** The web process's start: its name, the web core, and the ipc link to the main process. */
    private fun startWebProcess() {
        val app = RuntimeEnvironment.getApplication()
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
    }

    @Test
    fun theAiHelperLinkOpensThePageWhoseSettingButtonFollowsTheTip() {
        val intent = openHomeLink("wemeet://page/ai_helper")
        assertEquals(AiHelperBrowserActivity::class.java.name, intent.component?.className)
        startWebProcess()
        intent.putExtra("url", "https://helper.invalid/").putExtra("title", "Assistant")
        val activity = Robolectric.buildActivity(AiHelperBrowserActivity::class.java, intent).setup().get()
        val header = activity.browserView!!.webViewHeaderView
        assertEquals(0L, activity.flags)
        // The settings button shows only while the tip is enabled.
        activity.showTip(false, null)
        assertFalse(header.leftView.visibility == android.view.View.VISIBLE)
        activity.showTip(true, null)
        assertEquals(android.view.View.VISIBLE, header.leftView.visibility)
    }
}
