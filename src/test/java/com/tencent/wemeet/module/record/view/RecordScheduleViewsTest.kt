/*
 * Drives three of the record module's schedule extension views: auto-record setting, cloud-record
 * setting and record detail. Each is inflated into a fresh RecordHostActivity; the test then
 * either sets props through NativeCore and checks the view's state, or clicks the view and reads
 * the last action NativeCore recorded. open() attaches the view to a FrameLayout and idles the
 * main looper, so the view's bindings are in place before any prop is set. autoRecord() and
 * panel() build the property maps these views read. Every assertion on NativeCore.actions().last()
 * depends on the step just before it being the last one to send.
 */
package com.tencent.wemeet.module.record.view

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.module.record.modules.RecordViewMapping
import com.tencent.wemeet.module.record.modules.RecordModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.uikit.widget.WMViewState
import com.tencent.wemeet.uikit.widget.table.WMSettingItem
import com.tencent.wemeet.uikit.widget.table.WMTableItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A concrete MVVMActivity subclass so that Robolectric has an MVVM host to build for the inflated
 * views.
 */
class RecordHostActivity : MVVMActivity()

/** The schedule's record rows, inflated through the record module's view mapping as the schedule screen does. */
@RunWith(RobolectricTestRunner::class)
class RecordScheduleViewsTest {

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(RecordModuleRuntime, "record")
    }

    private fun open(extension: String): View {
        val activity: FragmentActivity = Robolectric.buildActivity(RecordHostActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val view = RecordViewMapping.getTargetLayout(LayoutIdImpl(extension), Variant.ofMap()).createView(activity, parent)
        parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        ShadowLooper.idleMainLooper()
        return view
    }

    /**
     * Map for the auto-record prop. With style 0 the switch row clAutoReocrdSwitch is visible and
     * rlAutoRecord is GONE. With style 1 it is the other way round, and the row's title takes
     * auto_record_text, as the two tests below check.
     */
    private fun autoRecord(style: Int, check: Boolean, enable: Boolean) = mapOf(
        "auto_record_style" to style, "auto_record_show" to true, "auto_record_text" to "Auto record",
        "auto_record_tips_text" to "tips", "auto_record_tips_show" to true, "auto_record_check" to check,
        "auto_record_enable" to enable, "record_desc" to "Cloud"
    )

    @Test
    fun autoRecordSwitchStyleShowsTheSwitchInsteadOfTheRow() {
        val view = open("extension:record.auto_record_schedule_setting")
        // Inflating and binding the view already sends an action, so the expected id 1082120327 is
        // checked before any prop is set.
        assertEquals(1082120327, NativeCore.actions().last().id)

        // No idle follows setProp; the assertions read the view's state immediately after it.
        NativeCore.setProp("record", 25867059, 619644462, autoRecord(0, check = false, enable = true))
        val switchRow = view.findViewById<WMSettingItem>(R.id.clAutoReocrdSwitch)
        assertEquals(View.VISIBLE, switchRow.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.rlAutoRecord).visibility)
    }

    @Test
    fun autoRecordDisabledSwitchKeepsItsStateAndOtherStylesUseTheRow() {
        val view = open("extension:record.auto_record_schedule_setting")
        // check=true with enable=false: the switch must stay on but report
        // WMViewState.STATE_DISABLED.
        NativeCore.setProp("record", 25867059, 619644462, autoRecord(0, check = true, enable = false))
        val switchRow = view.findViewById<WMSettingItem>(R.id.clAutoReocrdSwitch)
        assertTrue(switchRow.isSwitchOn)
        assertEquals(WMViewState.STATE_DISABLED, switchRow.viewState)

        // Same view with style switched to 1; the switch row hides and the table row takes its
        // place.
        NativeCore.setProp("record", 25867059, 619644462, autoRecord(1, check = true, enable = true))
        assertEquals(View.GONE, switchRow.visibility)
        val row = view.findViewById<WMTableItem>(R.id.rlAutoRecord)
        assertEquals(View.VISIBLE, row.visibility)
        assertEquals("Auto record", row.tableTitleText.toString())
    }

    @Test
    fun cloudRecordExportRowFollowsTheCoreAndReportsTheCheck() {
        val view = open("extension:record.cloud_record_schedule_setting")
        // The cloud-record view sends its own bind-time action, 389904189.
        assertEquals(389904189, NativeCore.actions().last().id)

        // The export item arrives checked but disabled, so the checkbox is expected to be checked
        // and not enabled.
        NativeCore.setProp("record", 373548622, 1181530585, mapOf(
            "hybrid_cloud_record_export_item_enable" to false, "hybrid_cloud_record_export_item_check" to true,
            "hybrid_cloud_record_export_title" to "Export", "hybrid_cloud_record_export_tips_text" to "tip"
        ))
        // This checkbox id comes from the com.garvevan R class, not the record module's.
        val box = view.findViewById<CheckBox>(com.garvevan.R.id.recordSwitch)
        assertTrue(box.isChecked)
        assertFalse(box.isEnabled)

        // Setting isChecked in code fires the checkbox's change listener even while the box is
        // disabled. The listener sends action 970743264 with the new value false as its params.
        box.isChecked = false
        assertEquals(970743264, NativeCore.actions().last().id)
        assertEquals(false, NativeCore.actions().last().params)
    }

    /**
     * Map for the record-detail prop. The Local (second) item's check is always the inverse of
     * cloudCheck, so exactly one of the two record kinds is marked; for example, cloudCheck=true
     * gives Cloud true and Local false.
     */
    private fun panel(autoCheck: Boolean, cloudCheck: Boolean, panelShow: Boolean) = mapOf(
        "auto_record_text" to "Auto record", "auto_record_enable" to true, "auto_record_check" to autoCheck,
        "auto_record_show" to true, "auto_record_second_item_text" to "Local", "auto_record_second_item_enable" to true,
        "auto_record_second_item_check" to !cloudCheck, "auto_record_second_item_show" to true,
        "auto_record_first_item_text" to "Cloud", "auto_record_first_item_enable" to true,
        "auto_record_first_item_check" to cloudCheck, "auto_record_first_item_show" to true,
        "auto_record_item_panel_show" to panelShow, "auto_record_tips_text" to "tips"
    )

    @Test
    fun recordDetailSheetMarksTheCheckedKindAndTapsChooseTheOther() {
        val view = open("extension:record.record_detail_schedule")
        // With cloudCheck=true the Cloud mark must show and the Local mark must be GONE.
        NativeCore.setProp("record", 377571246, 325661184, panel(autoCheck = true, cloudCheck = true, panelShow = true))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ivItemTypeCloudRecord).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.ivItemTypeLocalRecord).visibility)
        assertTrue(view.findViewById<WMSettingItem>(R.id.rlAutoRecord).isSwitchOn)

        // the rows take a tap once their throttle window from the clock's start has passed
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Tapping Local sends 886627961 and swaps the two marks, with no new prop pushed from the
        // core.
        view.findViewById<View>(R.id.rlLocalRecord).performClick()
        assertEquals(886627961, NativeCore.actions().last().id)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ivItemTypeLocalRecord).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.ivItemTypeCloudRecord).visibility)
    }

    @Test
    fun recordDetailItemsCantBeChosenWhileThePanelIsOff() {
        val view = open("extension:record.record_detail_schedule")
        NativeCore.setProp("record", 377571246, 325661184, panel(autoCheck = false, cloudCheck = true, panelShow = false))
        // panelShow=false leaves the Local item row disabled.
        assertFalse(view.findViewById<View>(R.id.rlLocalRecord).isEnabled)

        // The click goes to the switch inside the row, not to the row itself.
        view.findViewById<WMSettingItem>(R.id.rlAutoRecord).switch.performClick()
        val sent = NativeCore.actions().last()
        assertEquals(325661184, sent.id)
        // The sent action's id equals the prop id set above, and its params map carries
        // auto_record_check flipped from the false set by panel() to true.
        assertEquals(true, (sent.params as Map<*, *>)["auto_record_check"])
    }
}
