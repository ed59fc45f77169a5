package com.tencent.wemeet.sdk.event

import android.os.Looper
import android.view.MotionEvent
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.meeting.inmeeting.AppRoutesRuntime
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

/** The top panel's hidden gesture (six quick long presses) toggles the meeting screen's cast tips. */
@RunWith(RobolectricTestRunner::class)
class XcastTipsEventTest {
    @Before
    fun setUp() {
        initHomeApp()
        NativeCore.initModule(AppRoutesRuntime, "app_routes")
    }

    @After
    fun tearDown() = closeHomeApp()

    @Test
    fun sixLongPressesOnTheTopPanelToggleTheCastTips() {
        val intent = openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789")
        val activity = Robolectric.buildActivity(InMeetingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.findViewById<InMeetingView>(R.id.inMeetingRootView)
        val shown = root.binding.xcastTipsView.isShown
        // The core enables the gesture.
        NativeCore.setProp("app", 20, 260204, true)
        val panel = root.binding.rlInMeetingTopPanel
        repeat(6) {
            panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            panel.performLongClick()
            panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The screen tells its view model the new state (action 4).
        assertEquals(!shown, NativeCore.actions().last { it.type == 16 && it.id == 4 }.params)
    }
}
