/*
 * Checks that the system's low- and okay-battery broadcasts each reach NativeCore as action 75,
 * whose params carry low_battery_mode. The test sets up the test app, marks app common loaded with
 * a sticky event and gives BaseModuleConfig an application view model factory. Only then does it
 * send the broadcasts, draining the main looper after each one before it reads the recorded
 * actions.
 */
package com.tencent.wemeet.module.base

import android.content.Intent
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonLoader
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.event.AppCommonLoadedEvent
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.greenrobot.eventbus.EventBus
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MachineOverLoadStateLowBatteryReceiverTest {

    @Test
    fun lowAndOkayBatteryBroadcastsReportTheModeToTheCore() {
        initTestApp()
        // The core reports app common loaded.
        AppCommonLoader.registerEventBus()
        // postSticky keeps the event, so a subscriber that registers after this line still
        // receives it.
        EventBus.getDefault().postSticky(AppCommonLoadedEvent())
        BaseModuleConfig.appVm = { StatefulViewModel.createApplicationViewModel(this, { _, _ -> null }, { _, _ -> null }, {}) }
        val app = RuntimeEnvironment.getApplication()

        // The manifest registers the receiver for the system's broadcasts.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_LOW))
        // Robolectric queues the broadcast on the main looper, so the receiver has not run and the
        // new action is not recorded until this idle.
        ShadowLooper.idleMainLooper()
        // last throws NoSuchElementException when no action 75 was recorded, so a receiver that
        // never ran fails here.
        assertEquals(mapOf("low_battery_mode" to true), NativeCore.actions().last { it.id == 75 }.params)

        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_OKAY))
        ShadowLooper.idleMainLooper()
        // Picking the last action 75 matters because the earlier one, from the low-battery
        // broadcast, still holds true.
        assertEquals(mapOf("low_battery_mode" to false), NativeCore.actions().last { it.id == 75 }.params)
    }
}
