package com.tencent.wemeet.module.settings.activity

import android.view.View
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.modules.SettingsModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
        NativeCore.initModule(SettingsModuleRuntime, "settings")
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

    /** Cancel, title and Apply lie in a row above the switch row; the switch off hides the input with its layout, and Apply sends the choice. */
    @Test
    fun switchOffHidesTheInputAndApplySendsIt() {
        val view = open().findViewById<PersonalMeetingPasswordSettingView>(R.id.personalMeetingPasswordSettingView)
        NativeCore.setProp("settings", 704456425, 485155025, mapOf("main_title" to "Room password", "button_cancel" to "Cancel",
            "button_apply" to "Apply", "password_title" to "Use a password", "password_tip" to "4-6 digits"))
        NativeCore.setProp("settings", 704456425, 730332044, mapOf("password_switch" to true, "password" to "2580"))
        ShadowLooper.idleMainLooper()
        val binding = view.binding
        assertTrue(binding.btnCancel.right <= binding.tvTitle.left && binding.tvTitle.right <= binding.btnApply.left)
        assertTrue(binding.btnCancel.bottom <= binding.passwordSwitch.top)
        assertTrue(binding.tvPasswordTitle.right <= binding.passwordSwitch.left)
        assertTrue(binding.passwordSwitch.bottom <= binding.passwordInputLayout.top)
        assertTrue(binding.etPassword.isShown)

        tapThroughWindow(binding.passwordSwitch)
        assertFalse(binding.etPassword.isShown)
        tapThroughWindow(binding.btnApply)
        assertEquals(mapOf("password_switch" to false, "password" to "2580"),
            NativeCore.actions().last { it.module == "settings" && it.type == 704456425 }.params)
    }
}
