package com.tencent.wemeet.sdk.modules

import android.app.Activity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingAwardActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingFeedbackMeetingExperienceActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.push.PushMsgDialogActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The route table's plain screens start from the intents their links build. */
@RunWith(RobolectricTestRunner::class)
class HomeRouteScreensTest {

    @Before
    fun setUp() = initHomeApp()

    @After
    fun tearDown() = closeHomeApp()

    private fun <T : Activity> assertLinkStarts(link: String, cls: Class<T>) {
        val intent = openHomeLink(link)
        assertEquals(cls.name, intent.component?.className)
        assertFalse(Robolectric.buildActivity(cls, intent).setup().get().isFinishing)
    }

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
}
