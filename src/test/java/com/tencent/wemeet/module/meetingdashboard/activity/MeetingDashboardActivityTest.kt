/*
 * Drives the meeting dashboard activity through property pushes from the native core and checks
 * both what it renders and which actions it sends back. Each test opens the page through open(),
 * pushes a property under the page's view-model type, and idles the main looper so posted UI work
 * runs. The tests cover a meeting item with copy and outside-tap close, a failed list load with
 * retry, and the tab list with its selection and the report of which indicators are on screen.
 * setUp registers the module and the SDK context before any activity is built, and tearDown resets
 * the global flags.
 */
package com.tencent.wemeet.module.meetingdashboard.activity

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.meetingdashboard.R
import com.tencent.wemeet.module.meetingdashboard.modules.MeetingDashboardModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MeetingDashboardActivityTest {
    /**
     * The view-model type that every property here is pushed under and that actionIds() filters
     * on.
     */
    private val type = 455463009

    @Before
    fun setUp() {
        initTestApp()
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.initModule(MeetingDashboardModuleRuntime, "meeting_dashboard")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // The SDK context gets a stub stack provider whose onProcessEvent does nothing.
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /** Opened by class name, as the split-window list names it. */
    private fun open(): MeetingDashboardActivity {
        val activity = Robolectric.buildActivity(MeetingDashboardActivity::class.java).setup().get()
        // Runs work posted during activity setup, so the page is ready before a test pushes
        // properties.
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * Keeps only this module's actions of this type, so actions from other modules or view models
     * never turn up as last().
     */
    private fun actionIds() = NativeCore.actions().filter { it.module == "meeting_dashboard" && it.type == type }.map { it.id }

    @Test
    fun meetingItemShowsAndTheOutsideAreaCloses() {
        val activity = open()
        NativeCore.setProp("meeting_dashboard", type, 618448, mapOf(
            "MeetingDashboardMeetingItemFields_kStringSubject" to "Weekly sync",
            "MeetingDashboardMeetingItemFields_kStringMeetingCode" to "123 456 789",
            "MeetingDashboardMeetingItemFields_kStringMeetingCodeForCopy" to "123456789"
        ))
        assertEquals("Weekly sync", activity.findViewById<TextView>(R.id.subjectText).text.toString())
        assertEquals("123 456 789", activity.findViewById<TextView>(R.id.meetingCodeText).text.toString())

        // Advances the looper clock by two seconds first, because taps close to the clock's start
        // are dropped as repeats.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.meetingDashboardMeetingCodeCopy).performClick()
        ShadowLooper.idleMainLooper()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard must hold the copy value without spaces, not the displayed "123 456 789".
        assertEquals("123456789", clipboard.primaryClip?.getItemAt(0)?.text.toString())

        // In portrait the outside area finishes the page at once.
        activity.findViewById<View>(R.id.meetingDashboardOuterView).performClick()
        ShadowLooper.idleMainLooper()
        // isFinishing turns true once finish() is called, so the activity does not have to be
        // destroyed for this check.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedListOffersRetryWhichShowsLoadingAndAsksAgain() {
        val activity = open()
        NativeCore.setProp("meeting_dashboard", type, 1082337, mapOf(
            "MeetingDashboardGetMeetingInfoListFailedFields_kStringFailedText" to "Failed to load",
            "MeetingDashboardGetMeetingInfoListFailedFields_kStringRetryText" to "Retry"
        ))
        val retry = activity.findViewById<TextView>(R.id.meetingDashboardIndicatorRetryTv)
        assertEquals(View.VISIBLE, retry.visibility)
        assertEquals("Retry", retry.text.toString())

        retry.performClick()
        ShadowLooper.idleMainLooper()
        // After the tap, the retry button and the failure text hide and the progress bar shows,
        // before any new data arrives.
        assertEquals(View.GONE, retry.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.meetingDashboardIndicatorFailedTv).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.meetingDashboardIndicatorProgressPb).visibility)
        // Only this module's actions of this type count, so the retry request must be the latest
        // of them.
        assertEquals(130357, actionIds().last())
    }

    /** A meeting of the core's list, with one indicator. */
    private fun meeting(title: String, selected: Boolean) = mapOf(
        "MeetingDashboardMeetingInfoListFields_kStringMeetingPayInfoMeetingPayText" to title,
        "MeetingDashboardMeetingInfoListFields_kBooleanMeetingPayInfoIsSelected" to selected,
        "capacity_list" to listOf<Any>(),
        "indicator_list" to listOf(mapOf("MeetingDashboardMeetingIndicatorFields_kStringIndicatorInfoTitle" to "Duration"))
    )

    @Test
    fun theSelectedMeetingOfTheListIsShownAndReported() {
        val activity = open()
        NativeCore.setProp("meeting_dashboard", type, 570275, listOf(meeting("Free", false), meeting("Pro", true)))
        // Idles a second of looper time so delayed work the page posts after the list arrives has
        // run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.meetingDashboardTabLayout)
        // The two meeting maps become two tabs, and the one flagged selected, at index 1, is
        // chosen.
        assertEquals(2, tabs.tabCount)
        assertEquals(1, tabs.selectedTabPosition)
        // The view model hears which tab's indicators are on screen: tab 1, rows 0 to 1.
        val shown = NativeCore.actions().last { it.module == "meeting_dashboard" && it.id == 414771 }
        // The assertion message prints the params, so a failure shows what the page reported.
        assertTrue(shown.params.toString(), shown.params.toString().contains("1"))
    }

    @Test
    fun aShorterListWithNoSelectedMeetingShowsItsFirstMeeting() {
        val activity = open()
        NativeCore.setProp("meeting_dashboard", type, 570275, listOf(meeting("Free", false), meeting("Pro", true)))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The second push replaces the two-meeting list with a single meeting that is not
        // selected.
        NativeCore.setProp("meeting_dashboard", type, 570275, listOf(meeting("Basic", false)))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.meetingDashboardTabLayout)
        assertEquals(1, tabs.tabCount)
        // With no meeting selected, the selection falls to index 0 instead of staying on index 1,
        // which no longer exists.
        assertEquals(0, tabs.selectedTabPosition)
        // The view model hears that tab 0's indicators are on screen.
        val shown = NativeCore.actions().last { it.module == "meeting_dashboard" && it.id == 414771 }
        // The tab index is read from its named field, so this check is exact and not a text match.
        assertEquals(0, ((shown.params as Map<*, *>)["MeetingDashboardDisplayIndicatorsFields_kIntegerTabIndex"] as Number).toInt())
    }
}
