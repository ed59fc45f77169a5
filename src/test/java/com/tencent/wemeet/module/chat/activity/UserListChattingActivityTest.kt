package com.tencent.wemeet.module.chat.activity

import android.content.Intent
import android.os.Looper
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.modules.ChatModuleHolder
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.module.chat.modules.OpenType
import com.tencent.wemeet.module.chat.view.main.ChatInputContainer
import com.tencent.wemeet.module.chat.view.main.ChatMessageListContainer
import com.tencent.wemeet.module.chat.view.main.ChatMessageContainer
import com.tencent.wemeet.module.chat.view.main.ChatMessageListView
import com.tencent.wemeet.module.chat.view.main.ChatMessageText
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.chat.view.main.ChatPanelRootView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.ChatNoticeEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chat page opened by its route: the chat panel fragment in the page's container. */
@RunWith(RobolectricTestRunner::class)
class UserListChattingActivityTest {
    private val pages = ArrayList<ActivityController<UserListChattingActivity>>()

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        NativeCore.initModule(ChatModuleRuntime, "chat")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
    }

    @After
    fun tearDown() {
        // The pages go, so their chat fragments leave the meeting fragments' shared stack.
        pages.forEach { it.destroy() }
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun openChatPage(): UserListChattingActivity {
        NativeCore.openLink("wemeet://page/chat_activity")
        shadowOf(Looper.getMainLooper()).idle()
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(UserListChattingActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(UserListChattingActivity::class.java, intent).setup()
        pages.add(page)
        val activity = page.get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun chatRouteOpensThePageWithTheChatFragment() {
        val activity = openChatPage()
        val fragment = activity.supportFragmentManager.findFragmentByTag("user_chatting_fragment")
        assertTrue(fragment is UserListChattingFragment)
        assertTrue(fragment!!.isAdded)
        assertEquals(OpenType.byActivity, ChatModuleHolder.getOpenType())
        // The page's chat is held in portrait and shows the main panel first.
        val chat = fragment as UserListChattingFragment
        assertTrue(chat.isForcePortrait())
        assertEquals(R.id.panelChatMain, chat.panelStackContainer?.currentView?.id)
    }

    @Test
    fun theSettingButtonOpensTheSettingPanelAndBackReturnsToTheChat() {
        val activity = openChatPage()
        val chat = activity.supportFragmentManager.findFragmentByTag("user_chatting_fragment") as UserListChattingFragment
        chat.requireView().findViewById<View>(R.id.chatNormalSetting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.panelChatSettings, chat.panelStackContainer?.currentView?.id)
        chat.panelStackContainer?.pop()
        assertEquals(R.id.panelChatMain, chat.panelStackContainer?.currentView?.id)
    }

    @Test
    fun aChatNoticeOnThePageOpensThePrivateChatWithTheSender() {
        val activity = openChatPage()
        EventBus.getDefault().post(ChatNoticeEvent("u1", Variant.ofMap("name" to "Ann"), 2))
        shadowOf(Looper.getMainLooper()).idle()
        val chat = activity.supportFragmentManager.findFragmentByTag("user_chatting_fragment") as UserListChattingFragment
        assertEquals("u1", chat.requireArguments().getString("user_id"))
        assertTrue(chat.requireArguments().getBoolean("is_private_chat"))
    }

    @Test
    fun theInputPaneAndMessageListFromChatsViewMappingGoIntoThePanel() {
        val activity = openChatPage()
        assertTrue(activity.findViewById<View>(R.id.chatFullInputContainer).findViewById<View>(R.id.chatInputContainer) is ChatInputContainer)
        assertTrue(activity.findViewById<View>(R.id.chatFullListContainer).findViewById<View>(R.id.chatMessageListView) is ChatMessageListView)
    }

    @Test
    fun theMessageListShowsItsViewModelsMessagesAndAPullAsksForOlderOnes() {
        val activity = openChatPage()
        fun message(msgId: String) = mapOf("ChatHistoryListMsgItemFields_kIntegerMsgItemTypeId" to 1,
            "ChatHistoryListMsgItemFields_kStringMsgItemMsgId" to msgId)
        NativeCore.setProp("chat", ChatMessageListView.TYPE, ChatMessageListView.PROP_MSG_LIST_UPDATE,
            mapOf("update_type" to 0, "msg_list" to listOf(message("1"), message("2"))))
        val list = activity.findViewById<ChatMessageListView>(R.id.chatMessageListView)
        assertEquals(2, list.adapter!!.itemCount)

        // The container is the pull's listener; the layout tells it once its spinner's animation
        // has ended, which Robolectric doesn't run.
        (list.parent as ChatMessageListContainer).onRefresh()
        assertEquals(ChatMessageListView.EVENT_PULL_HISTORY, NativeCore.actions().last { it.type == ChatMessageListView.TYPE }.id)
    }
    @Test
    fun theMessagesTheCoreHoldsShowTheirText() {
        val activity = openChatPage()
        fun text(msgId: String, content: String) = NativeCore.setChatMessage(msgId, mapOf(
            "ChatMsgBaseInfoFields_kStringBaseInfoMsgId" to msgId,
            "ChatMsgBaseInfoFields_kStringBaseInfoNickName" to "Ann",
            "ChatMsgBaseInfoFields_kStringBaseInfoReceiverName" to "Everyone",
            "ChatTextMessageInfoFields_kPtrInfoArrayItem" to listOf(mapOf(
                "ChatTextMessageItemFields_kStringItemContent" to content, "ChatTextMessageItemFields_kIntegerItemType" to 0))))
        text("21", "Hello")
        text("22", "See you")
        fun message(msgId: String) = mapOf("ChatHistoryListMsgItemFields_kIntegerMsgItemTypeId" to 1,
            "ChatHistoryListMsgItemFields_kStringMsgItemMsgId" to msgId)
        NativeCore.setProp("chat", ChatMessageListView.TYPE, ChatMessageListView.PROP_MSG_LIST_UPDATE,
            mapOf("update_type" to 0, "msg_list" to listOf(message("21"), message("22"))))
        shadowOf(Looper.getMainLooper()).idle()

        // The rows of the messages the core holds show their text, each row as high as its text.
        val list = activity.findViewById<ChatMessageListView>(R.id.chatMessageListView)
        val texts = (0 until list.childCount).map { list.getChildAt(it) as ChatMessageContainer }
            .flatMap { row -> (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<ChatMessageText>() }
        assertEquals(listOf("Hello", "See you"), texts.map { it.text.toString() })
        assertTrue(texts.all { it.height > 0 && (it.parent as View).height >= it.height })
    }

    private val panelType = 1047555906

    @Test
    fun thePanelsTitleFromTheViewModelShowsInTheTopBar() {
        val activity = openChatPage()
        NativeCore.setProp("chat", panelType, 799514, "Meeting chat")
        assertEquals("Meeting chat", activity.findViewById<TextView>(R.id.chatNormalTitle).text.toString())
    }

    @Test
    fun anUnreadyChatKeyShowsTheErrorBarWhoseRetryAsksTheViewModelAndGoes() {
        val panel = openChatPage().findViewById<ChatPanelRootView>(R.id.panelChatMain)
        NativeCore.setProp("chat", panelType, 858501, mapOf(
            "ChattingPanelChatNotReadyTipFields_kStringChatNotReadyTipRetryGetKeyTitle" to "Retry",
            "ChattingPanelChatNotReadyTipFields_kStringChatNotReadyTipMessageSaveFail" to "Messages can't be saved",
        ))
        NativeCore.setProp("chat", panelType, 258748, false)
        val retry = panel.findViewById<TextView>(R.id.chatKeyErrorRetry)
        assertEquals("Retry", retry.text.toString())
        assertEquals("Messages can't be saved", panel.findViewById<TextView>(R.id.chatKeyErrorTitle).text.toString())
        retry.performClick()
        assertEquals(635143, NativeCore.actions().last { it.module == "chat" && it.type == panelType }.id)
        assertNull(panel.findViewById<View>(R.id.chatKeyErrorRetry))
    }
}
