/*
 * Tests the waiting room as the meeting screen hosts it in its top container. Setup starts the
 * home app and registers the join-meeting module; teardown closes the home app. open() builds the
 * meeting screen with the extras for going straight to the waiting room, idles the looper, and
 * takes the waiting-room view from the container. Tests push properties under the room's type and
 * read the bound views or the recorded actions. The last test instead joins through the host app's
 * native module, opens the rename sheet through the core's navigator, and drives that sheet under
 * its own type.
 */
package com.tencent.wemeet.module.joinmeeting.view

import com.tencent.wemeet.module.joinmeeting.modules.JoinMeetingModuleRuntime
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.WritableNativeMap
import com.garvevan.MainApplication
import com.garvevan.TencentMeetingManager
import com.garvevan.TencentMeetingManagerTest
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.module.joinmeeting.activity.ChangeWaitingNicknameDialog
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.container.InMeetingTopContainerView
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.tmsdk.TMSDK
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

/** The waiting room in the meeting screen's top container, as the join page opens it. */
@RunWith(RobolectricTestRunner::class)
class WaitingRoomViewTest {
    private val module = "join_meeting"
    private val type = 818294783

    @Before
    fun setUp() {
        initHomeApp()
        NativeCore.initModule(JoinMeetingModuleRuntime, module)
        // Set after the module is registered but before any activity is built in the tests.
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
        // The activity is built with the intent, so its controller reads the extras at creation.
        val activity = Robolectric.buildActivity(InMeetingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val container = activity.findViewById<InMeetingTopContainerView>(com.tencent.wemeet.sdk.R.id.waitingRoomContainer)
        // The cast fails, and the test with it, if the container holds a different kind of
        // provider.
        return container.waitingRoomProvider as WaitingRoomView
    }

    @Test
    fun meetingScreenAsksForTheWaitingRoomAndShowsItsTexts() {
        val room = open()
        // Opening the screen alone records an action asking for the room, with is_visible set to
        // true.
        val ask = NativeCore.actions().last { it.type == type && it.id == 551022868 }
        assertEquals(true, (ask.params as Map<*, *>)["is_visible"])

        NativeCore.setProp(module, type, 497341507, mapOf("show" to true))
        assertEquals(View.VISIBLE, room.visibility)
        // Only the theme is checked; the start time is pushed but not read.
        NativeCore.setProp(module, type, 965562341, mapOf("content_start_time" to "10:00", "content_theme" to "Weekly sync"))
        assertEquals("Weekly sync", room.findViewById<TextView>(R.id.waitingRoomThemeContent).text.toString())

        // The microphone box sends its new state.
        room.binding.cbEnableMic.performClick()
        // The click toggles the box, and the action carries the new checked state, here true.
        val mic = NativeCore.actions().last { it.type == type && it.id == 194395699 }
        assertEquals(true, mic.params)
    }

    @Test
    fun messageCountIsCappedAndHiddenAtZero() {
        val room = open()
        NativeCore.setProp(module, type, 118918874, 150)
        // 150 is more than 99, so the count is shown as "99+".
        assertEquals("99+", room.binding.waitingRoomMsgCount.text.toString())
        NativeCore.setProp(module, type, 118918874, 0)
        // A count of zero hides the badge instead of showing "0".
        assertEquals(View.GONE, room.binding.waitingRoomMsgCount.visibility)
    }

    @Test
    fun hiddenCodeShowsInPlaceOfTheMeetingCode() {
        val room = open()
        NativeCore.setProp(module, type, 482110633, mapOf("meeting_code" to "123 456 789", "hide_meeting_code_content" to "*** *** ***"))
        NativeCore.setProp(module, type, 643425881, true)
        // Once the hide flag is true, the plain code is gone and the masked text from the info map
        // shows in its place.
        assertEquals(View.GONE, room.binding.tvMeetingCode.visibility)
        assertTrue(room.binding.tvHiddenMeetingCode.text.toString() == "*** *** ***")
    }

    /**
     * The host app joins a meeting that puts the user in the waiting room; a tap on the nickname
     * asks the core to rename, and the core answers with the rename link and the sheet's texts and
     * the user's past names.
     */
    @Test
    fun nicknameTapOpensTheRenameSheetWhoseNamesLieApartAndCompleteSendsTheTypedName() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val manager = app.reactNativeHost.getNativeModule("TencentMeetingManager") as TencentMeetingManager
        manager.initMeeting("host-app", "sdk-id", "sdk-token", "", "en-us")
        // initMeeting finishes later, so the settle helper waits until the SDK reports that it is
        // initialised.
        TencentMeetingManagerTest.settle { TMSDK.isInitialized() }
        manager.joinMeeting(WritableNativeMap().apply { putString("meetCode", "123456789") }, PromiseImpl(null, null))
        // Peeking leaves the started intent in the queue, so the activity can be built from it
        // further down.
        TencentMeetingManagerTest.settle { shadowOf(app).peekNextStartedActivity() != null }
        // These properties are pushed before the meeting screen exists.
        NativeCore.setProp(module, type, 497341507, mapOf("show" to true))
        NativeCore.setProp(module, type, 432248, mapOf(
            "WaitingRoomWaitingNicknameInfoFields_kBooleanVisibleNickname" to true,
            "WaitingRoomWaitingNicknameInfoFields_kBooleanVisibleNicknameModifyButton" to true,
            "WaitingRoomWaitingNicknameInfoFields_kStringNickname" to "Ann"))
        val activity = Robolectric.buildActivity(InMeetingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Two seconds of idling let the nickname tap past the tap throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val room = activity.findViewById<InMeetingTopContainerView>(com.tencent.wemeet.sdk.R.id.waitingRoomContainer).waitingRoomProvider as WaitingRoomView

        tapThroughWindow(room.binding.waitingRoomNameLayout)
        assertEquals(642429, NativeCore.actions().last { it.type == type }.id)
        // Pushes the rename page as the core's navigator would; the screen shows it as a sheet
        // under a fixed tag.
        NativeCore.navigatorPush(module, "wemeet://page/user_change_nickname", mapOf<String, Any>())
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("dialog_change_waiting_nickname") as ChangeWaitingNicknameDialog
        // The rename sheet's own view-model type, separate from the room's.
        val names = 440909996
        NativeCore.setProp(module, names, 588286, mapOf(
            "UserChangeNameUiDataFields_kStringTitleText" to "Change name", "UserChangeNameUiDataFields_kStringCompleteBtn" to "Complete",
            "UserChangeNameUiDataFields_kStringInputHintText" to "Your name", "UserChangeNameUiDataFields_kStringHistoryText" to "Used before"))
        NativeCore.setProp(module, names, 703829, true)
        // Two past names yield the two rows checked below.
        NativeCore.setProp(module, names, 849794, listOf("Ann", "Annie"))
        shadowOf(Looper.getMainLooper()).idle()
        val view = sheet.requireView()
        val input = view.findViewById<TextView>(R.id.nameInput)
        val complete = view.findViewById<TextView>(R.id.completeButton)
        assertTrue(input.isShown && input.width > 0)
        assertEquals("Complete", complete.text.toString())
        val rows = view.findViewById<android.view.ViewGroup>(R.id.historyNameContainer)
        assertEquals(2, rows.childCount)
        assertTrue(rows.getChildAt(0).bottom <= rows.getChildAt(1).top && rows.getChildAt(1).height > 0)

        // Setting the text records an input action that carries the typed name.
        input.text = "Bo"
        val typed = NativeCore.actions().last { it.type == names }
        assertEquals("Bo", (typed.params as Map<*, *>)["VInputUserChangeNameCmdInputFields_kName"])
        tapThroughWindow(complete)
        val done = NativeCore.actions().last { it.type == names }
        // Complete sends action 742548, with the typed name under input_name.
        assertEquals(742548, done.id)
        assertEquals("Bo", (done.params as Map<*, *>)["input_name"])
    }
}
