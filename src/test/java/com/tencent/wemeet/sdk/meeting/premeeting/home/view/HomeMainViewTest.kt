/*
 * Builds the home meeting tab through the view mapping inside a running home activity, then checks
 * how it follows core props and what its taps send. setUp matches HomeActivityTest's. openTab
 * starts HomeActivity and keeps its controller in home; it then lays a full-screen FrameLayout
 * over the content, creates the mapped layout in it and idles so attach-time requests go out.
 * Tests set props on type 336 or on an extension's own module and type, idle past the one-second
 * repeat-tap window before tapping, and read the last action for that type. Some tests load or
 * init modules first so their routes and extensions exist.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.module.account.activity.ProfileActivity
import com.tencent.wemeet.module.account.modules.AccountModuleRuntime
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.converttmr.modules.ConvertTmrModuleRuntime
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.quickmeeting.modules.QuickMeetingModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.AppCommonLoader
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonLoadedEvent
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.meeting.inmeeting.bounds
import com.tencent.wemeet.sdk.meeting.premeeting.home.HomeActivity
import com.tencent.wemeet.sdk.modules.AppViewMapping
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.sdk.uikit.tips.HomeTipsLayout
import com.tencent.wemeet.sdk.util.IntentMonitor
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The home page's meeting tab, made from the app's view mapping inside the home page. */
@RunWith(RobolectricTestRunner::class)
class HomeMainViewTest {

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        IntentMonitor.supportIntentAppVersionCheck = false
        // Startup statistics go to the core once app common has loaded (not a second systrace section).
        AppCommonLoader.registerEventBus()
        EventBus.getDefault().postSticky(AppCommonLoadedEvent())
        BaseModuleConfig.appVm = { StatefulViewModel.createApplicationViewModel(this, { _, _ -> null }, { _, _ -> null }, {}) }
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
        IntentMonitor.supportIntentAppVersionCheck = true
    }

    /**
     * Set by openTab; the check-update test uses it to deliver a new intent to the same running
     * activity.
     */
    private lateinit var home: ActivityController<HomeActivity>

    private fun openTab(): View {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = home.get()
        val parent = FrameLayout(activity)
        // addContentView lays the parent over the existing home layout instead of replacing it.
        activity.addContentView(parent, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Empty parameters, like the other mapped views in these tests.
        val tab = AppViewMapping.getTargetLayout(LayoutIdImpl("app:extension:home_meeting"), Variant.ofMap())
            .createView(activity, parent)
        parent.addView(tab)
        ShadowLooper.idleMainLooper()
        return tab
    }

    @Test
    fun meetingTabShowsTheNicknameTheCoreSends() {
        val tab = openTab()
        assertTrue(tab is HomeMainView)
        // Attached: the tab asks the core for its data.
        assertTrue(NativeCore.actions().any { it.type == 336 && it.id == 12 })
        // The name is asserted with no idle between, so the tab applies prop 480202 synchronously.
        NativeCore.setProp("app", 336, 480202, mapOf("nick_name" to "Alice"))
        assertEquals("Alice", tab.findViewById<TextView>(R.id.tvHomeUsername).text.toString())
    }

    @Test
    fun theHistoryEntryNameAndAvatarTakeTapsAndTheAvatarOpensTheProfileWhoseNicknameTakesOne() {
        // The start loads account, whose route table opens the profile.
        WeMeetRouterNavigator.init()
        // Load comes before initModule because the runtime is fetched from the loaded module; !!
        // throws if loading yields none.
        ModuleLoadApi.load("account", "")
        NativeCore.initModule(ModuleLoadApi.getRuntime("account", AccountModuleRuntime::class.java.name)!!, "account")
        val tab = openTab()
        // Profile is enabled before the taps, so the name and avatar open the profile.
        NativeCore.setProp("app", 336, 480221, mapOf("enable_profile" to true))
        NativeCore.setProp("app", 336, 480202, mapOf("nick_name" to "Alice"))
        NativeCore.setProp("app", 336, 480209, mapOf("visible" to true, "title" to "History"))
        // Taps within 1 s of the clock's start are dropped as repeats.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        tapThroughWindow(tab.findViewById(R.id.llHistoryMeeting))
        // The history entry's tap must be the last type-336 action, with id 21.
        assertEquals(21, NativeCore.actions().last { it.type == 336 }.id)
        // The shadow is kept so each nextStartedActivity returns the next start in order: first
        // the name tap's, then the avatar's.
        val started = shadowOf(RuntimeEnvironment.getApplication())
        tapThroughWindow(tab.findViewById(R.id.tvHomeUsername))
        assertEquals(ProfileActivity::class.java.name, started.nextStartedActivity.component?.className)
        tapThroughWindow(tab.findViewById(R.id.clHomeAvatar))
        val intent = started.nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, intent.component?.className)

        // The profile is built from the avatar's intent, in the same process state as the home
        // page.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        // The profile model gets a clickable nickname header and one settings row; the nickname
        // tap must then report 767538760.
        NativeCore.setProp("account", 713658444, 690323684, mapOf(
            "header" to mapOf("nick_name" to "Alice", "nick_name_can_click" to true, "can_click" to true),
            "list" to listOf(listOf(mapOf("cell_type" to 2, "title" to "Settings", "can_click" to true))),
            "ProfileIdentityChangeButtonFields_kBooleanVisible" to false,
            "ProfileIdentityChangeButtonFields_kStringRedDotPath" to ""
        ))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        tapThroughWindow(profile.findViewById(com.tencent.wemeet.module.account.R.id.tvProfileNickname))
        assertEquals(767538760, NativeCore.actions().last { it.type == 713658444 }.id)
    }

    @Test
    fun noMeetingTipsShowOnlyWhenAskedForAndTheListIsEmpty() {
        val tab = openTab()
        // Looked up once, before any prop, so the same view is checked as it toggles.
        val tips = tab.findViewById<View>(R.id.noMeetingTips)
        NativeCore.setProp("app", 336, 480220, mapOf("show_tips" to true, "raw_text" to "No meetings today",
            "high_light_text" to "", "start_position" to -1, "end_position" to -1, "type" to 0, "emptyImageUrl" to ""))
        assertEquals(View.VISIBLE, tips.visibility)
        assertEquals("No meetings today", tab.findViewById<TextView>(R.id.tvNoMeetingTips).text.toString())

        // Both states are set with no idle between, so visibility follows each prop at once.
        NativeCore.setProp("app", 336, 480220, mapOf("show_tips" to false, "raw_text" to ""))
        assertEquals(View.GONE, tips.visibility)
    }

    @Test
    fun corpNameShowsOnlyWithTextAndItsFlag() {
        val tab = openTab()
        val corp = tab.findViewById<TextView>(R.id.tvCorpName)
        NativeCore.setProp("app", 336, 480236, mapOf("corp_name" to "Acme", "corp_name_visible" to true))
        assertEquals(View.VISIBLE, corp.visibility)
        // The visible flag alone doesn't show the name; with empty text it stays GONE.
        NativeCore.setProp("app", 336, 480236, mapOf("corp_name" to "", "corp_name_visible" to true))
        assertEquals(View.GONE, corp.visibility)
    }

    @Test
    fun quickMeetingsButtonInTheNavigationBarTakesATap() {
        // The module is initialized before openTab, so its extension can be placed in the bar.
        NativeCore.initModule(QuickMeetingModuleRuntime, "quick_meeting")
        val tab = openTab() as ViewGroup
        // single() throws unless exactly one direct child of the tab is a HomeNavigationView.
        val bar = (0 until tab.childCount).map { tab.getChildAt(it) }.filterIsInstance<HomeNavigationView>().single()
        // The core places quick meeting's button in the bar.
        NativeCore.placeExtension("quick_meeting", "app", 13, "quick_meeting:extension:quick_meeting", GlobalViewRefTable.getRef(bar), false)
        ShadowLooper.idleMainLooper()
        val button = bar.getChildAt(bar.childCount - 1)
        // Taps within 1 s of the clock's start are dropped as repeats.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        tapThroughWindow(button)
        // The placed button's action belongs to quick_meeting, so it is matched by module and id,
        // not by type.
        assertTrue(NativeCore.actions().any { it.module == "quick_meeting" && it.id == 664809697 })
    }

    /** The core's announcement (app/104, state 0) shows under the menu bar, over the history entry, without the tips' check box; its close sends 1. */
    @Test
    fun theAnnouncementStripShowsUnderTheMenuBarAndItsCloseGoesToTheCore() {
        val tab = openTab()
        // State 0 with close enabled and click disabled; two seconds of idling also clears the
        // repeat-tap window before the close tap.
        NativeCore.setProp("app", 104, 16842752, mapOf("state" to 0, "data" to mapOf(
            "content" to listOf(mapOf("text" to "Service upgrade tonight")), "enable_click" to false,
            "enable_close" to true, "icon_path" to "icon_announcement", "background_color" to "#FFFFFFFF")))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val strip = tab.findViewById<HomeTipsLayout>(R.id.tvAnnouncement)
        // The strip's content is compared after trim().
        assertEquals("Service upgrade tonight", strip.content.toString().trim())
        assertTrue(strip.isShown && bounds(strip).top >= bounds(tab.findViewById(R.id.menuBar)).bottom &&
            bounds(strip).bottom <= bounds(tab.findViewById(R.id.llHistoryMeeting)).top)
        assertTrue(!strip.findViewById<View>(R.id.checkbox).isShown)
        tapThroughWindow(strip.findViewById(R.id.imgClose))
        assertEquals(1, NativeCore.actions().last { it.type == 104 }.id)
    }

    /** The Rooms guide banner that the core places on the home tab lies between the history entry and the list; its close goes to its model. */
    @Test
    fun theRoomsGuideBannerShowsAboveTheListAndItsCloseGoesToTheCore() {
        NativeCore.initModule(ConvertTmrModuleRuntime, "convert_tmr")
        val tab = openTab()
        // The holder is the tab's slot for the guide; its ref tells placeExtension where the
        // banner goes.
        val holder = tab.findViewById<View>(R.id.homeGuideRooms)
        NativeCore.placeExtension("convert_tmr", "app", 327, "extension:convert_tmr.home_guide_rooms", GlobalViewRefTable.getRef(holder), false)
        ShadowLooper.idleMainLooper()
        NativeCore.setProp("convert_tmr", 1179330869, 585394, mapOf(
            "ConvertTmrBaseGuideUIDataFields_kStringBannerTitle" to "Rooms",
            "ConvertTmrBaseGuideUIDataFields_kStringBannerContent" to "Try Rooms",
            "ConvertTmrBaseGuideUIDataFields_kStringButtonJumpText" to "Open"))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val title = tab.findViewById<TextView>(com.tencent.wemeet.module.converttmr.R.id.tvRoomsGuideTitle)
        assertEquals("Rooms", title.text.toString())
        // The title must sit below the history entry, and the holder must end above the list
        // container.
        assertTrue(bounds(title).top >= bounds(tab.findViewById(R.id.llHistoryMeeting)).bottom &&
            bounds(holder).bottom <= bounds(tab.findViewById(R.id.homelistContainerView)).top)
        tapThroughWindow(tab.findViewById(com.tencent.wemeet.module.converttmr.R.id.btnRoomsGuideClose))
        // The close tap must be the last action of the extension's own type, with id 553094.
        assertEquals(553094, NativeCore.actions().last { it.type == 1179330869 }.id)
    }

    @Test
    fun aCheckUpdateIntentToTheHomePageAsksTheUpgradeViewToCheck() {
        openTab()
        // newIntent goes to the activity kept in home; the upgrade view must then send id 1 under
        // type 6.
        home.newIntent(Intent().putExtra("check_update", true))
        ShadowLooper.idleMainLooper()
        assertTrue(NativeCore.actions().any { it.type == 6 && it.id == 1 })
    }
}
