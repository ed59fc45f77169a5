/*
 * Tests the cooperation settings page against the native core under Robolectric. setUp prepares
 * the test app, registers the screen share module, attaches the application context, initialises
 * the SDK with a host whose activity-stack callback does nothing, and marks app common as loaded.
 * tearDown clears the system property and that flag. Each test opens the activity, pushes a
 * permission info map through NativeCore.setProp, and reads the switches, the row's visibility and
 * the actions the page sends for its view-model type.
 */
package com.tencent.wemeet.module.screenshare.activity

import android.view.View
import android.widget.CompoundButton
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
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
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CooperationSettingActivityTest {
    /**
     * View-model type id used both to push props into the page and to filter the actions it
     * records.
     */
    private val type = R.id.vmt_module_screenshare_cooperationsettingview

    @Before
    fun setUp() {
        initTestApp()
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.initModule(ScreenShareModuleRuntime, "screen_share")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Builds the permission info map the page reads; the show-name flag is always false, and the
     * other three flags come from the arguments.
     */
    private fun info(allow: Boolean, enabled: Boolean, visible: Boolean) = mapOf(
        "CooperationSettingCooperationPermissionInfoFields_kBooleanAllowOtherCooperation" to allow,
        "CooperationSettingCooperationPermissionInfoFields_kBooleanShowCooperationName" to false,
        "CooperationSettingCooperationPermissionInfoFields_kBooleanAllowOtherCooperationEnable" to enabled,
        "CooperationSettingCooperationPermissionInfoFields_kBooleanAllowOtherCooperationVisible" to visible
    )

    /**
     * Only actions of the screen_share module for this page's type, in the order NativeCore
     * recorded them.
     */
    private fun actions() = NativeCore.actions().filter { it.module == "screen_share" && it.type == type }

    @Test
    fun settingsShowAndEachSwitchReportsUnderItsOwnKey() {
        val activity = Robolectric.buildActivity(CooperationSettingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        NativeCore.setProp("screen_share", type, R.id.vmp_module_screenshare_cooperationsettingview_setcooperationpermissioninfo, info(true, true, true))
        val allow = activity.findViewById<CompoundButton>(R.id.switchAllowOtherCooperation)
        assertTrue(allow.isChecked)
        // Counts the earlier actions so only the two clicks are compared: the show-name switch
        // sends 704687, then the allow row sends 199345.
        val before = actions().size

        activity.findViewById<CompoundButton>(R.id.switchShowCooperationName).performClick()
        activity.findViewById<View>(R.id.allowOtherCooperationLayout).performClick()
        assertEquals(listOf(704687, 199345), actions().drop(before).map { it.id })
    }

    @Test
    fun disabledPermissionLocksTheSwitchAndHiddenRowTakesNoSpace() {
        val activity = Robolectric.buildActivity(CooperationSettingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // With allow, enabled and visible all false, the allow switch must be disabled and its row
        // GONE rather than just invisible.
        NativeCore.setProp("screen_share", type, R.id.vmp_module_screenshare_cooperationsettingview_setcooperationpermissioninfo, info(false, false, false))
        assertEquals(false, activity.findViewById<CompoundButton>(R.id.switchAllowOtherCooperation).isEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.allowOtherCooperationLayout).visibility)
    }
}
