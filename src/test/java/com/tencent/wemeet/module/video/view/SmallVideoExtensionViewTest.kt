package com.tencent.wemeet.module.video.view

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.module.video.modules.VideoModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.meeting.inmeeting.bounds
import com.tencent.wemeet.sdk.meeting.inmeeting.closeMeeting
import com.tencent.wemeet.sdk.meeting.inmeeting.container.InMeetingSmallVideoContainerView
import com.tencent.wemeet.sdk.meeting.inmeeting.joined
import com.tencent.wemeet.sdk.meeting.inmeeting.startMeetingApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The floating small video as the joined meeting's small-video container gets it from the core: the module's extension view. */
@RunWith(RobolectricTestRunner::class)
class SmallVideoExtensionViewTest {
    private val type = 1044825883
    private val videoType = 984260643

    @Before
    fun setUp() {
        startMeetingApp()
        NativeCore.initModule(VideoModuleRuntime, "video")
    }

    @After
    fun tearDown() = closeMeeting()

    private fun open(): SmallVideoExtensionView {
        val container = joined(emptyList()).findViewById<InMeetingSmallVideoContainerView>(com.tencent.wemeet.sdk.R.id.smallVideoContainer)
        NativeCore.placeExtension("video", "app", 324, "extension:video.small_video_layout", GlobalViewRefTable.getRef(container), false)
        ShadowLooper.idleMainLooper()
        // No member floats yet: the core keeps the small video hidden.
        NativeCore.setProp("video", type, 981074642, true)
        return container.smallVideoProvider as SmallVideoExtensionView
    }

    /** Shown, and its whole box inside its window. */
    private fun assertWholeInWindow(view: View) =
        assertTrue("$view lies at ${bounds(view)}", view.isShown && Rect(0, 0, view.rootView.width, view.rootView.height).contains(bounds(view)))

    private val user = mapOf("user_id" to "u1", "stream_id" to "s1", "video_visible" to true, "video_stream" to true)

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun unhiddenItShowsTheCoresUserItsStreamAndARaisedHand() {
        val view = open()
        val hand = view.findViewById<ImageView>(R.id.raiseHandView)
        // Hidden until the core says otherwise.
        assertEquals(View.GONE, view.visibility)
        assertEquals(View.GONE, hand.visibility)
        NativeCore.setProp("video", type, 1098452137, user)
        NativeCore.setProp("video", type, 981074642, false)
        assertEquals(View.VISIBLE, view.visibility)
        // The small video hands the user to its own view model, which answers with its info.
        val sent = NativeCore.actions().last { it.type == videoType && it.id == 1 }
        assertEquals("u1", (sent.params as Map<*, *>)["user_id"])
        NativeCore.setProp("video", videoType, 370100, user)
        assertEquals(View.GONE, hand.visibility)
        // The member raises a hand and pauses: the small video shows the raised hand's art and the
        // pause text, all whole inside the window.
        NativeCore.setProp("video", videoType, 370100, user + mapOf("is_raise_hand" to true, "is_screen_pause" to true, "pause_text" to "Paused"))
        ShadowLooper.idleMainLooper()
        assertTrue("$hand is not shown", hand.isShown && hand.width > 0 && hand.height > 0 && hand.drawable != null)
        val pause = view.findViewById<TextView>(R.id.pauseText)
        assertEquals("Paused", pause.text.toString())
        listOf<View>(view.findViewById(R.id.videoContent), hand, pause).forEach(::assertWholeInWindow)

        val single = view.findViewById<SingleVideoView>(R.id.singleVideoView)
        assertEquals("s1", single.getGLSingleVideoViewMayNull()?.viewId)
        // With video the view takes mode 2 and tells the core as a press does.
        assertEquals(64650328, NativeCore.actions().last { it.type == type }.id)
    }

    @Test
    fun modeOneShowsTheSleepCardOnlyWhileShown() {
        val view = open()
        NativeCore.setProp("video", type, 1182652143, 1)
        // Ignored while hidden.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.videoContent).visibility)
        NativeCore.setProp("video", type, 981074642, false)
        NativeCore.setProp("video", type, 1182652143, 1)
        assertEquals(View.GONE, view.findViewById<View>(R.id.videoContent).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.secondaryContent).visibility)
        // The sleep card shows the member, with no video, and the name whole inside the window.
        NativeCore.setProp("video", videoType, 370100, mapOf("user_id" to "u1", "nickname" to "Cy", "video_visible" to false, "video_stream" to false))
        ShadowLooper.idleMainLooper()
        val name = view.findViewById<TextView>(R.id.inMeetingNickname)
        assertEquals("Cy", name.text.toString())
        listOf<View>(view.findViewById(R.id.secondaryContent), name).forEach(::assertWholeInWindow)
        // Hiding again puts the video back for the next show.
        NativeCore.setProp("video", type, 981074642, true)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.videoContent).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.secondaryContent).visibility)
    }
}
