/*
 * Builds BizGuideAlertActivity with the media_process module bound, pushes its texts through
 * NativeCore.setProp and reads both the bound views and the actions the page reports through
 * NativeCore.actions(). setUp must finish before the activity is built, because it sets the
 * process-wide module binding, app and SDK contexts and the loaded flag. tearDown clears the
 * system property and the flag so the next test starts without them.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import android.content.pm.ActivityInfo
import android.widget.TextView
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.mediaprocess.modules.MediaProcessModuleRuntime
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
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BizGuideAlertActivityTest {
    /**
     * Shared by the setProp call and the action filter, so the pushed texts and the counted clicks
     * belong to the same target.
     */
    private val type = 130295028

    @Before
    fun setUp() {
        initTestApp()
        // Set before any activity is built so Robolectric gives activities their own contexts.
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.initModule(MediaProcessModuleRuntime, "media_process")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /** Opened by class name; the guide shows the core's texts and its buttons answer the core. */
    @Test
    fun guideShowsItsTextsInPortraitAndItsButtonsReport() {
        // setup() runs create, start and resume; idling then runs what the page posted before its
        // orientation is read.
        val activity = Robolectric.buildActivity(BizGuideAlertActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Not on API 26 and no expanded split window: portrait is locked.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        NativeCore.setProp("media_process", type, 620119, mapOf(
            "ScheduleVirtualBkgPayGuideUIDataFields_kStringTitle" to "Virtual backgrounds",
            "ScheduleVirtualBkgPayGuideUIDataFields_kStringConfirmText" to "Upgrade",
            "ScheduleVirtualBkgPayGuideUIDataFields_kStringCancelText" to "Later"
        ))
        assertEquals("Virtual backgrounds", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Upgrade", activity.findViewById<TextView>(R.id.tvConfirm).text.toString())

        // Counting first keeps actions sent during setup out of the check below.
        val before = NativeCore.actions().size
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        activity.findViewById<TextView>(R.id.tvConfirm).performClick()
        activity.findViewById<TextView>(R.id.tvCancel).performClick()
        ShadowLooper.idleMainLooper()
        // Confirm then cancel must give exactly these two ids in click order; filtering by module
        // and type drops anything else reported meanwhile.
        assertEquals(listOf(102164, 1003467),
            NativeCore.actions().drop(before).filter { it.module == "media_process" && it.type == type }.map { it.id })
    }
}
