/*
 * Builds the meeting screen, makes the invite button from the invite module's view mapping, adds
 * it to the toolbar, and then drives it through core property updates and taps. openIcon is shared
 * by all three tests: it starts the meeting activity from a home link and creates the view under
 * the toolbar. It then hands the view to the toolbar as a visible extension item and advances the
 * clock so that later taps are not dropped. Each test sets invite props with NativeCore.setProp
 * and checks the views, dialogs, started activities or recorded core actions that follow. setUp
 * initializes the record and invite runtimes, and tearDown finishes the activity and closes the
 * home app.
 */
package com.tencent.wemeet.module.invite.view

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tencent.wemeet.module.invite.activity.PSTNDialInviteActivity
import com.tencent.wemeet.module.invite.fragment.InviteMraInfoDialog
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.modules.InviteModuleConfig
import com.tencent.wemeet.module.invite.modules.InviteModuleRuntime
import com.tencent.wemeet.module.record.modules.RecordModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewProperties
import com.tencent.wemeet.sdk.launch.initLaunchTheme
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingToolbarModuleView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The toolbar's invite button, made from invite's view mapping ("extension:invite") and placed in the meeting screen's toolbar. */
@RunWith(RobolectricTestRunner::class)
class InviteIconViewTest {
    /**
     * Set by openIcon so tearDown can run the lifecycle to destroy; the room-device test also
     * reads its activity to find the sheet.
     */
    private var meeting: ActivityController<InMeetingActivity>? = null

    @Before
    fun setUp() {
        initHomeApp()
        NativeCore.initModule(RecordModuleRuntime, "record")
        NativeCore.initModule(InviteModuleRuntime, "invite")
    }

    @After
    fun tearDown() {
        meeting?.pause()?.stop()?.destroy()
        closeHomeApp()
    }

    private fun openIcon(): InviteIconView {
        val intent = openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789")
        meeting = Robolectric.buildActivity(InMeetingActivity::class.java, intent).setup()
        val activity = meeting!!.get()
        val toolbar = activity.findViewById<InMeetingToolbarModuleView>(com.garvevan.R.id.rlInMeetingToolBar)
        // An empty Variant map is passed as the layout params; the cast fails if the mapping
        // creates any view other than InviteIconView.
        val icon = InviteModuleConfig.viewMapping.getTargetLayout(LayoutIdImpl("extension:invite"), Variant.ofMap())
            .createView(activity, toolbar) as InviteIconView
        // Added through the toolbar's own child-add entry point with visible set to true, as an
        // extension item of the meeting screen's toolbar.
        toolbar.onChildViewAdd(ExtensionViewItem(icon, ExtensionViewProperties(Variant.ofMap("visible" to true))))
        // Taps within 1 s of the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return icon
    }

    @Test
    fun theButtonShowsItsStateSendsTapsAndOpensTheShareSheet() {
        val icon = openIcon()
        // With enable false the title is drawn at alpha 0.3; its text comes from
        // invite_button_text.
        NativeCore.setProp("invite", 581342529, 420222769, mapOf("invite_button_text" to "Invite", "enable" to false))
        val title = icon.findViewById<TextView>(R.id.title)
        assertEquals("Invite", title.text.toString())
        assertEquals(0.3f, title.alpha)

        // The tap is made while enable is false, yet an action still reaches the core, read here
        // as the newest recorded action.
        icon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(389071293, NativeCore.actions().last().id)

        // This prop, set after the tap, opens the share sheet; the check reads the latest dialog
        // Robolectric has tracked.
        NativeCore.setProp("invite", 581342529, 490203542, mapOf("is_private_wework" to false))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theCoreOpensTheRoomDeviceSheetWhoseTypedAddressReachesIt() {
        openIcon()
        // Setting this prop to true adds the room-device sheet under the tag dialog_invite_mra.
        NativeCore.setProp("invite", 581342529, 638765837, true)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = meeting!!.get().supportFragmentManager.findFragmentByTag("dialog_invite_mra") as InviteMraInfoDialog
        // No looper idle follows setText, so the newest action already carries the typed text once
        // setText returns.
        sheet.requireView().findViewById<EditText>(R.id.mraInput).setText("room-42")
        val typed = NativeCore.actions().last()
        assertEquals(793230, typed.id)
        assertEquals("room-42", typed.params)
    }

    @Test
    fun theCallDeviceChoiceOpensTheDialPadWhoseKeysDialTheNumber() {
        openIcon()
        // has_sub_menu true with two labels opens a menu dialog, in which the test finds the Call
        // device entry by its text.
        NativeCore.setProp("invite", 581342529, 184689533, mapOf("has_sub_menu" to true,
            "invite_button_wechat_text" to "WeChat", "invite_button_dial_text" to "Call device"))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        val found = ArrayList<View>()
        // findViewsWithText matches shown text; single fails if the label is on no view or on more
        // than one.
        sheet.window!!.decorView.findViewsWithText(found, "Call device", View.FIND_VIEWS_WITH_TEXT)
        // The entry is reached as a touch through its window, and the intent it starts is read
        // from the application's record.
        tapThroughWindow(found.single())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PSTNDialInviteActivity::class.java.name, intent.component?.className)

        // As the app's start does: the banner's theme.
        initLaunchTheme()
        // Built from the captured intent, so whatever extras the menu put on it reach the dial
        // screen.
        val dial = Robolectric.buildActivity(PSTNDialInviteActivity::class.java, intent).setup().get()
        // A list with one country entry, giving the dial form a country code to show.
        NativeCore.setProp("invite", 1128073659, 1181309728, listOf(mapOf("dial_country_code" to "86", "show_country_code" to "+86")))
        // A new call: the dial form, its button on.
        NativeCore.setProp("invite", 1128073659, 301837501, mapOf("view_type" to 0))
        NativeCore.setProp("invite", 1128073659, 649987424, true)
        // One second of clock lets delayed posts on the main looper run before the pad is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val pad = dial.findViewById<View>(R.id.keyboardView)
        // Keys are found by their tags, which for digits are the digit strings; three taps leave
        // 138 in the number field.
        listOf("1", "3", "8").forEach { tapThroughWindow(pad.findViewWithTag(it)) }
        assertEquals("138", dial.findViewById<EditText>(R.id.etPhoneNumber).text.toString())
        // The pad's middle key calls the number.
        tapThroughWindow(pad.findViewWithTag(PhoneSoftKeyboardView.OnKeyboardActionListener.KeyCode.SP_MIDDLE))
        // Filtering by type skips actions from other view models that may have been recorded after
        // the call.
        val sent = NativeCore.actions().last { it.type == 1128073659 }
        assertEquals(46456193, sent.id)
        assertEquals("138", (sent.params as Map<*, *>)["phone_number"])
    }
}
