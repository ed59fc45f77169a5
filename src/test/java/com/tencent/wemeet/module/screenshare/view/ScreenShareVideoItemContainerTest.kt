/*
 * Builds the screen-share container through the module's view mapping in a Robolectric host
 * activity, then checks its layout and the actions it sends to the core. The container is fed two
 * things: a small-video size event from EventBus and property changes set through
 * NativeCore.setProp. The outgoing calls are checked by reading NativeCore.actions(), which the
 * core records. Steps run in order: attach and idle the looper, post the size, show the
 * cooperation view, then send the display geometry that places the texture.
 */
package com.tencent.wemeet.module.screenshare.view

import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleConfig
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleRuntime
import com.tencent.wemeet.module.video.view.ResolutionHostActivity
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.widget.VideoTextureView
import com.tencent.wemeet.sdk.event.UpdateSmallVideoSizeEvent
import com.tencent.wemeet.sdk.util.DensityUtil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import com.tencent.wemeet.module.base.R as BaseR

/** The screen share container a video view places under "extension:screen_share.container". */
@RunWith(RobolectricTestRunner::class)
class ScreenShareVideoItemContainerTest {
    /**
     * Type key of the container's view model. Both the setProp calls and the action filter use it,
     * so the two must stay the same value.
     */
    private val container = 920149661
    /**
     * Resource id that the cooperation small view uses as the action type for its buffer request.
     */
    private val small = BaseR.id.vmt_module_screenshare_cooperationsmallinterfaceview

    @Before
    fun setUp() {
        initTestApp()
        // Registers the runtime under "screen_share", the module name that each setProp below must
        // match.
        NativeCore.initModule(ScreenShareModuleRuntime, "screen_share")
    }

    @Test
    fun shownCooperationTakesTheSmallVideoSizeAndAsksForFrames() {
        // setup() drives the activity through create, start and resume; the controller is kept so
        // the activity can be destroyed at the end.
        val controller = Robolectric.buildActivity(ResolutionHostActivity::class.java).setup()
        val activity = controller.get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        // Looks up the layout id with an empty Variant map as arguments, then creates the view
        // against the parent without attaching it; that happens on the next step.
        val view = ScreenShareModuleConfig.viewMapping
            .getTargetLayout(LayoutIdImpl("extension:screen_share.container"), Variant.ofMap())
            .createView(activity, parent)
        parent.addView(view)
        // Runs work posted to the main looper while the view attached, before any event or
        // property reaches it.
        ShadowLooper.idleMainLooper()

        // Width 320 px is checked directly as the layout width; height 180 px is checked after
        // conversion to dp in the action sent to the core.
        EventBus.getDefault().post(UpdateSmallVideoSizeEvent(320, 180))
        // Once this property on the container is true, the cooperation view is expected to be
        // VISIBLE and the container to take the posted width.
        NativeCore.setProp("screen_share", container, 500020, true)
        val coop = view.findViewById<CooperationSmallInterfaceView>(R.id.cooperationView)
        assertEquals(View.VISIBLE, coop.visibility)
        assertEquals(320, view.layoutParams.width)
        // The core hears the widget's size in dp, and the cooperation view asks for a buffer.
        val size = NativeCore.actions().last { it.type == container && it.id == 547834 }.params as Map<*, *>
        assertEquals(DensityUtil.px2dp(180).toDouble(), size["ScreenShareVideoItemContainerWidgetInfoFields_kDoubleDisplayWidgetHeight"])
        // The result is unused; last{} throws NoSuchElementException when no such action exists,
        // so this line itself asserts that the buffer was requested.
        NativeCore.actions().last { it.type == small && it.id == BaseR.id.hvmu_module_screenshare_cooperationsmallinterface_requestdoubledisplaybuffer }

        // The shared display's place sizes the texture the frames are drawn into.
        NativeCore.setProp("screen_share", container, 994544, mapOf(
            "ScreenShareVideoItemContainerVideoInfoMobileFields_kIntegerDisplayWidth" to 160,
            "ScreenShareVideoItemContainerVideoInfoMobileFields_kIntegerDisplayHeight" to 90,
            "ScreenShareVideoItemContainerVideoInfoMobileFields_kIntegerDisplayOriginX" to 0,
            "ScreenShareVideoItemContainerVideoInfoMobileFields_kIntegerDisplayOriginY" to 45))
        // The texture the frames are drawn into is expected as the cooperation view's first child.
        val texture = coop.getChildAt(0) as VideoTextureView
        // A 160 by 90 dp display at origin (0, 45) gives a texture width of dpToPx(160) and a
        // vertical offset of dpToPx(45).
        assertEquals(DensityUtil.dpToPx(160), texture.layoutParams.width)
        assertEquals(DensityUtil.dpToPx(45).toFloat(), texture.translationY)
        // Destroys the activity so this test leaves no live views behind.
        controller.destroy()
    }
}
