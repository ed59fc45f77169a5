package com.tencent.wemeet.module.schedulemeeting.view

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import com.garvevan.MainApplication
import com.garvevan.TencentMeetingManager
import com.garvevan.TencentMeetingManagerTest.settle
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleActivity
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.launch.initLaunchTheme
import com.tencent.wemeet.sdk.modules.apart
import com.tencent.wemeet.sdk.modules.contrastOn
import com.tencent.wemeet.sdk.modules.groundOf
import com.tencent.wemeet.tmsdk.TMSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScheduleStepsViewTest {

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /** The private-meeting steps of the schedule page that the SDK opens, as the core shows them and moves them on. */
    @Test
    fun secondStepMarksTheFirstCompletedAndNumbersTheSecond() {
        initTestApp()
        AppCommonStates.appCommonLoaded = true
        initLaunchTheme()
        val app = RuntimeEnvironment.getApplication() as MainApplication
        (app.reactNativeHost.getNativeModule("TencentMeetingManager") as TencentMeetingManager)
            .initMeeting("host-app", "sdk-id", "sdk-token", "", "en-us")
        settle { TMSDK.isInitialized() }
        TMSDK.getPreMeetingService().showScheduleMeetingView(0)
        settle { shadowOf(app).peekNextStartedActivity() != null }
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        NativeCore.setProp("schedule_meeting", 243295470, 560750, mapOf("visible" to true, "fill_in_text" to "Fill in", "send_invite_text" to "Invite"))
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<ScheduleStepsView>(R.id.scheduleStepView)
        val first = view.findViewById<TextView>(R.id.iconStepOne)
        val second = view.findViewById<TextView>(R.id.iconStepTwo)
        assertEquals("1", first.text.toString())
        assertEquals("2", second.text.toString())
        // The step not yet reached reads on white, its words apart from the active step's.
        val ink = { id: Int -> Bitmap.createBitmap(intArrayOf(view.findViewById<TextView>(id).currentTextColor), 1, 1, Bitmap.Config.ARGB_8888) }
        val white = Bitmap.createBitmap(intArrayOf(Color.WHITE), 1, 1, Bitmap.Config.ARGB_8888)
        val notReached = ink(R.id.descStepTwo)
        assertTrue(contrastOn(white, view.findViewById(R.id.descStepTwo)) >= 4.5)
        assertTrue(apart(notReached, ink(R.id.descStepOne)) > 30)
        // Each icon's number reads on its ground, the active one's apart from the one not yet reached.
        val active = groundOf(first)
        val waiting = groundOf(second)
        assertTrue(contrastOn(active, first) >= 4.5)
        assertTrue(contrastOn(waiting, second) >= 4.5)
        assertTrue(apart(active, waiting) > 30)

        NativeCore.setProp("schedule_meeting", 243295470, 560753, mapOf("meeting_item" to mapOf(
            "subject" to "Weekly sync", "formatted_meeting_code" to "123 456 789", "state" to 0, "meeting_type" to 0,
            "state_text" to "Not started", "creator_nickname" to "Ann", "meeting_creator_avatar_info" to mapOf("nickname" to "Ann"))))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", first.text.toString())
        assertTrue(first.isSelected)
        assertTrue(second.isActivated)
        assertEquals("Invite", view.findViewById<TextView>(R.id.descStepTwo).text.toString())
        // ...and apart from the completed step's.
        assertTrue(apart(notReached, ink(R.id.descStepOne)) > 30)
        // The completed step's icon shows, apart from the active and the waiting one.
        assertTrue(first.width > 0 && first.height > 0)
        val done = groundOf(first)
        assertTrue(contrastOn(groundOf(second), second) >= 4.5)
        assertTrue(apart(done, active) > 30)
        assertTrue(apart(done, waiting) > 30)
        assertEquals(0.0, apart(groundOf(second), active), 0.0)
    }
}
