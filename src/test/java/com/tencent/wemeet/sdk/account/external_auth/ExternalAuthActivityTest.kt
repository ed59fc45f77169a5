/*
 * Checks the external sign-in confirmation screen. The core's UI data prop fills
 * ExternalAuthActivity's fields, and the confirm button sends an action to the core and closes the
 * screen. setUp turns on activity contexts, starts the test app, attaches the application and
 * initialises BaseSDKContext with a host whose activity stack provider does nothing. It also marks
 * app common as loaded. tearDown clears the property and the loaded flag, so later tests start
 * unloaded.
 */
package com.tencent.wemeet.sdk.account.external_auth

import android.os.Looper
import android.widget.TextView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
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
class ExternalAuthActivityTest {

    @Before
    fun setUp() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // The ActivityStackProvider's onProcessEvent is empty, so process events have no effect in
        // these tests.
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        // Marked by hand so the activity runs as if app common were loaded; tearDown sets it back.
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun showsWhoSignsInAndConfirms() {
        // The prop is set before the activity is built, so the values are in place when it first
        // shows. The nickname field is the one checked below.
        NativeCore.setProp("app", 242, 288329, mapOf(
            "ExternalAuthExternalAuthUIDataFields_kStringTitle" to "Sign in",
            "ExternalAuthExternalAuthUIDataFields_kStringTips" to "An app asks to sign in",
            "ExternalAuthExternalAuthUIDataFields_kStringSubTips" to "",
            "ExternalAuthExternalAuthUIDataFields_kStringNickname" to "Ann",
            "ExternalAuthExternalAuthUIDataFields_kStringCancelTitle" to "Cancel",
            "ExternalAuthExternalAuthUIDataFields_kStringButtonConfirmText" to "Allow",
            "ExternalAuthExternalAuthUIDataFields_kStringButtonSelectText" to "Other account",
        ))
        val activity = Robolectric.buildActivity(ExternalAuthActivity::class.java).setup().get()
        // Runs queued main-thread work before the nickname is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ann", activity.findViewById<TextView>(R.id.tvNickname).text.toString())

        activity.findViewById<TextView>(R.id.btnConfirm).performClick()
        // The last action of type 242 is the one the confirm click sent, and its id must be
        // 161116.
        assertEquals(161116, NativeCore.actions().last { it.type == 242 }.id)
        assertTrue(activity.isFinishing)
    }
}
