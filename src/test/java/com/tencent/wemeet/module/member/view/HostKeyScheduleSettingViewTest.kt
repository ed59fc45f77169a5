/*
 * Builds the schedule activity with the schedule_meeting and member modules loaded. It then
 * creates the host-key row from member's view mapping and hands the row to the form as its eighth
 * extension slot. The test checks that typing a key and flipping the switch send actions to the
 * row's view model, and that the clear icon follows the text. setUp and tearDown set and reset the
 * context property and the app-common flag.
 */
package com.tencent.wemeet.module.member.view

import android.view.View
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.member.modules.MemberViewMapping
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleActivity
import com.tencent.wemeet.module.schedulemeeting.modules.ScheduleMeetingModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewProperties
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.launch.initLaunchTheme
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

/** The schedule form's host-key row, made from member's view mapping in the form's host-key slot. */
@RunWith(RobolectricTestRunner::class)
class HostKeyScheduleSettingViewTest {
    /**
     * View-model type that receives the key-text and switch actions.
     */
    private val type = 341950362
    /**
     * Extension layout id. It both creates the row through the view mapping and tags the row's
     * slot as extension_id.
     */
    private val extension = "extension:member.host_key_schedule_setting"

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initLaunchTheme()
        // Each module is loaded and then has its runtime registered. Schedule owns the form and
        // member owns the row, so both are needed.
        for ((name, runtime) in listOf("schedule_meeting" to ScheduleMeetingModuleRuntime::class, "member" to MemberModuleRuntime::class)) {
            ModuleLoadApi.load(name, "")
            NativeCore.initModule(ModuleLoadApi.getRuntime(name, runtime.java.name)!!, name)
        }
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun theKeyAndSwitchReachTheViewModel() {
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
        val form = activity.mViewSchedule
        val row = MemberViewMapping.getTargetLayout(LayoutIdImpl(extension), Variant.ofMap()).createView(activity, form)
        // The host-key slot is the form's eighth extension slot.
        val items = List(7) { ExtensionViewItem(View(activity), ExtensionViewProperties(Variant.ofMap("visible" to true))) } +
            ExtensionViewItem(row, ExtensionViewProperties(Variant.ofMap("visible" to true, "extension_id" to extension)))
        // The form receives seven plain visible views and then the row. The idle lets any posted
        // adding run before the row's parent is checked.
        form.onChildViewsChanged(items)
        ShadowLooper.idleMainLooper()
        val view = row as HostKeyScheduleSettingView
        assertTrue(view.parent != null)

        view.binding.etHostKey.setText("1234")
        // Each text change sends the whole text as params. The newest such action must carry
        // "1234".
        assertEquals("1234", NativeCore.actions().last { it.type == type && it.id == 588707561 }.params)
        assertEquals(View.VISIBLE, view.binding.imageClearHostKey.visibility)
        // One click on the switch must send true, so the switch starts off.
        view.binding.switchHostKey.performClick()
        assertEquals(true, NativeCore.actions().last { it.type == type && it.id == 392774306 }.params)
        // Clearing must hide the clear icon, which the typed text had made visible.
        view.binding.imageClearHostKey.performClick()
        assertEquals(View.GONE, view.binding.imageClearHostKey.visibility)
    }
}
