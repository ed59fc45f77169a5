/*
 * Robolectric tests for InMeetingBottomSheetLayout. A Panel subclass is set as a host activity's
 * content and given a content view, and the main looper is drained so the sheet's show state
 * settles. Each test then reads the activity's BottomSheetShowing state flow through
 * ProviderRegistry. Opening the sheet must report true, and dismissing it must report false,
 * whether by a click on the outside view or by setting the sheet behavior to hidden. setUp
 * prepares the app context, the loaded flag and the test app before the activity is built, and
 * tearDown resets the system property and the flag.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.tencent.wemeet.module.siminterpret.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.coroutines.ViewModelScope
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.bottomsheet.DefaultViewBehavior
import com.tencent.wemeet.sdk.bottomsheet.ModalSheetBehavior
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.BottomSheetShowing
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The in-meeting bottom sheet that the translator setting panel stands in, inside a meeting page. */
@RunWith(RobolectricTestRunner::class)
class InMeetingBottomSheetLayoutTest {
    /**
     * Supplies a layout from the SDK util resources so the activity can be set up; openPanel then
     * replaces the content with the panel.
     */
    class HostActivity : BaseActivity() {
        override fun getLayoutId(): Int = com.tencent.wemeet.sdk.util.R.layout.tmsdk_wm_progress_dialog
    }

    /** A panel on the sheet, as the translator panel is: it opens the sheet with its content. */
    class Panel(context: Context) : InMeetingBottomSheetLayout(context) {
        /**
         * Backs the view-model scope with a main-dispatcher coroutine scope, so coroutines the
         * sheet launches run on the main looper that the tests drain.
         */
        override val viewModelScope: ViewModelScope = object : ViewModelScope, CoroutineScope by CoroutineScope(Dispatchers.Main) {}
        /**
         * Lets the tests open the sheet by handing it a content view through setContentView.
         */
        fun open(content: View) = setContentView(content)
    }

    private lateinit var activity: HostActivity

    @Before
    fun setUp() {
        // Set before the activity is built so Robolectric creates it with its own activity
        // context.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        // Built only after the lines above have set up the app state the activity is created in.
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Returns the panel with its content; the looper idle lets the show state be posted before the
     * caller reads it.
     */
    private fun openPanel(): Pair<Panel, View> {
        val panel = Panel(activity)
        activity.setContentView(panel)
        val content = View(activity)
        panel.open(content)
        shadowOf(Looper.getMainLooper()).idle()
        return panel to content
    }

    /**
     * Reads the current value of the activity's BottomSheetShowing flow: true after opening, false
     * after a dismiss.
     */
    private fun showing() = ProviderRegistry.Lookup(BottomSheetShowing::class.java).get(activity).stateFlow.value

    @Test
    fun openedSheetHoldsItsContentAndATapOutsideHidesIt() {
        val (panel, content) = openPanel()
        // The content is placed in the sheet's bottomSheetContainer frame, not directly in the
        // panel.
        assertTrue(content.parent === panel.findViewById<FrameLayout>(R.id.bottomSheetContainer))
        assertEquals(true, showing())

        // A click on touchOutside must dismiss the sheet; the looper idle lets the state update
        // run before the check.
        panel.findViewById<View>(R.id.touchOutside).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, showing())
    }

    @Test
    fun portraitSheetHiddenByItsBehaviorIsNoLongerShowing() {
        val (panel, _) = openPanel()
        val sheet = panel.findViewById<RelativeLayout>(R.id.designBottomSheet)
        // The sheet's CoordinatorLayout params carry its behavior, which must be a
        // ModalSheetBehavior.
        val behavior = (sheet.layoutParams as CoordinatorLayout.LayoutParams).behavior
        assertTrue(behavior is ModalSheetBehavior<*>)
        // The behavior knows its sheet once it has laid it out.
        panel.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        panel.layout(0, 0, 720, 1280)
        // Hiding through the behavior, rather than a tap, must also clear the showing state and
        // set meetingBottomSheetView to GONE.
        DefaultViewBehavior.from(sheet).setState(DefaultViewBehavior.STATE_HIDDEN)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, showing())
        assertEquals(View.GONE, panel.findViewById<View>(R.id.meetingBottomSheetView).visibility)
    }
}
