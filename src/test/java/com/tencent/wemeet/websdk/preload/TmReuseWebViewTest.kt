/*
 * Tests of the web view pool. With preload enabled, a recycled view goes back to the pool, and the
 * next obtain hands out that same instance with its MutableContextWrapper based on the new
 * activity. With preload off, recycling does not pool the view, and obtain builds a new one. Setup
 * attaches the app context and starts the test app and the web core before the activity is built.
 * tearDown turns preload off because the flag is shared state that outlives a test.
 */
package com.tencent.wemeet.websdk.preload

import android.app.Activity
import android.content.MutableContextWrapper
import com.tencent.wemeet.components.webcore.WebCoreInitializer
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The pool of reusable web views, with the web core started as the SDK starts it. */
@RunWith(RobolectricTestRunner::class)
class TmReuseWebViewTest {

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        initTestApp()
        WebCoreInitializer.instance.init()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        TmWebPreloadConfig.enabled = false
    }

    @Test
    fun recycledViewIsHandedOutAgainInTheNewContext() {
        TmWebPreloadConfig.enabled = true
        val first = TmReuseWebView.obtain(activity)
        // A freshly built view is not marked as reused.
        assertFalse(first.isReused)

        first.recycleWebView(false)
        val second = TmReuseWebView.obtain(activity)

        assertSame(first, second)
        // The pooled view's context is a MutableContextWrapper whose base is the activity passed
        // to the second obtain.
        assertSame(activity, (second.context as MutableContextWrapper).baseContext)
    }

    @Test
    fun withPreloadOffARecycledViewIsNotPooled() {
        val first = TmReuseWebView.obtain(activity)

        first.recycleWebView(false)

        // A pool size of 0 shows that recycling dropped the view rather than keeping it.
        assertEquals(0, TmReuseWebView.poolSize)
        assertNotSame(first, TmReuseWebView.obtain(activity))
    }
}
