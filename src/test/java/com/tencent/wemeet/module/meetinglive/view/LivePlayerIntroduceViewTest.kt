/*
 * Tests the live-watch summary view. It is not inflated from a layout resource but created through
 * the module's LiveViewMapping for the "extension:watch_live.summary" layout id. Each test builds
 * a fresh host activity, adds the created view at full size, and then sets the introduce text
 * through IntroduceManager. The assertions read the view right after that call with no idle
 * between, so the view must update synchronously. One test covers a non-empty introduce, and the
 * other the empty case, which swaps in a placeholder.
 */
package com.tencent.wemeet.module.meetinglive.view

import com.tencent.wemeet.module.meetinglive.modules.MeetingLiveModuleRuntime
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.module.meetinglive.R
import com.tencent.wemeet.module.meetinglive.modules.LiveViewMapping
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.introduce.IntroduceManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * An empty MVVMActivity subclass that Robolectric can build as the host for the created view.
 */
class LiveHostActivity : MVVMActivity()

@RunWith(RobolectricTestRunner::class)
class LivePlayerIntroduceViewTest {

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(MeetingLiveModuleRuntime, "meeting_live")
    }

    private fun openSummary(): View {
        val activity = Robolectric.buildActivity(LiveHostActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        // An empty Variant map passes the layout no extra parameters.
        val view = LiveViewMapping.getTargetLayout(LayoutIdImpl("extension:watch_live.summary"), Variant.ofMap())
            .createView(activity, parent)
        parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Runs work the view posted while it was created, before the introduce is set.
        ShadowLooper.idleMainLooper()
        return view
    }

    @Test
    fun summaryShowsTheLiveIntroduce() {
        val view = openSummary()
        // The second argument is the placeholder text, which the next test shows is used only when
        // the first is empty.
        IntroduceManager.setIntroduce("Quarterly all-hands, live", "No introduction")

        assertEquals("Quarterly all-hands, live", view.findViewById<TextView>(R.id.introduceContent).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.introduceLayout).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.noIntroduceLayout).visibility)
    }

    @Test
    fun emptyIntroduceShowsThePlaceholderAndHidesTheLogo() {
        val view = openSummary()
        IntroduceManager.setIntroduce("", "No introduction")

        // The placeholder text is shown as passed to setIntroduce.
        assertEquals("No introduction", view.findViewById<TextView>(R.id.noIntroduceTxt).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.noIntroduceLayout).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.introduceLogo).visibility)
        // Both the introduce layout and the logo hide, so only the placeholder layout stays
        // visible.
        assertEquals(View.GONE, view.findViewById<View>(R.id.introduceLayout).visibility)
    }
}
