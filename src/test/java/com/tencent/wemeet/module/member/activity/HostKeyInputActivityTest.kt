package com.tencent.wemeet.module.member.activity

import android.os.Looper
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.member.view.HostKeyInputDialog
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
import org.robolectric.shadows.ShadowDialog

/** The host-key page, opened by member's route: its dialog's key goes to the page's view model. */
@RunWith(RobolectricTestRunner::class)
class HostKeyInputActivityTest {
    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        ModuleLoadApi.load("member", "")
        NativeCore.initModule(ModuleLoadApi.getRuntime("member", MemberModuleRuntime::class.java.name)!!, "member")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun theTypedKeyReachesTheViewModel() {
        NativeCore.openLink("wemeet://page/inmeeting/member/host_key")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HostKeyInputActivity::class.java.name, intent.component?.className)
        Robolectric.buildActivity(HostKeyInputActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as HostKeyInputDialog
        dialog.binding.etHostKey.setText("8642")
        assertEquals("8642", NativeCore.actions().last { it.type == 341950361 && it.id == 806371 }.params)
    }
}
