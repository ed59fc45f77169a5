/*
 * Checks that plain screens in the route table start from the intents their links build. launch()
 * resolves a link and asserts its target class before building that activity. assertLinkStarts()
 * then requires the page not to finish during setup. Further tests check the device manage page's
 * outside tap and landscape layout, the after-meeting card's title and close, and the webinar
 * summary's error button.
 */
package com.tencent.wemeet.sdk.modules

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.components.webcore.WebProcessTestHarness
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingAwardActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingPictureActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingFeedbackMeetingExperienceActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingWebinarSummaryActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The route table's plain screens start from the intents their links build. */
@RunWith(RobolectricTestRunner::class)
class HomeRouteScreensTest {

    @Before
    fun setUp() = initHomeApp()

    @After
    fun tearDown() = closeHomeApp()

    /**
     * Asserting the component first makes a wrongly routed link fail by name instead of building
     * the expected class from another page's intent.
     */
    private fun <T : Activity> launch(link: String, cls: Class<T>): T {
        val intent = openHomeLink(link)
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * isFinishing still false after setup() means the page did not close itself while starting.
     */
    private fun <T : Activity> assertLinkStarts(link: String, cls: Class<T>) = assertFalse(launch(link, cls).isFinishing)

    @Test
    fun awardLinkStartsTheAwardPage() =
        assertLinkStarts("wemeet://page/after_meeting_award", AfterMeetingAwardActivity::class.java)

    @Test
    fun feedbackLinkStartsTheExperiencePage() = assertLinkStarts(
        "wemeet://page/feedback_meeting_experience", AfterMeetingFeedbackMeetingExperienceActivity::class.java
    )

    /**
     * This link is expected to resolve to PushMsgDialogActivity, not to a face recognition page.
     */
    @Test
    fun faceRecognitionLinkStartsThePushMessagePage() =
        assertLinkStarts("wemeet://mini_program_face_recognition", PushMsgDialogActivity::class.java)

    @Test
    fun deviceManageLinkOpensThePageAndAnOutsideTapClosesIt() {
        val activity = launch("wemeet://page/inmeeting/device_manage", NXMultiDeviceManageActivity::class.java)
        assertFalse(activity.isFinishing)
        // A tap on the area outside the panel is expected to finish the page.
        activity.findViewById<View>(R.id.outsideView).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "land")
    fun deviceManagePageInLandscapeIsASidePanelAtTheEnd() {
        val activity = launch("wemeet://page/inmeeting/device_manage", NXMultiDeviceManageActivity::class.java)
        val row = activity.findViewById<LinearLayout>(R.id.rootLinear)
        assertEquals(LinearLayout.HORIZONTAL, row.orientation)
        // Width is compared in pixels after converting 400 dp through DensityUtil, so the check
        // holds at any test density.
        assertEquals(DensityUtil.dpToPx(400f), activity.findViewById<View>(R.id.nxContentContainer).layoutParams.width)
    }

    @Test
    fun afterMeetingCardShowsItsTitleAndItsCloseClosesThePage() {
        // Props are set before launch so the page finds its title already there when it starts;
        // the two image URLs are left empty.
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

        // Going through the window means the close control must be the topmost view at its centre.
        tapThroughWindow(activity.findViewById(R.id.ivClose))
        assertTrue(activity.isFinishing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun webinarSummarysLoadErrorShowsBackToHomeWholeAndReadingAndItClosesThePage() {
        val intent = openHomeLink("wemeet://page/post_meeting_summary", mapOf("url" to "https://example.com/summary"))
        val activity = Robolectric.buildActivity(AfterMeetingWebinarSummaryActivity::class.java, intent).setup().get()
        // The summary's web view fails to load it; a second passes (taps within 1 s of the clock's start are dropped as repeats).
        WebProcessTestHarness.loadFails(activity, "https://example.com/summary")
        val back = activity.findViewById<Button>(R.id.btnReloading)
        // Shown only after the load failure above.
        assertEquals("Back to home", back.text.toString())
        // Its word on one line, inside the button's padding, reading on its ground.
        val text = back.layout
        // The text must fit on one line, inside the button's vertical and horizontal padding; the
        // message reports the line count and heights on failure.
        assertTrue("${text.lineCount} lines ${text.height} px high in ${back.height}", text.lineCount == 1 &&
            text.height <= back.height - back.paddingTop - back.paddingBottom && text.getLineWidth(0) <= back.width - back.paddingLeft - back.paddingRight)
        // A 4.5:1 contrast ratio between the text colour and the centre pixel of the drawn
        // background is the minimum asked.
        assertTrue("it reads at ${contrastOn(groundOf(back), back)}", contrastOn(groundOf(back), back) >= 4.5)
        tapThroughWindow(back)
        // The back-to-home button is expected to close the summary page itself.
        assertTrue(activity.isFinishing)
    }
}
