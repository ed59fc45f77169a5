package com.tencent.wemeet.module.video.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.module.video.modules.VideoModuleRuntime
import com.tencent.wemeet.module.video.modules.VideoViewMapping
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The floating small video as the meeting's small-video container gets it: the module's extension view. */
@RunWith(RobolectricTestRunner::class)
class SmallVideoExtensionViewTest {
    private val type = 1044825883
    private val videoType = 984260643

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(VideoModuleRuntime, "video")
    }

    private fun open(): SmallVideoExtensionView {
        val activity = Robolectric.buildActivity(ResolutionHostActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val view = VideoViewMapping.getTargetLayout(LayoutIdImpl("extension:video.small_video_layout"), Variant.ofMap())
            .createView(activity, parent)
        parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        ShadowLooper.idleMainLooper()
        return view as SmallVideoExtensionView
    }

    private val user = mapOf("user_id" to "u1", "stream_id" to "s1", "video_visible" to true, "video_stream" to true)

    @Test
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
        // The member raises a hand: the small video shows the raised hand's art.
        NativeCore.setProp("video", videoType, 370100, user + ("is_raise_hand" to true))
        ShadowLooper.idleMainLooper()
        assertTrue("$hand is not shown", hand.isShown && hand.width > 0 && hand.height > 0 && hand.drawable != null)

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
        // Hiding again puts the video back for the next show.
        NativeCore.setProp("video", type, 981074642, true)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.videoContent).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.secondaryContent).visibility)
    }
}
