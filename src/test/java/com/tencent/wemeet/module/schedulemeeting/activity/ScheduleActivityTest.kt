/*
 * Tests the schedule-meeting form under Robolectric. setUp loads the module through ModuleLoadApi
 * and registers its runtime with NativeCore. Each test then opens ScheduleActivity and pushes
 * props as the core would with NativeCore.setProp. It checks both the bound views and the actions
 * the form sends back, found in NativeCore.actions() by id. Every prop goes to the same module
 * name and type. Tests that tap after a prop first run the main looper for two seconds of clock
 * time.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.view.View
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.schedulemeeting.modules.ScheduleMeetingModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.launch.initLaunchTheme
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
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ScheduleActivityTest {
    private val module = "schedule_meeting"
    /**
     * Shared by every prop the tests send to this form.
     */
    private val type = 243295470
    /**
     * The prop id under which formTexts is sent.
     */
    private val stateless = 269488128

    @Before
    fun setUp() {
        // Must be set before any activity is built in the tests; tearDown clears it again.
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        // As the app's start sets up the theme.
        initLaunchTheme()
        // The module is loaded first so getRuntime can find its runtime; the !! makes a missing
        // runtime fail setUp at once rather than in a later test.
        ModuleLoadApi.load(module, "")
        NativeCore.initModule(ModuleLoadApi.getRuntime(module, ScheduleMeetingModuleRuntime::class.java.name)!!, module)
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /** The form's texts as the core sends them when the page opens. */
    private fun formTexts(openPassword: Boolean) = mapOf(
        "text_subject_hint" to "Subject", "text_meeting_begin_time_title" to "Begins",
        "text_meeting_duration_title" to "Duration", "text_calendar_title" to "Calendar",
        "text_password_title" to "Password", "text_member_limit_title" to "Members",
        "text_password_hint" to "4-6 digits", "more_text" to "More settings",
        "is_open_meeting_password" to openPassword, "text_password" to "2580",
        "mute_setting_static_text" to "Mute on join", "mute_on_upper_x_man_join_text" to "Over 6",
        "text_login_users_only" to "Signed-in only", "login_user_only_visible" to false,
        "text_capacity_card_title" to "Capacity", "text_period_meeting_recurring_rule" to "Repeat",
        "text_period_meeting_until_rule" to "Until", "text_period_meeting_calendar_tips" to "Tip",
        "text_membership_limit" to "Who can join", "membership_type" to 0, "text_membership_type" to "All",
        "text_time_zone" to "Time zone", "text_period_meeting_edit_tips" to "Series",
        "enterprise_lock_and_close_text_color" to 0, "ui_enable_internal_meeting" to false,
        "internal_meeting_visibility" to false, "membership_type_lock" to false
    )

    private fun open(): ScheduleActivity {
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
        // Runs what the activity posted to the main looper during setup, so the props each test
        // sends next reach a settled screen.
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** Opened by class name, the schedule form binds the core's texts and sends the filled-in meeting. */
    @Test
    fun formBindsAndSchedules() {
        val activity = open()
        // All views are reached through the schedule view's binding rather than by id lookups on
        // the activity.
        val binding = activity.mViewSchedule.binding
        NativeCore.setProp(module, type, stateless, formTexts(openPassword = true))

        assertEquals("Subject", binding.etScheduleSubject.hint.toString())
        assertEquals("Begins", binding.wmMeetingBeginTime.tableTitleText.toString())
        // The core's begin time reads as month/day and clock time.
        val begin = Calendar.getInstance().apply { set(2030, Calendar.MARCH, 17, 17, 46, 0) }.timeInMillis / 1000
        // Times are in seconds in local time: begin may move up to 30 days ahead (86400 * 30 =
        // 2,592,000 s), and end is 1800 s, 30 minutes, after begin.
        NativeCore.setProp(module, type, 560720, mapOf(
            "begin_time" to begin, "begin_min_time" to begin, "begin_max_time" to begin + 86400 * 30,
            "end_time" to begin + 1800, "end_min_time" to begin + 900, "end_max_time" to begin + 86400,
            "begin_week_day" to "Sun", "end_week_day" to "Sun", "err_tips" to "", "duration" to "30 min",
            "duration_time" to 1800
        ))
        assertEquals("03/17 17:46\u00a0", binding.wmMeetingBeginTime.descText.toString())
        // A new meeting starts with the default password on and shown.
        assertTrue(binding.clPassword.isSwitchOn)
        // "2580" is the text_password value from formTexts, shown because is_open_meeting_password
        // is true.
        assertEquals("2580", binding.etPassword.text.toString())
        assertEquals(View.VISIBLE, binding.clPasswordEtLayout.visibility)

        binding.etScheduleSubject.setText("Weekly sync")
        // The header's right container is the schedule button; clicking it sends the filled-in
        // meeting as action 954411671.
        binding.headerView.findViewById<View>(com.tencent.wemeet.module.schedulemeeting.R.id.rightContainer).performClick()
        val schedule = NativeCore.actions().last { it.id == 954411671 }
        // The action's params are untyped, so they are cast to a map of field name to value.
        @Suppress("UNCHECKED_CAST")
        val item = schedule.params as Map<String, Any?>
        assertEquals("Weekly sync", item["subject"])
        assertEquals("2580", item["password"])
    }

    /** With the password switch off, no password is sent, whatever the field holds. */
    @Test
    fun passwordOffSendsNoPassword() {
        val activity = open()
        val binding = activity.mViewSchedule.binding
        NativeCore.setProp(module, type, stateless, formTexts(openPassword = true))
        // Turning the switch off in code is enough to hide the password field, without a tap.
        binding.clPassword.isSwitchOn = false
        assertEquals(View.GONE, binding.clPasswordEtLayout.visibility)

        binding.headerView.findViewById<View>(com.tencent.wemeet.module.schedulemeeting.R.id.rightContainer).performClick()
        @Suppress("UNCHECKED_CAST")
        val item = NativeCore.actions().last { it.id == 954411671 }.params as Map<String, Any?>
        // The password goes out empty even though the field still holds "2580" from formTexts.
        assertEquals("", item["password"])
    }

    /** A recurring meeting locked behind payment only shows the lock tip; the tap goes no further. */
    @Test
    fun payLockedRepeatShowsTipOnly() {
        val activity = open()
        val binding = activity.mViewSchedule.binding
        // Prop 560802 carries both the lock flag and the tip text shown while locked.
        NativeCore.setProp(module, type, 560802, mapOf(
            "is_period_meeting_pay_lock" to true, "text_period_meeting_pay_lock_tips" to "Upgrade to repeat"
        ))
        // Two seconds of clock time pass before the tap, so the prop's update has run and the tap
        // comes well after the clock's start.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        binding.clRepeatFrequencySetting.performClick()
        // While locked, the tap only shows the tip as a toast.
        assertEquals("Upgrade to repeat", ShadowToast.getTextOfLatestToast())
        // 609304373 is what the repeat row sends once unlocked, as the second half shows, so its
        // absence means the tap went no further.
        assertFalse(NativeCore.actions().any { it.id == 609304373 })

        // The same prop with the flag false lifts the lock; the row then sends its action at the
        // next tap.
        NativeCore.setProp(module, type, 560802, mapOf(
            "is_period_meeting_pay_lock" to false, "text_period_meeting_pay_lock_tips" to ""
        ))
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        binding.clRepeatFrequencySetting.performClick()
        assertTrue(NativeCore.actions().any { it.id == 609304373 })
    }

    /** The zone row opens the zone list; the zone picked there becomes the form's zone and goes to the core. */
    @Test
    fun zonePickedFromTheListIsTaken() {
        val activity = open()
        val binding = activity.mViewSchedule.binding
        // select_index 0 picks the first entry, so the row shows that entry's desc before any tap.
        NativeCore.setProp(module, type, 560734, mapOf(
            "show" to true, "select_index" to 0,
            "list" to listOf(mapOf("id" to "Asia/Shanghai", "desc" to "GMT+8 Shanghai"), mapOf("id" to "Europe/London", "desc" to "GMT London"))
        ))
        assertEquals("GMT+8 Shanghai", binding.clZoneTime.descText.toString())

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        binding.clZoneTime.performClick()
        // The tap does not launch the list; the shadow only records the intent, which the test
        // then starts by hand.
        val opened = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(TimeZoneListActivity::class.java.name, opened.component?.className)
        // The list is built from the recorded intent, so it gets whatever the schedule page put
        // into it.
        val list = Robolectric.buildActivity(TimeZoneListActivity::class.java, opened).setup().get()
        val listView = list.findViewById<android.widget.ListView>(com.tencent.wemeet.module.schedulemeeting.R.id.lvTimeZone)
        assertEquals(2, listView.adapter.count)
        // Position 1 is the second entry, Europe/London; no item view is needed for the click.
        listView.performItemClick(null, 1, 1L)

        // Picking finishes the list and changes the form's row at once. It also sends the zone's
        // id as action 1296279.
        assertTrue(list.isFinishing)
        assertEquals("GMT London", binding.clZoneTime.descText.toString())
        @Suppress("UNCHECKED_CAST")
        val zone = NativeCore.actions().last { it.id == 1296279 }.params as Map<String, Any?>
        assertEquals("Europe/London", zone["id"])
    }

    /** An internal-meeting switch that the core lets the user change turns over at a tap and sends its new state. */
    @Test
    fun changeableInternalMeetingSwitchTurnsOverAtATap() {
        val activity = open()
        val binding = activity.mViewSchedule.binding
        // Map plus lets the later entries win, so the two internal-meeting flags turn from false
        // to true and the switch starts off.
        NativeCore.setProp(module, type, stateless, formTexts(openPassword = true) + mapOf(
            "ui_enable_internal_meeting" to true, "internal_meeting_visibility" to true, "enable_internal_meeting" to false,
            "internal_meeting_text" to "Internal meeting", "internal_meeting_info" to "Members only", "know_more" to "More"
        ))
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(binding.clInternalMeeting.isSwitchOn)

        // The tap goes to the switch itself, through the window, as a finger would.
        tapThroughWindow(binding.clInternalMeeting.switch)
        assertTrue(binding.clInternalMeeting.isSwitchOn)
        // The action's params are the switch's new state as a bare boolean.
        assertEquals(true, NativeCore.actions().last { it.id == 650109971 }.params)
    }
}
