/*
 * Checks that the in-meeting web share view responds to the core's props. The view is built
 * through the module's view mapping inside a bare MVVM host activity. setUp starts the test app,
 * registers the web_share module runtime with NativeCore, attaches the application and starts the
 * web core, and this must happen before any view is built. openShare then inflates the layout into
 * a full-size parent and drains the main looper so attach-time work has run. The test reads
 * NativeCore's recorded actions and pushes a prop to drive the view.
 */
package com.tencent.wemeet.module.webshare.view

import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.wemeet.components.webcore.WebCoreInitializer
import com.garvevan.R
import com.tencent.wemeet.module.webshare.modules.WebShareModuleRuntime
import com.tencent.wemeet.module.webshare.modules.WebShareViewMapping
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * An empty subclass, so Robolectric has a concrete MVVMActivity to build as the view's host and
 * context.
 */
class WebShareHostActivity : MVVMActivity()

@RunWith(RobolectricTestRunner::class)
class WebShareInmeetingViewTest {
    /**
     * The type number passed with every prop this test sets on the web_share module; setProp takes
     * it alongside the prop id.
     */
    private val type = 922777254

    @Before
    fun setUp() {
        initTestApp()
        // Registers the runtime under "web_share", the same module name the test later passes to
        // NativeCore.setProp.
        NativeCore.initModule(WebShareModuleRuntime, "web_share")
        // The SDK's start gives the web core its process, as TMSDK does.
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        WebCoreInitializer.instance.init()
    }

    private fun openShare(): WebShareInmeetingView {
        // setup() runs the activity through create, start and resume, so the parent is put into a
        // live window.
        val activity = Robolectric.buildActivity(WebShareHostActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        // The layout id string and an empty Variant map select the target layout; createView
        // builds it against the activity and parent.
        val view = WebShareViewMapping.getTargetLayout(LayoutIdImpl("extension:web_share.web_share_layout"), Variant.ofMap())
            .createView(activity, parent)
        parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Runs the work queued during attach, so the action read at the start of the test is
        // already recorded.
        ShadowLooper.idleMainLooper()
        return view as WebShareInmeetingView
    }

    @Test
    fun sharedDocUrlLoadsInTheDocWebView() {
        val view = openShare()
        // On attach the view reports the orientation: portrait is not landscape.
        assertEquals(false, NativeCore.actions().last { it.id == 835684 }.params)

        // Setting this prop to a URL makes the view add its doc web view to the container, which
        // the next lines check by count and type.
        NativeCore.setProp("web_share", type, 315042, "https://docs.example.com/d/1")
        val container = view.findViewById<FrameLayout>(R.id.webViewContainer)
        // Exactly one child: the URL prop adds a single web view and nothing else.
        assertEquals(1, container.childCount)
        assertTrue(container.getChildAt(0) is ShareDocWebView)
    }
}
