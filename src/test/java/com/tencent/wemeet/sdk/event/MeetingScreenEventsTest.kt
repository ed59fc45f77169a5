/*
 * Robolectric tests drive the in-meeting screen between initHomeApp in setUp and closeHomeApp in
 * tearDown. openMeeting builds an intent through openHomeLink with a meeting code extra, creates
 * InMeetingActivity and idles the main looper so posted start-up work runs. One test enables a
 * gesture through NativeCore.setProp, long-presses the top panel six times and reads the actions
 * recorded by NativeCore. The other inflates the assistant status layout through
 * AppboxViewMapping, folds its spread view with a click, and checks that a far touch on the root
 * view makes it visible again.
 */
package com.tencent.wemeet.sdk.event

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.wemeet.module.appbox.modules.AppboxModuleRuntime
import com.tencent.wemeet.module.appbox.modules.AppboxViewMapping
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingView
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Events of the meeting screen reach the views that act on them. */
@RunWith(RobolectricTestRunner::class)
class MeetingScreenEventsTest {
    @Before
    fun setUp() {
        initHomeApp()
    }

    @After
    fun tearDown() = closeHomeApp()

    private fun openMeeting(): InMeetingActivity {
        val intent = openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789")
        val activity = Robolectric.buildActivity(InMeetingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun sixLongPressesOnTheTopPanelToggleTheCastTips() {
        val root = openMeeting().findViewById<InMeetingView>(R.id.inMeetingRootView)
        // The state is read before the presses, so the expected value is its negation whichever
        // state the screen starts in.
        val shown = root.binding.xcastTipsView.isShown
        // The core enables the gesture.
        NativeCore.setProp("app", 20, 260204, true)
        val panel = root.binding.rlInMeetingTopPanel
        // Each long click is wrapped in a DOWN and an UP, so the panel sees six complete touch
        // sequences.
        repeat(6) {
            panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            panel.performLongClick()
            panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The screen tells its view model the new state (action 4).
        assertEquals(!shown, NativeCore.actions().last { it.type == 16 && it.id == 4 }.params)
    }

    @Test
    fun aTouchOnTheMeetingScreenOutsideTheAssistantPanelFoldsIt() {
        // The appbox module is started before the meeting opens; the !! makes the test fail at
        // once if its runtime cannot be found.
        NativeCore.initModule(ModuleLoadApi.getRuntime("appbox", AppboxModuleRuntime::class.java.name)!!, "appbox")
        val activity = openMeeting()
        val parent = FrameLayout(activity)
        // The extra parent is attached to the activity's content, so the inflated panel lives in
        // the same window as the meeting view.
        activity.addContentView(parent, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val panel = AppboxViewMapping.getTargetLayout(LayoutIdImpl("extension:assistant.assistant_status"), Variant.ofMap())
            .createView(activity, parent)
        parent.addView(panel)
        shadowOf(Looper.getMainLooper()).idle()
        val spread = panel.findViewById<View>(com.tencent.wemeet.module.appbox.R.id.aiRecordSpread)
        // Clicking the panel's root first hides the spread view, giving a state that the far touch
        // must change.
        panel.findViewById<View>(com.tencent.wemeet.module.appbox.R.id.llAiRecordRoot).performClick()
        assertEquals(View.GONE, spread.visibility)
        // A touch ends far from the panel.
        activity.findViewById<InMeetingView>(R.id.inMeetingRootView)
            .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5000f, 5000f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, spread.visibility)
    }
}
