/*
 * Checks the home operation alert screen: its close button, that an alert without an image closes
 * the page, and that an alert opened from its link lays out its ad above two side-by-side buttons.
 * Each of these parts must send its own action. Setup matches the other home screen tests. Alert
 * data arrives as one map in prop 645674 on type 304, and each tap is read back as a type-304
 * action id.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home

import android.os.Looper
import android.view.View
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.HomeOperateAlertView
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeOperateAlertActivityTest {

    @Before
    fun setUp() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun closeButtonTellsTheCore() {
        val activity = Robolectric.buildActivity(HomeOperateAlertActivity::class.java).setup().get()
        // Taps closer than half a second to the last one are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.btnClose).performClick()
        // The close tap must be the latest type-304 action, with id 234049.
        assertEquals(234049, NativeCore.actions().last { it.type == 304 }.id)
    }

    @Test
    fun anAlertWithoutAPictureClosesThePage() {
        val activity = Robolectric.buildActivity(HomeOperateAlertActivity::class.java).setup().get()
        // File type 0 with an empty image path; the checks expect the activity to finish after the
        // looper idles.
        NativeCore.setProp("app", 304, 645674, mapOf(
            "MainHeteroideusAlertUiDataFields_kIntegerFileType" to 0,
            "MainHeteroideusAlertUiDataFields_kStringImagePath" to "",
        ))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    /** From its link, an alert with two buttons shows them side by side under the ad; the ad and each button take their own tap. */
    @Test
    fun theAdAndItsTwoButtonsLieApartAndEachTakesItsTap() {
        WeMeetRouterNavigator.init()
        // With the navigator set up, the link leads to an activity start, which the application
        // shadow records rather than runs.
        NativeCore.openLink("wemeet://page/home/operate_alert")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HomeOperateAlertActivity::class.java.name, intent.component?.className)
        // The activity is built from the recorded intent, so it gets whatever extras the link put
        // there.
        val activity = Robolectric.buildActivity(HomeOperateAlertActivity::class.java, intent).setup().get()
        // A square ad (aspect ratio 1.0), close style 3, and two buttons with text and empty style
        // maps.
        NativeCore.setProp("app", 304, 645674, mapOf(
            "MainHeteroideusAlertUiDataFields_kIntegerFileType" to 0,
            "MainHeteroideusAlertUiDataFields_kStringImagePath" to "/data/ads/spring.png",
            "MainHeteroideusAlertUiDataFields_kDoubleAspectRatio" to 1.0,
            "MainHeteroideusAlertUiDataFields_kIntegerCloseStyle" to 3,
            "MainHeteroideusAlertUiDataFields_kStringNegativeBtnText" to "Later",
            "MainHeteroideusAlertUiDataFields_kPtrNegativeBtnStyle" to mapOf<String, Any>(),
            "MainHeteroideusAlertUiDataFields_kStringPositiveBtnText" to "Try it",
            "MainHeteroideusAlertUiDataFields_kPtrPositiveBtnStyle" to mapOf<String, Any>(),
        ))
        // One second of idling lets layout and posted work finish and clears the half-second
        // repeat-tap window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val binding = activity.findViewById<HomeOperateAlertView>(R.id.homeOperateAlertView).binding
        // The ad's bottom must not pass the top of the button row, and the left button must end at
        // or before the right one starts.
        assertTrue(binding.adWrapView.bottom <= binding.bottomBtnsStyleLayout.top)
        assertTrue(binding.leftBottomBtn.right <= binding.rightBottomBtn.left)

        tapThroughWindow(binding.adWrapView)
        tapThroughWindow(binding.leftBottomBtn)
        tapThroughWindow(binding.rightBottomBtn)
        // Tap order is ad, left, right; takeLast(3) ignores earlier type-304 actions such as those
        // sent at startup.
        assertEquals(listOf(474089, 454634, 492087), NativeCore.actions().filter { it.type == 304 }.map { it.id }.takeLast(3))
    }
}
