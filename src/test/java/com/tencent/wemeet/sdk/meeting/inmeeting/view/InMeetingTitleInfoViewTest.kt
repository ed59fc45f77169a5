package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.app.Activity
import android.view.View
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InMeetingTitleInfoViewTest {

    @Test
    fun alarmTitleShowsInTheTitleRowAndMovesTheTarget() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = InMeetingTitleInfoView(activity, Robolectric.buildAttributeSet().build())
        assertSame(view.binding.ivIcon, view.targetView)

        view.onAlarmInfo(Variant.newMap().apply {
            set("MeetingAlarmAlarmInfoFields_kBooleanVisible", true)
            set("MeetingAlarmAlarmInfoFields_kIntegerAnimationType", 1)
            set("MeetingAlarmAlarmInfoFields_kStringTitle", "Ends in 5 min")
        })

        assertEquals("Ends in 5 min", view.binding.tvNium.text.toString())
        assertEquals(View.VISIBLE, view.binding.llTitleInfoShow.visibility)
        assertSame(view.binding.ivTitleInfoIcon, view.targetView)
        assertEquals(true, view.isAlarmAnimating())
    }
}
