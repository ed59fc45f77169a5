/*
 * A Robolectric test of the schedule form's vote row, inflated from VoteScheduleSettingBinding
 * into the host activity of the assistant setting test. setUp and tearDown match
 * AIHelperMeetingSettingViewTest: test app, appbox runtime, application and SDK contexts, and the
 * common-app loaded flag. The test checks the request sent on attach, the row's text and end badge
 * as props arrive, and the action a tap sends.
 */
package com.tencent.wemeet.module.appbox.view

import com.tencent.wemeet.module.appbox.modules.AppboxModuleRuntime
import android.view.View
import com.tencent.wemeet.module.appbox.binding.VoteScheduleSettingBinding
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VoteScheduleSettingViewTest {
    /**
     * The type id of the vote row's props.
     */
    private val type = 258024383

    @Before
    fun setUp() {
        initTestApp()
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.initModule(AppboxModuleRuntime, "appbox")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /** The schedule form's vote row asks for its entry when attached, shows it and opens votes on a tap. */
    @Test
    fun voteRowShowsItsEntryAndOpensOnTap() {
        val activity = Robolectric.buildActivity(AiHelperSettingHostActivity::class.java).setup().get()
        val view = VoteScheduleSettingBinding.inflate(activity.layoutInflater, null, false).root
        activity.setContentView(view)
        ShadowLooper.idleMainLooper()
        // Attaching alone sends this request; any() matches it in whatever module it was recorded.
        assertTrue(NativeCore.actions().any { it.id == 44560582 })

        NativeCore.setProp("appbox", type, 911341427, mapOf(
            "vote_msg" to "2 votes", "show_vote_entry" to true, "is_show_limit_free_icon" to true
        ))
        val row = view.findViewById<com.tencent.wemeet.uikit.widget.table.WMTableItem>(com.tencent.wemeet.module.appbox.R.id.vote)
        // Read with no idling after setProp, so the row must update within the call.
        assertEquals(View.VISIBLE, row.visibility)
        assertEquals("2 votes", row.descText.toString())
        // The limit-free badge sits at the end of the row's text while the entry is free.
        assertNotNull(row.getContentView().compoundDrawablesRelative[2])

        // Without is_show_limit_free_icon the badge goes away, leaving the end slot, index 2 of
        // start, top, end and bottom, empty.
        NativeCore.setProp("appbox", type, 911341427, mapOf("vote_msg" to "", "show_vote_entry" to true))
        assertNull(row.getContentView().compoundDrawablesRelative[2])

        // Two seconds of looper time pass before the click, as the assistant button's test lets
        // time pass before its tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        row.performClick()
        assertTrue(NativeCore.actions().any { it.id == 708785133 })
    }
}
