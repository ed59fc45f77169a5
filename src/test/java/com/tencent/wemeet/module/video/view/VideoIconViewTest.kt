/*
 * Checks the toolbar camera button created inside a real InMeetingActivity. It covers the label
 * text from a pushed prop, taps that do nothing until the media room is joined, and camera
 * permission events and the observer's toggle that are recorded as toggle actions. It also covers
 * the overload popup's subtitle, its timeout and its button. open() starts the meeting activity
 * from a home link, puts the button under a 100×100 parent and advances the main looper's clock 2
 * s. Each test then drives setProp, EventBus posts or clicks and counts NativeCore.actions(). The
 * controller is kept in a field so tearDown can pause, stop and destroy the activity before
 * closeHomeApp.
 */
package com.tencent.wemeet.module.video.view

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.module.video.modules.VideoModuleRuntime
import com.tencent.wemeet.module.video.modules.VideoViewMapping
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.event.ToolbarPermissionEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import java.time.Duration
import org.greenrobot.eventbus.EventBus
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

/** The camera button of the meeting's toolbar ("extension:video"), made in the meeting screen. */
@RunWith(RobolectricTestRunner::class)
class VideoIconViewTest {
    /**
     * The id passed to every setProp call here and used to filter actions in the last test.
     */
    private val type = 123356892

    @Before
    fun setUp() {
        initHomeApp()
        NativeCore.initModule(VideoModuleRuntime, "video")
    }

    /**
     * Null until open() runs; the ?. chain in tearDown then skips the lifecycle calls.
     */
    private var meeting: org.robolectric.android.controller.ActivityController<InMeetingActivity>? = null

    @After
    fun tearDown() {
        // The activity is taken down before closeHomeApp runs.
        meeting?.pause()?.stop()?.destroy()
        closeHomeApp()
    }

    private fun open(): Pair<InMeetingActivity, VideoIconView> {
        // The meeting screen is started from the in-meeting link with a meeting code extra.
        val intent = openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789")
        val controller = Robolectric.buildActivity(InMeetingActivity::class.java, intent).setup()
        meeting = controller
        val activity = controller.get()
        val parent = FrameLayout(activity)
        // addContentView keeps the activity's own layout and adds this parent alongside it.
        activity.addContentView(parent, ViewGroup.LayoutParams(100, 100))
        val view = VideoViewMapping.getTargetLayout(LayoutIdImpl("extension:video"), Variant.ofMap())
            .createView(activity, parent)
        parent.addView(view, ViewGroup.LayoutParams(100, 100))
        // Taps within 1 s of the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity to view as VideoIconView
    }

    /**
     * Counts only the toggle action's id. Tests compare counts before and after each step because
     * the list may already hold other actions.
     */
    private fun actions() = NativeCore.actions().count { it.id == 371086592 }

    @Test
    fun cameraStateShowsAndATapTogglesItOnceTheMediaRoomIsJoined() {
        val (activity, view) = open()
        // Sets the camera state and label, and the label shows up in tvCameraText.
        NativeCore.setProp("video", type, 1139907594, mapOf("camera_on" to true, "text" to "Stop video"))
        assertEquals("Stop video", view.findViewById<TextView>(R.id.tvCameraText).text.toString())

        // Before the media room is joined the button is dead.
        val before = actions()
        // Media room not yet joined, so the count must not change.
        view.performClick()
        assertEquals(before, actions())

        activity.setMediaRoomJoined(true)
        // The clock moves again so this tap lands outside the 1 s window in which repeats are
        // dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
        // Once joined, a single tap adds exactly one toggle action.
        assertEquals(before + 1, actions())
    }

    @Test
    fun grantedCameraPermissionAndThePipToggleSendTheToggle() {
        val (_, view) = open()
        val before = actions()
        // A camera permission result of 0 is forwarded as one toggle.
        EventBus.getDefault().post(ToolbarPermissionEvent(Manifest.permission.CAMERA, 0))
        // Actions 1 and 2 of the permission result are not forwarded.
        EventBus.getDefault().post(ToolbarPermissionEvent(Manifest.permission.CAMERA, 1))
        // The observer's toggle adds another. With result 1 ignored, the total is before + 2.
        VideoIconObserver(view).onToggleVideo()
        assertEquals(before + 2, actions())
    }

    @Test
    fun overloadNoticeShowsItsTitleAndButton() {
        val (_, _) = open()
        NativeCore.setProp("video", type, 778445, mapOf(
            "VideoIconShowOverloadToastFields_kStringTitle" to "Device overloaded",
            "VideoIconShowOverloadToastFields_kStringSubtitle" to "Lower quality",
            "VideoIconShowOverloadToastFields_kIntegerDuration" to 3000,
        ))
        // The overload notice appears as a popup window, which is read back from the application
        // shadow.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        // The tv_bt view shows the subtitle text, not the title.
        assertEquals("Lower quality", popup.contentView.findViewById<TextView>(R.id.tv_bt).text.toString())

        // Advancing 4 s goes past the 3000 ms duration that was sent, so the popup must have
        // closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(!popup.isShowing)
    }

    @Test
    fun overloadNoticesButtonGoesToTheButtonsViewModel() {
        open()
        NativeCore.setProp("video", type, 778445, mapOf(
            "VideoIconShowOverloadToastFields_kStringTitle" to "Device overloaded",
            "VideoIconShowOverloadToastFields_kStringSubtitle" to "Lower quality",
            "VideoIconShowOverloadToastFields_kIntegerDuration" to 3000,
        ))
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.tv_bt).performClick()
        // A press on tv_bt is recorded as OVERLOAD_BUTTON_CLICK under this class's type, and the
        // popup closes.
        assertEquals(ToastCallback.OVERLOAD_BUTTON_CLICK, NativeCore.actions().last { it.type == type }.id)
        assertTrue(!popup.isShowing)
    }
}
