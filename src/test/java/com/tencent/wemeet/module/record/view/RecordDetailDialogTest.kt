/*
 * Checks that the auto-record schedule row, inflated through RecordViewMapping into a
 * HostActivity, shows a RecordDetailDialog when the record module's prop is set to true. The
 * dialog is found under the tag "dialog_record_detail", and its root view must be a
 * RecordScheduleFragmentView. setUp attaches the application context and sets appCommonLoaded
 * before initTestApp and the module's init. tearDown clears the activity-context property and
 * resets the flag, because both are process-wide.
 */
package com.tencent.wemeet.module.record.view

import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.wemeet.module.record.dialog.RecordDetailDialog
import com.tencent.wemeet.module.record.modules.RecordViewMapping
import com.tencent.wemeet.module.record.modules.RecordModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BottomSheetHost
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The schedule's auto-record row opens the record sheet when the core asks for its panel. */
@RunWith(RobolectricTestRunner::class)
class RecordDetailDialogTest {

    /**
     * Host activity that also implements BottomSheetHost and returns itself from castActivity. Its
     * layout id points at an SDK progress-dialog layout, which the test replaces with its own
     * FrameLayout through setContentView.
     */
    class HostActivity : BaseActivity(), BottomSheetHost {
        override fun getLayoutId(): Int = com.tencent.wemeet.sdk.util.R.layout.tmsdk_wm_progress_dialog
        override fun castActivity(): BaseActivity = this
    }

    @Before
    fun setUp() {
        // Set before the activity is built so that Robolectric gives it a display-bound context.
        // System properties are global to the JVM, so tearDown clears it again.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // Shared static flag. tearDown puts it back to false so it doesn't carry into other tests.
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        NativeCore.initModule(RecordModuleRuntime, "record")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun panelRequestOpensTheRecordSheetOnce() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        // The row is inflated from its extension layout id with an empty Variant map, and nothing
        // else feeds it data until the prop below.
        val row = RecordViewMapping.getTargetLayout(LayoutIdImpl("extension:record.auto_record_schedule_setting"), Variant.ofMap())
            .createView(activity, parent)
        parent.addView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Runs work posted during inflation and attachment before the prop is pushed.
        ShadowLooper.idleMainLooper()

        // The sheet's fragment transaction goes through the main looper, so the looper is idled
        // before the tag is looked up.
        NativeCore.setProp("record", 25867059, 467023584, true)
        ShadowLooper.idleMainLooper()
        // If no fragment has that tag, the cast fails here, because null can't be cast to the
        // non-null RecordDetailDialog type.
        val sheet = activity.supportFragmentManager.findFragmentByTag("dialog_record_detail") as RecordDetailDialog
        assertTrue(sheet.requireView() is RecordScheduleFragmentView)

        // while the sheet shows, another request adds nothing
        assertFalse(RecordDetailDialog.showRecordDetail(activity))
        // Removes the sheet synchronously so the fragment doesn't outlive the test.
        sheet.dismissNow()
    }
}
