/*
 * Robolectric test that gives the member module's core the emoji pay-guide texts, builds the
 * upgrade activity through its full lifecycle, and checks that the title shows the core's text and
 * that tapping the upgrade button sends an action back. setUp prepares the test app, registers the
 * member runtime with NativeCore, attaches the application context and marks app-common as loaded.
 * tearDown clears that system property and the flag so they do not carry over to other tests in
 * the same process.
 */
package com.tencent.wemeet.module.member.activity

import android.widget.TextView
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InteractiveEmojiUpgradeActivityTest {
    /**
     * View-model type for the guide. Both the props set below and the action read back are
     * filtered by this one value.
     */
    private val type = 432431484

    @Before
    fun setUp() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        NativeCore.initModule(MemberModuleRuntime, "member")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /** The emoji upgrade guide shows the core's texts, and its upgrade button asks the core to open the purchase. */
    @Test
    fun showsTheGuideAndSendsTheUpgradeTap() {
        // The props are set before the activity is built, so the screen finds the texts already in
        // place when it binds. The title assertion further down depends on that order.
        NativeCore.setProp("member", type, 440539, mapOf(
            "InteractiveEmojiPayGuideUIDataFields_kStringUIDataTitle" to "More reactions",
            "InteractiveEmojiPayGuideUIDataFields_kStringUIDataContent" to "Upgrade for all emoji",
            "InteractiveEmojiPayGuideUIDataFields_kStringUIDataBtnText" to "Upgrade",
            "InteractiveEmojiPayGuideUIDataFields_kStringUIDataPagPath" to ""))
        val activity = Robolectric.buildActivity(InteractiveEmojiUpgradeActivity::class.java).setup().get()
        // Runs the work already posted to the main looper, such as binding updates, before the
        // title is read.
        ShadowLooper.idleMainLooper()
        assertEquals("More reactions", activity.findViewById<TextView>(R.id.tvTitle).text.toString())

        // Taps closer than the throttle interval after start are dropped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The tap happens only after the one-second advance above, so it falls outside the
        // throttle window and is not dropped.
        activity.findViewById<TextView>(R.id.btnUpgrade).performClick()
        ShadowLooper.idleMainLooper()
        // last() takes the newest action of this module and type, which is the one the tap
        // produced. It throws if no matching action was sent.
        val sent = NativeCore.actions().last { it.module == "member" && it.type == type }
        // The asserted id is the action the upgrade tap sends. A different id would mean the tap
        // reached the core as some other action.
        assertEquals(146202, sent.id)
    }
}
