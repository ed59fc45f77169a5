/*
 * Tests the meeting QR code page opened from its route link with a meeting code. open() builds and
 * idles the page. Props pushed under one action type and state id then stand for the core's
 * answers, and lastAction() reads the page's newest request of that type. The tests cover a loaded
 * meeting, a personal meeting room and its card switch, and a failed load and its retry. They also
 * cover the header share control, which opens a channel dialog and ends in a system chooser.
 */
package com.tencent.wemeet.sdk.meeting.qrcode

import android.graphics.drawable.BitmapDrawable
import android.content.Intent
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.fileprovider.WeMeetFileProviderTest
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The meeting QR code page, opened from its route for a meeting code. */
@RunWith(RobolectricTestRunner::class)
class MeetingQRCodeActivityTest {
    /**
     * Action type that every request and prop of this page uses.
     */
    private val type = 173
    /**
     * Prop id under which the core's query results are pushed to the page.
     */
    private val state = 16842752

    @Before
    fun setUp() = initHomeApp()

    @After
    fun tearDown() = closeHomeApp()

    private fun open(): MeetingQRCodeActivity {
        val intent = openHomeLink("wemeet://page/inmeeting/share_qrcode").putExtra("meeting_code", "123456789")
        val activity = Robolectric.buildActivity(MeetingQRCodeActivity::class.java, intent).setup().get()
        // Idling runs the work the page posts at start, such as its query, before any assertion
        // reads the actions.
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * Newest recorded action of this page's type in the "app" module.
     */
    private fun lastAction() = NativeCore.actions().last { it.module == "app" && it.type == type }

    /**
     * Payload of a loaded query; the tests vary only the personal-meeting-room flag between calls.
     */
    private fun meeting(pmi: Boolean) = mapOf("state" to 438317, "data" to mapOf(
        "MeetingQrcodeShareStateDataUpdateFields_kStringSubject" to "Weekly",
        "MeetingQrcodeShareStateDataUpdateFields_kStringFormattedMeetingCode" to "123 456 789",
        "MeetingQrcodeShareStateDataUpdateFields_kStringMeetingUrl" to "https://example.com/j/123456789",
        "MeetingQrcodeShareStateDataUpdateFields_kBooleanIsPmi" to pmi))

    @Test
    fun qrCodeLinkAsksTheCoreForTheMeetingAndShowsItsCode() {
        val activity = open()
        assertEquals(936192, lastAction().id)
        // Opening sends exactly one field, the raw code from the intent extra, not the formatted
        // code shown later.
        assertEquals(mapOf("MeetingQrcodeShareQueryByCodeFields_kStringMeetingCode" to "123456789"), lastAction().params)

        NativeCore.setProp("app", type, state, meeting(pmi = false))
        assertEquals("Weekly", activity.findViewById<TextView>(R.id.subjectText).text.toString())
        assertEquals("123 456 789", activity.findViewById<TextView>(R.id.meetingCodeText).text.toString())
        // The QR image must hold a real bitmap, built from the meeting data rather than left
        // empty.
        assertNotNull((activity.findViewById<ImageView>(R.id.qrCodeImage).drawable as BitmapDrawable).bitmap)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.nonPmiView).visibility)
        // The error view is hidden as INVISIBLE, not GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.errorView).visibility)
    }

    @Test
    fun aPersonalMeetingRoomHidesTheTimesAndTheSwitchShowsTheCodeAlone() {
        val activity = open()
        NativeCore.setProp("app", type, state, meeting(pmi = true))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.nonPmiView).visibility)

        // Taps closer than the throttle interval after start are dropped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // One tap flips the page to the code alone: that container shows, the card hides, and the
        // label offers the way back to the card.
        activity.findViewById<View>(R.id.switchCard).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.onlyQrCodeContainer).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.qrCodeContainer).visibility)
        assertEquals(activity.getString(R.string.tmsdk_qrcode_switch_to_card), activity.findViewById<TextView>(R.id.switchCardText).text.toString())
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryAsksAgain() {
        val activity = open()
        // Counting before the failure makes the check independent of how many queries opening
        // already sent.
        val asked = NativeCore.actions().count { it.module == "app" && it.type == type && it.id == 936192 }
        // A state with no data puts the page in its error form; the content body goes INVISIBLE.
        NativeCore.setProp("app", type, state, mapOf("state" to 203374))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.errorView).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.contentBody).visibility)

        activity.findViewById<View>(R.id.retryView).performClick()
        // Retry must send exactly one more query by code.
        assertEquals(asked + 1, NativeCore.actions().count { it.module == "app" && it.type == type && it.id == 936192 })
    }

    @Test
    fun theHeadersShareControlOpensTheChannelsAndSharesTheCodeToTheSystem() {
        // Clears the file provider's remembered roots before this page shares anything.
        WeMeetFileProviderTest.forgetFileProviderRoots()
        val activity = open()
        NativeCore.setProp("app", type, state, meeting(pmi = false))
        // With a meeting loaded and this prop set to false, the header's right control is expected
        // to show.
        NativeCore.setProp("app", type, 726234, false)
        val share = activity.findViewById<View>(R.id.tvRight)
        assertEquals(View.VISIBLE, share.visibility)
        // Tapping through the window root means the control must be the topmost view at its
        // centre.
        tapThroughWindow(share)

        val grid = ShadowDialog.getLatestDialog().findViewById<GridView>(com.tencent.wemeet.module.base.R.id.gridRowView1)
        // QQ, WeChat, then the system's share.
        assertEquals(3, grid.adapter.count)
        val shared = { NativeCore.actions().count { it.type == type && it.id == 546967 } }
        val before = shared()
        // Index 2 is the third cell, the system share.
        tapThroughWindow(grid.getChildAt(2))
        // The grid performs the item's click once the press has shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Polls for up to 5 s of wall time, idling every 20 ms, because the share action can
        // arrive after one idle has finished. The loop stops at the first new action or at the
        // deadline; if none came, the next assertion fails.
        val end = System.currentTimeMillis() + 5000
        while (shared() == before && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // The system share reports itself as type 1, read back as a Long.
        assertEquals(mapOf("MeetingQrcodeShareShareToAppFields_kIntegerType" to 1L),
            NativeCore.actions().last { it.type == type && it.id == 546967 }.params)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }
}
