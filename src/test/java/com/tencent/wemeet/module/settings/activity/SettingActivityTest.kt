/*
 * Opens the settings list activity under Robolectric and drives it through the native core's
 * property store. It checks that pushed group lists become rows and that resuming reports the
 * notification state back. It also checks that an is_finish_now extra closes the page at once and
 * that the auto-record panel follows a boolean property. setUp prepares the test app, the
 * activity-context flag, the settings module, the app and SDK contexts, and the loaded flag before
 * any activity is built, and tearDown clears the flag and property again.
 */
package com.tencent.wemeet.module.settings.activity

import android.content.Intent
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.modules.SettingsModuleRuntime
import com.tencent.wemeet.module.settings.panel.AutoRecordPanelFragment
import com.tencent.wemeet.module.settings.view.SettingsRecyclerView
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
class SettingActivityTest {
    /**
     * The type under which every setProp in these tests writes the activity's properties.
     */
    private val type = 739108598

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

    /**
     * Builds and resumes the activity, then drains the main looper so that work posted during
     * start-up has run before the caller checks anything. A null intent opens the activity by
     * class alone.
     */
    private fun open(intent: Intent? = null): SettingActivity {
        val activity = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** Opened by class name; the list shows the core's groups, a titled group with a header row. */
    @Test
    fun settingsListShowsTheCoresGroups() {
        val activity = open()
        NativeCore.setProp("settings", type, 640767447, listOf(
            mapOf("group_id" to 1, "group_title" to "Audio", "list" to listOf(
                mapOf("type" to 100901, "id" to 11, "title" to "Mute on join", "checked" to true),
                mapOf("type" to 100902, "id" to 12, "title" to "Speaker")
            )),
            mapOf("group_id" to 2, "list" to listOf(mapOf("type" to 100903, "label" to "Video")))
        ))
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<SettingsRecyclerView>(R.id.settingView)
        // Four rows: one header for the titled group plus its two items, and one item for the
        // untitled group, which gets no header.
        assertEquals(4, list.adapter!!.itemCount)

        // A later entry with the same group id replaces the whole group.
        NativeCore.setProp("settings", type, 640767447, listOf(
            mapOf("group_id" to 1, "list" to listOf(mapOf("type" to 100902, "id" to 13, "title" to "Echo")))
        ))
        ShadowLooper.idleMainLooper()
        // The count of 1 shows the new list is taken as it stands. Group 1 now has no title, so it
        // gets no header, just one row, and group 2 is no longer listed.
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun resumeReportsWhetherNotificationsAreOn() {
        open()
        val sent = NativeCore.actions().filter { it.module == "settings" && it.id == 318869981 }
        assertTrue(sent.isNotEmpty())
        // Filters by module and id and takes the last report, so earlier sends of the same action
        // don't decide the result.
        assertEquals(true, sent.last().params)
    }

    @Test
    fun finishNowExtraClosesThePageAtOnce() {
        val activity = open(Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java).putExtra("is_finish_now", true))
        // The extra alone is enough: the page is already finishing when setup returns.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun autoRecordPanelOpensOnlyWhenTheCoreShowsIt() {
        val activity = open()
        NativeCore.setProp("settings", type, 569731163, false)
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.none { it is AutoRecordPanelFragment })

        NativeCore.setProp("settings", type, 569731163, true)
        ShadowLooper.idleMainLooper()
        // Exactly one panel once the property turns true, where false added none.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is AutoRecordPanelFragment })
    }
}
