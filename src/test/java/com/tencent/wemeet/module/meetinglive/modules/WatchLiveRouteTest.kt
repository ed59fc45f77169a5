/*
 * Checks that the live-watch link starts the live player page. Once the SDK context, the module
 * and the router navigator are set up, opening the link posts a start that Robolectric records.
 * The started intent must name LivePlayerActivity and must resolve through the package manager.
 * All setup happens inside the test, and tearDown resets only the app-common flag.
 */
package com.tencent.wemeet.module.meetinglive.modules

import android.os.Looper
import com.tencent.wemeet.module.meetinglive.activity.LivePlayerActivity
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
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WatchLiveRouteTest {
    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun watchLiveLinkOpensThePlayerPage() {
        initTestApp()
        NativeCore.initModule(MeetingLiveModuleRuntime, "meeting_live")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        // The router is initialized last, after the module runtime and the SDK context are in
        // place.
        WeMeetRouterNavigator.init()

        NativeCore.openLink("wemeet://page/watch_live")
        // Runs the posted navigation so the start request is recorded before the test reads it.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity returns and removes the oldest recorded start, or null if there is
        // none; the safe calls then turn a missing start into a failed equality.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LivePlayerActivity::class.java.name, started?.component?.className)
        // The page is declared in the manifest, so the platform can start it.
        assertNotNull(RuntimeEnvironment.getApplication().packageManager.resolveActivity(started, 0))
    }
}
