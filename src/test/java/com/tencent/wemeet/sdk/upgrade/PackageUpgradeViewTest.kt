/*
 * Tests the upgrade alert hosted by a minimal MVVMActivity whose content is a PackageUpgradeView.
 * Offers are pushed with NativeCore.setProp on module "app" and the view-model type. Actions the
 * view sends back are read from NativeCore.actions, filtered to the same module and type. setUp
 * sets the display-context property, initialises the test app, attaches the context, marks the
 * common layer loaded, then builds the activity and idles. tearDown undoes the process-wide
 * property and flag.
 */
package com.tencent.wemeet.sdk.upgrade

import android.os.Bundle
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The home screen's upgrade alert, shown when the core offers a new package. */
@RunWith(RobolectricTestRunner::class)
class PackageUpgradeViewTest {
    /**
     * Both setProp and actionIds use this type, so changing it here keeps them in step.
     */
    private val type = 6

    class UpgradeHostActivity : MVVMActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The view is created through the activity's observable inflater, not added as a bare
            // view.
            setContentView(observableLayoutInflater.createView { PackageUpgradeView(this) })
        }
    }

    @Before
    fun setUp() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // The flag is raised before the activity is built, and tearDown lowers it again.
        AppCommonStates.appCommonLoaded = true
        Robolectric.buildActivity(UpgradeHostActivity::class.java).setup()
        // Idling finishes work posted while the activity started, before a test pushes any
        // property.
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Ids keep their recorded order, so last and takeLast look at the newest actions.
     */
    private fun actionIds() = NativeCore.actions().filter { it.module == "app" && it.type == type }.map { it.id }

    /**
     * display_version is what the dialog shows as its title. The `+` in the second test swaps one
     * key and keeps the rest.
     */
    private val offer = mapOf("display_version" to "3.2.0", "upgrade_policy" to 1, "update_btn_title" to "Upgrade",
        "update_text_params" to listOf(mapOf("title" to "New", "text" to " faster joins")))

    @Test
    fun anOptionalUpdateShowsTheAlertAndClosingItTellsTheCore() {
        NativeCore.setProp("app", type, 580004, offer)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("3.2.0", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Showing the alert must be answered with action 24.
        assertEquals(24, actionIds().last())

        dialog.findViewById<android.view.View>(R.id.btnClose).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        // Closing must send 20 and then 5, in that order.
        assertEquals(listOf(20, 5), actionIds().takeLast(2))
    }

    @Test
    fun aSecondOfferWhileTheAlertShowsIsAnsweredWithoutAnotherDialog() {
        NativeCore.setProp("app", type, 580004, offer)
        ShadowLooper.idleMainLooper()
        val first = ShadowDialog.getLatestDialog()

        NativeCore.setProp("app", type, 580005, offer + ("upgrade_policy" to 4))
        ShadowLooper.idleMainLooper()
        // assertSame shows that no new dialog was opened. The view answers the second offer with
        // action 5 instead.
        assertSame(first, ShadowDialog.getLatestDialog())
        assertEquals(5, actionIds().last())
    }
}
