/*
 * Checks that opening the caption setting link starts CaptionSettingActivity. Setup registers the
 * caption runtime with NativeCore, attaches the application, initializes BaseSDKContext, marks app
 * common loaded and starts the router. Teardown clears the loaded flag so it does not carry into
 * other tests. The open helper opens a link, lets the main looper run the router and returns the
 * class name of the activity it started.
 */
package com.tencent.wemeet.module.caption.modules

import android.os.Looper
import com.tencent.wemeet.module.caption.activity.CaptionSettingActivity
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
class CaptionRouteTest {
    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(CaptionModuleRuntime, "caption")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
    }

    private fun open(link: String): String? {
        NativeCore.openLink(link)
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity pops the next started intent, or gives null when none was started,
        // so a link that routes nowhere yields null and fails the comparison instead of throwing.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
    }

    @Test
    fun captionSettingLinkOpensTheSettingPage() {
        assertEquals(CaptionSettingActivity::class.java.name, open("wemeet://page/caption/caption_setting"))
    }
}
