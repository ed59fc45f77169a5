/*
 * Collects CountrySelectedEvent posts on the default EventBus through this test instance, which
 * registers once the app and SDK context are set up inside the test. The page is opened with a
 * from extra of 3 and reports it in an action of type 74 and id 1. A country prop under that type
 * then posts one event carrying the dial code and finishes the page. tearDown undoes the context
 * property, the loaded flag and the registration.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Looper
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.event.CountrySelectedEvent
import com.tencent.wemeet.sdk.launch.application.ChooseCountryIntentFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChooseCountryActivityTest {
    /**
     * Filled by onCountrySelected, which EventBus calls on the posting thread for each event.
     */
    private val chosen = mutableListOf<CountrySelectedEvent>()

    @Subscribe
    fun onCountrySelected(event: CountrySelectedEvent) {
        chosen.add(event)
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
        // Unregistering keeps the default bus, shared across the process, from holding this test
        // instance.
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun theChosenCountryIsPostedAndThePageCloses() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.attach(app)
        BaseSDKContext.initialize(app, AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        EventBus.getDefault().register(this)

        // from goes in as a Long, and the action params must hold the same 3L.
        val intent = ChooseCountryIntentFactory(app).putExtra("from", 3L)
        val activity = Robolectric.buildActivity(ChooseCountryActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The page tells its view model where it was opened from.
        assertEquals(3L, (NativeCore.actions().last { it.type == 74 && it.id == 1 }.params as Map<*, *>)["from"])

        NativeCore.setProp("app", 74, 561001, mapOf(
            "country_name" to "China", "show_country_code" to "CN", "dial_country_code" to "+86"
        ))
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one event arrived; its dial code comes from
        // dial_country_code.
        assertEquals("+86", chosen.single().country.dialCode)
        assertTrue(activity.isFinishing)
    }
}
