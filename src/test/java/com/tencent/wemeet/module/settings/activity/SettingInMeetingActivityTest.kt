/*
 * Checks that the in-meeting settings activity asks the core to refresh each time it resumes, and
 * that it renders a pushed group list in its recycler view. Setup and teardown match the main
 * settings list tests.
 */
package com.tencent.wemeet.module.settings.activity

import com.tencent.wemeet.module.settings.modules.SettingsModuleRuntime
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.view.SettingInMeetingRecyclerView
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
class SettingInMeetingActivityTest {
    private val type = 120950182

    @Before
    fun setUp() {
        initTestApp()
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

    /** Opened by class name; each resume asks the core to refresh, and the list shows its groups. */
    @Test
    fun inMeetingSettingsRefreshOnResumeAndListTheGroups() {
        // Keeps the controller, not just the activity, so the same instance can be paused and
        // resumed later.
        val controller = Robolectric.buildActivity(SettingInMeetingActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        val activity = controller.get()
        // Counts every refresh action the settings module has sent so far. The test compares
        // counts before and after, so it does not depend on how many refreshes start-up sent.
        val refreshes = { NativeCore.actions().count { it.module == "settings" && it.id == 874860187 } }
        val first = refreshes()
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        // One pause and resume adds exactly one refresh.
        assertEquals(first + 1, refreshes())

        NativeCore.setProp("settings", type, 640767447, listOf(
            mapOf("group_id" to 10, "group_title" to "Panelists", "list" to listOf(
                mapOf("type" to 100902, "id" to 21, "title" to "Rename")
            ))
        ))
        ShadowLooper.idleMainLooper()
        // Two rows: a header for the titled "Panelists" group and its single item.
        assertEquals(2, activity.findViewById<SettingInMeetingRecyclerView>(R.id.settingInMeetingView).adapter!!.itemCount)
    }
}
