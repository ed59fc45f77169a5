/*
 * Robolectric tests of the company contacts module's two browser activities, run with
 * WebProcessTestHarness started before each test and stopped after it. Each test builds its
 * activity with a url extra and then searches the window's view tree for the page view. The manage
 * page must hold a CompanyContactManageView whose back button finishes the activity and hides once
 * load progress reaches 100, while the invite page shows a GestureBrowserView and no manage view.
 */
package com.tencent.wemeet.module.companycontacts.activity

import com.tencent.wemeet.components.webcore.WebProcessTestHarness
import com.tencent.wemeet.components.webcore.activity.CommonBrowserActivity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.components.webcore.WebCoreInitializer
import com.tencent.wemeet.components.webcore.view.GestureBrowserView
import com.tencent.wemeet.ipc.IpcManager
import com.tencent.wemeet.ipc.MainCommunicateService
import com.tencent.wemeet.ipc.RemoteManager
import com.tencent.wemeet.module.companycontacts.R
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
class CompanyContactManageActivityTest {
    @Before
    fun setUp() {
        WebProcessTestHarness.start()
    }

    @After
    fun tearDown() {
        WebProcessTestHarness.stop()
    }

    /** Opened by class name with its url, as a browser page is (the tree names no route for it). */
    private fun <T : CommonBrowserActivity> open(cls: Class<T>): T {
        // The activity reads its page from the "url" extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), cls).putExtra("url", "https://example.com/contacts")
        // setup() drives the activity through create, start and resume, so that its views exist.
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        return activity
    }

    /**
     * Depth-first search for the first view that is an instance of cls, checking the view itself
     * before its children; returns null when there is none.
     */
    private fun <T : View> find(view: View, cls: Class<T>): T? = when {
        cls.isInstance(view) -> cls.cast(view)
        // firstNotNullOfOrNull stops at the first child subtree that yields a match.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), cls) }
        else -> null
    }

    @Test
    fun theManagePageShowsItsBrowserViewAndItsBackButtonClosesIt() {
        val activity = open(CompanyContactManageActivity::class.java)
        assertNotNull(find(activity.window.decorView, CompanyContactManageView::class.java))
        // The !! fails the test if the view is missing; clicking its back button must finish the
        // activity.
        find(activity.window.decorView, CompanyContactManageView::class.java)!!.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theBackButtonHidesOnceThePageHasFullyLoaded() {
        val activity = open(CompanyContactManageActivity::class.java)
        val page = find(activity.window.decorView, CompanyContactManageView::class.java)!!
        val back = page.findViewById<View>(R.id.ivBack)
        // At 60 the back button stays visible; only at 100 does it go, and hiding it must not
        // finish the activity.
        page.onPageLoadProgress(60)
        assertEquals(View.VISIBLE, back.visibility)
        page.onPageLoadProgress(100)
        assertEquals(View.GONE, back.visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theInvitePageIsAPlainGestureBrowserPage() {
        val activity = open(CompanyContactInviteActivity::class.java)
        assertNotNull(find(activity.window.decorView, GestureBrowserView::class.java))
        // The invite activity shares the browser base class but must not contain the manage page's
        // view.
        assertNull(find(activity.window.decorView, CompanyContactManageView::class.java))
    }
}
