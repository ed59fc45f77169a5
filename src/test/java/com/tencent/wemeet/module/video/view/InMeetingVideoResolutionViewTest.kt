/*
 * Checks that the in-meeting resolution switch view, made through the video module's view mapping,
 * shows or hides itself from the ui data the core pushes, and that a tap sends an action. Each
 * test builds the view in a host activity, feeds it a map from data() through NativeCore.setProp,
 * and reads visibility, text and the warning icon. setUp must run first: it starts the test app
 * and registers the video module under "video", the name every setProp call uses.
 */
package com.tencent.wemeet.module.video.view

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
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A bare MVVMActivity subclass gives Robolectric a concrete activity to build; it adds nothing of
 * its own.
 */
class ResolutionHostActivity : MVVMActivity()

@RunWith(RobolectricTestRunner::class)
class InMeetingVideoResolutionViewTest {
    /**
     * Every setProp call in this class passes this pair of ids unchanged.
     */
    private val type = 342432862
    private val uiData = 1004881

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(VideoModuleRuntime, "video")
    }

    private fun openResolutionView(): View {
        val activity = Robolectric.buildActivity(ResolutionHostActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        // The extension layout id picks the view from VideoViewMapping, and an empty Variant map
        // gives it no creation parameters.
        val view = VideoViewMapping.getTargetLayout(LayoutIdImpl("extension:video.inmeeting_switch_resolution"), Variant.ofMap())
            .createView(activity, parent)
        parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Runs whatever the attach posted to the main looper, so the view is settled before any
        // data is pushed.
        ShadowLooper.idleMainLooper()
        return view
    }

    private fun data(text: String?, visible: Boolean, warning: Boolean): Map<String, Any> =
        buildMap {
            // A null text drops the key entirely instead of storing a null value, so data(null,
            // true, false) yields a map with only the two booleans.
            text?.let { put("InMeetingSwitchResolutionUiDataFields_kStringResolutionText", it) }
            put("InMeetingSwitchResolutionUiDataFields_kBooleanVisible", visible)
            put("InMeetingSwitchResolutionUiDataFields_kBooleanShowWarning", warning)
        }

    @Test
    fun resolutionShownAndTapOpensTheMenu() {
        // The core sends the ui data once the view is bound.
        val view = openResolutionView()
        NativeCore.setProp("video", type, uiData, data("720P", visible = true, warning = true))

        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("720P", view.findViewById<TextView>(R.id.resolutionText).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.warningView).visibility)

        view.performClick()
        // The tap is checked only by the id of the most recent recorded action.
        assertEquals(935460, NativeCore.actions().last().id)
    }

    @Test
    fun hiddenWithoutTextOrWhenNotVisible() {
        val view = openResolutionView()
        // Visible is true but no text key is sent, and the view still ends up GONE.
        NativeCore.setProp("video", type, uiData, data(null, visible = true, warning = false))
        assertEquals(View.GONE, view.visibility)

        // Text is present but visible is false, which also gives GONE.
        NativeCore.setProp("video", type, uiData, data("1080P", visible = false, warning = false))
        assertEquals(View.GONE, view.visibility)
    }
}
