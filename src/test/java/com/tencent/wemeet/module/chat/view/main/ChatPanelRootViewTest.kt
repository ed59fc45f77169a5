package com.tencent.wemeet.module.chat.view.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ChatPanelHostActivity : MVVMActivity()

/** The chat's main panel in the chat screen, bound to its view model in the chat runtime. */
@RunWith(RobolectricTestRunner::class)
class ChatPanelRootViewTest {
    private val type = 1047555906

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(ChatModuleRuntime, "chat")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
    }

    private fun showPanel(): ChatPanelRootView {
        val activity = Robolectric.buildActivity(ChatPanelHostActivity::class.java).setup().get()
        val panel = ChatPanelRootView(activity)
        activity.setContentView(panel)
        shadowOf(Looper.getMainLooper()).idle()
        return panel
    }

    @Test
    fun titleFromTheViewModelShowsInTheTopBar() {
        val panel = showPanel()
        NativeCore.setProp("chat", type, 799514, "Meeting chat")
        assertEquals("Meeting chat", panel.findViewById<TextView>(R.id.chatNormalTitle).text.toString())
    }

    @Test
    fun anUnreadyChatKeyShowsTheErrorBarWhoseRetryAsksTheViewModelAndGoes() {
        val panel = showPanel()
        NativeCore.setProp("chat", type, 858501, mapOf(
            "ChattingPanelChatNotReadyTipFields_kStringChatNotReadyTipRetryGetKeyTitle" to "Retry",
            "ChattingPanelChatNotReadyTipFields_kStringChatNotReadyTipMessageSaveFail" to "Messages can't be saved",
        ))
        NativeCore.setProp("chat", type, 258748, false)
        val retry = panel.findViewById<TextView>(R.id.chatKeyErrorRetry)
        assertEquals("Retry", retry.text.toString())
        assertEquals("Messages can't be saved", panel.findViewById<TextView>(R.id.chatKeyErrorTitle).text.toString())
        retry.performClick()
        assertEquals(635143, NativeCore.actions().last { it.module == "chat" && it.type == type }.id)
        assertNull(panel.findViewById<View>(R.id.chatKeyErrorRetry))
    }
}
