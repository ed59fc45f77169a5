/*
 * Checks the home screen's startup and routes under Robolectric: the tab view, the optional
 * splash, back handling, an upgrade-info dialog pushed by the core's navigator, and the tab bar
 * shrinking after a tap. setUp builds process-wide state: the app and SDK contexts, the loaded
 * flag and no app-version check on intents. It also posts the app-common loaded event sticky and
 * installs a stub application view model. tearDown restores the property and both flags. Results
 * are read from views, fragment tags and NativeCore.actions().
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.SchemeManager
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.AppCommonLoader
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.event.AppCommonLoadedEvent
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.meeting.inmeeting.bounds
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.HomeSplashContainerView
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.HomeTabContainer
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.HomeTabView
import org.greenrobot.eventbus.EventBus
import com.tencent.wemeet.sdk.util.IntentMonitor
import com.tencent.wemeet.sdk.view.TabView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Before
    fun setUp() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        // As the core's realtime config can set it: no app-version tag on intents.
        IntentMonitor.supportIntentAppVersionCheck = false
        // Startup statistics go to the core once app common has loaded.
        AppCommonLoader.registerEventBus()
        EventBus.getDefault().postSticky(AppCommonLoadedEvent())
        // The application view model, as the start builds it.
        BaseModuleConfig.appVm = { StatefulViewModel.createApplicationViewModel(this, { _, _ -> null }, { _, _ -> null }, {}) }
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
        IntentMonitor.supportIntentAppVersionCheck = true
    }

    @Test
    fun opensWithItsTabsAndNoSplash() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(activity.findViewById<android.view.View>(R.id.tabView) is HomeTabView)
        // Without the splash extra, no view with the amsLayout id exists at all.
        assertNull(activity.findViewById(R.id.amsLayout))
    }

    @Test
    fun splashIsShownWhenTheIntentAsksForIt() {
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
            .putExtra("show_splash_ams", true)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        assertTrue(activity.findViewById<android.view.View>(R.id.amsLayout) is HomeSplashContainerView)
        // The latest type-312 action with id 0 must carry from_loading true in its params map.
        val request = NativeCore.actions().last { it.type == 312 && it.id == 0 }.params as Map<*, *>
        assertEquals(true, request["from_loading"])
    }

    @Test
    fun backWithoutAReadyPageFinishes() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
        // With no page ready to handle back, back must finish the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun upgradeRouteShowsTheVersionInfoUntilPopped() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val scheme = "wemeet://page/upgrade_info_dispaly"
        // The core's navigator opens the version's changes, one page of them, over the home page.
        WeMeetRouterNavigator.init()
        NativeCore.navigatorPush("app", scheme, mapOf("btn_next_text" to "Next", "btn_see_detail_text" to "Details",
            "btn_try_now_text" to "Try it", "upgrade_popups" to listOf(mapOf("title" to "Notes", "desc" to "Take notes in the meeting",
                "redirect_desc" to "More", "redirect_href" to "https://example.com", "path" to "/nowhere.png"))))
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is found under the scheme string as its fragment tag, and the same tag is
        // checked for absence after the pop.
        val shown = activity.supportFragmentManager.findFragmentByTag(scheme) as DialogFragment
        val view = shown.requireView()
        // upgrade_popups has a single entry, so child 0 of the pager is the only page, and that is
        // where the title and description are looked up.
        val page = view.findViewById<RecyclerView>(R.id.changesPager).getChildAt(0)
        // Back, the page's title and description, and the last page's buttons, each whole inside the dialog and the window.
        val window = Rect(0, 0, view.rootView.width, view.rootView.height)
        for (v in listOf(view.findViewById(R.id.backButton), page.findViewById(R.id.title), page.findViewById<View>(R.id.desc),
                view.findViewById(R.id.detailButton), view.findViewById(R.id.tryNowButton))) {
            // Each view must be shown and have a height, and its bounds must lie inside both the
            // dialog's content view and the window rectangle.
            assertTrue("$v is not shown whole", v.isShown && v.height > 0 && bounds(view.findViewById(R.id.upgradeInfoDisplayView)).contains(bounds(v)) && window.contains(bounds(v)))
        }
        assertEquals("Notes", page.findViewById<TextView>(R.id.title).text.toString())
        // tapThroughWindow taps at the view's position, so any view lying over the button would
        // take the tap instead.
        tapThroughWindow(view.findViewById(R.id.tryNowButton))
        // The try-now tap must report 835426 under type 311.
        assertEquals(835426, NativeCore.actions().last { it.type == 311 }.id)

        // The pop is given the same target and scheme the push used, which identifies the dialog
        // to remove.
        activity.popFragmentRoute(FragmentRoute(SchemeManager.getTarget(scheme) as RouterFragmentTarget, scheme, null))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(scheme))
    }

    @Test
    fun fewerTabsAfterTheLastWasTappedAreShown() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabView = activity.findViewById<HomeTabView>(R.id.tabView)
        val icon = "asset://themes/default/img/loading.png"
        // Three tabs that use one icon for both states, each wrapping a fresh View.
        val tabs = listOf("Meetings", "Contacts", "Me").map { TabView.TabItem(View(activity), it, icon, icon, "") }
        tabView.onChildViewsChanged(tabs)
        shadowOf(Looper.getMainLooper()).idle()
        val bar = activity.findViewById<HomeTabContainer>(R.id.homeTabContainer)
        // Taps the third tab, the last one, before the list shrinks.
        tapThroughWindow(bar.getChildAt(2))
        // The core then lists two tabs.
        tabView.onChildViewsChanged(tabs.take(2))
        // The bar must drop to two children even though the tab that was removed is the one last
        // tapped.
        assertEquals(2, bar.childCount)
    }
}
