package com.tencent.wemeet.module.account.activity

import com.tencent.wemeet.module.account.modules.AccountModuleRuntime
import android.view.View
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.event.CheckUpdateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppAboutActivityTest {
    private val type = 1166559753

    class UpdateChecks {
        var count = 0

        @Subscribe
        fun onCheck(event: CheckUpdateEvent) {
            count++
        }
    }

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        NativeCore.initModule(AccountModuleRuntime, "account")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun open(): AppAboutActivity {
        val activity = Robolectric.buildActivity(AppAboutActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun theAboutPageAsksForItsDataAndItsCheckUpdateRowAsksForAnUpdateCheck() {
        val activity = open()
        assertEquals(606621904, NativeCore.actions().last { it.type == type }.id)

        val checks = UpdateChecks()
        EventBus.getDefault().register(checks)
        try {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            activity.findViewById<View>(R.id.cpCheckUpdate).performClick()
            assertEquals(1134330121, NativeCore.actions().last { it.type == type }.id)
            assertEquals(1, checks.count)
        } finally {
            EventBus.getDefault().unregister(checks)
        }
    }

    @Test
    fun versionTapsPastTheCoreThresholdShareTheLogs() {
        // The tap counters keep the wall-clock time they were made at, which is far past zero on
        // a device; the test clock starts near zero, so it is moved on first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val activity = open()
        NativeCore.setProp("account", type, 480404, mapOf("count" to 2))
        val version = activity.findViewById<View>(R.id.tvAppVersion)
        version.performClick()
        version.performClick()
        assertTrue(NativeCore.actions().none { it.id == 991848401 })

        version.performClick()
        assertEquals(991848401, NativeCore.actions().last { it.type == type }.id)
        // The hosting about page shows the sharing text while the core packs the logs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        activity.dismissLoading()
    }
}
