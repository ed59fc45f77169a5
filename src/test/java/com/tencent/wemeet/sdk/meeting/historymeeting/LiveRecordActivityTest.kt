/*
 * Opens the live-record list from its link and feeds a list of two records through a NativeCore
 * prop of type 116. It lays the list out and checks the expired row and the delete action. A
 * second test feeds the empty-data prop and checks the empty view. The record helper builds one
 * row's fields, varying only subject and expiry.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.meeting.historymeeting.view.LiveRecordListView
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveRecordActivityTest {

    @Before
    fun setUp() = initHomeApp()

    @After
    fun tearDown() = closeHomeApp()

    private fun record(subject: String, expired: Boolean) = mapOf(
        "LiveRecordListMobileRecordListFields_kStringLiveRecordSubject" to subject,
        "LiveRecordListMobileRecordListFields_kStringLiveRecordDate" to "12/15",
        "LiveRecordListMobileRecordListFields_kStringLiveRecordDeleteButtonText" to "Delete",
        "LiveRecordListMobileRecordListFields_kStringLiveRecordCopyLinkButtonText" to "Copy link",
        "LiveRecordListMobileRecordListFields_kBooleanLiveRecordIsExpired" to expired,
        "LiveRecordListMobileRecordListFields_kStringLiveRecordExpiredText" to "Expired",
    )

    @Test
    fun listLinkShowsTheRecordsAndDeletesByRow() {
        val intent = openHomeLink("wemeet://page/live_record_list")
        // The link must resolve to LiveRecordActivity before the page is built from it.
        assertEquals(LiveRecordActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(LiveRecordActivity::class.java, intent).setup().get()
        // Set after the activity is built, so the page takes the list as an update; the
        // main-looper idle below lets it apply.
        NativeCore.setProp("app", 116, 635507, listOf(record("Weekly", false), record("Review", true)))
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<LiveRecordListView>(R.id.recordList)
        // Measuring and laying the list out at an exact 720 by 1280 gives it child rows to read
        // with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        val second = list.getChildAt(1)
        // Row 1 shows the second record, so rows follow the list's order.
        assertEquals("Review", second.findViewById<TextView>(R.id.theme).text.toString())
        // An expired record shows its expired text instead of the arrow.
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.fileExpired).visibility)
        assertEquals(View.GONE, second.findViewById<View>(R.id.tvArrow).visibility)

        second.findViewById<View>(R.id.deleteRecord).performClick()
        val delete = NativeCore.actions().last { it.type == 116 }
        assertEquals(884218, delete.id)
        // The params are the tapped row's zero-based index as a Long: the second row gives 1L.
        assertEquals(1L, delete.params)
    }

    @Test
    fun emptyStateShowsItsText() {
        System.setProperty("robolectric.createActivityContexts", "true")
        // Built without a link intent, unlike the list test.
        val activity = Robolectric.buildActivity(LiveRecordActivity::class.java).setup().get()
        NativeCore.setProp("app", 116, 1009785, mapOf(
            "LiveRecordListMobileEmptyDataFields_kBooleanIsVisible" to true,
            "LiveRecordListMobileEmptyDataFields_kStringText" to "No live records",
        ))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView).visibility)
        assertEquals("No live records", activity.findViewById<TextView>(R.id.emptyText).text.toString())
    }
}
