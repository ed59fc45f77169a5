/*
 * Checks three webinar permission views against props and actions passed through the native core
 * stub: the banner, the tips and the request list. Each test attaches its view under a Host that
 * implements ControllerOwner, so a view looking up its tree for a MembersController finds one.
 * That controller's showPermissions only counts calls in permissionsShown. Props are set under one
 * shared type, and the main looper is idled so posted updates land. Results are read from view
 * text and visibility, the application's started-activity record or NativeCore.actions().
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.ControllerOwner
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.MembersController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The webinar's permission-request banner, tips and request list. */
@RunWith(RobolectricTestRunner::class)
class WebinarPermissionViewsTest {
    /**
     * Model type and prop ids used by all three views; openListProp is the one that makes the
     * banner call showPermissions and makes the tips start an activity.
     */
    private val type = 196
    private val uiProp = 505729
    private val openListProp = 605337

    /** The member lists' host, which owns the members controller the banner reaches. */
    private class Host(context: Context, override val controller: MembersController) : FrameLayout(context), ControllerOwner

    /**
     * Counts showPermissions calls; JUnit builds a new instance per test, so it starts at 0 in
     * each test.
     */
    private var permissionsShown = 0
    private lateinit var activity: BoundActivity

    @Before
    fun setUp() {
        initTestApp()
        activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
    }

    /**
     * Each call puts a fresh Host in as content, so only the latest attached view is on screen;
     * idling lets attach-time work run before any prop is set.
     */
    private fun <T : View> attach(view: T): T {
        val host = Host(activity, object : MembersController {
            override fun showPermissions() { permissionsShown++ }
        })
        activity.setContentView(host)
        host.addView(view)
        ShadowLooper.idleMainLooper()
        return view
    }

    /** A plain description shows alone; the core's open-list asks the host for the permissions panel. */
    @Test
    fun bannerShowsDescriptionAndOpensPermissions() {
        val banner = attach(WebinarPermissionBanner(activity))
        NativeCore.setProp("app", type, uiProp, mapOf(
            "ApplyPermissionTipsTipsUIFields_kStringBannerCheckButtonTitle" to "Check",
            "ApplyPermissionTipsTipsUIFields_kStringDesc" to "Two requests"))
        // Idles so any update the view posts to the main thread is applied before the checks.
        ShadowLooper.idleMainLooper()
        assertEquals("Two requests", banner.findViewById<TextView>(R.id.desc).text.toString())
        // With no name field in the map, the name view stays GONE and the description carries the
        // text alone.
        assertEquals(View.GONE, banner.findViewById<View>(R.id.webinarPermissionName).visibility)

        // Setting open-list to true must reach the host controller exactly once, so the count goes
        // from 0 to 1.
        NativeCore.setProp("app", type, openListProp, true)
        ShadowLooper.idleMainLooper()
        assertEquals(1, permissionsShown)
        // A tap on the banner goes to the view model.
        banner.performClick()
        // any() is used because other actions for this type can come before the click's.
        assertTrue(NativeCore.actions().any { it.type == type && it.id == 585916 })
    }

    /** Before the description has a width, a name and content show joined in the description. */
    @Test
    fun nameJoinsDescriptionUntilLaidOut() {
        val tips = attach(WebinarPermissionTips(activity))
        NativeCore.setProp("app", type, uiProp, mapOf(
            "ApplyPermissionTipsTipsUIFields_kStringTipsCheckButtonTitle" to "View",
            "ApplyPermissionTipsTipsUIFields_kStringApplyPermissionObject" to "Ann ",
            "ApplyPermissionTipsTipsUIFields_kStringApplyPermissionContent" to "asks to speak"))
        ShadowLooper.idleMainLooper()
        // The name value ends in a space, so joining name and content directly gives the expected
        // text with one space between them.
        assertEquals("Ann asks to speak", tips.findViewById<TextView>(R.id.desc).text.toString())
    }

    /** The tips open the meeting screen on its permissions page. */
    @Test
    fun tipsOpenThePermissionsPage() {
        // The same open-list prop that makes the banner call its host makes the tips start an
        // activity instead.
        attach(WebinarPermissionTips(activity))
        NativeCore.setProp("app", type, openListProp, true)
        ShadowLooper.idleMainLooper()
        // nextStartedActivity takes the oldest recorded start intent from the application shadow.
        val started = shadowOf(activity.application).nextStartedActivity
        assertEquals("permissions", started.getStringExtra("child_view_page"))
    }

    /** Each request row reports approve or reject for its own request id. */
    @Test
    fun requestRowsReportTheirDecision() {
        val list = attach(WebinarPermissionRecyclerView(activity))
        // Decisions are kept in arrival order as (permissionId, approve) pairs.
        val decisions = mutableListOf<Pair<String, Boolean>>()
        list.setPermissionHandler(object : WebinarPermissionRecyclerView.PermissionHandler {
            override fun onPermissionDecision(permissionId: String, approve: Boolean) {
                decisions += permissionId to approve
            }
        })
        // Position 0 is p1 and position 1 is p2.
        list.submitList(Variant.ofList(listOf(row("p1", "Ann"), row("p2", "Bob"))))
        // Measuring and laying out at 1080x1920 makes the list create and bind holders; without it
        // findViewHolderForAdapterPosition returns null and the !! below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Bob", second.findViewById<TextView>(R.id.nickName).text.toString())
        // Reject on row 1 comes first, then confirm on row 0, so the expected order is p2 false
        // then p1 true; this shows each row reports its own id and not its position.
        second.findViewById<View>(R.id.rejectButton).performClick()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.confirmButton).performClick()
        assertEquals(listOf("p2" to false, "p1" to true), decisions)
    }

    /**
     * Builds one list entry with the field keys the rows read; only the nickname and the
     * permission id differ between rows.
     */
    private fun row(id: String, name: String) = mapOf(
        "ApplyPermissionListListUIFields_kStringApplyPermissionInfoNickName" to name,
        "ApplyPermissionListListUIFields_kStringApplyPermissionInfoRole" to "Attendee",
        "ApplyPermissionListListUIFields_kStringApplyPermissionInfoRejectButtonTitle" to "Reject",
        "ApplyPermissionListListUIFields_kStringApplyPermissionInfoConfirmButtonTitle" to "Allow",
        "ApplyPermissionListListUIFields_kStringApplyPermissionInfoPermissionDesc" to "Unmute",
        "ApplyPermissionListListUIFields_kStringApplyPermissionInfoPermissionId" to id)
}
