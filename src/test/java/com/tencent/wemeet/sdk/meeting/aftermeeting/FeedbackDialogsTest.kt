/*
 * Hosts each feedback dialog on AfterMeetingFeedbackMeetingExperienceActivity, built from the
 * intent openHomeLink gives for its link, with the home app set up and closed around every test.
 * The tests check the great-step sheet's core-driven submit button and its cancel callback, and
 * the submit-complete sheet's back press. They also check OtherQuestionDialog's tag layout, tag
 * selection, tag colours and question mirroring.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.modules.apart
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.contrastOn
import com.tencent.wemeet.sdk.modules.groundOf
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The feedback sheets shown over the meeting-experience page that its link opens. */
@RunWith(RobolectricTestRunner::class)
class FeedbackDialogsTest {

    @Before
    fun setUp() = initHomeApp()

    @After
    fun tearDown() = closeHomeApp()

    private fun host() = Robolectric.buildActivity(
        AfterMeetingFeedbackMeetingExperienceActivity::class.java,
        openHomeLink("wemeet://page/feedback_meeting_experience")
    ).setup().get()

    /**
     * Confirm-button data from the core: a label and whether the button may be tapped.
     */
    private fun confirm(enable: Boolean) = Variant.ofMap(
        "ExperimentFeedbackEvaluateStateConfirmFields_kStringText" to "Submit",
        "ExperimentFeedbackEvaluateStateConfirmFields_kBooleanEnable" to enable
    )

    @Test
    fun greatStepSheetShowsAndCancelsToItsListener() {
        val events = mutableListOf<String>()
        val dialog = AfterMeetingFeedbackMeetingGreatStepDialog(host())
            .setOnBottomSheetDialogDismiss(object : DismissListener {
                override fun onCancel() { events += "cancel" }
            })
        dialog.setTitle("How was it?")
        dialog.setConfirmButton(confirm(false))
        dialog.show()
        ShadowLooper.idleMainLooper()
        val submit = dialog.findViewById<View>(com.tencent.wemeet.sdk.R.id.buttonNext)!!
        assertTrue(dialog.isShowing)
        // Submit waits until the core enables it.
        assertFalse(submit.isEnabled)
        dialog.setConfirmButton(confirm(true))
        assertTrue(submit.isEnabled)

        dialog.cancel()
        // Dialog cancel messages go through the main looper, so it is run before checking that
        // onCancel alone was called.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("cancel"), events)
    }

    @Test
    fun submitCompleteBackPressDismissesThenTellsTheListener() {
        val events = mutableListOf<String>()
        val dialog = AfterMeetingFeedbackMeetingSubmitCompleteDialog(host())
            .setOnBottomSheetDialogDismiss(object : DismissListener {
                override fun onCancel() { events += "cancel" }
                override fun onBackPressed() { events += "back" }
            })
        dialog.show()
        ShadowLooper.idleMainLooper()
        dialog.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        // Only the first event is checked: back must come ahead of anything the dismissal reports
        // after it.
        assertEquals("back", events.first())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun otherQuestionTagTapReportsTheTagIdAndTypingIsMirrored() {
        val selected = mutableListOf<Pair<String, Boolean>>()
        val typed = mutableListOf<String>()
        val dialog = OtherQuestionDialog(host(), "", 0)
        dialog.setListener(object : OtherQuestionDialog.Listener {
            override fun onQuestionClick() {}
            override fun onQuestionTextChanged(trim: String, length: Int) { typed += trim }
            override fun onTagSelected(selectedId: String, isSelected: Boolean) { selected += selectedId to isSelected }
            override fun onSubmitClick() {}
            override fun onCloseClick() {}
            override fun onKeyboardHidden() {}
        })
        dialog.show()
        // Four id and message pairs become Variant maps keyed id and message, the form setTagList
        // is given.
        dialog.setTagList(Variant.ofList(listOf("7" to "Echo", "8" to "Lag", "9" to "Screen froze", "10" to "No sound").map { (id, message) ->
            Variant.ofMap("id" to id, "message" to message)
        }))
        ShadowLooper.idleMainLooper()
        val list = dialog.binding.rvTagList
        val row = list.getChildAt(0)
        val tag = { i: Int -> list.getChildAt(i).findViewById<TextView>(com.tencent.wemeet.sdk.R.id.tvTag) }
        assertEquals("Echo", tag(0).text.toString())
        // Each tag shows, its words apart from the others', with room between those side by side.
        assertEquals("the tags shown", 4, list.childCount)
        // Each box covers the first line's text, not the whole view. It starts at the window
        // position plus total padding plus the line's left offset, and is as wide as the line and
        // as tall as the layout. A tag at x 100 with 16 px padding and a 40 px line spans 116 to
        // 156.
        val words = (0 until list.childCount).map { i ->
            val t = tag(i)
            val at = IntArray(2).also { t.getLocationInWindow(it) }
            val left = at[0] + t.totalPaddingLeft + t.layout.getLineLeft(0).toInt()
            Rect(left, at[1] + t.totalPaddingTop, left + t.layout.getLineWidth(0).toInt(), at[1] + t.totalPaddingTop + t.layout.height)
        }
        for (a in words.indices) for (b in a + 1 until words.size) {
            val (p, q) = words[a] to words[b]
            // The larger horizontal gap is positive only when the boxes sit side by side. A right
            // edge of 156 and a left edge of 170 give 14, passing 8; boxes one above the other
            // need no gap.
            val gap = maxOf(q.left - p.right, p.left - q.right)
            assertTrue("${tag(a).text} $p and ${tag(b).text} $q lie together", p.bottom <= q.top || q.bottom <= p.top || gap >= 8)
        }
        // A finger's tap on a row picks it.
        tapThroughWindow(row)
        // Tapping the first row selects id 7 once, with isSelected true.
        assertEquals(listOf("7" to true), selected)
        // The unpicked tag reads on the sheet and its words look apart from the picked one's.
        val sheet = groundOf(generateSequence(list as View) { it.parent as? View }.first { it.background != null })
        // A 1 by 1 bitmap of a tag's text colour, so apart can compare the two colours.
        val ink = { t: TextView -> Bitmap.createBitmap(intArrayOf(t.currentTextColor), 1, 1, Bitmap.Config.ARGB_8888) }
        // Tag 0 is now picked and tag 1 is not; both need a contrast of at least 4.5 against the
        // sheet.
        assertTrue(contrastOn(sheet, tag(0)) >= 4.5 && contrastOn(sheet, tag(1)) >= 4.5)
        assertTrue(apart(ink(tag(0)), ink(tag(1))) > 30)

        dialog.binding.etQuestion.setText("  too loud ")
        // The listener gets the text trimmed, while tvQuestion shows it as typed, spaces included.
        assertEquals("too loud", typed.last())
        assertEquals("  too loud ", dialog.binding.tvQuestion.text.toString())
    }
}
