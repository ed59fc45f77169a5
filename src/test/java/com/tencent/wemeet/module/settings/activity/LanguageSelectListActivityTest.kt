/*
 * Checks that tapping the header's left container on the language list finishes the activity. It
 * uses the same SDK and activity-context setup as the other settings tests but registers no native
 * module.
 */
package com.tencent.wemeet.module.settings.activity

import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.HeaderView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LanguageSelectListActivityTest {
    @Before
    fun setUp() {
        initTestApp()
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        // The application is attached to AppContextHolder before the SDK context is built from it.
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        // Clears the loaded flag so the next test starts unloaded.
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun cancelInTheHeaderClosesTheList() {
        val activity = Robolectric.buildActivity(LanguageSelectListActivity::class.java).setup().get()
        // The tap is handled at once, with no looper idle, so isFinishing can be read right after
        // it.
        activity.findViewById<HeaderView>(R.id.headerView).getLeftContainer().performClick()
        assertTrue(activity.isFinishing)
    }
}
