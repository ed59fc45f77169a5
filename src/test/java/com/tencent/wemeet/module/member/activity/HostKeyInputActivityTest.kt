package com.tencent.wemeet.module.member.activity

import com.tencent.wemeet.module.handsup.view.TestMemberRuntime
import com.tencent.wemeet.module.member.view.HostKeyInputDialog
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The host-key page (the member route's `host_key`): its dialog's key goes to the page's view model. */
@RunWith(RobolectricTestRunner::class)
class HostKeyInputActivityTest {
    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        NativeCore.initModule(TestMemberRuntime, "member")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun theTypedKeyReachesTheViewModel() {
        Robolectric.buildActivity(HostKeyInputActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as HostKeyInputDialog
        dialog.binding.etHostKey.setText("8642")
        assertEquals("8642", NativeCore.actions().last { it.type == 341950361 && it.id == 806371 }.params)
    }
}
