/*
 * Tests three alert screens from the schedule module under Robolectric. Each is opened with an
 * intent built by alertIntent in the shape the schedule view uses: a location_y, an optional
 * content_title and a Variant map under "extra". setUp initializes BaseSDKContext and marks
 * app-common loaded before any screen is built. The tests check the texts taken from extra, the
 * locked switch state, the window's dim amount, and what a tap on the tips area does. Before any
 * such tap, the clock moves on two seconds.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.appcommon.putVariant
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

@RunWith(RobolectricTestRunner::class)
class ScheduleAlertActivitiesTest {

    @Before
    fun setUp() {
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // The stack provider ignores every event, and the host's second argument is null; the
        // alerts only need the context to exist.
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        // Set before any activity is built in the tests; tearDown clears it again.
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
        System.clearProperty("robolectric.createActivityContexts")
    }

    /** The extras as the schedule view puts them before opening an alert by class name. */
    private fun alertIntent(cls: Class<*>, extra: Variant.Map, title: String? = null): Intent {
        val bundle = Bundle()
        // 300 is what the reminder test reads back as the switch's translationY after the first
        // resume.
        bundle.putInt("location_y", 300)
        // Only the reminder test passes a title; the other two screens take all their texts from
        // extra.
        if (title != null) bundle.putString("content_title", title)
        bundle.putVariant("extra", extra)
        return Intent(RuntimeEnvironment.getApplication(), cls).putExtras(bundle)
    }

    @Test
    fun reminderAlertShowsTheTextsWithTheSwitchOffAndLocked() {
        val extra = Variant.newMap()
        extra.set("confirm_button_text", "OK")
        extra.set("content_text", "Turn reminders on in settings")
        val intent = alertIntent(ScheduleMeetingReminderAlertActivity::class.java, extra, "Reminder")
        // setup() runs create, start and resume, so this is the first resume that moves the
        // switch.
        val activity = Robolectric.buildActivity(ScheduleMeetingReminderAlertActivity::class.java, intent).setup().get()

        val reminder = activity.findViewById<com.tencent.wemeet.uikit.widget.table.WMSettingItem>(
            com.tencent.wemeet.module.schedulemeeting.R.id.switchReminder
        )
        // The row's title comes from content_title, not from extra.
        assertEquals("Reminder", reminder.tableTitleText.toString())
        assertFalse(reminder.isSwitchOn)
        // The switch is locked by disabling it, so a tap cannot turn it over.
        assertFalse(reminder.switch.isEnabled)
        assertEquals("OK", activity.findViewById<android.widget.TextView>(com.tencent.wemeet.module.schedulemeeting.R.id.tvConfirm).text.toString())
        // The first resume moves the switch to where the row sits on the schedule page.
        assertEquals(300f, reminder.translationY)

        // Taps closer than the throttle interval to the start are dropped, so time moves on first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A tap on the tips area closes the alert.
        activity.findViewById<android.view.View>(com.tencent.wemeet.module.schedulemeeting.R.id.clReminderItemTips).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun joinBeforeHostAlertShowsTheSwitchOnAndLocked() {
        val extra = Variant.newMap()
        extra.set("reminder_allow_join_before_host_text", "Allow joining before host")
        extra.set("reminder_confirm_button_text", "Got it")
        extra.set("reminder_content_text", "Members may join first")
        // This screen reads its texts from reminder_ keys in extra and takes no title.
        val intent = alertIntent(JoinBeforeAlertActivity::class.java, extra)
        val activity = Robolectric.buildActivity(JoinBeforeAlertActivity::class.java, intent).setup().get()

        val item = activity.findViewById<com.tencent.wemeet.uikit.widget.table.WMSettingItem>(
            com.tencent.wemeet.module.schedulemeeting.R.id.tableItem
        )
        // Unlike the reminder alert, this switch shows on, yet is disabled all the same.
        assertTrue(item.isSwitchOn)
        assertFalse(item.switch.isEnabled)
        assertEquals(
            "Members may join first",
            activity.findViewById<android.widget.TextView>(com.tencent.wemeet.module.schedulemeeting.R.id.contentText).text.toString()
        )
        // Both this alert and the custom card popup dim what lies behind them by 0.6.
        assertEquals(0.6f, activity.window.attributes.dimAmount)
    }

    @Test
    fun customCardPopupShowsTheTextsAndAnswersTheTipsTapWith100() {
        val extra = Variant.newMap()
        extra.set("reminder_confirm_button_text", "Got it")
        extra.set("reminder_content_text", "Cards apply to this meeting")
        val intent = alertIntent(ScheduleCustomPopupActivity::class.java, extra)
        val activity = Robolectric.buildActivity(ScheduleCustomPopupActivity::class.java, intent).setup().get()

        assertEquals("Got it", activity.findViewById<android.widget.TextView>(com.tencent.wemeet.module.schedulemeeting.R.id.tvConfirm).text.toString())
        assertEquals(
            "Cards apply to this meeting",
            activity.findViewById<android.widget.TextView>(com.tencent.wemeet.module.schedulemeeting.R.id.tvContent).text.toString()
        )
        assertEquals(0.6f, activity.window.attributes.dimAmount)

        // As in the reminder test, time moves on before the tap so it is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<android.view.View>(com.tencent.wemeet.module.schedulemeeting.R.id.clTextTips).performClick()
        // The tips tap sets result code 100 and then finishes.
        assertEquals(100, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
