package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Looper
import android.view.View
import com.tencent.wemeet.module.appbox.modules.AppboxModuleRuntime
import com.tencent.wemeet.module.audio.modules.AudioModuleRuntime
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.module.chat.view.InMeetingBulletControlView
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleRuntime
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingCooperationView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import com.tencent.wemeet.sdk.modules.tapThroughWindow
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

/** The joined meeting's floating controls (hand, bullets, mic device picker, whiteboard), tapped through the window. */
@RunWith(RobolectricTestRunner::class)
class InMeetingFloatingControlsTest {
    private val stateful = 16842752
    private var meeting: ActivityController<InMeetingActivity>? = null

    @Before
    fun setUp() {
        initHomeApp()
        NativeCore.initModule(ScreenShareModuleRuntime, "screen_share")
        NativeCore.initModule(AppboxModuleRuntime, "appbox")
        NativeCore.initModule(AudioModuleRuntime, "audio")
        NativeCore.initModule(ChatModuleRuntime, "chat")
    }

    @After
    fun tearDown() {
        meeting?.pause()?.stop()?.destroy()
        closeHomeApp()
    }

    /**
     * Opens the meeting by its link; the core places the toolbar's buttons and the float container's
     * bullet panel as their view models are made, then reports the meeting (2) and its media room (8)
     * joined.
     */
    private fun joined(vararg toolbarButtons: String): InMeetingView {
        NativeCore.setProp("join_meeting", 818294783, 497341507, mapOf("show" to false))
        val intent = openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789")
        meeting = Robolectric.buildActivity(InMeetingActivity::class.java, intent).create()
        val toolbar = GlobalViewRefTable.getRef(meeting!!.get().findViewById<View>(R.id.rlInMeetingToolBar))
        toolbarButtons.forEach { NativeCore.placeExtension(it, "app", 11, "extension:$it", toolbar, false) }
        val float = GlobalViewRefTable.getRef(meeting!!.get().findViewById<View>(R.id.floatContainer))
        NativeCore.placeExtension("chat", "app", 224, "extension:chat.bullet", float, false)
        shadowOf(Looper.getMainLooper()).idle()
        meeting!!.start().postCreate(null).resume().visible()
        NativeCore.setProp("app", 16, stateful, mapOf("state" to 2, "data" to mapOf("is_webinar" to false)))
        NativeCore.setProp("app", 16, stateful, mapOf("state" to 8))
        // Taps within 1 s of the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return meeting!!.get().findViewById(R.id.inMeetingRootView)
    }

    // The core keeps what earlier tests sent.
    private val before = NativeCore.actions().size

    private fun sent(module: String, type: Int) = NativeCore.actions().drop(before).filter { it.module == module && it.type == type }

    @Test
    fun theRaisedHandFloatsOverTheToolbarAndATapGoesToItsModel() {
        val hand = joined().binding.handsUpFloatView
        NativeCore.setProp("app", 296, 0, true)
        shadowOf(Looper.getMainLooper()).idle()
        tapThroughWindow(hand)
        assertEquals(listOf(1), sent("app", 296).map { it.id })
    }

    @Test
    fun theBulletPanelsUnfoldButtonsAndCloseEachTakeTheirOwnTap() {
        val root = joined()
        val panel = root.binding.floatContainer.bulletProvider as InMeetingBulletControlView
        val type = 791421733
        NativeCore.setProp("chat", type, 451877, mapOf("is_meeting_webinar" to false, "chat_placeholder_text" to "Say something"))
        shadowOf(Looper.getMainLooper()).idle()

        tapThroughWindow(panel.binding.ivQuickChatMsgUnfold)
        assertEquals(listOf(8), sent("chat", type).map { it.id })
        tapThroughWindow(panel.binding.ivQuickChatEmojiUnfold)
        assertEquals(listOf(8, 10), sent("chat", type).map { it.id })
        // Close hides the bullets and tells the model the panel is closed.
        tapThroughWindow(panel.binding.ivBulletClose)
        assertEquals(5, sent("chat", type).last().id)
        assertEquals(false, sent("chat", type).last().params)
        assertEquals(View.GONE, panel.binding.inMeetingBulletView.visibility)
    }

    @Test
    fun theMicsDevicePickerTakesItsTapBesideTheMic() {
        val root = joined("audio")
        val picker = root.findViewById<View>(com.tencent.wemeet.module.audio.R.id.btnInMeetingMicSelectDevice)
        tapThroughWindow(picker)
        assertEquals(listOf(945680941), sent("audio", 446369922).map { it.id })
    }

    @Test
    fun theWhiteboardsPenLiesAboveTheMeetingToolbarAndTakesATap() {
        val root = joined("screen_share")
        NativeCore.setProp("screen_share", 128094176, 173116071, true)
        shadowOf(Looper.getMainLooper()).idle()
        val coop = root.findViewById<InMeetingCooperationView>(com.tencent.wemeet.module.base.R.id.inMeetingCooperation)
        val cooperation = 538187970
        NativeCore.setProp("screen_share", cooperation, 410100, listOf(
            mapOf("id" to 5, "title" to "Pen", "red_dot_path" to ""),
            mapOf("id" to 17, "title" to "Close", "red_dot_path" to "")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(coop.bottom <= root.binding.rlInMeetingToolBar.top)

        tapThroughWindow(coop.binding.toolbar.findButton(5)!!)
        val pen = sent("screen_share", cooperation).single()
        assertEquals(608033136, pen.id)
        assertEquals(mapOf("id" to 5L), pen.params)
    }
}
