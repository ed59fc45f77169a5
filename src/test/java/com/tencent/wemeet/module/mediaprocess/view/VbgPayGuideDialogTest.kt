/*
 * Checks that the virtual background pay guide dialog shows at most once per host. The first show
 * call commits a fragment tagged "dialog_vbg_pay_guide" that holds the upgrade guide view, and a
 * second call while it is up returns false. setUp and tearDown set and reset global flags, so one
 * test's state does not reach the next.
 */
package com.tencent.wemeet.module.mediaprocess.view

import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BottomSheetHost
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VbgPayGuideDialogTest {

    /**
     * A minimal host that is both a BaseActivity and a BottomSheetHost; it borrows the SDK's
     * progress dialog layout so getLayoutId returns a real resource.
     */
    class HostActivity : BaseActivity(), BottomSheetHost {
        override fun getLayoutId(): Int = com.tencent.wemeet.sdk.util.R.layout.tmsdk_wm_progress_dialog
        override fun castActivity(): BaseActivity = this
    }

    @Before
    fun setUp() {
        // Gives activities display-bound contexts; tearDown clears the property so it does not
        // outlive these tests.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun guideOpensOnceWithItsUpgradeView() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        assertTrue(VbgPayGuideDialog.show(activity, null))
        // The cast to a non-null type fails the test if show committed no fragment under that tag.
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog_vbg_pay_guide") as VbgPayGuideDialog
        assertNotNull(dialog.requireView().findViewById<VbgUpgradeGuideDialogView>(R.id.viewVbgPayGuide))
        // a second request while the guide shows commits nothing
        assertFalse(VbgPayGuideDialog.show(activity, null))
        // Dismisses synchronously so no dialog fragment is left when the activity is torn down.
        dialog.dismissNow()
    }
}
