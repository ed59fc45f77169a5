/*
 * Robolectric tests of chat's routes and of the file download page they open. setUp loads the test
 * app, the chat module and the router. Each test then does one of three things: follows a link,
 * asks the chat runtime's router service to navigate, or builds the download page from the intent
 * that openHomeLink makes. The page test drives the page by setting view-model properties through
 * NativeCore.setProp, and reads its taps back from NativeCore.actions().
 */
package com.tencent.wemeet.module.chat.modules

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.activity.ChatRecordDownloadActivity
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.modules.openHomeLink
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.sdk.wmp.Constant
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatRouteTest {
    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(ChatModuleRuntime, "chat")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
    }

    @After
    fun tearDown() {
        // Reset because the flag lives on AppCommonStates, outside this test instance, and would
        // otherwise carry into later tests.
        AppCommonStates.appCommonLoaded = false
        System.clearProperty("robolectric.createActivityContexts")
    }

    @Test
    fun chatFileDownloadLinkOpensTheDownloadPage() {
        // The router prepared in setUp resolves the link. Robolectric records the started intent
        // instead of launching it.
        NativeCore.openLink("wemeet://page/chatrecord/chat_file_download")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ChatRecordDownloadActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
    }

    @Test
    fun aRouteThatPresentsANewNavigationOpensItsPageInPlaceOfTheOneOnTop() {
        val link = "wemeet://page/chatrecord/chat_file_download"
        // A download page already on top, built from the same link that the navigation below uses.
        val top = Robolectric.buildActivity(ChatRecordDownloadActivity::class.java, openHomeLink(link)).setup().get()
        // The present-new-navigation flag goes to the router service along with the link and an
        // empty bundle.
        ChatModuleRuntime.routerService.navigate(
            Constant.RouterActionFlag.kRouterActionFlagPresentNewNavigation.value, link, Bundle(), 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ChatRecordDownloadActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        // isFinishing on the page that was on top shows it was closed in favour of the newly
        // started one.
        assertTrue(top.isFinishing)
    }

    @Test
    fun theDownloadPagesCancelShareCloseAndBackEachTakeTheirOwnTap() {
        val activity = Robolectric.buildActivity(ChatRecordDownloadActivity::class.java,
            openHomeLink("wemeet://page/chatrecord/chat_file_download")).setup().get()
        // The core shows the file while it downloads: its name and size, the progress, Cancel, the
        // button that opens it with another app, and its share.
        val page = 526786622
        NativeCore.setProp("chat", page, 602664, mapOf(
            "FilePreviewUIDataFields_kStringFileTitle" to "report.pdf",
            "FilePreviewUIDataFields_kStringFileSize" to "2 MB",
            "FilePreviewUIDataFields_kBooleanMainButtonVisible" to true,
            "FilePreviewUIDataFields_kStringMainButtonText" to "Open with another app",
            "FilePreviewUIDataFields_kBooleanCancelButtonVisible" to true,
            "FilePreviewUIDataFields_kStringCancelButtonText" to "Cancel download",
            "FilePreviewUIDataFields_kBooleanFileProcessVisible" to true,
            "FilePreviewUIDataFields_kDoubleFileProcessValue" to 0.45,
            "FilePreviewUIDataFields_kStringFileProcessText" to "45%",
            "FilePreviewUIDataFields_kBooleanStateTextVisible" to false))
        // The share button is shown through a property of its own, separate from the file data.
        NativeCore.setProp("chat", page, 336579, mapOf("FilePreviewShareFileDataFields_kBooleanShareBtnVisible" to true))
        // Taps within 1 s of the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("report.pdf", activity.findViewById<TextView>(R.id.tvChattingFileName).text.toString())
        assertEquals("Cancel download", activity.findViewById<TextView>(R.id.btnCancel).text.toString())
        // Returns the id of the latest chat action under the page's type, so each tap below is
        // checked right after it is made.
        fun sent() = NativeCore.actions().last { it.module == "chat" && it.type == page }.id

        tapThroughWindow(activity.findViewById(R.id.btnCancel))
        assertEquals(739004, sent())
        tapThroughWindow(activity.findViewById(R.id.btnMain))
        assertEquals(709171, sent())
        tapThroughWindow(activity.findViewById(R.id.ivShare))
        assertEquals(664304, sent())
        // The close takes the touch at its centre, nothing lying over it.
        val close = activity.findViewById<View>(R.id.ivClose)
        var closeTouched = false
        // The listener returns false so the touch still reaches the close button's own handling.
        // The flag only records that the touch arrived.
        close.setOnTouchListener { _, _ -> closeTouched = true; false }
        tapThroughWindow(close)
        assertTrue(closeTouched)
        tapThroughWindow(activity.findViewById(R.id.ivBack))
        // The back button must finish the page.
        assertTrue(activity.isFinishing)
    }
}
