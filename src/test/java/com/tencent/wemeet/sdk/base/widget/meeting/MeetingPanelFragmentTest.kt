/*
 * Robolectric tests cover a MeetingPanelFragment shown in an activity that is both a BaseActivity
 * and a BottomSheetHost; both use a progress-dialog layout as their minimal content. setUp turns
 * on Robolectric's activity contexts, attaches the application context and marks the app common
 * state as loaded. tearDown clears the property and the flag, since both outlive a single test.
 * The tests add the panel through the fragment manager, close it by a tap outside or by
 * dismissPanel, and check that it is removed and that BaseMeetingFragment.hasFragments() follows
 * it.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import android.os.Looper
import android.view.View
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BottomSheetHost
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MeetingPanelFragmentTest {

    class HostActivity : BaseActivity(), BottomSheetHost {
        override fun getLayoutId(): Int = com.tencent.wemeet.sdk.util.R.layout.tmsdk_wm_progress_dialog
        override fun castActivity(): BaseActivity = this
    }

    class Panel : MeetingPanelFragment() {
        override fun getLayoutId(): Int = com.tencent.wemeet.sdk.util.R.layout.tmsdk_wm_progress_dialog
    }

    @Before
    fun setUp() {
        // Robolectric reads this property when an activity is built, so it must be set before
        // buildActivity runs.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun panelOpensInTheSheetAndATapOutsideClosesIt() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val panel = Panel()
        // commitNow runs the transaction at once, so the panel's view and sheet container already
        // exist for the asserts below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, panel, "panel").commitNow()

        assertNotNull(panel.panelStackContainer)
        // Adding the panel alone makes hasFragments true; it turns false again once the panel is
        // gone.
        assertTrue(BaseMeetingFragment.hasFragments())

        panel.requireView().findViewById<View>(R.id.touchOutside).performClick()
        // the sheet slides out before the fragment goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // Both checks come after the 2 seconds of idling, once the exit slide has finished.
        assertFalse(panel.isAdded)
        assertFalse(BaseMeetingFragment.hasFragments())
    }

    @Test
    fun aPanelClosedBeforeItsOpeningHasRunClosesQuietly() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val panel = Panel()
        // The opening is queued: the panel has its tag but no activity yet.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, panel, "panel").commit()

        // No looper idle comes before this call, so the queued add has not run yet; the test
        // passes only if dismissing at this point throws nothing and leaves the panel unattached.
        panel.dismissPanel()
        assertFalse(panel.isAdded)
    }
}
