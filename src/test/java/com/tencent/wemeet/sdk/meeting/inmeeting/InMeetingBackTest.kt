package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.Window
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.WritableNativeMap
import com.garvevan.MainApplication
import com.garvevan.TencentMeetingManager
import com.garvevan.TencentMeetingManagerTest
import com.tencent.wemeet.module.chat.activity.UserListChattingFragment
import com.tencent.wemeet.module.chat.view.main.ChatReceiverView
import com.tencent.wemeet.module.member.view.MeetingUsersDialogFragment
import com.tencent.wemeet.module.member.view.UserListMemberView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.tmsdk.TMSDK
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.tencent.wemeet.module.chat.R as ChatR
import com.tencent.wemeet.module.member.R as MemberR

/** The system back in the joined meeting: an open panel takes it first, else it asks to leave. */
@RunWith(RobolectricTestRunner::class)
class InMeetingBackTest {
    private val stateful = 16842752
    private var meeting: ActivityController<InMeetingActivity>? = null

    @After
    fun tearDown() {
        meeting?.pause()?.stop()?.destroy()
        // The core keeps given props for later screens, so the meeting's state goes back.
        NativeCore.setProp("app", 16, stateful, mapOf("state" to 0))
        closeHomeApp()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * The host app's initMeeting and joinMeeting; the meeting screen that the join starts, the core
     * listing the member and chat buttons in its toolbar and reporting the meeting joined (2) and
     * its media room joined (8).
     */
    private fun joined(): InMeetingActivity {
        initHomeApp()
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val module = app.reactNativeHost.getNativeModule("TencentMeetingManager") as TencentMeetingManager
        module.initMeeting("host-app", "sdk-id", "sdk-token", "", "en-us")
        TencentMeetingManagerTest.settle { TMSDK.isInitialized() }
        module.joinMeeting(WritableNativeMap().apply { putString("meetCode", "123456789") }, PromiseImpl(null, null))
        TencentMeetingManagerTest.settle { shadowOf(app).peekNextStartedActivity() != null }
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.setProp("join_meeting", 818294783, 497341507, mapOf("show" to false))
        meeting = Robolectric.buildActivity(InMeetingActivity::class.java, shadowOf(app).nextStartedActivity).create()
        val toolbar = GlobalViewRefTable.getRef(meeting!!.get().findViewById<View>(R.id.rlInMeetingToolBar))
        for (button in listOf("member", "chat")) NativeCore.placeExtension(button, "app", 11, "extension:$button", toolbar, false)
        shadowOf(Looper.getMainLooper()).idle()
        meeting!!.start().postCreate(null).resume().visible()
        NativeCore.setProp("app", 16, stateful, mapOf("state" to 2, "data" to mapOf("is_webinar" to false)))
        NativeCore.setProp("app", 16, stateful, mapOf("state" to 8))
        // Taps within 1 s of the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return meeting!!.get()
    }

    private fun toolbarButton(activity: InMeetingActivity, index: Int): View =
        activity.findViewById<InMeetingView>(R.id.inMeetingRootView).binding.rlInMeetingToolBar.getChildAt(index)

    /** The system's back key, pressed and released, to the window in front. */
    private fun pressBack(window: Window) {
        window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
    }

    private fun askedToLeave() = NativeCore.actions().any { it.module == "app" && it.type == 11 && it.id == 18 }

    private fun chatPanel(activity: InMeetingActivity): UserListChattingFragment {
        tapThroughWindow(toolbarButton(activity, 1))
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("user_chatting_fragment") as UserListChattingFragment
    }

    @Test
    fun backClosesTheChatPanelWithoutLeaving() {
        val activity = joined()
        chatPanel(activity)
        pressBack(activity.window)
        assertNull(activity.supportFragmentManager.findFragmentByTag("user_chatting_fragment"))
        assertTrue(!askedToLeave())
    }

    @Test
    fun backInThePrivateChatPickerReturnsToTheChat() {
        val activity = joined()
        val chat = chatPanel(activity)
        // The core names the receiver; a tap on it opens the pick of a member to chat with privately.
        NativeCore.setProp("chat", 468761729, 995385, mapOf("chat_receiver_name" to "Everyone", "chat_receiver_type" to 2))
        shadowOf(Looper.getMainLooper()).idle()
        tapThroughWindow(chat.requireView().findViewById<ChatReceiverView>(ChatR.id.chatReceiver).receiverNameView)
        assertEquals(ChatR.id.panelSelectMember, chat.panelStackContainer?.currentView?.id)
        pressBack(activity.window)
        assertEquals(ChatR.id.panelChatMain, chat.panelStackContainer?.currentView?.id)
        assertTrue(chat.isAdded && !askedToLeave())
    }

    @Test
    fun backEndsTheMemberSearch() {
        val activity = joined()
        tapThroughWindow(toolbarButton(activity, 0))
        NativeCore.navigatorPush("member", "wemeet://page/inmeeting/member_list", mapOf<String, Any>())
        shadowOf(Looper.getMainLooper()).idle()
        NativeCore.setMember(0, mapOf("user_id" to "a", "nickname" to "Ann"))
        NativeCore.setProp("member", 1152926688, 498166454, listOf(0))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<MeetingUsersDialogFragment>().single()
        val list = sheet.requireView().findViewById<UserListMemberView>(MemberR.id.userListViewContainer)
        val members = list.binding.memberListPanel.binding.memberListView
        tapThroughWindow(members.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(MemberR.id.searchInput))
        assertEquals(View.VISIBLE, list.binding.userSearchBar.visibility)
        pressBack(sheet.requireDialog().window!!)
        assertEquals(View.GONE, list.binding.userSearchBar.visibility)
        assertEquals(View.VISIBLE, list.binding.tabContainer.visibility)
        assertTrue(sheet.isAdded && !askedToLeave())
    }

    @Test
    fun backWithNothingOpenAsksToLeave() {
        val activity = joined()
        pressBack(activity.window)
        assertTrue(askedToLeave())
    }
}
