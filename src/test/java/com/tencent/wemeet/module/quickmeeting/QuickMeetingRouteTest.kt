package com.tencent.wemeet.module.quickmeeting

import android.os.Looper
import com.tencent.wemeet.module.quickmeeting.activity.QuickMeetingSettingActivity
import com.tencent.wemeet.module.quickmeeting.modules.QuickMeetingModuleRuntime
import com.tencent.wemeet.module.quickmeeting.view.QuickMeetingSettingView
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuickMeetingRouteTest {

    @Before
    fun setUp() {
        initTestApp()
        // Loaded as the core loads the built-in modules SdkModuleLoader names: library, then runtime.
        ModuleLoadApi.load("quick_meeting", "")
        NativeCore.initModule(ModuleLoadApi.getRuntime("quick_meeting", QuickMeetingModuleRuntime::class.java.name)!!, "quick_meeting")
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
    fun settingLinkOpensTheQuickMeetingSettings() {
        NativeCore.openLink("wemeet://page/quick_meeting_setting")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(QuickMeetingSettingActivity::class.java.name, intent.component?.className)

        // The opened screen shows the settings view; a tap on the video switch turns it on and
        // sends both switch states to the core.
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Robolectric.buildActivity(QuickMeetingSettingActivity::class.java, intent).setup().get()
        val view = activity.findViewById<QuickMeetingSettingView>(R.id.quickMeetingSettingView)
        view.binding.videoSwitch.performClick()
        assertTrue(view.binding.videoSwitch.isSwitchOn)
        val params = NativeCore.actions().last { it.id == 983300069 }.params as Map<*, *>
        assertEquals(true, params["enable_video"])
        assertEquals(false, params["enable_personal_meeting_id"])
    }
}
