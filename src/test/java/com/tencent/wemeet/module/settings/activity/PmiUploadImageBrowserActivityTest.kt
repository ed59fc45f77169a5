/*
 * Checks, under Robolectric, that the PMI upload browser page is built from a url extra, keeps its
 * web view hidden before anything has loaded, and paints black status and navigation bars with
 * light icons. The web-process harness is started before each test and stopped after it. A
 * recursive search of the window's view tree finds the page's browser view for the checks.
 */
package com.tencent.wemeet.module.settings.activity

import com.tencent.wemeet.components.webcore.WebProcessTestHarness
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.components.webcore.WebCoreInitializer
import com.tencent.wemeet.ipc.IpcManager
import com.tencent.wemeet.ipc.MainCommunicateService
import com.tencent.wemeet.ipc.RemoteManager
import com.tencent.wemeet.module.settings.view.PmiUploadImageBrowserView
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.appcommon.remote.WebProcessInitializer
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowApplication
import java.time.Duration
import java.util.concurrent.CompletableFuture

@RunWith(RobolectricTestRunner::class)
class PmiUploadImageBrowserActivityTest {
    @Before
    fun setUp() {
        // Paired with the stop in tearDown, so the harness runs only for the span of each test.
        WebProcessTestHarness.start()
    }

    @After
    fun tearDown() {
        WebProcessTestHarness.stop()
    }

    /**
     * Depth-first search. A matching view is returned as is, and any other non-group view gives
     * null. A group's children are searched in index order and the first hit wins. The sequence is
     * lazy, so siblings after a hit are not visited.
     */
    private fun find(view: View): PmiUploadImageBrowserView? = when (view) {
        is PmiUploadImageBrowserView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** Opened by class with its url, as the browser pages are. */
    @Test
    fun uploadPageShowsItsDarkBarsAndKeepsTheWebViewHiddenUntilLoaded() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, PmiUploadImageBrowserActivity::class.java).putExtra("url", "https://example.com/pmi/upload")
        // setup() drives create, start and resume, so the checks below see the page just as it
        // opens.
        val activity = Robolectric.buildActivity(PmiUploadImageBrowserActivity::class.java, intent).setup().get()

        val page = find(activity.window.decorView)
        assertNotNull(page)
        // GONE rather than INVISIBLE, so the hidden web view takes up no layout space.
        assertEquals(View.GONE, page!!.tmWebView.visibility)
        // Black bars with light icons.
        assertEquals(Color.BLACK, activity.window.statusBarColor)
        assertEquals(Color.BLACK, activity.window.navigationBarColor)
        // isAppearanceLightStatusBars is true for dark icons on a light bar, so false here means
        // light icons over the black bar.
        assertTrue(!androidx.core.view.WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars)
    }
}
