/*
 * Tests the member module as the loader brings it up. setUp runs the module-base task, starts the
 * home app, loads the member library, and registers the runtime the loader returns with
 * NativeCore; tearDown closes the home app. Each test then resolves a link, builds the in-meeting
 * screen, or pushes a navigator route. It then sets core props and checks the views that appear
 * and the actions the core receives.
 */
package com.tencent.wemeet.module.member.modules

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.member.activity.InMeetingSafetySettingsActivity
import com.tencent.wemeet.module.member.view.FloatingInteractiveEmojiRecyclerView
import com.tencent.wemeet.module.member.view.webinar.WebinarMembersFragment
import com.tencent.wemeet.module.member.view.webinar.WebinarMembersView
import com.tencent.wemeet.module.member.view.webinar.WebinarPanelistUserItemView
import com.tencent.wemeet.module.member.view.webinar.WebinarSelfAttendeeItemView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.launch.application.ModuleBaseTask
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Member's pages and views, reached through its runtime once the start has loaded the module. */
@RunWith(RobolectricTestRunner::class)
class MemberModuleTest {
    /**
     * View-model type whose prop carries the webinar members sheet's title.
     */
    private val membersType = 453286669

    @Before
    fun setUp() {
        // The start's module-base task names the in-meeting screen that hosts member's sheets.
        ModuleBaseTask().run()
        initHomeApp()
        // Loaded as the core loads the modules SdkModuleLoader names: library, then runtime.
        ModuleLoadApi.load("member", "")
        // The `!!` makes setup fail at once if the loader has no runtime under that class name.
        // Without it, the failure would only show later, inside a test.
        NativeCore.initModule(ModuleLoadApi.getRuntime("member", MemberModuleRuntime::class.java.name)!!, "member")
    }

    @After
    fun tearDown() = closeHomeApp()

    /**
     * Runs every main-looper task that is due now, without moving the clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds the in-meeting screen with a meeting code extra. The context property is set first so
     * it applies to this build.
     */
    private fun meeting(): InMeetingActivity {
        System.setProperty("robolectric.createActivityContexts", "true")
        return Robolectric.buildActivity(InMeetingActivity::class.java,
            Intent().putExtra("meeting_code", "123456789")).setup().get()
    }

    /**
     * Depth-first search for the first view of class c. The root itself counts. A leaf that does
     * not match gives null, and a group returns the first match found among its children, in child
     * order.
     */
    private fun <T : View> find(c: Class<T>, v: View): T? = when {
        c.isInstance(v) -> c.cast(v)
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(c, v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theSafetySettingsLinkOpensItsPage() {
        // openHomeLink returns the intent the link resolves to. Only the target component's class
        // name is compared.
        val intent = openHomeLink("wemeet://page/inmeeting/safety/settings")
        assertEquals(InMeetingSafetySettingsActivity::class.java.name, intent.component?.className)
    }

    @Test
    fun theMeetingScreenInflatesTheEmojiBarByClassName() {
        val activity = meeting()
        // Called directly after setup. The emoji bar is expected somewhere under the window's
        // decor view once it returns.
        activity.createInteractiveViews()
        assertNotNull(find(FloatingInteractiveEmojiRecyclerView::class.java, activity.window.decorView))
    }

    @Test
    fun theWebinarMembersSheetShowsItsTitleAndOneListPerTab() {
        val activity = meeting()
        NativeCore.navigatorPush("member", "wemeet://page/inmeeting/webinar_members", mapOf<String, Any>())
        idle()
        // single() fails if the push added no webinar sheet or more than one.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<WebinarMembersFragment>().single()
        val view = find(WebinarMembersView::class.java, sheet.requireView())!!
        // The title is set after the view was found, so the check covers a live update reaching an
        // already bound view.
        NativeCore.setProp("member", membersType, 1012973, "Members (12)")
        assertEquals("Members (12)", view.binding.title.text.toString())

        val lists = view.binding.webinarListContainer.binding
        // The attendee list starts hidden. Clicking the second tab (index 1) must show it and hide
        // the panelist list.
        assertEquals(View.GONE, lists.attendeesView.visibility)
        view.binding.webinarUserListTabs.getChildAt(1).performClick()
        assertEquals(View.VISIBLE, lists.attendeesView.visibility)
        assertEquals(View.GONE, lists.panelistsView.visibility)
    }

    /** A panelist list from the core shows its rows; a tapped panelist reaches the list's and the row's view models. */
    @Test
    fun theWebinarSheetShowsThePanelistRowsTheCoreSends() {
        val activity = meeting()
        NativeCore.navigatorPush("member", "wemeet://page/inmeeting/webinar_members", mapOf<String, Any>())
        idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<WebinarMembersFragment>().single()
        // Shared key prefix. Each row map appends "Type" and "Index" to it. The second row's Index
        // of 5 is the user_index the tap later reports.
        val key = "WebinarMembersListMemberItemListFields_kIntegerMemberItemInfo"
        NativeCore.setProp("member", 455929330, 1088777, listOf(
            mapOf("${key}Type" to 0L, "${key}Index" to 1L), mapOf("${key}Type" to 1L, "${key}Index" to 5L)))
        NativeCore.setProp("member", 744035972, 1010331, mapOf("nickname" to "Ann"))
        NativeCore.setProp("member", 744035972, 626834836, true)
        idle()
        assertNotNull(find(WebinarSelfAttendeeItemView::class.java, sheet.requireView()))
        val row = find(WebinarPanelistUserItemView::class.java, sheet.requireView())!!
        assertEquals("Ann", row.findViewById<android.widget.TextView>(com.tencent.wemeet.module.base.R.id.tvUserName).text.toString())

        // A down event and an up event 50 ms apart at (5, 5) make a tap through the row's own
        // touch handling, not through performClick.
        val t = SystemClock.uptimeMillis()
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        // Moves the clock on one second, running delayed tasks so the tap's posted handling
        // reaches the core before the actions are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val sent = NativeCore.actions()
        // user_index is compared as a string so it matches whether the core stores it as Int or
        // Long. A second action of another type confirms the row's own view model got the tap too.
        assertTrue(sent.any { it.type == 455929330 && it.id == 601463 && (it.params as Map<*, *>)["user_index"].toString() == "5" })
        assertTrue(sent.any { it.type == 744035972 && it.id == 740209 })
    }
}
