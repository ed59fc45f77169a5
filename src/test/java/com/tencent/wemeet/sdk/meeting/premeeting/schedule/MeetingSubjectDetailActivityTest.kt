/*
 * Opens the meeting subject detail page the way the schedule pages do, with an intent from
 * SubjectDetailIntentFactory carrying a long subject. The test checks that the whole subject is
 * shown and that a tap on the page's root finishes it. setUp starts the home app before setting
 * the activity-contexts property, and tearDown closes the home app.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.launch.application.SubjectDetailIntentFactory
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MeetingSubjectDetailActivityTest {

    @Before
    fun setUp() {
        initHomeApp()
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun tearDown() = closeHomeApp()

    @Test
    fun showsTheWholeSubjectAndATapCloses() {
        // As the schedule pages open it: the module config's builder, then the subject.
        val intent = SubjectDetailIntentFactory(RuntimeEnvironment.getApplication())
            .putExtra("meeting_subject", "Quarterly planning with the whole product team")
        val activity = Robolectric.buildActivity(MeetingSubjectDetailActivity::class.java, intent).setup().get()
        // The full string is compared, so any shortening or ellipsis in the text view fails the
        // test.
        assertEquals("Quarterly planning with the whole product team",
            activity.findViewById<TextView>(R.id.tvMeetingSubject).text.toString())
        // A tap anywhere on the root, not only on a close control, is expected to finish the page.
        activity.findViewById<View>(R.id.subjectDetailRoot).performClick()
        assertTrue(activity.isFinishing)
    }
}
