/*
 * Robolectric tests that build two join-meeting activities and check their windows. The
 * recognition page must set the dim-behind flag with a dim amount of 0.6. The enroll-account-card
 * page must not dim, and its content frame must hold a single child. Setup and teardown set and
 * then reset the activity-context property and the app-common flag, so neither carries into other
 * test classes.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import android.view.WindowManager
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecognitionMeetingActivityTest {

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        // Attached last, after the test app is initialised, so the holder refers to this run's
        // application.
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun theRecognitionPageDimsWhatLiesBeneathIt() {
        val activity = Robolectric.buildActivity(RecognitionMeetingActivity::class.java).setup().get()
        val attrs = activity.window.attributes
        // The bitwise and is non-zero only when the dim-behind bit is set in the window flags.
        assertNotEquals(0, attrs.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Floats are compared with a tolerance, so any amount from 0.599 to 0.601 passes.
        assertEquals(0.6f, attrs.dimAmount, 0.001f)
    }

    @Test
    fun theEnrollAccountCardPageOpensWithItsLayout() {
        val activity = Robolectric.buildActivity(MeetingEnrollAccountCardActivity::class.java).setup().get()
        val attrs = activity.window.attributes
        // Only the recognition page dims what lies beneath it.
        assertEquals(0, attrs.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Exactly one child means the page's layout was set into the content frame once.
        assertEquals(1, (activity.findViewById<android.view.ViewGroup>(android.R.id.content)).childCount)
    }
}
