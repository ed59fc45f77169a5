/*
 * Robolectric test for the docs rows of the schedule settings form. The form is inflated from its
 * binding into a host that takes activity results, and the core pushes the rows' texts and
 * visibility on the docs view model type. A tap on the docs row records the current upload switch
 * as an action. A result from the doc page then changes the switch, and the next tap sends the new
 * value. tearDown clears the activity-context property and the loaded flag that setUp set before
 * loading the docs module.
 */
package com.tencent.wemeet.module.docs.view

import android.content.Intent
import com.tencent.wemeet.module.docs.R
import com.tencent.wemeet.module.docs.databinding.ScheduleSettingBinding
import com.tencent.wemeet.module.docs.modules.DocsModuleRuntime
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.util.ActivityResultObservable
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
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** A page that hands activity results to its views, as the schedule page does. */
class DocScheduleHostActivity : MVVMActivity(), ActivityResultObservable

@RunWith(RobolectricTestRunner::class)
class DocScheduleSettingViewTest {
    /**
     * Docs view model type that the form's texts are pushed under.
     */
    private val type = 709531423

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        ModuleLoadApi.load("docs", "")
        NativeCore.initModule(ModuleLoadApi.getRuntime("docs", DocsModuleRuntime::class.java.name)!!, "docs")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /** The schedule form's docs rows show the core's texts; a tap on the docs row sends the upload switch as shown. */
    @Test
    fun docsRowSendsTheUploadSwitch() {
        val activity = Robolectric.buildActivity(DocScheduleHostActivity::class.java).setup().get()
        // Inflated without a parent and then set as the content view, so this root is the whole
        // page.
        val view = ScheduleSettingBinding.inflate(activity.layoutInflater, null, false).root
        activity.setContentView(view)
        ShadowLooper.idleMainLooper()
        // bind() wraps the same root, giving typed access to the rows.
        val binding = ScheduleSettingBinding.bind(view)

        // Three texts and the visibility flag; no upload value is pushed, so the switch stays off.
        NativeCore.setProp("docs", type, 599581494, mapOf(
            "text_docs_title" to "Docs", "text_docs_tips" to "Add docs",
            "text_allow_member_upload_docs" to "Members may upload", "meeting_docs_visibility" to true
        ))
        assertEquals("Members may upload", binding.ctAllowUpdateDoc.tableTitleText.toString())
        assertFalse(binding.ctAllowUpdateDoc.isSwitchOn)

        // Time moves on past the tap throttle without running layout passes.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        binding.ctDoc.performClick()
        @Suppress("UNCHECKED_CAST")
        var sent = NativeCore.actions().last { it.id == 334853789 }.params as Map<String, Any?>
        assertEquals(false, sent["upload_permission"])

        // The doc page answers under 10003 with the upload permission it was left with.
        view.onActivityResult(10003, 0, Intent().putExtra("upload_permission", true))
        assertTrue(binding.ctAllowUpdateDoc.isSwitchOn)
        // Another two seconds pass so the second tap is not dropped by the throttle.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        binding.ctDoc.performClick()
        @Suppress("UNCHECKED_CAST")
        sent = NativeCore.actions().last { it.id == 334853789 }.params as Map<String, Any?>
        // The second tap sends the switch as the result left it, now true.
        assertEquals(true, sent["upload_permission"])
    }
}
