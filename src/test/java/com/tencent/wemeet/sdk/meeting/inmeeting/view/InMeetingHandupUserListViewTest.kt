/*
 * Tests open the webinar hands-up sheet through WebinarHandupPanel on a HostActivity, then drive
 * it through NativeCore: they set list and menu props under the listType and menuType view models,
 * run the main looper so the list rebinds, and check the sheet's rows and the actions the core
 * recorded. setUp turns on Robolectric activity contexts and starts the test app; tearDown clears
 * that property so it does not leak into later tests. rows idles the looper itself, so a prop set
 * just before is bound by the time rows are read.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.meeting.inmeeting.WebinarHandupPanel
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class InMeetingHandupUserListViewTest {
    /**
     * A BaseActivity that is also a BottomSheetHost, on which the hands-up panel is shown; rows
     * are read from the panel's fragment, not from this layout.
     */
    class HostActivity : BaseActivity(), BaseBottomSheetFragment.BottomSheetHost {
        override fun getLayoutId(): Int = com.tencent.wemeet.sdk.util.R.layout.tmsdk_wm_progress_dialog
        override fun castActivity(): BaseActivity = this
    }

    private val listType = 341950364
    private val menuType = 341950360

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    /**
     * Builds one section map; total defaults to loaded, so section("Attendees", 1, 3) means one
     * member loaded out of three.
     */
    private fun section(name: String, loaded: Int, total: Int = loaded) =
        mapOf("section_name" to name, "total_count" to total, "loaded_count" to loaded)

    /** The meeting page's hands-up sheet, and the rows of its list. */
    private fun sheet(): View {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        WebinarHandupPanel.show(activity)
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentByTag("dialog_webinar_handup_users")!!.requireView()
    }

    private fun rows(sheet: View): List<View> {
        ShadowLooper.idleMainLooper()
        val list = sheet.findViewById<InMeetingHandupUserListView>(R.id.webinarHandupUserList)
        // Every row must be laid out: findViewHolderForAdapterPosition returns null for a row that
        // is not, and the !! then fails the test.
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * A section without a raised hand shows no header; the more-data row under the attendees asks the
     * core for the next page, showing its spinner until the page comes.
     */
    @Test
    fun anEmptySectionShowsNothingAndTheMoreDataRowLoadsTheNextPage() {
        val sheet = sheet()
        NativeCore.setProp("app", listType, 100011, "More")
        NativeCore.setProp("app", listType, 100010, mapOf(
            "RaiseHandMemberListRaiseHandListFields_kPtrPanelist" to section("Panelists", 0),
            "RaiseHandMemberListRaiseHandListFields_kPtrAttendee" to section("Attendees", 1, 3)))
        val rows = rows(sheet)
        // The Panelists section has no loaded member and gives no row, so the three rows are the
        // Attendees header, its one loaded member and the more-data row.
        assertEquals(3, rows.size)
        assertEquals("Attendees", rows[0].findViewById<TextView>(R.id.handupHeaderTitle).text.toString())
        val more = rows[2]
        assertEquals("More", more.findViewById<TextView>(R.id.handupHeaderTitle).text.toString())

        tapThroughWindow(more)
        assertEquals(100013, NativeCore.actions().last { it.type == listType }.id)
        assertTrue(rows(sheet)[2].findViewById<View>(R.id.loadMoreLoading).isShown)
        NativeCore.setProp("app", listType, 100010, mapOf(
            "RaiseHandMemberListRaiseHandListFields_kPtrAttendee" to section("Attendees", 3)))
        val next = rows(sheet)
        // With all three attendees loaded the list has the header, three members and a fifth row
        // whose title shows while its spinner no longer does.
        assertEquals(5, next.size)
        assertTrue(next[4].findViewById<View>(R.id.handupHeaderTitle).isShown && !next[4].findViewById<View>(R.id.loadMoreLoading).isShown)
    }

    /** The core drops the more-data tip while its row still shows: a tap on the row still asks for the next page. */
    @Test
    fun aTapOnTheMoreDataRowAfterItsTipWentStillLoadsTheNextPage() {
        val sheet = sheet()
        NativeCore.setProp("app", listType, 100011, "More")
        NativeCore.setProp("app", listType, 100010, mapOf("RaiseHandMemberListRaiseHandListFields_kPtrAttendee" to section("Attendees", 1, 3)))
        // The tip text is emptied after the list was built, so the row at index 2 stays in place.
        NativeCore.setProp("app", listType, 100011, "")
        tapThroughWindow(rows(sheet)[2])
        assertEquals(100013, NativeCore.actions().last { it.type == listType }.id)
        assertTrue(rows(sheet)[2].findViewById<View>(R.id.loadMoreLoading).isShown)
    }

    /** An item of the menu that a tapped row opens goes to the core, and rename opens the name dialog. */
    @Test
    fun aMemberMenuItemReachesTheCore() {
        val sheet = sheet()
        NativeCore.setProp("app", listType, 100010, mapOf("RaiseHandMemberListRaiseHandListFields_kPtrPanelist" to section("Panelists", 1)))
        // Row 1 is the only panelist, under its header; the menu items are set only after this
        // tap.
        tapThroughWindow(rows(sheet)[1])
        val menu = sheet.findViewById<InMeetingHandupMemberMenuDialogView>(R.id.handupMemberMenuDialog)
        NativeCore.setProp("app", menuType, 100009, listOf(mapOf("item_type" to 8, "item_text" to "Rename")))
        // One second of looper time lets delayed work for the menu run before its first item is
        // tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        tapThroughWindow(menu.menuView.getChildAt(0))
        val click = NativeCore.actions().last { it.type == menuType && it.id == 898507 }
        // The click action carries the tapped item's type, 8, under the item-type key.
        assertEquals("8", (click.params as Map<*, *>)["RaiseHandListMenuMenuItemClickFields_kIntegerItemType"].toString())
        assertTrue((ShadowDialog.getLatestDialog() as UsernameEditDialogV2).isShowing)
    }
}
