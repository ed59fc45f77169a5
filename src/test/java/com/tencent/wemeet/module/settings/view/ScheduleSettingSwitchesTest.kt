/*
 * Creates three schedule-form switch rows by class name inside an activity and feeds each one core
 * properties under its own type. It reads back each row's switch state, texts and disabled state.
 * It also checks that tapping each switch sends an action under that row's type, with the id its
 * listener declares. Each row is built from an empty attribute set, finished by a reflective
 * onFinishInflate call, and attached to a content host before use. The tests expect the rows to
 * follow property updates at once, without draining the looper.
 */
package com.tencent.wemeet.module.settings.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.settings.activity.LanguageSelectListActivity
import com.tencent.wemeet.module.settings.modules.SettingsModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.uikit.widget.WMViewState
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

/** The schedule form's settings switches, made by class name as a layout inflater makes them. */
@RunWith(RobolectricTestRunner::class)
class ScheduleSettingSwitchesTest {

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
     * Builds a fresh activity per call, so each row gets its own host. The name must be a fully
     * qualified class with a context-and-attributes constructor, as LayoutInflater.createView
     * requires.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> inflate(name: String): T {
        val activity = Robolectric.buildActivity(LanguageSelectListActivity::class.java).setup().get()
        val view = LayoutInflater.from(activity).createView(activity, name, null, Robolectric.buildAttributeSet().build())!!
        // createView only constructs the view, so onFinishInflate, which layout inflation would
        // call, is invoked here by reflection. It is protected on View, hence isAccessible.
        View::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(view)
        val host = FrameLayout(activity)
        activity.setContentView(host)
        host.addView(view)
        ShadowLooper.idleMainLooper()
        // The cast is unchecked because of erasure, so a wrong class fails only where the caller
        // uses the result as T.
        return view as T
    }

    @Test
    fun multiDeviceJoinTakesOnlyTheFieldsItIsSent() {
        val view = inflate<MultiDeviceJoinScheduleSettingView>("com.tencent.wemeet.module.settings.view.MultiDeviceJoinScheduleSettingView")
        NativeCore.setProp("settings", 1144638400, 959898, mapOf(
            "MultiDeviceJoinScheduleSettingUiDataFields_kStringText" to "Join from several devices",
            "MultiDeviceJoinScheduleSettingUiDataFields_kBooleanIsOn" to true))
        assertTrue(view.isSwitchOn)

        NativeCore.setProp("settings", 1144638400, 959898, mapOf("MultiDeviceJoinScheduleSettingUiDataFields_kBooleanIsOn" to false))
        assertFalse(view.isSwitchOn)
        // The second update carries only the on flag, yet the title from the first update remains.
        // Fields missing from an update leave the row's earlier values in place.
        assertEquals("Join from several devices", view.tableTitleText.toString())
    }

    @Test
    fun questionnairePayLockDisablesTheSwitch() {
        val view = inflate<QuestionnaireScheduleSettingView>("com.tencent.wemeet.module.settings.view.QuestionnaireScheduleSettingView")
        NativeCore.setProp("settings", 468290336, 102105, mapOf("is_enroll_pay_lock" to true, "text_enroll_pay_lock_tips" to "Upgrade"))
        // With is_enroll_pay_lock true, the switch itself is put in the disabled state.
        assertEquals(WMViewState.STATE_DISABLED, view.switch.viewState)

        NativeCore.setProp("settings", 468290336, 102105, mapOf("is_enroll_pay_lock" to false, "text_enroll_pay_lock_tips" to ""))
        // Once the lock is lifted, a tap on the row rather than on its switch turns the switch on.
        view.performClick()
        assertTrue(view.isSwitchOn)
    }

    @Test
    fun anonymousMeetingShowsItsTitleAndHint() {
        val view = inflate<AnonymousMeetingScheduleSettingView>("com.tencent.wemeet.module.settings.view.AnonymousMeetingScheduleSettingView")
        NativeCore.setProp("settings", 783978020, 0, mapOf("text_anonymous_meeting" to "Anonymous",
            "is_anonymous" to true, "anonymous_meeting_hint_tips" to "Names are hidden"))
        assertTrue(view.isSwitchOn)
        // The hint text becomes the info button's content description, the text accessibility
        // services read for that button.
        assertEquals("Names are hidden", view.infoButton.contentDescription.toString())
    }

    /**
     * The last action the settings module sent under the given type, so each check sees the tap
     * just made. last() throws if no such action was sent.
     */
    private fun toggled(type: Int) = NativeCore.actions().last { it.module == "settings" && it.type == type }

    @Test
    fun eachSwitchsTapGoesToItsRowsViewModel() {
        val anonymous = inflate<AnonymousMeetingScheduleSettingView>("com.tencent.wemeet.module.settings.view.AnonymousMeetingScheduleSettingView")
        anonymous.switch.performClick()
        assertEquals(AnonymousMeetingSwitchListener.ANONYMOUS_SWITCHED, toggled(783978020).id)
        // The action's params carry the switch's state after the tap.
        assertEquals(anonymous.isSwitchOn, toggled(783978020).params)

        val questionnaire = inflate<QuestionnaireScheduleSettingView>("com.tencent.wemeet.module.settings.view.QuestionnaireScheduleSettingView")
        questionnaire.switch.performClick()
        // Each row sends under its own type, so the three taps can be told apart even though all
        // of them go through the settings module.
        assertEquals(QuestionnaireScheduleChangeListener.QUESTIONNAIRE_SWITCHED, toggled(468290336).id)

        val multiDevice = inflate<MultiDeviceJoinScheduleSettingView>("com.tencent.wemeet.module.settings.view.MultiDeviceJoinScheduleSettingView")
        multiDevice.switch.performClick()
        assertEquals(MultiDeviceJoinScheduleChangeListener.MULTI_DEVICE_JOIN_SWITCHED, toggled(1144638400).id)
    }
}
