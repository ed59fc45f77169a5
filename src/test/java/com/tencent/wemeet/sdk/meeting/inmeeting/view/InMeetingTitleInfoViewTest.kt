/*
 * Each test starts the meeting app, joins with no members and reaches the title through
 * InMeetingView's top panel, then sets core props and runs the main looper so the views take them
 * up; tearDown closes the meeting. drawnRows decides which of the two title rows is really drawn
 * by moving each row's box through its animation's present transformation and checking that it
 * still overlaps the title, so a row that has slid out counts as gone even while it is still
 * visible. The landscape test asks for native graphics so text layouts get real measured widths.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.widget.TextView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingView
import com.tencent.wemeet.sdk.meeting.inmeeting.bounds
import com.tencent.wemeet.sdk.meeting.inmeeting.closeMeeting
import com.tencent.wemeet.sdk.meeting.inmeeting.joined
import com.tencent.wemeet.sdk.meeting.inmeeting.startMeetingApp
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The joined meeting's title: its code, and the core's alarm shown in its place for a while. */
@RunWith(RobolectricTestRunner::class)
class InMeetingTitleInfoViewTest {
    @Before
    fun setUp() {
        startMeetingApp()
    }

    @After
    fun tearDown() = closeMeeting()

    /** The rows of the title drawn now: shown, and under their animation's present move still within the title. */
    private fun InMeetingTitleInfoView.drawnRows() = listOf(binding.llTitleInfoShow, binding.llTitleInfoHide).filter { row ->
        val box = RectF(0f, 0f, row.width.toFloat(), row.height.toFloat())
        // The box is moved by the animation's transformation at the present animation time;
        // without this a row translated off the title would still count as drawn.
        row.animation?.let { Transformation().apply { it.getTransformation(AnimationUtils.currentAnimationTimeMillis(), this) }.matrix.mapRect(box) }
        // The box is in the row's own coordinates; the row's left and top move it into the
        // title's, where the title spans 0,0 to its width and height.
        box.offset(row.left.toFloat(), row.top.toFloat())
        row.isShown && RectF.intersects(box, RectF(0f, 0f, width.toFloat(), height.toFloat()))
    }

    @Test
    fun theAlarmTakesTheCodesPlaceUntilItGoes() {
        val title = joined(emptyList()).findViewById<InMeetingView>(R.id.inMeetingRootView).binding.rlInMeetingTopPanel.binding.inMeetingTitleInfo
        NativeCore.setProp("app", 20, 260203, "123 456 789")
        NativeCore.setProp("app", 300, 274863, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(title.binding.llTitleInfoHide), title.drawnRows())
        // While the code shows, targetView is ivIcon; it turns to ivTitleInfoIcon while the alarm
        // shows.
        assertSame(title.binding.ivIcon, title.targetView)

        // The core's alarm slides in over 300 ms and stays alone in the code's place.
        NativeCore.setProp("app", 300, 1066128, mapOf("MeetingAlarmAlarmInfoFields_kBooleanVisible" to true,
            "MeetingAlarmAlarmInfoFields_kIntegerAnimationType" to 1, "MeetingAlarmAlarmInfoFields_kStringTitle" to "Ends in 5 min"))
        // A full second of looper time lets the slide end before the rows are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Ends in 5 min", title.binding.tvNium.text.toString())
        assertEquals(listOf(title.binding.llTitleInfoShow), title.drawnRows())
        assertSame(title.binding.ivTitleInfoIcon, title.targetView)

        // Once it goes, the code slides back alone.
        NativeCore.setProp("app", 300, 1066128, mapOf("MeetingAlarmAlarmInfoFields_kBooleanVisible" to false,
            "MeetingAlarmAlarmInfoFields_kIntegerAnimationType" to 1))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(title.binding.llTitleInfoHide), title.drawnRows())
        assertSame(title.binding.ivIcon, title.targetView)
    }

    /** In a landscape window the top panel shows the core's code, password, live mark and participant count whole, between its side buttons. */
    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLandscapePanelShowsTheMeetingsInfo() {
        val panel = joined(emptyList()).findViewById<InMeetingView>(R.id.inMeetingRootView).binding.rlInMeetingTopPanel
        NativeCore.setProp("app", 20, 260203, "123 456 789")
        NativeCore.setProp("app", 20, 260230, "Password: 1234")
        NativeCore.setProp("app", 20, 260236, false)
        NativeCore.setProp("app", 20, 260259, mapOf("visible" to true, "hint" to "Live"))
        NativeCore.setProp("app", 20, 260250, mapOf("text" to "3 people", "visibility" to true))
        shadowOf(Looper.getMainLooper()).idle()
        val b = panel.binding
        // The meeting code text lives in the title view, the other three in the panel itself.
        val texts = listOf<TextView>(b.inMeetingTitleInfo.binding.tvInMeetingMeetingCode, b.tvInMeetingPassword, b.tvInMeetingLive, b.participantsCountTextView)
        assertEquals(listOf("123 456 789", "Password: 1234", "Live", "3 people"), texts.map { it.text.toString() })
        texts.forEach { text ->
            val layout = text.layout
            // Shown whole means: one line, no ellipsis, the view at least as wide as its line, and
            // the view inside both the info panel and the window.
            assertTrue("${text.text} is not shown whole in ${bounds(b.meetingInfoPanel)}", text.isShown && layout.lineCount == 1 &&
                layout.getEllipsisCount(0) == 0 && text.width >= layout.getLineWidth(0) && bounds(b.meetingInfoPanel).contains(bounds(text)) &&
                Rect(0, 0, panel.rootView.width, panel.rootView.height).contains(bounds(text)))
            // No text may overlap the hand-free, camera-switch or exit button.
            listOf(b.btnInMeetingHandFree, b.btnInMeetingCameraSwitch, b.btnInMeetingExit).forEach {
                assertFalse("${text.text} lies on $it", Rect.intersects(bounds(text), bounds(it)))
            }
        }
    }
}
