/*
 * Drives the caption settings, pay tip and transcription settings pages under Robolectric and
 * checks what they show and what they send to NativeCore. Setup registers the caption runtime,
 * attaches the application, initializes BaseSDKContext, applies the launch theme, marks app common
 * loaded and starts the router. Teardown clears the loaded flag and the activity-context property
 * that open sets. Each test opens a page and pushes props through NativeCore.setProp under the
 * page's type and a prop id. It then reads views or taps them and checks the id and params of the
 * last recorded action.
 */
package com.tencent.wemeet.module.caption.activity

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvevan.TencentMeetingManagerTest
import com.tencent.wemeet.module.caption.R
import com.tencent.wemeet.module.caption.modules.CaptionModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.launch.initLaunchTheme
import com.tencent.wemeet.sdk.meeting.inmeeting.bounds
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.uikit.widget.WMViewState
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch2
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf

/** The caption settings page, opened by its route. */
@RunWith(RobolectricTestRunner::class)
class CaptionSettingPagesTest {
    /**
     * Type under which the settings page's props are set; the first three tests share it, and the
     * transcription page uses a type of its own.
     */
    private val settingType = 469187421

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(CaptionModuleRuntime, "caption")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        // As the app's start does before marking common loaded.
        initLaunchTheme()
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
        // Clears the property that open sets, so it does not carry into tests run afterwards.
        System.clearProperty("robolectric.createActivityContexts")
    }

    private fun <T : android.app.Activity> open(cls: Class<T>, intent: android.content.Intent? = null): T {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        // setup drives the activity through create, start, post-create, resume and visible, so its
        // views are attached when it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun rows(list: RecyclerView): List<View> {
        // Measuring and laying out at an exact 720 by 1280 makes the list bind the rows that fit,
        // so childCount counts bound rows only; rows below 1280 pixels would be missing from the
        // result.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * The title id belongs to the base module's R class, not caption's.
     */
    private fun title(row: View) = row.findViewById<TextView>(com.tencent.wemeet.module.base.R.id.titleLabSetting).text.toString()

    /**
     * Rect.intersects is false for rects that only share an edge, so views that touch still count
     * as apart; the failure message names both views.
     */
    private fun assertApart(a: View, b: View) = assertFalse("$a lies on $b", Rect.intersects(bounds(a), bounds(b)))

    /** The row id that the last action, a row's tap (457757), sent. */
    private fun lastClickedId() = NativeCore.actions().last().let { action ->
        assertEquals(457757, action.id)
        ((action.params as Map<*, *>)["TranslationSettingsForMobileSettingItemClickFields_kIntegerId"] as Number).toInt()
    }

    /**
     * The link opens the page, whose rows come from the core under their group's header: each row's
     * title, value and switch lie apart, the off switch shows no loading mark (loading, it shows
     * one), and back and the rows take their own taps.
     */
    @Test
    fun settingLinkOpensThePageWhoseRowsComeFromTheCoreAndEachControlTakesItsOwnTap() {
        // The activity comes from the route: idling the main looper lets the router run, and
        // nextStartedActivity then returns and removes the intent the router started.
        NativeCore.openLink("wemeet://page/caption/caption_setting")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CaptionSettingActivity::class.java.name, intent.component?.className)
        // The page is built from the routed intent, so it starts with whatever extras the route
        // put there.
        val activity = open(CaptionSettingActivity::class.java, intent)
        // One group with two rows: type 1 shows its content as a value (Language, English) and
        // type 0 shows a switch in its checked state (Show original, off); ids 3 and 4 are what
        // the taps report back.
        NativeCore.setProp("caption", settingType, 597919, listOf(mapOf(
            "group_id" to 1,
            "group_title" to "Captions",
            "list" to listOf(
                mapOf("id" to 3, "title" to "Language", "type" to 1, "content" to "English"),
                mapOf("id" to 4, "title" to "Show original", "type" to 0, "checked" to false),
            ),
        )))
        // Taps closer than 300 ms to the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The group's title comes first as a header row.
        assertEquals(3, list.childCount)
        // Child 0 is the Captions header, so the two rows sit at positions 1 and 2.
        val language = list.getChildAt(1)
        val original = list.getChildAt(2)
        val value = language.findViewById<TextView>(com.tencent.wemeet.module.base.R.id.tvItemContent)
        val switch = original.findViewById<WMSwitch2>(com.tencent.wemeet.module.base.R.id.switchSetting)
        val mark = switch.findViewById<View>(com.tencent.wemeet.uikit.R.id.ivLoading)
        assertEquals("Language", title(language))
        assertEquals("English", value.text.toString())
        // An unchecked switch that is not loading keeps its loading mark hidden; isShown also
        // needs every ancestor to be visible.
        assertFalse(mark.isShown)
        assertEquals("Show original", title(original))
        assertApart(language.findViewById(com.tencent.wemeet.module.base.R.id.titleLabSetting), value)
        assertApart(original.findViewById(com.tencent.wemeet.module.base.R.id.titleLabSetting), switch)

        // The tap is aimed at the title, yet the report carries the row's id, 3; lastClickedId
        // also asserts that the last action is the row tap 457757.
        tapThroughWindow(language.findViewById(com.tencent.wemeet.module.base.R.id.titleLabSetting))
        assertEquals(3, lastClickedId())
        // The switch's own tap reports its row, id 4, through the same action.
        tapThroughWindow(switch)
        assertEquals(4, lastClickedId())

        // Setting the loading state directly on the switch shows the mark without any prop from
        // NativeCore.
        switch.viewState = WMViewState.STATE_LOADING
        assertTrue(mark.isShown)

        // The back arrow finishes the page.
        tapThroughWindow(activity.findViewById(R.id.ivLeft))
        assertTrue(activity.isFinishing)
    }

    /**
     * From the link, the core showing its paid-plan tip: the tip shows its message, its icon from the
     * launch's theme and "Upgrade" in readable text, Upgrade takes its tap, and the icon's load throws
     * nothing on the main thread.
     */
    @Test
    fun paidPlanTipShowsItsMessageAndUpgradeTakesItsTap() {
        // Uncaught exceptions on this thread are collected instead of ending the test and are
        // checked at the end, so an error thrown on the main thread while the icon loads fails the
        // assertion on thrown.
        val thrown = ArrayList<Throwable>()
        // The previous handler is kept and put back in finally, so the collecting handler does not
        // leak into later tests.
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> thrown.add(e) }
        try {
            NativeCore.openLink("wemeet://page/caption/caption_setting")
            shadowOf(Looper.getMainLooper()).idle()
            val activity = open(CaptionSettingActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
            // Prop 396331 carries the pay tip: whether it shows, its message and its button text.
            NativeCore.setProp("caption", settingType, 396331, mapOf(
                "TranslationSettingsForMobilePayGuideInfoFields_kBooleanIsShow" to true,
                "TranslationSettingsForMobilePayGuideInfoFields_kStringContent" to "Translation needs a paid plan",
                "TranslationSettingsForMobilePayGuideInfoFields_kStringBtText" to "Upgrade",
            ))
            // Taps closer than 300 ms to the clock's start are dropped as repeats.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val tip = activity.findViewById<View>(R.id.tipView)
            val message = tip.findViewById<TextView>(com.tencent.wemeet.uikit.R.id.tvMessage)
            val upgrade = tip.findViewById<TextView>(com.tencent.wemeet.uikit.R.id.tvAction)
            val icon = tip.findViewById<ImageView>(com.tencent.wemeet.uikit.R.id.ivInfo)
            assertEquals("Translation needs a paid plan", message.text.toString())
            assertEquals("Upgrade", upgrade.text.toString())
            // textSize is in pixels; a height at least that large shows the label was laid out
            // tall enough for its text size rather than squeezed to nothing.
            assertTrue("message text size ${message.textSize}", message.textSize > 0f && message.height >= message.textSize)
            assertTrue("Upgrade text size ${upgrade.textSize}", upgrade.textSize > 0f && upgrade.height >= upgrade.textSize)
            // settle is given the condition that the icon holds a drawable; any throw from that
            // load lands in thrown, which is checked below.
            TencentMeetingManagerTest.settle { icon.drawable != null }
            assertApart(message, upgrade)

            tapThroughWindow(upgrade)
            assertEquals(734087, NativeCore.actions().last().id)
            // Checked after both the tap and the icon load, so a throw from either is included,
            // and the list prints in the failure message.
            assertEquals(emptyList<Throwable>(), thrown)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
    }

    @Test
    fun payTipShowsOnlyWhenTheCoreSaysAndItsCloseGoesToTheCore() {
        // This page is built without a route intent, so the tip's state comes only from the props
        // below.
        val activity = open(CaptionSettingActivity::class.java)
        val tip = activity.findViewById<View>(R.id.tipView)
        // IsShow false hides the tip on its own, without any content fields.
        NativeCore.setProp("caption", settingType, 396331, mapOf("TranslationSettingsForMobilePayGuideInfoFields_kBooleanIsShow" to false))
        assertEquals(View.GONE, tip.visibility)

        // IsShow true with a message makes the tip visible even though the button text is empty.
        NativeCore.setProp("caption", settingType, 396331, mapOf(
            "TranslationSettingsForMobilePayGuideInfoFields_kBooleanIsShow" to true,
            "TranslationSettingsForMobilePayGuideInfoFields_kStringContent" to "Captions need a paid plan",
            "TranslationSettingsForMobilePayGuideInfoFields_kStringBtText" to "",
        ))
        assertEquals(View.VISIBLE, tip.visibility)
        // No button text: the action stays hidden.
        assertEquals(View.GONE, tip.findViewById<View>(com.tencent.wemeet.uikit.R.id.tvAction).visibility)

        // Taps closer than 300 ms to the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tapThroughWindow(tip.findViewById(com.tencent.wemeet.uikit.R.id.closeBtn))
        assertEquals(796421, NativeCore.actions().last().id)
    }

    @Test
    fun transcriptionPageRowsComeFromTheCoreAndRowFiveCarriesItsLink() {
        // The transcription page has its own type, 122525060, and its rows arrive under prop
        // 394966.
        val activity = open(CaptionTranscriptionSettingActivity::class.java)
        // Row 5 carries a sub-title with a highlight from 0 to 5, which covers "Learn" in "Learn
        // more"; row 2 has no sub-title.
        NativeCore.setProp("caption", 122525060, 394966, listOf(mapOf(
            "group_id" to 1,
            "list" to listOf(
                mapOf("id" to 2, "title" to "Hot words", "type" to 1),
                mapOf("id" to 5, "title" to "Speaker", "type" to 0, "sub_title" to "Learn more", "highlight_start" to 0, "highlight_end" to 5),
            ),
        )))
        val rows = rows(activity.findViewById(R.id.rvSettings))
        // Unlike the settings page, no header row precedes the two rows.
        assertEquals(2, rows.size)
        assertEquals("Hot words", title(rows[0]))

        // performClick on the row, rather than a touch, records action 738927 whose params carry
        // the row's id, 2.
        rows[0].performClick()
        val click = NativeCore.actions().last()
        assertEquals(738927, click.id)
        assertEquals(2, ((click.params as Map<*, *>)["CaptionTranscriptionSettingsViewSettingItemClickFields_kIntegerId"] as Number).toInt())

        // Row 5 shows its sub-title as an extra label whose highlighted part is a link.
        val label = rows[1].getTag(R.id.rvSettings) as TextView
        assertEquals("Learn more", label.text.toString())
        // getSpans(0, 5) finds the clickable spans over characters 0 to 5, the highlighted
        // "Learn"; single fails if there are none or several.
        val span = (label.text as android.text.Spanned).getSpans(0, 5, android.text.style.ClickableSpan::class.java).single()
        // onClick is called directly, so the link's action 711908 is checked without dispatching a
        // touch to the label.
        span.onClick(label)
        assertEquals(711908, NativeCore.actions().last().id)
    }
}
