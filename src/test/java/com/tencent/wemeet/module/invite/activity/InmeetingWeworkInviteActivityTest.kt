/*
 * Robolectric tests for InmeetingWeworkInviteActivity. The core pushes a map of texts and flags,
 * plus a contact list, through NativeCore.setProp under the type held in `type`. The tests check
 * the views those props drive and the actions the page sends back, read from NativeCore.actions()
 * filtered by that type. setUp enables activity contexts, attaches the application, marks
 * app-common as loaded and registers the invite runtime; tearDown clears the property and the
 * flag. open builds the activity through setup() and idles the main looper before handing it back.
 */
package com.tencent.wemeet.module.invite.activity

import com.tencent.wemeet.module.invite.modules.InviteModuleRuntime
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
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
import android.widget.EditText
import com.tencent.wemeet.module.invite.view.InmeetingInviteWeworkView
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class InmeetingWeworkInviteActivityTest {
    /**
     * Every prop in this class is set under this type, and every action is filtered by it.
     */
    private val type = 364947950

    @Before
    fun setUp() {
        // Must be set before any activity is built; tearDown clears it so later tests don't
        // inherit it.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        NativeCore.initModule(InviteModuleRuntime, "invite")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun open(): InmeetingWeworkInviteActivity {
        val activity = Robolectric.buildActivity(InmeetingWeworkInviteActivity::class.java).setup().get()
        // Runs the work posted while the activity was created, so tests start from a settled page.
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun thePageShowsTheCoreTextsListsAppUsersAndSendsTheInvite() {
        val activity = open()
        // Prop 889721706 carries all page texts and flags as one map; keys left out keep their
        // defaults.
        NativeCore.setProp("invite", type, 889721706, mapOf(
            "title" to "Invite", "cancel_txt" to "Cancel", "select_all_visible" to true, "select_all_state" to 1,
            "select_all_txt" to "All", "continue_btn_txt" to "More", "invite_btn_txt" to "Send",
            "search_empty_visible" to false, "confirm_btn_enable" to true
        ))
        assertEquals("Invite", activity.findViewById<TextView>(R.id.titleText).text.toString())
        val confirm = activity.findViewById<Button>(R.id.btnInviteConfirm)
        assertEquals("Send", confirm.text.toString())
        // A select_all_state of 1 shows as a checked box.
        assertTrue(activity.findViewById<CheckBox>(R.id.selectAll).isChecked)
        // The start-invite layout stays gone because start_invite_btn_visible is absent from this
        // map.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.inviteWeworkBtnLayout).visibility)

        // Only users of the app (with an app uid) are listed.
        NativeCore.setProp("invite", type, 1048750526, listOf(
            mapOf("app_uid" to "1", "local_name" to "Ann", "role_text" to "", "select_state" to 1),
            mapOf("local_name" to "Bob")
        ))
        val list = activity.findViewById<RecyclerView>(R.id.inviteList)
        // Bob has no app_uid, so the adapter holds 1 item rather than 2.
        assertEquals(1, list.adapter!!.itemCount)

        confirm.performClick()
        // The type filter skips actions of other types that may have been sent after the click.
        assertEquals(259703203, NativeCore.actions().last { it.type == type }.id)
    }

    @Test
    fun inStartInviteModeOnlyTheStartButtonAndTheEmptyTipShow() {
        val activity = open()
        NativeCore.setProp("invite", type, 889721706, mapOf(
            "title" to "Invite", "cancel_txt" to "Cancel", "start_invite_btn_visible" to true,
            "start_invite_btn_txt" to "Start", "empty_txt" to "Nobody yet", "confirm_btn_enable" to false
        ))
        // This map sets start_invite_btn_visible, so the layout hidden in the other mode now
        // shows.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.inviteWeworkBtnLayout).visibility)
        assertEquals("Nobody yet", activity.findViewById<TextView>(R.id.tvEmptyInviteListTip).text.toString())
        val confirm = activity.findViewById<Button>(R.id.btnInviteConfirm)
        // With confirm_btn_enable false, the confirm button is both disabled and gone.
        assertFalse(confirm.isEnabled)
        assertEquals(View.GONE, confirm.visibility)

        activity.findViewById<View>(R.id.btnStartInvite).performClick()
        // The start button sends its own action id, distinct from the confirm action above.
        assertEquals(408255560, NativeCore.actions().last { it.type == type }.id)

        // Cancel closes the page without asking the core.
        activity.findViewById<View>(R.id.btnCancel).performClick()
        // No action check follows here; finishing alone shows Cancel took effect.
        assertTrue(activity.isFinishing)
    }

    /** The title bar's Cancel at its start and the title at its centre lie apart; a finger on Cancel closes the page. */
    @Test
    fun cancelAndTheTitleLieApartAndCancelTakesATap() {
        val activity = open()
        NativeCore.setProp("invite", type, 889721706, mapOf("title" to "Invite", "cancel_txt" to "Cancel"))
        // Idles again so the new texts are measured and laid out before positions are compared.
        ShadowLooper.idleMainLooper()
        val cancel = activity.findViewById<TextView>(R.id.btnCancel)
        val title = activity.findViewById<TextView>(R.id.titleText)
        // Cancel's right edge at or left of the title's left edge means the two don't overlap.
        assertTrue(cancel.right <= title.left)
        // Centring check: parent width minus left minus right is the gap on the right less the gap
        // on the left. For example, 1080 − 440 − 640 = 0. A 1 px tolerance allows for rounding.
        assertTrue(Math.abs((title.parent as View).width - title.left - title.right) <= 1)
        // The tap is routed through the window, so it proves a finger reaches Cancel, not just
        // that its listener works.
        tapThroughWindow(cancel)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun typedSearchTextAndTheWeWorkPickerAnswerGoToTheCore() {
        val activity = open()
        // The search field's id comes from the sdk's R, not from invite's.
        val input = activity.findViewById<EditText>(com.tencent.wemeet.sdk.R.id.searchInputEdit)
        input.setText("an")
        // Advancing the looper 300 ms lets the typed text reach the core; without it, the search
        // action isn't there yet.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        val search = NativeCore.actions().last { it.type == type }
        assertEquals(726687373, search.id)
        // The params hold exactly the typed text and nothing else.
        assertEquals(mapOf("search_text" to "an"), search.params)

        // The picker hands back (open user id, name) pairs and the ticket of the selection.
        val view = activity.findViewById<InmeetingInviteWeworkView>(R.id.inmeetingInviteWeworkView)
        // Each (id, name) pair becomes a map with "open_userid" and "name", sent alongside the
        // ticket.
        view.onContactsSelected(18, listOf("u1" to "Ann"), "ticket")
        val invite = NativeCore.actions().last { it.type == type }
        // The picker's answer is sent under its own action id, after the search action.
        assertEquals(282724651, invite.id)
        assertEquals(
            mapOf("invite_list" to listOf(mapOf("open_userid" to "u1", "name" to "Ann")), "selected_ticket" to "ticket"),
            invite.params
        )
    }
}
