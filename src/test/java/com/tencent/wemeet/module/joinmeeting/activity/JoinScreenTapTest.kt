package com.tencent.wemeet.module.joinmeeting.activity

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import com.garvevan.MainApplication
import com.garvevan.TencentMeetingManager
import com.garvevan.TencentMeetingManagerTest.settle
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.module.joinmeeting.view.NicknameInputView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.widget.MeetingCodeEditText
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.tmsdk.TMSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The join screen as the host app opens it (initMeeting, then showJoinMeetingView), used by a finger. */
@RunWith(RobolectricTestRunner::class)
class JoinScreenTapTest {
    private val module = "join_meeting"
    private val type = 14337155

    @Before
    fun setUp() {
        initTestApp()
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun open(): JoinActivity {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val sdk = app.reactNativeHost.getNativeModule("TencentMeetingManager") as TencentMeetingManager
        sdk.initMeeting("host-app", "sdk-id", "sdk-token", "", "en-us")
        settle { TMSDK.isInitialized() }
        sdk.showJoinMeetingView()
        settle { shadowOf(app).peekNextStartedActivity() != null }
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Robolectric.buildActivity(JoinActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The screen swallows touches for half a second after a drop-down closes, read from the
        // clock, which here starts near 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    /** Typed key by key through the input method, as a keyboard does. */
    private fun type(field: EditText, digits: String) {
        val input = field.onCreateInputConnection(EditorInfo())!!
        digits.forEach { input.commitText(it.toString(), 1) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun lastAction(id: Int) = NativeCore.actions().last { it.module == module && it.type == type && it.id == id }

    /** The past code "987 *** 321" picked from the drop-down by a finger, the core answering the pick. */
    private fun pickPastCode(activity: JoinActivity) {
        NativeCore.setProp(module, type, 234203798, "Clear history")
        NativeCore.setProp(module, type, 556833100, listOf(mapOf(
            "index" to 0, "meeting_code" to "987654321", "subject" to "Weekly sync", "meeting_code_by_mask" to "987 *** 321"
        )))
        tapThroughWindow(activity.findViewById(R.id.ibHistoryRecordMore))
        assertTrue(activity.findViewById<MeetingCodeEditText>(R.id.etMeetingCode).isPopupShowing)
        // The past codes drop down below the field, in a window of their own.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        tapThroughWindow(list.getChildAt(0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("987654321", (lastAction(1113304881).params as Map<*, *>)["meeting_code"])

        // The core answers the pick: the real code kept, the masked one shown.
        NativeCore.setProp(module, type, 903558870, mapOf("meeting_code" to "987654321", "meeting_code_by_mask" to "987 *** 321"))
    }

    @Test
    fun aPastCodePickedFromTheListIsJoinedWithItsRealCode() {
        val activity = open()
        val field = activity.findViewById<MeetingCodeEditText>(R.id.etMeetingCode)
        val join = activity.findViewById<View>(R.id.joinButton)
        // Picked into the empty field: Join goes on with the pick.
        assertFalse(join.isEnabled)
        pickPastCode(activity)
        assertEquals("987 *** 321", field.text.toString())
        assertTrue(join.isEnabled)
        // A name typed then keeps Join on for the masked code.
        type(activity.findViewById<NicknameInputView>(R.id.nicknameInput).contentEditText, "Ann")
        assertTrue(join.isEnabled)
        tapThroughWindow(join)
        assertEquals("987654321", (lastAction(501091817).params as Map<*, *>)["meeting_code"])
    }

    @Test
    fun aPastCodeWithACharacterDeletedIsNoCodeAndTurnsJoinOff() {
        val activity = open()
        val field = activity.findViewById<MeetingCodeEditText>(R.id.etMeetingCode)
        val join = activity.findViewById<View>(R.id.joinButton)
        pickPastCode(activity)
        assertTrue(join.isEnabled)

        // The user puts the cursor after the code and deletes its last character with the keyboard.
        field.setSelection(field.length())
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("987 *** 32", field.text.toString())
        // What is left is the masked text, no code: Join is off and a tap sends nothing.
        assertFalse(join.isEnabled)
        tapThroughWindow(join)
        assertTrue(NativeCore.actions().none { it.module == module && it.type == type && it.id == 501091817 })
    }

    @Test
    fun clearTapAsksTheCoreWhoseClearingTurnsJoinOff() {
        val activity = open()
        val field = activity.findViewById<MeetingCodeEditText>(R.id.etMeetingCode)
        val join = activity.findViewById<View>(R.id.joinButton)
        type(field, "1234")
        assertEquals("123 4", field.text.toString())

        tapThroughWindow(activity.findViewById(R.id.ibClearMeetingCode))
        lastAction(733135845)
        NativeCore.setProp(module, type, 903558870, mapOf("meeting_code" to "", "meeting_code_by_mask" to ""))
        assertEquals("", field.text.toString())
        assertFalse(join.isEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ibClearMeetingCode).visibility)
    }

    @Test
    fun aCodeTakesNoMoreDigitsThanTheCoreAllows() {
        val activity = open()
        val field = activity.findViewById<MeetingCodeEditText>(R.id.etMeetingCode)
        NativeCore.setProp(module, type, 113918026, mapOf("meeting_code_length_max" to 9))
        type(field, "1234567890")
        assertEquals("123 456 789", field.text.toString())
    }
}
