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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChooseCountryActivityTest {

    class Receiver {
        val chosen = mutableListOf<String>()

        @Subscribe
        fun onCountry(event: CountrySelectedEvent) {
            chosen += event.country.name + " " + event.country.dialCode
        }
    }

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun theChosenCountryIsPostedAndTheScreenCloses() {
        val receiver = Receiver()
        EventBus.getDefault().register(receiver)
        NativeCore.setProp("app", 74, 561001, mapOf(
            "country_name" to "Japan", "show_country_code" to "JP", "dial_country_code" to "+81",
        ))
        val intent = ChooseCountryIntentFactory.invoke(RuntimeEnvironment.getApplication()).putExtra("from", 2L)
        val activity = Robolectric.buildActivity(ChooseCountryActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.getDefault().unregister(receiver)

        assertEquals(listOf("Japan +81"), receiver.chosen)
        assertTrue(activity.isFinishing)
        // The view model was first asked with the screen's "from".
        val first = NativeCore.actions().first { it.type == 74 && it.id == 1 }.params as Map<*, *>
        assertEquals(2L, first["from"])
    }
}
