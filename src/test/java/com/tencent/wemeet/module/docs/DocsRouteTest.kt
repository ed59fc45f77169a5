/*
 * Robolectric test that the docs module's routes open the right pages. setUp loads the docs module
 * through ModuleLoadApi, registers its runtime with the native core, brings the SDK context up and
 * initializes the router navigator. openedBy() then pushes a link through the core's navigator and
 * reports which activity class was started.
 */
package com.tencent.wemeet.module.docs

import android.os.Looper
import com.tencent.wemeet.module.docs.modules.DocsModuleRuntime
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DocsRouteTest {

    @Before
    fun setUp() {
        initTestApp()
        // Loaded as the core loads the built-in modules SdkModuleLoader names: library, then runtime.
        ModuleLoadApi.load("docs", "")
        // The runtime is looked up by its class name after the load, and !! makes setup fail at
        // once if none is registered under that name.
        NativeCore.initModule(ModuleLoadApi.getRuntime("docs", DocsModuleRuntime::class.java.name)!!, "docs")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
    }

    /** The core's navigator pushes a docs page through the module's own router. */
    private fun openedBy(link: String): String? {
        NativeCore.navigatorPush("docs", link, mapOf("doc_id" to "d1"))
        // Idling the main looper lets a posted navigation run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Reading nextStartedActivity takes it off the shadow's queue, so each call sees only what
        // its own push started, or null if nothing started.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
    }

    @Test
    fun docLinksOpenTheListAndTheDetailPages() {
        // Without split support the in-meeting parent is skipped and the page opens on its own.
        assertEquals("com.tencent.wemeet.module.docs.activity.DocsListWebViewActivity", openedBy("wemeet://page/docs"))
        // Both links carry the same doc_id param; only the page path differs between them.
        assertEquals("com.tencent.wemeet.module.docs.activity.DetailDocWebViewActivity", openedBy("wemeet://page/docs_detail"))
    }
}
