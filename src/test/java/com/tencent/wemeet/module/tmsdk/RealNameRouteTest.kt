/*
 * Checks that opening the real-name page link through NativeCore starts
 * SdkRealNameWebViewActivity. Before the link is opened, setUp registers the module runtime,
 * attaches the application context, marks app common as loaded and initialises the router.
 * tearDown resets the loaded flag.
 */
package com.tencent.wemeet.module.tmsdk

import android.os.Looper
import com.tencent.wemeet.module.tmsdk.activity.SdkRealNameWebViewActivity
import com.tencent.wemeet.module.tmsdk.modules.TmSdkModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SDK module's one route: the real-name link opens the real-name web page. */
@RunWith(RobolectricTestRunner::class)
class RealNameRouteTest {
    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(TmSdkModuleRuntime, "tm_sdk")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun realNameLinkOpensTheRealNamePage() {
        NativeCore.openLink("wemeet://page/tm_sdk_real_name_verify")
        // The route runs through the main looper, so the looper is drained before the next started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Only the target class is compared; intent extras are not checked.
        assertEquals(SdkRealNameWebViewActivity::class.java.name, intent.component?.className)
    }
}
