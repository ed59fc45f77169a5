package com.tencent.wemeet.components.webcore

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.tencent.wemeet.ipc.IpcManager
import com.tencent.wemeet.ipc.MainCommunicateService
import com.tencent.wemeet.ipc.RemoteManager
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.appcommon.remote.WebProcessInitializer
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking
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
        WebClient.setInitWebProcess(object : WebProcessInitializer { override fun initWeb() {} })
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

    /** The process name and the tracked activities outlive a test, as this process ends. */
    fun stop() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().packageName)
        ActivityTracker.getActivityRecords().forEach { ActivityTracker.recordDestroyed(it.activity) }
    }
}
