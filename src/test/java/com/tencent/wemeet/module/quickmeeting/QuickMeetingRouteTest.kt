/*
 * Covers the quick meeting settings page reached through its app link. setUp loads the
 * quick_meeting module, hands its runtime to the core, sets up the app context, SDK context and
 * router, and marks app common as loaded. open() then follows the link, takes the intent the
 * navigator started and builds the activity from it. Tests push properties on the quick_meeting
 * module under one view model type, drain the main looper and check layout, visibility, switch
 * state or the last action with id 983300069. Activity contexts are turned on only after the link
 * is followed, and tearDown clears them.
 */
package com.tencent.wemeet.module.quickmeeting

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wemeet.module.quickmeeting.activity.QuickMeetingSettingActivity
import com.tencent.wemeet.module.quickmeeting.modules.QuickMeetingModuleRuntime
import com.tencent.wemeet.module.quickmeeting.view.QuickMeetingSettingView
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.modules.tapThroughWindow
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QuickMeetingRouteTest {

    @Before
    fun setUp() {
        initTestApp()
        // Loaded as the core loads the built-in modules SdkModuleLoader names: library, then runtime.
        ModuleLoadApi.load("quick_meeting", "")
        // getRuntime receives the runtime's class name and its result is required to be non-null;
        // initModule then registers the runtime under the same module name.
        NativeCore.initModule(ModuleLoadApi.getRuntime("quick_meeting", QuickMeetingModuleRuntime::class.java.name)!!, "quick_meeting")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // The SDK context gets a host whose activity stack provider does nothing on process
        // events, and null as its second argument.
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        // open() relies on this navigator to turn the link into a started activity.
        WeMeetRouterNavigator.init()
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
        // Cleared here because open() sets it, so it does not carry into later tests.
        System.clearProperty("robolectric.createActivityContexts")
    }

    /** The settings link through the app's navigator, the screen it starts started as the system would. */
    private fun open(): QuickMeetingSettingActivity {
        NativeCore.openLink("wemeet://page/quick_meeting_setting")
        // Drains the main looper so the navigator's start request is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric only records the start request. The intent is taken from that record and the
        // activity is built from it below.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(QuickMeetingSettingActivity::class.java.name, intent.component?.className)
        // Set only after the link is followed, just before the activity is built.
        System.setProperty("robolectric.createActivityContexts", "true")
        return Robolectric.buildActivity(QuickMeetingSettingActivity::class.java, intent).setup().get()
    }

    @Test
    fun settingLinkOpensTheQuickMeetingSettings() {
        val activity = open()
        assertTrue(activity.findViewById<View>(R.id.quickMeetingSettingView) is QuickMeetingSettingView)
    }

    /** The header spans the window above the rows: its title shows whole and Cancel closes the page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun titleShowsWholeAndCancelClosesThePage() {
        val activity = open()
        val header = activity.findViewById<QuickMeetingSettingView>(R.id.quickMeetingSettingView).binding.header
        // The header's width must equal the width of the window's root view.
        assertEquals(header.rootView.width, header.width)
        val title = header.findViewById<TextView>(R.id.tvMiddle)
        assertEquals("Quick meeting", title.text.toString())
        // No ellipsised characters on the first line, together with a width at least the measured
        // text width, means the title is not cut.
        assertEquals(0, title.layout.getEllipsisCount(0))
        assertTrue(title.width >= title.paint.measureText(title.text.toString()))
        // tvOnlyLeft is the header's Cancel; tapping it must finish the activity.
        tapThroughWindow(header.findViewById<TextView>(R.id.tvOnlyLeft))
        assertTrue(activity.isFinishing)
    }

    /** Each row's text lies beside its switch, and a tap on the switch sends its new state to the core. */
    @Test
    fun eachSwitchSendsItsChangeByATap() {
        val activity = open()
        // Texts and visibility flags come from this property; whether the internal-meeting switch
        // can change comes from the next one.
        NativeCore.setProp("quick_meeting", 1008542604, 101677717, mapOf(
            "personal_meeting_id_text" to "Use personal meeting ID", "video_text" to "Turn on video", "pmi_visibility" to true,
            "internal_meeting_visibility" to true, "internal_meeting_text" to "Internal meeting"
        ))
        NativeCore.setProp("quick_meeting", 1008542604, 265239798, mapOf("ui_enable_internal_meeting" to true))
        shadowOf(Looper.getMainLooper()).idle()
        val binding = activity.findViewById<QuickMeetingSettingView>(R.id.quickMeetingSettingView).binding
        // The params of the newest action with the switch-change id, read as a map.
        fun sent() = NativeCore.actions().last { it.module == "quick_meeting" && it.id == 983300069 }.params as Map<*, *>
        for ((text, switch) in listOf(binding.personalMeetingIdText to binding.personalMeetingIdSwitch,
                binding.videoText to binding.videoSwitch, binding.internalMeetingText to binding.internalMeetingSwitch)) {
            assertTrue(text.right <= switch.left)
            // Integer centres must match, so the text and its switch are vertically centred on
            // each other.
            assertEquals(switch.top + switch.height / 2, text.top + text.height / 2)
        }
        assertEquals("Use personal meeting ID", binding.personalMeetingIdText.text.toString())
        assertEquals("Turn on video", binding.videoText.text.toString())
        assertEquals("Internal meeting", binding.internalMeetingText.text.toString())

        tapThroughWindow(binding.personalMeetingIdSwitch)
        // Tapping the personal meeting ID switch turns it on; the message carries both it and the
        // video state, with video still false.
        assertEquals(mapOf("enable_personal_meeting_id" to true, "enable_video" to false), sent())
        tapThroughWindow(binding.videoSwitch)
        // The video tap sends both fields again, now both true, so the state from the earlier tap
        // is kept.
        assertEquals(mapOf("enable_personal_meeting_id" to true, "enable_video" to true), sent())
        tapThroughWindow(binding.internalMeetingSwitch)
        // The internal meeting switch sends its own field alone.
        assertEquals(mapOf("enable_internal_meeting" to true), sent())
    }

    /** The internal-meeting switch greyed while the mode can't change looks normal again once it can. */
    @Test
    fun theInternalMeetingSwitchLooksNormalAgainOnceItCanChange() {
        val activity = open()
        val binding = activity.findViewById<QuickMeetingSettingView>(R.id.quickMeetingSettingView).binding
        NativeCore.setProp("quick_meeting", 1008542604, 265239798, mapOf("ui_enable_internal_meeting" to false))
        shadowOf(Looper.getMainLooper()).idle()
        // ui_enable_internal_meeting false greys the switch; the later true must bring back
        // STATE_NORMAL.
        assertEquals(WMViewState.STATE_DISABLED, binding.internalMeetingSwitch.viewState)
        NativeCore.setProp("quick_meeting", 1008542604, 265239798, mapOf("ui_enable_internal_meeting" to true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WMViewState.STATE_NORMAL, binding.internalMeetingSwitch.viewState)
    }

    /** A container the core hides hides its rows with it, and the video row moves up into their place. */
    @Test
    fun aHiddenContainerHidesItsRows() {
        val activity = open()
        val binding = activity.findViewById<QuickMeetingSettingView>(R.id.quickMeetingSettingView).binding
        NativeCore.setProp("quick_meeting", 1008542604, 101677717, mapOf("pmi_visibility" to true, "internal_meeting_visibility" to true))
        NativeCore.setProp("quick_meeting", 1008542604, 265239798, mapOf("enable_personal_meeting_id" to false))
        // visible false, even with tips text, keeps the promotion tips hidden.
        NativeCore.setProp("quick_meeting", 1008542604, 893703422, mapOf("visible" to false, "tips" to "Upgrade for longer meetings"))
        shadowOf(Looper.getMainLooper()).idle()
        // The switch off hides the room's code, password and change rows, not its own row.
        assertTrue(binding.personalMeetingIdSwitch.isShown)
        assertFalse(binding.personalMeetingCodeText.isShown)
        assertFalse(binding.modifyPmiText.isShown)
        assertFalse(binding.promotionTips.isShown)

        NativeCore.setProp("quick_meeting", 1008542604, 101677717, mapOf("pmi_visibility" to false, "internal_meeting_visibility" to false))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(binding.personalMeetingIdText.isShown)
        assertFalse(binding.personalMeetingIdSwitch.isShown)
        assertFalse(binding.internalMeetingText.isShown)
        assertFalse(binding.internalMeetingSwitch.isShown)
        // The video row lies right under the header, where a tap reaches its switch.
        assertEquals(binding.header.bottom, binding.videoSwitch.top - (binding.videoSwitch.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        // With the personal meeting ID rows hidden, the video tap still reports
        // enable_personal_meeting_id as false, from the earlier property.
        tapThroughWindow(binding.videoSwitch)
        val sent = NativeCore.actions().last { it.module == "quick_meeting" && it.id == 983300069 }.params
        assertEquals(mapOf("enable_personal_meeting_id" to false, "enable_video" to true), sent)
    }

    /** The room code's tips icon shows its art from the start, and a tap on it opens the tip the core gave. */
    @Test
    fun aTapOnTheRoomCodeTipsIconOpensItsTip() {
        val activity = open()
        val binding = activity.findViewById<QuickMeetingSettingView>(R.id.quickMeetingSettingView).binding
        NativeCore.setProp("quick_meeting", 1008542604, 101677717, mapOf(
            "pmi_visibility" to true, "personal_meeting_id_tip_text" to "Your own room's code, the same for every meeting"
        ))
        NativeCore.setProp("quick_meeting", 1008542604, 265239798, mapOf("enable_personal_meeting_id" to true))
        // The room's code arrives in a property of its own.
        NativeCore.setProp("quick_meeting", 1008542604, 1109742731, mapOf("personal_meeting_id" to "123 456 789"))
        // Taps are throttled to one a second from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("123 456 789", binding.personalMeetingCodeText.text.toString())

        // The tips icon is tapped only after the clock has been advanced.
        tapThroughWindow(binding.personalMeetingCodeTips)
        // latestPopupWindow is the most recent popup shown; its tvContent must hold
        // personal_meeting_id_tip_text.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        assertEquals("Your own room's code, the same for every meeting",
            popup.contentView.findViewById<TextView>(com.tencent.wemeet.module.base.R.id.tvContent).text.toString())
    }
}
