package com.tencent.wemeet.nxui.app

import android.os.Looper
import android.view.ViewGroup
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.nxui.NXViewRoot
import com.tencent.wemeet.nxui.R
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A module whose router maps the NX UI host link as the app's router mapping does. */
object NXUIHostRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf("wemeet://page/nxui/host" to NXUIRouterTarget)
}

object NXUIHostRuntime : ModuleRuntime(object : ModuleRuntime.ModuleConfig {
    override val moduleName = "nxui_host"
    override val routerMapping: RouterMapping = NXUIHostRouterMapping
    override val viewMapping: ViewMapping = object : ViewMapping() {}
})

@RunWith(RobolectricTestRunner::class)
class NXUIHostRouteTest {
    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(NXUIHostRuntime, "nxui_host")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
        System.clearProperty("robolectric.createActivityContexts")
    }

    @Test
    fun hostLinkOpensThePageInAnNXViewRoot() {
        NativeCore.navigatorPush("nxui_host", "wemeet://page/nxui/host", mapOf("route_id" to 5))
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NXUIHostActivity::class.java.name, intent.component?.className)

        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Robolectric.buildActivity(NXUIHostActivity::class.java, intent).setup().get()
        val container = activity.findViewById<ViewGroup>(R.id.nxContentContainer)
        assertTrue(container.getChildAt(0) is NXViewRoot)
    }
}
