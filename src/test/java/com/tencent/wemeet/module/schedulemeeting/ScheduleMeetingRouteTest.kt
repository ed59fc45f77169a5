package com.tencent.wemeet.module.schedulemeeting

import android.graphics.Color
import android.os.Looper
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.schedulemeeting.activity.PeriodMeetingListActivity
import com.tencent.wemeet.module.schedulemeeting.modules.ScheduleMeetingModuleRuntime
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScheduleMeetingRouteTest {

    @Before
    fun setUp() {
        initTestApp()
        // Loaded as the core loads the built-in modules SdkModuleLoader names: library, then runtime.
        ModuleLoadApi.load("schedule_meeting", "")
        NativeCore.initModule(ModuleLoadApi.getRuntime("schedule_meeting", ScheduleMeetingModuleRuntime::class.java.name)!!, "schedule_meeting")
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
    fun periodMeetingListLinkOpensTheListWithAWhiteStatusBar() {
        NativeCore.openLink("wemeet://page/premeeting/period_meeting_list")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PeriodMeetingListActivity::class.java.name, intent.component?.className)

        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Robolectric.buildActivity(PeriodMeetingListActivity::class.java, intent).setup().get()
        assertEquals(Color.WHITE, activity.window.statusBarColor)
    }
}
