/*
 * Checks the custom page's web item view hosted in a BaseActivity. The router params built from a
 * grid user's fields must reach the core before the page-load action, and touches on the web view
 * must go to only one gesture detector at a time. Each test builds the view with open(), hands it
 * a Variant map through updateRouterParams, and then reads NativeCore.records() or counts the
 * events each detector received. setUp sets the Robolectric property and the app-common flag
 * before initialising the test app, the video module and the web core, and tearDown resets both so
 * they do not carry into later tests.
 */
package com.tencent.wemeet.module.video.view

import android.view.GestureDetector
import android.view.MotionEvent
import android.os.SystemClock
import com.tencent.wemeet.components.webcore.WebCoreInitializer
import com.tencent.wemeet.module.video.modules.VideoModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** A grid user's web page in the custom video page, built by class as the page's web holder does. */
@RunWith(RobolectricTestRunner::class)
class VideoCustomWebItemViewTest {

    /** The meeting screen that hosts the page is a BaseActivity. */
    class HostActivity : BaseActivity() {
        /**
         * Any existing layout will do here, because open() replaces the content with the item
         * view.
         */
        override fun getLayoutId(): Int = com.tencent.wemeet.sdk.util.R.layout.tmsdk_wm_progress_dialog
    }

    @Before
    fun setUp() {
        // Turned on before any activity is built and cleared in tearDown, so it only affects this
        // class.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // Set before initTestApp and reset to false in tearDown.
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        NativeCore.initModule(VideoModuleRuntime, "video")
        WebCoreInitializer.instance.init()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun open(): VideoCustomWebItemView {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The view is built by class with an empty attribute set rather than inflated from XML.
        val view = VideoCustomWebItemView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(view)
        ShadowLooper.idleMainLooper()
        return view
    }

    @Test
    fun usersPageGoesToTheCoreAsRouterParamsBeforeItLoads() {
        val view = open()
        view.updateRouterParams(Variant.ofMap(
            "GridVideoUserListFields_kStringUserInfoWebUrl" to "https://example.com/app",
            "GridVideoUserListFields_kStringUserInfoOpenAppId" to "app1",
            "GridVideoUserListFields_kStringUserInfoExtensionId" to "ext1",
            "GridVideoUserListFields_kIntegerUserInfoOpenAppType" to 2
        ))
        val records = NativeCore.records()
        // The last router_params record is used, and an index of -1 (no such record) would make
        // the next line throw.
        val paramsAt = records.indexOfLast { it.kind == "router_params" }
        val router = (records[paramsAt].params as Map<*, *>)["router_params"] as Map<*, *>
        assertEquals("https://example.com/app", router["url"])
        assertEquals("app1", router["open_app_id"])
        assertEquals(2, (router["app_type"] as Number).toInt())
        assertEquals("ext1", router["extension_id"])

        // Action 2000 carries the page load; if it is missing, the index is -1 and the ordering
        // assertion fails.
        val load = records.indexOfLast { it.kind == "action" && it.id == 2000 }
        // Ordering check: the load must be recorded after the router params. With params at index
        // 4, for example, the load must sit at 5 or later.
        assertTrue(load > paramsAt)
        assertEquals("https://example.com/app", (records[load].params as Map<*, *>)["url"])
    }

    /**
     * Counts every touch it is given and then lets GestureDetector handle it as usual.
     */
    private class CountingDetector(view: VideoCustomWebItemView) :
        GestureDetector(view.context, GestureDetector.SimpleOnGestureListener()) {
        /**
         * Starts at 0 and goes up once per onTouchEvent call.
         */
        var events = 0
        override fun onTouchEvent(ev: MotionEvent): Boolean {
            events++
            return super.onTouchEvent(ev)
        }
    }

    private fun touch(view: VideoCustomWebItemView) {
        val now = SystemClock.uptimeMillis()
        // The !! throws if the core has not yet made the web view, which is why the test idles the
        // looper after updateRouterParams. Each call dispatches a single ACTION_DOWN at (1, 1)
        // with no meta state.
        view.tmWebView.webView!!.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    }

    @Test
    fun touchesGoToTheFirstDetectorUntilTheBindingIsReleased() {
        val view = open()
        // The core makes the page's web view when the page loads.
        view.updateRouterParams(Variant.ofMap(
            "GridVideoUserListFields_kStringUserInfoWebUrl" to "https://example.com/app",
            "GridVideoUserListFields_kStringUserInfoOpenAppId" to "app1",
            "GridVideoUserListFields_kStringUserInfoExtensionId" to "ext1",
            "GridVideoUserListFields_kIntegerUserInfoOpenAppType" to 2
        ))
        // Lets the page load, and so the web view's creation, finish before detectors are
        // attached.
        ShadowLooper.idleMainLooper()
        val first = CountingDetector(view)
        val second = CountingDetector(view)
        view.setTouchListener(first)
        // While the first detector is bound, this second call does not replace it, so the touch
        // counts 1 for first and 0 for second.
        view.setTouchListener(second)
        touch(view)
        assertEquals(1, first.events)
        assertEquals(0, second.events)

        // Releasing the binding lets the next setTouchListener take over; first stays at 1 and
        // second goes to 1.
        view.setBindTouch(false)
        view.setTouchListener(second)
        touch(view)
        assertEquals(1, first.events)
        assertEquals(1, second.events)
    }
}
