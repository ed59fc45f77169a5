package com.tencent.wemeet.module.joinmeeting.view

import com.tencent.wemeet.module.joinmeeting.modules.JoinMeetingModuleRuntime
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.container.InMeetingTopContainerView
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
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

/** The waiting room in the meeting screen's top container, as the join page opens it. */
@RunWith(RobolectricTestRunner::class)
class WaitingRoomViewTest {
    private val module = "join_meeting"
    private val type = 818294783

    @Before
    fun setUp() {
        initHomeApp()
        NativeCore.initModule(JoinMeetingModuleRuntime, module)
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun tearDown() = closeHomeApp()

    private fun open(): WaitingRoomView {
        // As the join page starts the meeting screen once the core puts the user in the waiting room.
        val intent = Intent(RuntimeEnvironment.getApplication(), InMeetingActivity::class.java)
            .putExtra(InMeetingController.EXTRA_NEED_JOIN, false)
            .putExtra(InMeetingController.EXTRA_IS_TO_WAITING_ROOM, true)
            .putExtra("meeting_code", "123456789")
        val activity = Robolectric.buildActivity(InMeetingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val container = activity.findViewById<InMeetingTopContainerView>(com.tencent.wemeet.sdk.R.id.waitingRoomContainer)
        return container.waitingRoomProvider as WaitingRoomView
    }

    @Test
    fun meetingScreenAsksForTheWaitingRoomAndShowsItsTexts() {
        val room = open()
        val ask = NativeCore.actions().last { it.type == type && it.id == 551022868 }
        assertEquals(true, (ask.params as Map<*, *>)["is_visible"])

        NativeCore.setProp(module, type, 497341507, mapOf("show" to true))
        assertEquals(View.VISIBLE, room.visibility)
        NativeCore.setProp(module, type, 965562341, mapOf("content_start_time" to "10:00", "content_theme" to "Weekly sync"))
        assertEquals("Weekly sync", room.findViewById<TextView>(R.id.waitingRoomThemeContent).text.toString())

        // The microphone box sends its new state.
        room.binding.cbEnableMic.performClick()
        val mic = NativeCore.actions().last { it.type == type && it.id == 194395699 }
        assertEquals(true, mic.params)
    }

    @Test
    fun messageCountIsCappedAndHiddenAtZero() {
        val room = open()
        NativeCore.setProp(module, type, 118918874, 150)
        assertEquals("99+", room.binding.waitingRoomMsgCount.text.toString())
        NativeCore.setProp(module, type, 118918874, 0)
        assertEquals(View.GONE, room.binding.waitingRoomMsgCount.visibility)
    }

    @Test
    fun hiddenCodeShowsInPlaceOfTheMeetingCode() {
        val room = open()
        NativeCore.setProp(module, type, 482110633, mapOf("meeting_code" to "123 456 789", "hide_meeting_code_content" to "*** *** ***"))
        NativeCore.setProp(module, type, 643425881, true)
        assertEquals(View.GONE, room.binding.tvMeetingCode.visibility)
        assertTrue(room.binding.tvHiddenMeetingCode.text.toString() == "*** *** ***")
    }
}
