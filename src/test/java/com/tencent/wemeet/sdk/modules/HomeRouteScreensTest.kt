package com.tencent.wemeet.sdk.modules

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingAwardActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingPictureActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingFeedbackMeetingExperienceActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.NXMultiDeviceManageActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.push.PushMsgDialogActivity
import com.tencent.wemeet.sdk.util.DensityUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The route table's plain screens start from the intents their links build. */
@RunWith(RobolectricTestRunner::class)
class HomeRouteScreensTest {

    @Before
    fun setUp() = initHomeApp()

    @After
    fun tearDown() = closeHomeApp()

    private fun <T : Activity> launch(link: String, cls: Class<T>): T {
        val intent = openHomeLink(link)
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun <T : Activity> assertLinkStarts(link: String, cls: Class<T>) = assertFalse(launch(link, cls).isFinishing)

    @Test
    fun awardLinkStartsTheAwardPage() =
        assertLinkStarts("wemeet://page/after_meeting_award", AfterMeetingAwardActivity::class.java)

    @Test
    fun feedbackLinkStartsTheExperiencePage() = assertLinkStarts(
        "wemeet://page/feedback_meeting_experience", AfterMeetingFeedbackMeetingExperienceActivity::class.java
    )

    @Test
    fun faceRecognitionLinkStartsThePushMessagePage() =
        assertLinkStarts("wemeet://mini_program_face_recognition", PushMsgDialogActivity::class.java)

    @Test
    fun deviceManageLinkOpensThePageAndAnOutsideTapClosesIt() {
        val activity = launch("wemeet://page/inmeeting/device_manage", NXMultiDeviceManageActivity::class.java)
        assertFalse(activity.isFinishing)
        activity.findViewById<View>(R.id.outsideView).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "land")
    fun deviceManagePageInLandscapeIsASidePanelAtTheEnd() {
        val activity = launch("wemeet://page/inmeeting/device_manage", NXMultiDeviceManageActivity::class.java)
        val row = activity.findViewById<LinearLayout>(R.id.rootLinear)
        assertEquals(LinearLayout.HORIZONTAL, row.orientation)
        assertEquals(DensityUtil.dpToPx(400f), activity.findViewById<View>(R.id.nxContentContainer).layoutParams.width)
    }

    @Test
    fun afterMeetingCardShowsItsTitleAndItsCloseClosesThePage() {
        NativeCore.setProp("app", 160, 547155, mapOf(
            "AfterMeetingAwardDataFields_kStringTitle" to "Well done",
            "AfterMeetingAwardDataFields_kStringTitleColor" to "#000000",
            "AfterMeetingAwardDataFields_kStringContent" to "Your first meeting",
            "AfterMeetingAwardDataFields_kStringContentColor" to "#333333",
            "AfterMeetingAwardDataFields_kStringBackgroundUrl" to "",
            "AfterMeetingAwardDataFields_kStringBtnTextBackgroundUrl" to "",
        ))
        val activity = launch("wemeet://page/after_meeting_picture", AfterMeetingPictureActivity::class.java)
        assertEquals("Well done", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertFalse(activity.isFinishing)

        tapThroughWindow(activity.findViewById(R.id.ivClose))
        assertTrue(activity.isFinishing)
    }
}
