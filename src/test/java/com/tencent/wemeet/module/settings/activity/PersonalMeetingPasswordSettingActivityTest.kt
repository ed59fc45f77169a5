package com.tencent.wemeet.module.settings.activity

import android.view.View
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PersonalMeetingPasswordSettingActivityTest {
    @Before
    fun setUp() {
        initTestApp()
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun open(): PersonalMeetingPasswordSettingActivity {
        val activity = Robolectric.buildActivity(PersonalMeetingPasswordSettingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun passwordPageShowsItsSettingView() {
        val activity = open()
        val view = activity.findViewById<PersonalMeetingPasswordSettingView>(R.id.personalMeetingPasswordSettingView)
        assertEquals(View.VISIBLE, view.binding.etPassword.visibility)

        // Cancel closes the page.
        view.binding.btnCancel.performClick()
        assertEquals(true, activity.isFinishing)
    }
}
