/*
 * Robolectric tests for the older InMeetingTranslatorSettingView, driven by the same sim_interpret
 * view model type as the newer panel. openPanel builds a host activity and attaches a panel whose
 * exit and height callbacks record into exited and heights. It then idles the looper so the
 * bindings run. Tests set props through NativeCore before or after the panel exists, then read its
 * text views and radio buttons and the recorded callbacks.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.widget.FrameLayout
import com.tencent.wemeet.module.siminterpret.modules.SimInterpretModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.view.DimenUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Bare MVVMActivity subclass that hosts the panel.
 */
class TranslatorSettingHostActivity : MVVMActivity()

/** The older translator setting panel, bound to the same view model as the new one. */
@RunWith(RobolectricTestRunner::class)
class InMeetingTranslatorSettingViewTest {
    /**
     * View model type that every prop in this class is set on.
     */
    private val type = 772936253
    /**
     * Each height change the panel reports through updateHeightCallback, in the order it arrives.
     */
    private val heights = mutableListOf<Int>()
    /**
     * Counts calls to exitCallback.
     */
    private var exited = 0

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(SimInterpretModuleRuntime, "sim_interpret")
    }

    private fun openPanel(): InMeetingTranslatorSettingView {
        val activity = Robolectric.buildActivity(TranslatorSettingHostActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val panel = InMeetingTranslatorSettingView(activity)
        // Both callbacks are set before addView and the looper idle, so nothing reported during
        // those steps is missed.
        panel.exitCallback = { exited++ }
        panel.updateHeightCallback = { heights.add(it) }
        parent.addView(panel)
        ShadowLooper.idleMainLooper()
        return panel
    }

    @Test
    fun labelsAndSpeakLanguagesComeFromTheViewModel() {
        // These props are set before openPanel, so the panel must pick up values the core already
        // holds for the type.
        NativeCore.setProp("sim_interpret", type, 709379, mapOf(
            "SimultaneousTranslatorSettingUiDataFields_kStringLabelTitle" to "Interpretation",
            "SimultaneousTranslatorSettingUiDataFields_kStringLabelSpeakChannel" to "Speak in",
            "SimultaneousTranslatorSettingUiDataFields_kStringSwitchList" to listOf("Chinese", "English")))
        NativeCore.setProp("sim_interpret", type, 1070157, listOf(
            mapOf("SimultaneousTranslatorSettingSinkChannelListFields_kStringLanguageItemText" to "Original",
                "SimultaneousTranslatorSettingSinkChannelListFields_kBooleanLanguageItemChecked" to false),
            mapOf("SimultaneousTranslatorSettingSinkChannelListFields_kStringLanguageItemText" to "English",
                "SimultaneousTranslatorSettingSinkChannelListFields_kBooleanLanguageItemChecked" to true)))
        val panel = openPanel()
        val binding = panel.findViewById<android.widget.TextView>(com.tencent.wemeet.module.siminterpret.R.id.titleText)

        assertEquals("Interpretation", binding.text.toString())
        // speakSwitchLang2 takes the second entry of the switch list.
        assertEquals("English", panel.findViewById<android.widget.TextView>(com.tencent.wemeet.module.siminterpret.R.id.speakSwitchLang2).text.toString())
        // the label names the first checked listening channel
        assertEquals("English", panel.findViewById<android.widget.TextView>(com.tencent.wemeet.module.siminterpret.R.id.selectedLangText).text.toString())
    }

    @Test
    fun hiddenDefaultChannelRowShrinksThePanelAndCloseExits() {
        val panel = openPanel()
        NativeCore.setProp("sim_interpret", type, 482127, mapOf(
            "SimultaneousTranslatorSettingDefaultChannelSwitchInfoFields_kBooleanVisible" to false,
            "SimultaneousTranslatorSettingDefaultChannelSwitchInfoFields_kBooleanEnable" to false))
        // Hiding the default channel row must report exactly one height change: minus 56 dp,
        // converted to pixels by DimenUtil.
        assertEquals(listOf(-DimenUtil.dp2px(56)), heights)

        NativeCore.setProp("sim_interpret", type, 502180, 1)
        // A value of 1 selects the second speak button.
        assertTrue(panel.findViewById<android.widget.RadioButton>(com.tencent.wemeet.module.siminterpret.R.id.speakSwitchLang2).isChecked)

        // A null value for this prop must call exitCallback exactly once.
        NativeCore.setProp("sim_interpret", type, 343369, null)
        assertEquals(1, exited)
    }
}
