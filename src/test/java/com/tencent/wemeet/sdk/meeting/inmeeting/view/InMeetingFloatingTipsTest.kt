/*
 * A Robolectric test passes hint maps to InMeetingFloatingTips.onHintContentUpdate and reads its
 * bound views to check the tip text, whether the tips block shows and whether the close button
 * shows.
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
class InMeetingFloatingTipsTest {

    @Test
    fun hintShowsWithItsTextAndHidesWithoutContent() {
        // The application is attached to AppContextHolder before the view is built.
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tips = InMeetingFloatingTips(activity, Robolectric.buildAttributeSet().build())

        tips.onHintContentUpdate(Variant.newMap().apply {
            set("MeetingResourceHintResourceHintFields_kStringContent", "Network is poor")
            set("MeetingResourceHintResourceHintFields_kBooleanCloseBtnVisible", false)
        })
        assertEquals("Network is poor", tips.binding.tvTipsText.text.toString())
        assertEquals(View.VISIBLE, tips.binding.clTipsContent.visibility)
        // The close button follows the map's close-button flag, here false.
        assertEquals(View.GONE, tips.binding.ivCloseTips.visibility)

        // button text alone never shows the tips
        tips.onHintContentUpdate(Variant.newMap().apply {
            set("MeetingResourceHintResourceHintFields_kStringBtnText", "Upgrade")
        })
        // Nothing from the first update carries over: a map without a content string hides the
        // block that the first map showed.
        assertEquals(View.GONE, tips.binding.clTipsContent.visibility)
    }
}
