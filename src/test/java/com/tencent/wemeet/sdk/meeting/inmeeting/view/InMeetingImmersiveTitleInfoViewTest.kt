/*
 * A Robolectric test passes alarm maps to InMeetingImmersiveTitleInfoView.onAlarmInfo and checks
 * the title text and the layout's visibility right after each call, with no looper run in between,
 * so with animation type 0 both changes must take effect at once.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.app.Activity
import android.view.View
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InMeetingImmersiveTitleInfoViewTest {

    /**
     * Builds one alarm map; the meeting info type is fixed at 1 and the animation type at 0.
     */
    private fun alarm(visible: Boolean, title: String) = Variant.newMap().apply {
        set("MeetingAlarmAlarmInfoFields_kBooleanVisible", visible)
        set("MeetingAlarmAlarmInfoFields_kStringTitle", title)
        set("MeetingAlarmAlarmInfoFields_kIntegerMeetingInfoType", 1)
        set("MeetingAlarmAlarmInfoFields_kIntegerAnimationType", 0)
    }

    @Test
    fun alarmWithoutSlideShowsAndHidesAtOnce() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = InMeetingImmersiveTitleInfoView(activity, Robolectric.buildAttributeSet().build())

        view.onAlarmInfo(alarm(true, "Recording"))
        assertEquals("Recording", view.binding.inMeetingImmersiveTitle.text.toString())
        assertEquals(View.VISIBLE, view.binding.inMeetingImmersiveLayout.visibility)

        view.onAlarmInfo(alarm(false, ""))
        assertEquals("", view.binding.inMeetingImmersiveTitle.text.toString())
        // Hiding clears the title and leaves the layout INVISIBLE, not GONE, with its width set to
        // 1 pixel.
        assertEquals(View.INVISIBLE, view.binding.inMeetingImmersiveLayout.visibility)
        assertEquals(1, view.binding.inMeetingImmersiveLayout.layoutParams.width)
    }
}
