/*
 * Tests the invited-user list page reached from the schedule form. Each test drives the native
 * side through NativeCore.setProp and reads what the pages sent through NativeCore.actions().
 * setUp loads the schedule module and registers its runtime before any activity is built, and
 * tearDown clears the two global flags it set. The first test goes from the form's started intent
 * to the invite page, then through a row tap to the committed list. The second starts the page
 * directly and presses continue-invite.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleActivity
import com.tencent.wemeet.module.schedulemeeting.modules.ScheduleMeetingModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.launch.initLaunchTheme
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
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InvitedCorporateUserListViewTest {
    /**
     * Used both to load the module and as the module key for the form's props.
     */
    private val module = "schedule_meeting"
    /**
     * Action type that both tests filter the invite page's recorded actions by.
     */
    private val listType = 100

    @Before
    fun setUp() {
        // Set before any activity is built and cleared in tearDown, so later test classes don't
        // inherit it.
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initLaunchTheme()
        // The module must be loaded before getRuntime can find its runtime; the !! makes setUp
        // fail at once if it returns null.
        ModuleLoadApi.load(module, "")
        NativeCore.initModule(ModuleLoadApi.getRuntime(module, ScheduleMeetingModuleRuntime::class.java.name)!!, module)
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * The schedule form's WeWork route opens the invited-member page, which lists the core's rows,
     * sends a tapped row as selected, and hands the committed list back to the form.
     */
    @Test
    fun weworkRouteListsInviteesAndCommitsThemToTheForm() {
        val form = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // These props make the form start the invite page for a result; that started intent is
        // then used to build the page, so the page gets the form's extras.
        NativeCore.setProp(module, 243295470, 560790, mapOf("router_type" to 3, "user_type" to 2, "has_invitee_items" to false))
        val intent = shadowOf(form).nextStartedActivityForResult.intent

        val page = Robolectric.buildActivity(InviteUserActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // The last list action with id 1 is taken as the page's opening request; its user_type is
        // read back as a Long, hence 2L.
        val open = NativeCore.actions().last { it.type == listType && it.id == 1 }
        assertEquals(2L, (open.params as Map<*, *>)["user_type"])

        val ann = mapOf("local_name" to "Ann", "select_state" to 0, "open_userid" to "u1")
        // The same single row goes into both the invite and the commit arrays.
        NativeCore.setProp("app", listType, 560100, mapOf(
            "invite_list_array" to listOf(ann), "commit_list_array" to listOf(ann),
            "delete_button_text" to "Delete", "delete_button_enable" to false
        ))
        val list = page.findViewById<InvitedCorporateUserListView>(R.id.invitedUserList).binding.userList
        // Measuring and laying out the list makes it bind its rows, so
        // findViewHolderForAdapterPosition(0) returns the first row rather than null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Ann", row.findViewById<TextView>(R.id.tvContactName).text.toString())
        row.performClick()
        // A row tap is expected to send list action id 5.
        assertEquals(5, NativeCore.actions().last { it.type == listType }.id)

        @Suppress("UNCHECKED_CAST")
        val sent = NativeCore.actions().last { it.id == 711255042 }.params as Map<String, Any?>
        assertEquals(2L, sent["user_type"])
        assertEquals("Ann", (sent["invite_list"] as List<Map<String, Any?>>).single()["local_name"])
        assertTrue(page.findViewById<View>(R.id.bottomLayout).visibility == View.VISIBLE)
    }

    /** Continue-invite asks the core first, then WeWork's picker; with no WeWork here the pick ends cancelled. */
    @Test
    fun continueInviteWithoutWeworkReportsTheCancelCode() {
        // Built by hand with only a key and a source, so no form is involved.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), InviteUserActivity::class.java)
            .putExtra(InviteUserActivity.EXTRA_KEY, "key").putExtra(InviteUserActivity.EXTRA_SOURCE, 1)
        val page = Robolectric.buildActivity(InviteUserActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        page.findViewById<View>(R.id.btnContinueInvite).performClick()
        // takeLast(2) keeps the two newest list actions: 9 for asking the core, then 10 with 102
        // as its Long params for the cancelled pick.
        val actions = NativeCore.actions().filter { it.type == listType }.takeLast(2)
        assertEquals(listOf(9, 10), actions.map { it.id })
        assertEquals(102L, actions[1].params)
    }
}
