/*
 * Robolectric tests of AIHelperMeetingSettingView, driven by the core's UI data for the meeting
 * assistant setting. setUp prepares the test app, registers the appbox runtime, attaches the
 * application context, starts the SDK context with a no-op activity stack provider and marks the
 * common app as loaded; tearDown clears the property and the flag. show puts the view into a host
 * activity. refresh then sends one UI data map through NativeCore.setProp, varying only which of
 * the three who-can-use choices are shown, and the tests read the binding's views and the actions
 * that NativeCore recorded.
 */
package com.tencent.wemeet.module.appbox.view

import com.tencent.wemeet.module.appbox.modules.AppboxModuleRuntime
import android.view.View
import com.tencent.wemeet.module.appbox.binding.MeetingAiHelperSettingBinding
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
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

/**
 * A bare MVVMActivity host; VoteScheduleSettingViewTest uses it as well.
 */
class AiHelperSettingHostActivity : MVVMActivity()

@RunWith(RobolectricTestRunner::class)
class AIHelperMeetingSettingViewTest {
    /**
     * The type id that every refresh sends its prop under.
     */
    private val type = 60654455

    @Before
    fun setUp() {
        initTestApp()
        // Set before any activity is built; tearDown clears it.
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.initModule(AppboxModuleRuntime, "appbox")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        // tearDown sets it back to false.
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun show(): AIHelperMeetingSettingView {
        val activity = Robolectric.buildActivity(AiHelperSettingHostActivity::class.java).setup().get()
        // The binding's root is the setting view itself; show returns it after the looper has run
        // the attach work.
        val view = MeetingAiHelperSettingBinding.inflate(activity.layoutInflater, null, false).root
        activity.setContentView(view)
        ShadowLooper.idleMainLooper()
        return view
    }

    /**
     * Only the three show flags vary. The use switch is on, recording is off, the host choice is
     * the one switched on, and the who-can-use section itself is sent hidden.
     */
    private fun refresh(onlyHost: Boolean, approved: Boolean, all: Boolean) = NativeCore.setProp("appbox", type, 705254, mapOf(
        "AssistantInterfaceUiDataFields_kStringInterfaceTitle" to "Assistant",
        "AssistantInterfaceUiDataFields_kStringCanUseCheckbox" to "Can use",
        "AssistantInterfaceUiDataFields_kBooleanCanUseCheckboxSwitch" to true,
        "AssistantInterfaceUiDataFields_kStringUseFunctionCheckbox" to "Record",
        "AssistantInterfaceUiDataFields_kBooleanUseFunctionCheckboxSwitch" to false,
        "AssistantInterfaceUiDataFields_kStringWhoCanUseTitle" to "Who",
        "AssistantInterfaceUiDataFields_kBooleanOnlyHostCheckboxShow" to onlyHost,
        "AssistantInterfaceUiDataFields_kBooleanApprovedMemberCheckboxShow" to approved,
        "AssistantInterfaceUiDataFields_kBooleanAllMemberCheckboxShow" to all,
        "AssistantInterfaceUiDataFields_kStringOnlyHostCheckbox" to "Host only",
        "AssistantInterfaceUiDataFields_kBooleanOnlyHostCheckboxSwitch" to true,
        "AssistantInterfaceUiDataFields_kStringApprovedMemberCheckbox" to "Approved",
        "AssistantInterfaceUiDataFields_kBooleanApprovedMemberCheckboxSwitch" to false,
        "AssistantInterfaceUiDataFields_kStringAllMemberCheckbox" to "All",
        "AssistantInterfaceUiDataFields_kBooleanAllMemberCheckboxSwitch" to false,
        "AssistantInterfaceUiDataFields_kBooleanCanUseCheckboxShow" to true,
        "AssistantInterfaceUiDataFields_kBooleanUseFunctionShow" to true,
        "AssistantInterfaceUiDataFields_kBooleanWhoCanShow" to false
    ))

    @Test
    fun refreshShowsTheCoresTextsAndTheRecordSwitchReports() {
        val view = show()
        refresh(onlyHost = true, approved = false, all = true)
        assertEquals("Can use", view.binding.useTitleText.text.toString())
        assertEquals("Host only", view.binding.tvPermissionOnlyHost.text.toString())
        assertEquals(true, view.binding.tvPermissionOnlyHost.isSelected)
        // WhoCanShow is false, so the section starts hidden even though two of its choices are
        // shown.
        assertEquals(View.GONE, view.binding.viewRecordPermission.visibility)

        // Turning recording on with the use switch on shows who may use it and tells the core.
        view.binding.recordSwitch.isSwitchOn = true
        // The switch change posts work, and idling runs it before the checks.
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, view.binding.viewRecordPermission.visibility)
        // The record switch's action carries 1 for on; the filter takes the latest action with
        // this id.
        assertEquals(1, (NativeCore.actions().last { it.module == "appbox" && it.id == 893275 }.params as Number).toInt())
    }

    @Test
    fun dividersShowOnlyBetweenVisibleOptions() {
        val view = show()
        refresh(onlyHost = true, approved = false, all = true)
        // Host and all shown, approved hidden: the first divider shows and the second does not.
        assertEquals(View.VISIBLE, view.binding.viewLineFirst.visibility)
        assertEquals(View.GONE, view.binding.viewLineSecond.visibility)

        refresh(onlyHost = false, approved = true, all = true)
        // Host hidden, the other two shown: the two dividers swap.
        assertEquals(View.GONE, view.binding.viewLineFirst.visibility)
        assertEquals(View.VISIBLE, view.binding.viewLineSecond.visibility)
    }
}
