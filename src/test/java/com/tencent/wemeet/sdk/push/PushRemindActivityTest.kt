/*
 * Pushes the meeting-reminder link through the native core's navigator for the app runtime and
 * checks that the page it opens lists one row per meeting date. pushed builds meeting_dates from
 * the titles, idles the main looper so the navigator starts the activity, and returns that intent.
 * The test then delivers a second pushed intent to the running activity and expects the new rows
 * to replace the old ones.
 */
package com.tencent.wemeet.sdk.push

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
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

/** The page a meeting reminder opens, pushed by the core's navigator with the meeting dates. */
@RunWith(RobolectricTestRunner::class)
class PushRemindActivityTest {
    private val link = "wemeet://page/premeeting/join_from_notification"

    @Before
    fun setUp() = initHomeApp()

    @After
    fun tearDown() = closeHomeApp()

    private fun pushed(vararg titles: String): Intent {
        // Each title becomes a map with a single title key, so two titles give a list of two maps.
        NativeCore.navigatorPush("app", link, mapOf("meeting_dates" to titles.map { mapOf("title" to it) }))
        shadowOf(Looper.getMainLooper()).idle()
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    private fun PushRemindActivity.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.appPushView)
        // A RecyclerView has no child views until it is measured and laid out, and 0 specs are
        // UNSPECIFIED. Only rows that fit within the 1920-pixel height are read.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvMeetingDate).text.toString() }
    }

    @Test
    fun reminderLinkShowsTheMeetingDatesAndANewLinkReplacesThem() {
        val intent = pushed("Mon 10:00", "Tue 10:00")
        assertEquals(PushRemindActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(PushRemindActivity::class.java, intent).setup()
        assertEquals(listOf("Mon 10:00", "Tue 10:00"), controller.get().rows())

        // newIntent delivers the intent to the same activity. After the looper runs, the list
        // holds only the new date, not the old two plus it.
        controller.newIntent(pushed("Wed 09:00"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Wed 09:00"), controller.get().rows())
    }
}
