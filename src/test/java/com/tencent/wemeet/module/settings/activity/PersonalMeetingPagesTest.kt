/*
 * Tests three personal-room pages in Robolectric: password, info and name. Each page is opened as
 * an activity and given labels and state through native properties of the "settings" module. Each
 * test checks where the views lie relative to each other, then taps them through the window and
 * reads the actions sent back. Every tap check reads the last recorded action, so it is done right
 * after the tap it belongs to.
 */
package com.tencent.wemeet.module.settings.activity

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.modules.SettingsModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.modules.tapThroughWindow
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The personal room's password, info and name pages, opened by class name. */
@RunWith(RobolectricTestRunner::class)
class PersonalMeetingPagesTest {
    @Before
    fun setUp() {
        initTestApp()
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        // Registers the settings runtime under "settings", the module name every property and
        // action check below filters on.
        NativeCore.initModule(SettingsModuleRuntime, "settings")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        // Clears the loaded flag so the next test starts unloaded.
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Opens the password page and idles the looper so startup work finishes before properties
     * arrive.
     */
    private fun open(): PersonalMeetingPasswordSettingActivity {
        val activity = Robolectric.buildActivity(PersonalMeetingPasswordSettingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** Cancel, title and Apply lie in a row above the switch row; the switch off hides the input with its layout, Apply sends the choice, and Cancel closes the page. */
    @Test
    fun switchOffHidesTheInputAndApplySendsIt() {
        val activity = open()
        val view = activity.findViewById<PersonalMeetingPasswordSettingView>(R.id.personalMeetingPasswordSettingView)
        // Labels first, then state; both go to the password page's type key.
        NativeCore.setProp("settings", 704456425, 485155025, mapOf("main_title" to "Room password", "button_cancel" to "Cancel",
            "button_apply" to "Apply", "password_title" to "Use a password", "password_tip" to "4-6 digits"))
        NativeCore.setProp("settings", 704456425, 730332044, mapOf("password_switch" to true, "password" to "2580"))
        ShadowLooper.idleMainLooper()
        val binding = view.binding
        // Left to right: Cancel ends before the title starts, and the title ends before Apply
        // starts.
        assertTrue(binding.btnCancel.right <= binding.tvTitle.left && binding.tvTitle.right <= binding.btnApply.left)
        assertTrue(binding.btnCancel.bottom <= binding.passwordSwitch.top)
        assertTrue(binding.tvPasswordTitle.right <= binding.passwordSwitch.left)
        assertTrue(binding.passwordSwitch.bottom <= binding.passwordInputLayout.top)
        // With the switch on and a password set, the input must be on screen before the toggle.
        assertTrue(binding.etPassword.isShown)

        // Tapping the switch turns it off, which should hide the password input along with its
        // layout.
        tapThroughWindow(binding.passwordSwitch)
        assertFalse(binding.etPassword.isShown)
        tapThroughWindow(binding.btnApply)
        // The map sent keeps the earlier password "2580" even with the switch off; only
        // password_switch changes.
        assertEquals(mapOf("password_switch" to false, "password" to "2580"),
            NativeCore.actions().last { it.module == "settings" && it.type == 704456425 }.params)
        tapThroughWindow(binding.btnCancel)
        // Cancel finishes the activity.
        assertTrue(activity.isFinishing)
    }

    /**
     * Last recorded action of a given type. last{} throws if there is none, so a missing action
     * fails the test.
     */
    private fun sent(type: Int) = NativeCore.actions().last { it.module == "settings" && it.type == type }

    /** The rows lie one under another below the header, each title beside its content; each row takes its own tap. */
    @Test
    fun infoRowsLieApartAndEachTakesItsTap() {
        val type = 142390577
        val activity = Robolectric.buildActivity(PersonalMeetingInfoSettingActivity::class.java).setup().get()
        // Labels for the info page's three rows and the code row's change text.
        NativeCore.setProp("settings", type, 383564359, mapOf("main_title" to "Room info", "meeting_name_title" to "Name",
            "meeting_code_title" to "Code", "meeting_url_title" to "Link", "meeting_code_change_button" to "Change"))
        // Row content: name, spaced meeting code and join link.
        NativeCore.setProp("settings", type, 224686229, mapOf("pmi_name" to "Alice",
            "personal_meeting_id" to "123 456 789", "join_meeting_url" to "https://meeting.invalid/p/123456789"))
        // Taps are throttled to one a second from the clock's start.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val header = activity.findViewById<View>(R.id.pmiSettingInfoHeader)
        val rows = listOf(R.id.pmiMeetingRoomName, R.id.pmiMeetingCode, R.id.pmiMeetingUrl).map { activity.findViewById<View>(it) }
        // Each row's top equals the bottom of the one above it, so the rows lie flush under the
        // header with no gap or overlap.
        assertEquals(header.bottom, rows[0].top)
        assertEquals(rows[0].bottom, rows[1].top)
        assertEquals(rows[1].bottom, rows[2].top)
        val code = rows[1]
        // Title, content and change text of the code row, in that order.
        val (title, content, change) = listOf(R.id.itemTitle, R.id.itemContent, R.id.rightText).map { code.findViewById<TextView>(it) }
        assertEquals("123 456 789", content.text.toString())
        // Title, content and change text lie left to right without overlapping.
        assertTrue(title.right <= content.left && content.right <= change.left)
        // The code row shows its change text instead of the arrow; the name row shows its arrow.
        assertFalse(code.findViewById<View>(R.id.rightArrow).isShown)
        // Checked by measured width: the name row's arrow must have been laid out with some space.
        assertTrue(rows[0].findViewById<View>(R.id.rightArrow).width > 0)

        tapThroughWindow(rows[0])
        // Each tap sends its own action id, so the last action's id shows which row handled the
        // tap.
        assertEquals(689850925, sent(type).id)
        tapThroughWindow(change)
        // The change text takes its own tap, separate from the code row it sits in.
        assertEquals(988176414, sent(type).id)
        tapThroughWindow(rows[2])
        assertEquals(199771724, sent(type).id)
    }

    /** Cancel, the title and Apply lie in a row above the name input; clear empties it, Apply sends the name, Cancel closes. */
    @Test
    fun nameBarAndInputLieApartAndTakeTheirTaps() {
        val type = 715054395
        val activity = Robolectric.buildActivity(PersonalMeetingChangeRoomNameActivity::class.java).setup().get()
        // Labels plus the current name and its hint, all in one property.
        NativeCore.setProp("settings", type, 888771501, mapOf("main_title" to "Room name", "button_cancel" to "Cancel",
            "button_apply" to "Apply", "pmi_name" to "Alice", "pmi_name_hint" to "Your room's name"))
        ShadowLooper.idleMainLooper()
        val binding = activity.findViewById<PersonalMeetingChangeRoomNameView>(R.id.personalMeetingChangeRoomNameView).binding
        assertTrue(binding.btnCancel.right <= binding.tvTitle.left && binding.tvTitle.right <= binding.btnApply.left)
        assertTrue(binding.btnCancel.bottom <= binding.etRoomName.top)
        // The clear button lies to the right of the name input.
        assertTrue(binding.etRoomName.right <= binding.btnClear.left)

        // Clear empties the input, which the later Apply then sends.
        tapThroughWindow(binding.btnClear)
        assertEquals("", binding.etRoomName.text.toString())
        tapThroughWindow(binding.btnApply)
        // Apply sends only the pmi_name key, here holding the emptied text.
        assertEquals(mapOf("pmi_name" to ""), sent(type).params)
        tapThroughWindow(binding.btnCancel)
        // Cancel finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
