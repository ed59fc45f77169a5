/*
 * Robolectric tests that open the chat page through its link and check the chat panel fragment the
 * page hosts. Each test starts with openChatPage. It follows the link to the intent that
 * Robolectric recorded, builds the page from that intent, and keeps the page's controller in pages
 * so that tearDown can destroy it. The tests then feed view-model properties through
 * NativeCore.setProp or post events on the default EventBus, and idle the main looper so the
 * results land. Finally they read back views, or the actions that NativeCore.actions() recorded.
 * setUp turns on activity contexts, loads the test app and the chat module, and prepares the
 * router before any test runs.
 */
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
import com.tencent.wemeet.module.chat.view.main.ChatMessageImage
import com.tencent.wemeet.module.chat.view.main.ChatMessageOpenApp
import com.tencent.wemeet.module.chat.view.main.ChatMessageText
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import com.garvevan.TencentMeetingManagerTest
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import java.io.File
import com.tencent.wemeet.module.chat.view.main.ChatPanelRootView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.ChatNoticeEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.chatMessage
import com.tencent.wemeet.sdk.meeting.inmeeting.messageContent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    /**
     * Filled by openChatPage and emptied only by tearDown. JUnit makes a new instance of the class
     * for each test, so the list only ever holds the pages of the current test.
     */
    private val pages = ArrayList<ActivityController<UserListChattingActivity>>()

    @Before
    fun setUp() {
        // Set before any page is built so that Robolectric gives the activities their own
        // contexts. tearDown clears it so later test classes do not inherit it.
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        // Registers the chat runtime under the module name "chat", which is the name every setProp
        // call and actions() filter below uses.
        NativeCore.initModule(ChatModuleRuntime, "chat")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        // tearDown puts this back to false because the flag is held on AppCommonStates rather than
        // on this test instance, so it would outlive the test.
        AppCommonStates.appCommonLoaded = true
        // Prepares the router that the NativeCore.openLink call in openChatPage goes through.
        WeMeetRouterNavigator.init()
    }

    @After
    fun tearDown() {
        // The pages go, so their chat fragments leave the meeting fragments' shared stack.
        pages.forEach { it.destroy() }
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Opens the page the way the app does. The link makes the router start an intent, which
     * Robolectric records instead of launching. The test takes that intent, checks that it names
     * UserListChattingActivity, and builds the page from it with setup, which runs create, start,
     * resume and visible.
     */
    private fun openChatPage(): UserListChattingActivity {
        NativeCore.openLink("wemeet://page/chat_activity")
        // Runs anything the link posted to the main looper before the recorded intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the oldest recorded start. The value is declared as a non-null
        // Intent, so a link that started nothing fails here.
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(UserListChattingActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(UserListChattingActivity::class.java, intent).setup()
        pages.add(page)
        val activity = page.get()
        // A second idle so that work the fragment posts while the page comes up is finished before
        // the caller looks at the views.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun chatRouteOpensThePageWithTheChatFragment() {
        val activity = openChatPage()
        val fragment = activity.supportFragmentManager.findFragmentByTag("user_chatting_fragment")
        assertTrue(fragment is UserListChattingFragment)
        assertTrue(fragment!!.isAdded)
        // The holder records how chat was opened. A page started from the route reports
        // byActivity.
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
        // The click goes to the settings button inside the fragment's own view, and the idle lets
        // the panel push land.
        chat.requireView().findViewById<View>(R.id.chatNormalSetting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.panelChatSettings, chat.panelStackContainer?.currentView?.id)
        // pop is called directly rather than by pressing back. The main panel is current again
        // straight away, with no looper idle in between.
        chat.panelStackContainer?.pop()
        assertEquals(R.id.panelChatMain, chat.panelStackContainer?.currentView?.id)
    }

    @Test
    fun aChatNoticeOnThePageOpensThePrivateChatWithTheSender() {
        val activity = openChatPage()
        // A notice for user u1 with a name map, posted while the page is shown. The fragment found
        // afterwards under the same tag must carry u1 and the private-chat flag in its arguments.
        EventBus.getDefault().post(ChatNoticeEvent("u1", Variant.ofMap("name" to "Ann"), 2))
        shadowOf(Looper.getMainLooper()).idle()
        val chat = activity.supportFragmentManager.findFragmentByTag("user_chatting_fragment") as UserListChattingFragment
        assertEquals("u1", chat.requireArguments().getString("user_id"))
        assertTrue(chat.requireArguments().getBoolean("is_private_chat"))
    }

    @Test
    fun theInputPaneAndMessageListFromChatsViewMappingGoIntoThePanel() {
        val activity = openChatPage()
        // Each view is searched for inside its own full container, so the check proves where the
        // view mapping placed it, not just that it exists somewhere.
        assertTrue(activity.findViewById<View>(R.id.chatFullInputContainer).findViewById<View>(R.id.chatInputContainer) is ChatInputContainer)
        assertTrue(activity.findViewById<View>(R.id.chatFullListContainer).findViewById<View>(R.id.chatMessageListView) is ChatMessageListView)
    }

    @Test
    fun theMessageListShowsItsViewModelsMessagesAndAPullAsksForOlderOnes() {
        val activity = openChatPage()
        // A minimal history row: its type id and its message id, nothing else.
        fun message(msgId: String) = mapOf("ChatHistoryListMsgItemFields_kIntegerMsgItemTypeId" to 1,
            "ChatHistoryListMsgItemFields_kStringMsgItemMsgId" to msgId)
        // update_type 0 with a two-row msg_list must leave the adapter with exactly 2 items.
        NativeCore.setProp("chat", ChatMessageListView.TYPE, ChatMessageListView.PROP_MSG_LIST_UPDATE,
            mapOf("update_type" to 0, "msg_list" to listOf(message("1"), message("2"))))
        val list = activity.findViewById<ChatMessageListView>(R.id.chatMessageListView)
        assertEquals(2, list.adapter!!.itemCount)

        // The container is the pull's listener; the layout tells it once its spinner's animation
        // has ended, which Robolectric doesn't run.
        (list.parent as ChatMessageListContainer).onRefresh()
        // The last action under the list's type must be the pull-history event, which shows the
        // refresh reached the view model.
        assertEquals(ChatMessageListView.EVENT_PULL_HISTORY, NativeCore.actions().last { it.type == ChatMessageListView.TYPE }.id)
    }
    @Test
    fun theMessagesTheCoreHoldsShowTheirText() {
        val activity = openChatPage()
        // Makes the core hold a text message with the id msgId, made of one text item of type 0
        // that carries content.
        fun text(msgId: String, content: String) = chatMessage(msgId, mapOf(
            "ChatTextMessageInfoFields_kPtrInfoArrayItem" to listOf(mapOf(
                "ChatTextMessageItemFields_kStringItemContent" to content, "ChatTextMessageItemFields_kIntegerItemType" to 0))))
        text("21", "Hello")
        text("22", "See you")
        fun message(msgId: String) = mapOf("ChatHistoryListMsgItemFields_kIntegerMsgItemTypeId" to 1,
            "ChatHistoryListMsgItemFields_kStringMsgItemMsgId" to msgId)
        // The list names only the ids 21 and 22, so the text the rows show can only come from the
        // messages stored above.
        NativeCore.setProp("chat", ChatMessageListView.TYPE, ChatMessageListView.PROP_MSG_LIST_UPDATE,
            mapOf("update_type" to 0, "msg_list" to listOf(message("21"), message("22"))))
        // Idling lets the list lay out its rows, so the children and heights read below are real.
        shadowOf(Looper.getMainLooper()).idle()

        // The rows of the messages the core holds show their text, each row as high as its text.
        val list = activity.findViewById<ChatMessageListView>(R.id.chatMessageListView)
        // Every child of the list is cast to ChatMessageContainer, so a row of any other kind
        // fails the cast. Only a row's direct children are searched for text views.
        val texts = (0 until list.childCount).map { list.getChildAt(it) as ChatMessageContainer }
            .flatMap { row -> (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<ChatMessageText>() }
        assertEquals(listOf("Hello", "See you"), texts.map { it.text.toString() })
        // A height above zero shows each text view was measured. Its row must be at least as tall
        // as the text, so no text is clipped by its row.
        assertTrue(texts.all { it.height > 0 && (it.parent as View).height >= it.height })
    }

    /** The content view of a message's row: the core holds the message and lists it alone. */
    private fun <T : View> soleMessageContent(activity: UserListChattingActivity, kind: Class<T>, type: Int, info: Map<String, Any>): T {
        // The same id, 41, is used for the stored message and for the listed row, which is how the
        // row finds its content.
        chatMessage("41", info)
        NativeCore.setProp("chat", ChatMessageListView.TYPE, ChatMessageListView.PROP_MSG_LIST_UPDATE, mapOf("update_type" to 0,
            "msg_list" to listOf(mapOf("ChatHistoryListMsgItemFields_kIntegerMsgItemTypeId" to type, "ChatHistoryListMsgItemFields_kStringMsgItemMsgId" to "41"))))
        // The update lists only this one id, so the content is read from position 0.
        return messageContent(activity.findViewById(R.id.chatMessageListView), 0, kind)
    }

    /** The emoji button opens the emoji panel; tapped again, it closes the panel and brings up the keyboard. */
    @Test
    fun theEmojiButtonTappedAgainBringsUpTheKeyboard() {
        val activity = openChatPage()
        val button = activity.findViewById<View>(R.id.inputEmojiButton)
        val panel = activity.findViewById<View>(R.id.chatEmojiKeyboard)
        tapThroughWindow(button)
        shadowOf(Looper.getMainLooper()).idle()
        // isShown is true only when the view and every one of its ancestors are visible, so the
        // panel counts as open only if its whole chain shows.
        assertTrue(panel.isShown)
        tapThroughWindow(button)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(panel.isShown)
        // The second tap must hand over to the soft keyboard. This is checked through
        // Robolectric's input-method shadow.
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
    }

    @Test
    fun aPictureThatCannotBeLoadedShowsRetryAndATapAsksForItAgainInsteadOfOpeningIt() {
        val activity = openChatPage()
        // A path in the cache directory that the test never creates, so the thumbnail cannot be
        // loaded from it.
        val missing = File(RuntimeEnvironment.getApplication().cacheDir, "missing-thumb.png").path
        val image = soleMessageContent(activity, ChatMessageImage::class.java, 4, mapOf(
            "ChatImageMessageInfoFields_kIntegerInfoThumbDownloadStatus" to 0, "ChatImageMessageInfoFields_kStringInfoThumbUrl" to missing))
        val picture = image.findViewById<ImageView>(R.id.msgImageContent)
        // settle waits until the picture has a drawable before the drawable's source is checked.
        TencentMeetingManagerTest.settle { picture.drawable != null }
        // createdFromResId names the resource the drawable came from: here the refresh icon rather
        // than the picture.
        assertEquals(R.drawable.tmsdk_ic_thumb_refresh, shadowOf(picture.drawable).createdFromResId)
        // The progress icon must be hidden, so the failed picture does not also look as if it were
        // loading.
        assertFalse(image.findViewById<View>(R.id.msgImageProgressIcon).isShown)
        tapThroughWindow(picture)
        // The tap must be recorded as a chat action of this type with the expected id.
        assertEquals(551322, NativeCore.actions().last { it.module == "chat" && it.type == 725666236 }.id)
        // openChatPage already took the page's own start, so any start found here would have come
        // from the tap. Null means the tap opened no viewer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aGoodsCardShowsTheGoodsInPlaceOfTheAppsDescriptionItsPicturesDefaultWithoutOne() {
        val activity = openChatPage()
        val card = soleMessageContent(activity, ChatMessageOpenApp::class.java, 7, mapOf(
            "ChatOpenappMessageInfoFields_kIntegerInfoContentLayoutType" to 1,
            "ChatOpenappMessageInfoFields_kStringInfoTitle" to "Shop", "ChatOpenappMessageInfoFields_kStringInfoIconName" to "Store",
            "ChatOpenappMessageInfoFields_kPtrInfoExtData" to mapOf(
                "ChatOpenappMessageGoodsInfoFields_kStringGoodsInfoGoodsImage" to "",
                "ChatOpenappMessageGoodsInfoFields_kStringGoodsInfoGoodsName" to "Mug",
                "ChatOpenappMessageGoodsInfoFields_kStringGoodsInfoCurrentPrice" to "8.00",
                "ChatOpenappMessageGoodsInfoFields_kStringGoodsInfoOriginalPrice" to "10.00",
                "ChatOpenappMessageGoodsInfoFields_kBooleanGoodsInfoHasDiscount" to true)))
        // The app's own description block must be hidden when goods data is given.
        assertFalse(card.findViewById<View>(R.id.msgOpenAppParent).isShown)
        val goodsPicture = card.findViewById<ImageView>(R.id.contentIcon)
        // The goods image is an empty string, so once a drawable is set it must be the default
        // goods picture.
        TencentMeetingManagerTest.settle { goodsPicture.drawable != null }
        assertEquals(R.drawable.tmsdk_icon_chat_goods_default, shadowOf(goodsPicture.drawable).createdFromResId)
        // The goods' picture, its name over the price, the old price beside it, under the card's title.
        val parts = listOf(R.id.msgOpenAppTitle, R.id.contentIcon, R.id.contentTitle, R.id.current, R.id.original).map { card.findViewById<View>(it) }
        // filterIsInstance drops the picture, leaving the four text views in title, name, current
        // price, original price order.
        assertEquals(listOf("Shop", "Mug", "8.00", "10.00"), parts.filterIsInstance<TextView>().map { it.text.toString() })
        assertTrue(parts.all { it.isShown && it.width > 0 })
        // getGlobalVisibleRect fills each rectangle with the part's visible area in window
        // coordinates.
        val bounds = parts.map { Rect().also { r -> it.getGlobalVisibleRect(r) } }
        // Every pair of rectangles must be disjoint, so no part overlaps another. The a == b case
        // skips comparing a rectangle with itself.
        assertTrue(bounds.indices.all { a -> bounds.indices.all { b -> a == b || !Rect.intersects(bounds[a], bounds[b]) } })
    }

    /**
     * The view-model type that the chat panel's properties and actions use, shared by the last two
     * tests.
     */
    private val panelType = 1047555906

    @Test
    fun thePanelsTitleFromTheViewModelShowsInTheTopBar() {
        val activity = openChatPage()
        // The title is read with no looper idle, so the property must reach the top bar at once.
        NativeCore.setProp("chat", panelType, 799514, "Meeting chat")
        assertEquals("Meeting chat", activity.findViewById<TextView>(R.id.chatNormalTitle).text.toString())
    }

    @Test
    fun anUnreadyChatKeyShowsTheErrorBarWhoseRetryAsksTheViewModelAndGoes() {
        val panel = openChatPage().findViewById<ChatPanelRootView>(R.id.panelChatMain)
        // The bar's two texts come from this map, one field each, and both are checked below.
        NativeCore.setProp("chat", panelType, 858501, mapOf(
            "ChattingPanelChatNotReadyTipFields_kStringChatNotReadyTipRetryGetKeyTitle" to "Retry",
            "ChattingPanelChatNotReadyTipFields_kStringChatNotReadyTipMessageSaveFail" to "Messages can't be saved",
        ))
        NativeCore.setProp("chat", panelType, 258748, false)
        val retry = panel.findViewById<TextView>(R.id.chatKeyErrorRetry)
        assertEquals("Retry", retry.text.toString())
        assertEquals("Messages can't be saved", panel.findViewById<TextView>(R.id.chatKeyErrorTitle).text.toString())
        // After the tap, the last action under the panel type must carry the retry id.
        retry.performClick()
        assertEquals(635143, NativeCore.actions().last { it.module == "chat" && it.type == panelType }.id)
        // findViewById returning null means the retry view has left the panel's hierarchy, not
        // merely been hidden.
        assertNull(panel.findViewById<View>(R.id.chatKeyErrorRetry))
    }
}
