/*
 * Robolectric tests of chat's pieces inside the meeting page: the toolbar chat icon made from
 * ChatViewMapping, and the links that push chat's sheets over the meeting. Each test builds
 * InMeetingActivity from a home link with a meeting code and keeps its controller in meeting.
 * tearDown then pauses, stops and destroys the page before closeHomeApp. setUp runs initHomeApp
 * and registers the chat runtime under "chat", the module name that the property and action calls
 * use.
 */
package com.tencent.wemeet.module.chat.view

import org.junit.Assert.assertNotNull
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.appcommon.modularization.SchemeManager
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.activity.UserListChattingFragment
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.module.chat.modules.ChatViewMapping
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The toolbar's chat button, made from chat's view mapping ("extension:chat") in the meeting screen. */
@RunWith(RobolectricTestRunner::class)
class ChatIconViewTest {
    /**
     * Null until a test builds the meeting page. The safe calls in tearDown skip the shutdown for
     * a test that built none.
     */
    private var meeting: ActivityController<InMeetingActivity>? = null

    @Before
    fun setUp() {
        initHomeApp()
        NativeCore.initModule(ChatModuleRuntime, "chat")
    }

    @After
    fun tearDown() {
        meeting?.pause()?.stop()?.destroy()
        closeHomeApp()
    }

    @Test
    fun theIconShowsTheUnreadCountAndATapOpensTheChatPanel() {
        val intent = openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789")
        meeting = Robolectric.buildActivity(InMeetingActivity::class.java, intent).setup()
        val activity = meeting!!.get()
        // A 100 by 100 host that the icon is created for and then added to, so the icon sits in
        // the page's window.
        val parent = FrameLayout(activity)
        activity.addContentView(parent, ViewGroup.LayoutParams(100, 100))
        // The mapping resolves the layout id extension:chat to a target whose createView builds
        // the icon.
        val icon = ChatViewMapping.getTargetLayout(LayoutIdImpl("extension:chat"), Variant.ofMap())
            .createView(activity, parent) as ChatIconView
        parent.addView(icon, ViewGroup.LayoutParams(100, 100))
        // Taps within 1 s of the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // An unread count of 120 is above 99, so the badge must show 99+.
        NativeCore.setProp("chat", ChatIconView.TYPE, ChatIconView.PROP_UNREAD_COUNT, 120)
        assertEquals("99+", icon.findViewById<TextView>(R.id.chatUnreadText).text.toString())

        // Clicks are counted before and after, so clicks recorded by earlier work cannot make the
        // check pass.
        val before = NativeCore.actions().count { it.id == ChatIconView.EVENT_CLICK }
        icon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before + 1, NativeCore.actions().count { it.id == ChatIconView.EVENT_CLICK })
        // The click must also open the chat panel fragment over the meeting.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("user_chatting_fragment") is UserListChattingFragment)
    }

    /** Chat's links over the meeting page: the chat panel and the meeting notice. */
    @Test
    fun theNoticeAndChatLinksShowTheirSheetsOverTheMeeting() {
        val intent = openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789")
        meeting = Robolectric.buildActivity(InMeetingActivity::class.java, intent).setup()
        val activity = meeting!!.get()
        // Each link is paired with the fragment tag its sheet is found under.
        for ((link, tag) in listOf("wemeet://page/meeting_notice" to "dialog_meeting_notice", "wemeet://page/inmeeting/chat" to "user_chatting_fragment")) {
            // The link's target must be a fragment target whose parent is the meeting page.
            // Otherwise the cast or the next assert fails.
            val target = SchemeManager.getTarget(link) as RouterFragmentTarget
            assertEquals(InMeetingActivity::class.java, target.parentActivity)
            activity.pushFragmentRoute(FragmentRoute(target, link, Bundle()))
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(activity.supportFragmentManager.findFragmentByTag(tag))
        }
    }
}
