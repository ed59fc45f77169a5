package com.tencent.wemeet.module.appbox.activity

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.tencent.wemeet.components.webcore.WebCoreInitializer
import com.tencent.wemeet.ipc.IpcManager
import com.tencent.wemeet.ipc.MainCommunicateService
import com.tencent.wemeet.ipc.RemoteConnectedEvent
import com.tencent.wemeet.ipc.RemoteManager
import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.module.appbox.modules.AppboxModuleRuntime
import com.tencent.wemeet.module.appbox.view.AIHelperMeetingSettingView
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.launch.WebLaunchManager
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.meeting.inmeeting.bounds
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.contrastOn
import com.tencent.wemeet.sdk.modules.groundOf
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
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
        // The link's news reaches the process's bus from another thread; pages open after it.
        val until = System.currentTimeMillis() + 10000
        while (EventBus.getDefault().getStickyEvent(RemoteConnectedEvent::class.java) == null && System.currentTimeMillis() < until) Thread.sleep(10)
        assertNotNull(EventBus.getDefault().getStickyEvent(RemoteConnectedEvent::class.java))
    }

    /** The page opened by its link, with its url and title. */
    private fun open(): AiHelperBrowserActivity {
        val intent = openHomeLink("wemeet://page/ai_helper")
        assertEquals(AiHelperBrowserActivity::class.java.name, intent.component?.className)
        startWebProcess()
        intent.putExtra("url", "https://helper.invalid/").putExtra("title", "Assistant")
        return Robolectric.buildActivity(AiHelperBrowserActivity::class.java, intent).setup().get()
    }

    /** The core calls the page back (its browser view model's 130000) with an action and its param. */
    private fun core(action: Int, param: Map<String, Any>? = null) {
        NativeCore.setProp("app", 281, 130000, if (param == null) mapOf("callback_action" to action) else mapOf("callback_action" to action, "param" to param))
        // A frame passes, in which the page lays out what the call showed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAiHelperLinkOpensThePageWhoseSettingButtonFollowsTheTip() {
        val activity = open()
        val header = activity.browserView!!.webViewHeaderView
        assertEquals(0L, activity.flags)
        // The settings button shows only while the tip is enabled.
        activity.showTip(false, null)
        assertFalse(header.leftView.visibility == android.view.View.VISIBLE)
        core(468, mapOf("setting_visible" to true))
        assertEquals(android.view.View.VISIBLE, header.leftView.visibility)

        // A finger on it asks the core for the panel, which the core then opens over the page.
        tapThroughWindow(header.leftView)
        assertEquals(mapOf("module" to "AiAssistantPlugin", "action" to 314L), NativeCore.actions().last { it.id == 2 }.params)
        core(469)
        val panel = activity.window.decorView.findViewById<AIHelperMeetingSettingView>(R.id.viewAiHelperSetting)
        NativeCore.setProp("appbox", 60654455, 705254, mapOf(
            "AssistantInterfaceUiDataFields_kStringInterfaceTitle" to "Assistant settings",
            "AssistantInterfaceUiDataFields_kStringCanUseCheckbox" to "Turn the helper on",
            "AssistantInterfaceUiDataFields_kBooleanCanUseCheckboxSwitch" to true,
            "AssistantInterfaceUiDataFields_kStringUseFunctionCheckbox" to "Let it use the recording",
            "AssistantInterfaceUiDataFields_kBooleanUseFunctionCheckboxSwitch" to true,
            "AssistantInterfaceUiDataFields_kStringWhoCanUseTitle" to "Who can use it",
            "AssistantInterfaceUiDataFields_kBooleanCanUseCheckboxShow" to true,
            "AssistantInterfaceUiDataFields_kBooleanUseFunctionShow" to true,
            "AssistantInterfaceUiDataFields_kBooleanWhoCanShow" to true))
        shadowOf(Looper.getMainLooper()).idle()
        // Its titles read on a ground of the panel's own, so nothing of the page shows under them.
        val b = panel.binding
        for (title in listOf(b.headerView.findViewById<TextView>(R.id.tvMiddle), b.useTitleText, b.recordTitleText, b.permissionTitleText)) {
            assertTrue("${title.text} is not shown", title.isShown && title.width > 0)
            val ground = generateSequence<View>(title) { it.parent as? View }.takeWhile { it !== panel.parent }.firstOrNull { it.background != null }
            assertNotNull("${title.text} has no ground on the panel", ground)
            assertTrue("${title.text} reads", contrastOn(groundOf(ground!!), title) >= 4.5)
        }
    }

    /**
     * The bar holds its row: its title and the subtitle of the core's header update, each reading on
     * the page's ground, and refresh and close take a finger and do their jobs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBarsRefreshReloadsAndItsCloseClosesThePage() {
        val activity = open()
        val header = activity.browserView!!.webViewHeaderView
        core(583, mapOf("subTitle" to "Ask about this meeting"))
        for (id in listOf(com.tencent.wemeet.components.webcore.R.id.tvTitle, com.tencent.wemeet.components.webcore.R.id.tvSubTitle)) {
            val title = header.findViewById<TextView>(id)
            assertTrue("${title.text} lies outside the bar", title.isShown && bounds(header).contains(bounds(title)))
            val ground = activity.findViewById<View>(com.tencent.wemeet.components.webcore.R.id.contentWhiteBg)
            assertTrue("the page's ground is not under ${title.text}", ground.isShown && bounds(ground).contains(bounds(title)))
            // The letters as drawn on that ground, read at their inkiest.
            val under = groundOf(ground).let { it.getPixel(it.width / 2, it.height / 2) }
            val drawn = Bitmap.createBitmap(title.width, title.height, Bitmap.Config.ARGB_8888).also { it.eraseColor(under); title.draw(Canvas(it)) }
            val reads = (0 until drawn.width).maxOf { x -> (0 until drawn.height).maxOf { y -> ColorUtils.calculateContrast(drawn.getPixel(x, y), under) } }
            assertTrue("${title.text} reads $reads", reads >= 4.5)
        }
        tapThroughWindow(header.btnRefresh)
        assertEquals(2003, NativeCore.actions().last { it.module == "app" && it.type == 281 }.id)
        assertFalse(activity.isFinishing)
        tapThroughWindow(header.findViewById(com.tencent.wemeet.components.webcore.R.id.btnRight))
        assertTrue(activity.isFinishing)
    }
}
