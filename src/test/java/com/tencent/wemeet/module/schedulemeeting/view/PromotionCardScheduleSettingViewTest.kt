/*
 * Robolectric tests for the promotion-card row of the schedule form. openCard builds
 * ScheduleActivity, has ScheduleMeetingViewMapping create the card for the promotion_card
 * extension id, and hands it to the form through onChildViewsChanged as a visible extension item.
 * Tests then push one UI-data map to the card's view-model type and check the title, checkbox and
 * tips line, or tap the checkbox and read the action it sends. setUp turns on activity contexts,
 * starts the test app, attaches the application context, marks app-common as loaded and loads the
 * module before any activity is built; tearDown resets the property and the flag.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleActivity
import com.tencent.wemeet.module.schedulemeeting.modules.ScheduleMeetingModuleRuntime
import com.tencent.wemeet.module.schedulemeeting.modules.ScheduleMeetingViewMapping
import com.tencent.wemeet.module.schedulemeeting.view.widget.ScheduleCheckBox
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The promotion card row, made from the module's view mapping in place of the schedule form's first stub. */
@RunWith(RobolectricTestRunner::class)
class PromotionCardScheduleSettingViewTest {
    private val module = "schedule_meeting"
    private val type = 527388665
    /**
     * Extension id used both to look up the card's layout and in the item properties given to the
     * form.
     */
    private val extension = "extension:app.schedule_meeting.promotion_card"

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // Set before any activity is built, and reset in tearDown so that it does not leak into
        // other tests.
        AppCommonStates.appCommonLoaded = true
        // As the app's start sets up the theme.
        initLaunchTheme()
        ModuleLoadApi.load(module, "")
        NativeCore.initModule(ModuleLoadApi.getRuntime(module, ScheduleMeetingModuleRuntime::class.java.name)!!, module)
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun openCard(): PromotionCardScheduleSettingView {
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
        // The form that the card is created against and then handed to as a child.
        val form = activity.mViewSchedule
        val card = ScheduleMeetingViewMapping.getTargetLayout(LayoutIdImpl(extension), Variant.ofMap())
            .createView(activity, form)
        // A single item with visible set to true; the idle that follows lets the form finish
        // placing it before the card is returned.
        form.onChildViewsChanged(listOf(ExtensionViewItem(card, ExtensionViewProperties(Variant.ofMap("visible" to true, "extension_id" to extension)))))
        ShadowLooper.idleMainLooper()
        // The cast fails if the mapping created some other view for this extension id.
        return card as PromotionCardScheduleSettingView
    }

    /**
     * Every field the card reads from the one property. Only the consume-enable flag varies
     * between tests, while the consume-checked flag is always true.
     */
    private fun uiData(enabled: Boolean) = mapOf(
        "PromotionCardScheduleUIDataFields_kBooleanPromotionCardConsumeChecked" to true,
        "PromotionCardScheduleUIDataFields_kStringPromotionCardInfoTips" to "One card per meeting",
        "PromotionCardScheduleUIDataFields_kBooleanPromotionCardCellVisible" to true,
        "PromotionCardScheduleUIDataFields_kStringPromotionCardTitle" to "Promotion card",
        "PromotionCardScheduleUIDataFields_kStringPromotionCardUpgradeLinkTips" to "",
        "PromotionCardScheduleUIDataFields_kStringPromotionCardUpgradeTips" to "",
        "PromotionCardScheduleUIDataFields_kStringPromotionCardCheckedTitle" to "Use a card",
        "PromotionCardScheduleUIDataFields_kBooleanPromotionCardConsumeEnable" to enabled,
    )

    @Test
    fun cardTakesTheFormsStubAndShowsTheCoresData() {
        val card = openCard()
        // A parent shows that the form actually placed the card rather than just creating it.
        assertTrue(card.parent != null)
        NativeCore.setProp(module, type, 528062, uiData(enabled = true))
        assertEquals("Promotion card", card.findViewById<TextView>(R.id.tvPromotionTitle).text.toString())
        val box = card.findViewById<ScheduleCheckBox>(R.id.promotionCheckBox)
        assertTrue(box.isChecked)
        assertTrue(box.isEnabled)
        // No upgrade tips: the tips line stays hidden.
        assertEquals(View.GONE, card.findViewById<View>(R.id.tvPromotionTips).visibility)
    }

    @Test
    fun disabledConsumeGreysTheBoxOut() {
        val card = openCard()
        NativeCore.setProp(module, type, 528062, uiData(enabled = false))
        assertFalse(card.findViewById<ScheduleCheckBox>(R.id.promotionCheckBox).isEnabled)
    }

    @Test
    fun aTapOnTheBoxGoesToTheCardsViewModel() {
        val card = openCard()
        NativeCore.setProp(module, type, 528062, uiData(enabled = true))
        card.findViewById<ScheduleCheckBox>(R.id.promotionCheckBox).performClick()
        // The box starts checked from uiData, so the tap turns it off: the last action of the
        // card's type must be CONSUME_CHECKED with false.
        val sent = NativeCore.actions().last { it.type == type }
        assertEquals(NoDoubleClickCheckedChangeListener.CONSUME_CHECKED, sent.id)
        assertEquals(false, sent.params)
    }
}
