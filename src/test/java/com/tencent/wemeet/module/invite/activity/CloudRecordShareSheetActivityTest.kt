/*
 * Checks that the cloud-record share sheet's home link resolves to CloudRecordShareSheetActivity,
 * and that the activity sends the core a query carrying the record id from the intent. It then
 * checks that the activity draws the summary row once the core sets its prop, and that tapping the
 * row sends a follow-up action and finishes the page. setUp boots the home app, loads the invite
 * module, registers its runtime with NativeCore and clears tracked activities, while tearDown
 * closes the home app.
 */
package com.tencent.wemeet.module.invite.activity

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.modules.InviteModuleRuntime
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cloud-record share sheet, opened by invite's route as the web page asks for it. */
@RunWith(RobolectricTestRunner::class)
class CloudRecordShareSheetActivityTest {

    @Before
    fun setUp() {
        initHomeApp()
        ModuleLoadApi.load("invite", "")
        // The module must be loaded before its runtime is fetched; the !! makes setup fail at once
        // if getRuntime returns null.
        NativeCore.initModule(ModuleLoadApi.getRuntime("invite", InviteModuleRuntime::class.java.name)!!, "invite")
        // Marks every tracked activity destroyed, so records left by an earlier test don't count
        // in this one.
        ActivityTracker.getActivityRecords().forEach { ActivityTracker.recordDestroyed(it.activity) }
    }

    @After
    fun tearDown() {
        closeHomeApp()
    }

    @Test
    fun theSheetSendsTheRecordShowsItsSummaryAndATapOnItOpensTheSummary() {
        val intent = openHomeLink("wemeet://page/cloud_record_share_sheet").putExtra("id", "rec1")
        assertEquals(CloudRecordShareSheetActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(CloudRecordShareSheetActivity::class.java, intent).setup().get()

        // last { } throws if no action with this id was sent, so this line also asserts that the
        // query went out.
        val query = NativeCore.actions().last { it.id == 178179171 }
        // The record id sits nested: params map, then the "cloud_record_item" map, then "id".
        assertEquals("rec1", ((query.params as Map<*, *>)["cloud_record_item"] as Map<*, *>)["id"])

        NativeCore.setProp("invite", 94943850, 821373, mapOf(
            "ShareBoardCloudRecordSummaryInfoFields_kBooleanVisible" to true,
            "ShareBoardCloudRecordSummaryInfoFields_kBooleanHasShare" to true,
            "ShareBoardCloudRecordSummaryInfoFields_kStringShareSheetTitle" to "Share",
            "ShareBoardCloudRecordSummaryInfoFields_kStringTitle" to "Summary",
            "ShareBoardCloudRecordSummaryInfoFields_kStringContent" to "Ready",
        ))
        // The prop change reaches the views through the main looper, so it is idled before any
        // view is read.
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.findViewById<LinearLayout>(R.id.viewContent)
        // Exactly one child: these fields build only the summary row.
        assertEquals(1, content.childCount)
        val summary = content.findViewById<TextView>(R.id.tvSummaryInfoSetting)
        assertEquals("Summary", summary.text.toString())

        (summary.parent as android.view.View).performClick()
        // After the click, the newest action carries the id at the top level of its params, not
        // nested as in the query.
        assertEquals("rec1", (NativeCore.actions().last().params as Map<*, *>)["id"])
        assertEquals(1096721255, NativeCore.actions().last().id)
        // The tap also closes the sheet.
        assertTrue(activity.isFinishing)
    }
}
