/*
 * Checks how the app module's router service and NativeCore's navigator push resolve link paths to
 * pages. setUp starts the "app" module and installs a global RouterNavigator that records navigate
 * and navigatePush calls into two lists, so each test reads back what the router asked for instead
 * of starting activities. The navigator's other calls do nothing, and its query methods answer
 * null, an empty scheme or false.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

import android.app.Activity
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.meeting.premeeting.home.HomeActivity
import com.tencent.wemeet.sdk.modules.AppModuleRuntime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouterServiceTest {

    /**
     * Filled only by the recording navigator. JUnit builds a new instance per test, so both lists
     * start empty.
     */
    private val opened = ArrayList<RouterNavigator.RouterNavigation>()
    private val pushed = ArrayList<RouterNavigator.NavigatorPush>()

    @Before
    fun setUp() {
        initTestApp()
        // Each run of setUp hands setGlobal a navigator that writes into this instance's lists.
        RouterNavigator.setGlobal(object : RouterNavigator {
            override fun navigate(routerNavigation: RouterNavigator.RouterNavigation) {
                opened.add(routerNavigation)
            }

            override fun navigate(navigation: RouterNavigator.BrowserNavigation) {}
            override fun navigatePush(push: RouterNavigator.NavigatorPush) {
                pushed.add(push)
            }
            override fun navigatePop(pop: RouterNavigator.NavigatorPop) {}
            override fun getUriForActivity(activity: Activity): String? = null
            override fun queryTopScheme(): String = ""
            override fun querySchemeExists(scheme: String): Boolean = false
        })
    }

    @Test
    fun linkWithQueryOpensMappedPageWithItsParams() {
        // The query string stays in the recorded path, the Variant map arrives as the navigation's
        // extras, and the home path maps to HomeActivity.
        AppModuleRuntime.routerService.navigate("wemeet://page/home?from=test", Variant.ofMap("meeting_id" to "42"), 0)
        assertEquals(1, opened.size)
        assertEquals(HomeActivity::class.java, opened[0].target)
        assertEquals("wemeet://page/home?from=test", opened[0].path)
        assertEquals("42", opened[0].extras.getString("meeting_id"))
    }

    @Test
    fun navigatorPushResolvesTheLinkPathToItsTarget() {
        // From the core side, the link with a query still resolves to HomeActivity, the action is
        // Push, and the map given here comes back as routerParams.
        NativeCore.navigatorPush("app", "wemeet://page/home?id=7", mapOf("title" to "Review"))
        assertEquals(1, pushed.size)
        assertEquals(RouterActivityTarget(HomeActivity::class.java), pushed[0].target)
        assertEquals(RouterNavigator.NavigationPushAction.Push, pushed[0].pushAction)
        assertEquals("Review", pushed[0].routerParams.asMap().getString("title"))
    }

    @Test
    fun unmappedLinkOpensNothing() {
        // Neither an unknown page nor an extra segment after the home path is opened. The second
        // call shows that a link is not matched by prefix.
        AppModuleRuntime.routerService.navigate("wemeet://page/nowhere", Variant.newMap(), 0)
        AppModuleRuntime.routerService.navigate("wemeet://page/home/more", Variant.newMap(), 0)
        assertTrue(opened.isEmpty())
    }
}
