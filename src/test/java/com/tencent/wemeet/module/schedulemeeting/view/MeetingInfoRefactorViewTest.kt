/*
 * Robolectric tests that drive the meeting-details activity the way the app does: each test opens
 * it through the module's scheme link, then plays the native core's part by pushing state maps
 * with NativeCore.setProp and checks both the views and the actions the page sends back through
 * NativeCore.actions(). setUp must run before open(), since it starts the home app, the theme and
 * the schedule_meeting runtime the activity binds to. tearDown clears the activity-context
 * property that open() sets and closes the home app. Actions are matched by type plus id, and
 * counts taken before a tap keep the asserts free of actions sent earlier.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.activity.MeetingDetailInfoActivity
import com.tencent.wemeet.module.schedulemeeting.modules.ScheduleMeetingModuleRuntime
import com.tencent.wemeet.module.schedulemeeting.modules.openScheme
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.launch.initLaunchTheme
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The meeting-details page, opened by its link as the home list opens it. */
@RunWith(RobolectricTestRunner::class)
class MeetingInfoRefactorViewTest {
    /**
     * Module name, used both to load the runtime and to address every setProp in this class.
     */
    private val module = "schedule_meeting"
    /**
     * View-model type that every action filter and state push in this class uses; it is compared
     * as an opaque id.
     */
    private val type = 592849199
    /**
     * Property id through which each state map (a state number plus a data map) is pushed to the
     * page.
     */
    private val stateful = 16842752

    @Before
    fun setUp() {
        initHomeApp()
        // As the app's start sets up the theme.
        initLaunchTheme()
        ModuleLoadApi.load(module, "")
        // getRuntime returns a nullable runtime, and the !! makes a failed load throw here in
        // setup rather than in a later test step.
        NativeCore.initModule(ModuleLoadApi.getRuntime(module, ScheduleMeetingModuleRuntime::class.java.name)!!, module)
    }

    @After
    fun tearDown() {
        // Cleared so that the property set in open() does not carry over into other test classes.
        System.clearProperty("robolectric.createActivityContexts")
        closeHomeApp()
    }

    /**
     * Sends the link with the homelist origin and meeting id 42. It then reads the intent that the
     * link started and builds that intent into a fully set up activity, turning
     * createActivityContexts on only after the link has been dispatched.
     */
    private fun open(): MeetingDetailInfoActivity {
        AppContextHolder.context.openScheme(
            "wemeet://page/premeeting/meetinginfo",
            android.os.Bundle().apply { putString("scheme_url", "homelist"); putLong("meeting_id", 42L) }
        )
        // Runs what the scheme handling posted to the main thread before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        System.setProperty("robolectric.createActivityContexts", "true")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Checking the component first gives a plain failure if the link resolves to another page.
        assertEquals(MeetingDetailInfoActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(MeetingDetailInfoActivity::class.java, intent).setup().get()
        // Lets work posted while the activity was set up run before the test reads views or
        // actions.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Minimal meeting item as the core would send it; the code, creator and subject asserted on
     * screen come from here.
     */
    private fun item() = mapOf(
        "subject" to "Weekly sync", "formatted_meeting_code" to "123 456 789", "state" to 0,
        "state_text" to "Not started", "meeting_type" to 0, "creator_nickname" to "Ann",
        "meeting_creator_avatar_info" to mapOf("nickname" to "Ann"), "join_and_invite_button_enabled" to true
    )

    @Test
    fun linkQueriesTheMeetingAndShowsIt() {
        val activity = open()
        // The page's first query must carry the meeting id 42 given in open(), under the key
        // conference_id; last throws if no such action was sent.
        val query = NativeCore.actions().last { it.type == type && it.id == 361142971 }
        assertEquals(42L, (query.params as Map<*, *>)["conference_id"])

        // The core answers the query; the page asks for the item and then shows it.
        NativeCore.setProp(module, type, stateful, mapOf("state" to 2, "data" to mapOf("action" to 361142971, "meeting_id" to 42L)))
        // The state-2 answer names the query action and meeting 42, and the page must send the
        // item request with exactly that map.
        assertEquals(mapOf("action" to 361142971, "meeting_id" to 42L), NativeCore.actions().last { it.type == type && it.id == 153876684 }.params)
        NativeCore.setProp(module, type, stateful, mapOf("state" to 2, "data" to mapOf("action" to 153876684, "meeting_item" to item())))

        assertEquals("123 456 789", activity.findViewById<TextView>(R.id.tvMeetingCode).text.toString())
        assertEquals("Ann", activity.findViewById<TextView>(R.id.tvCreatorNickname).text.toString())
        // Only the prefix is checked, so text the view adds after the subject still passes.
        assertEquals(true, activity.findViewById<TextView>(R.id.tvMeetingTitle).text.startsWith("Weekly sync"))
        assertEquals(true, activity.findViewById<View>(R.id.btnJoin).isEnabled)
        // Taps are throttled to one a second from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // Counting before the click isolates the single join action that the tap must add.
        val joins = NativeCore.actions().count { it.type == type && it.id == 754566787 }
        activity.findViewById<View>(R.id.btnJoin).performClick()
        assertEquals(joins + 1, NativeCore.actions().count { it.type == type && it.id == 754566787 })
    }

    @Test
    fun failedQueryShowsTheErrorPageWhoseTapQueriesAgain() {
        val activity = open()
        // State 3 carries error_msg; the page shows it as a toast and makes the error layout
        // visible.
        NativeCore.setProp(module, type, stateful, mapOf("state" to 3, "data" to mapOf("error_msg" to "Network error")))
        assertEquals("Network error", ShadowToast.getTextOfLatestToast())
        val error = activity.findViewById<View>(R.id.errorLayout)
        assertEquals(View.VISIBLE, error.visibility)

        val queries = NativeCore.actions().count { it.type == type && it.id == 361142971 }
        // Waits past the tap throttle, as before the join tap, so the click on the error page is
        // not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        error.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(queries + 1, NativeCore.actions().count { it.type == type && it.id == 361142971 })
        // Any later state hides the error page again.
        NativeCore.setProp(module, type, stateful, mapOf("state" to 1, "data" to mapOf<String, Any>()))
        // State 1 with an empty data map is enough to take the error page away.
        assertEquals(View.GONE, error.visibility)
    }

    /** The webinar rows, inflated by class name into the page's container, show the core's texts and answer taps. */
    @Test
    fun webinarSettingRowsShowTextsAndReport() {
        val activity = open()
        val container = activity.findViewById<android.view.ViewGroup>(R.id.meetingInfoContainer)
        // Inflated without attaching and then added by hand; the cast fails if the layout's root
        // is not a WebinarSettingMeetingInfoView.
        val webinar = android.view.LayoutInflater.from(activity)
            .inflate(R.layout.tmsdk_webinar_setting_meeting_info_view, container, false) as WebinarSettingMeetingInfoView
        container.addView(webinar)
        shadowOf(Looper.getMainLooper()).idle()
        val webinarType = 355475144
        // One property carries the row titles as a map, and the boolean false pushed next leaves
        // the enroll row gone.
        NativeCore.setProp(module, webinarType, 801545965, mapOf("webinar_invite_guests_title" to "Guests", "webinar_setting_copy_link" to "Copy link"))
        NativeCore.setProp(module, webinarType, 669804858, false)

        assertEquals("Guests", webinar.findViewById<TextView>(R.id.inviteGuestsTitle).text.toString())
        assertEquals(View.GONE, webinar.findViewById<View>(R.id.clWebinarSettingEnroll).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        webinar.findViewById<View>(R.id.clWebinarSettingGuest).performClick()
        // Exactly one action with this id shows that a single tap on the guest row reports once.
        assertEquals(1, NativeCore.actions().count { it.type == webinarType && it.id == 901914842 })
    }

    /** A cancel counts as done only when its loading state (1) is followed by its done state (2): then a toast and a new query. */
    @Test
    fun cancelSucceedsOnlyAfterItsLoadingState() {
        val activity = open()
        val cancel = 129559577
        // A lambda, so each call counts the query actions again.
        val queries = { NativeCore.actions().count { it.type == type && it.id == 361142971 } }
        val before = queries()
        // A done state for the cancel action with no loading state before it must leave the query
        // count unchanged.
        NativeCore.setProp(module, type, stateful, mapOf("state" to 2, "data" to mapOf("action" to cancel)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, queries())

        NativeCore.setProp(module, type, stateful, mapOf("state" to 1, "data" to mapOf("action" to cancel)))
        // Loading then done for the same action: now the success toast appears and at least one
        // new query is sent.
        NativeCore.setProp(module, type, stateful, mapOf("state" to 2, "data" to mapOf("action" to cancel, "n" to 1)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.tmsdk_schedule_succ_cancel_meeting_success), ShadowToast.getTextOfLatestToast())
        assertEquals(true, queries() > before)
    }
}
