package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        assertEquals("back", events.first())
    }

    @Test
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
        dialog.setTagList(Variant.ofList(listOf(Variant.ofMap("id" to "7", "message" to "Echo"))))
        ShadowLooper.idleMainLooper()
        val list = dialog.binding.rvTagList
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val row = list.getChildAt(0)
        assertEquals("Echo", (row.findViewById<android.widget.TextView>(com.tencent.wemeet.sdk.R.id.tvTag)).text.toString())
        // A tap on a row goes through the list's item-click dispatch, as TalkBack's click does.
        row.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK, null)
        assertEquals(listOf("7" to true), selected)

        dialog.binding.etQuestion.setText("  too loud ")
        assertEquals("too loud", typed.last())
        assertEquals("  too loud ", dialog.binding.tvQuestion.text.toString())
    }
}
