/*
 * Inflates the member search result list from its layout in a bound activity and fills it with
 * sections. Each section has a title, a "more" text, a max count and rows. After buildSearchResult
 * the list is laid out, and the section header and its "more" link are checked. The callback
 * records the flags of each "more" click in asked.
 */
package com.tencent.wemeet.module.member.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchListView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The member search results: sections under their titles, a long section cut while others have rows. */
@RunWith(RobolectricTestRunner::class)
class InMeetingUserSearchResultListViewTest {

    /**
     * One entry per "more" click, holding showMeeting, showWaiting and showSearch in order.
     */
    private val asked = ArrayList<List<Boolean>>()

    /**
     * Only onMoreClick records anything. The other callbacks do nothing.
     */
    private val callback = object : SearchListView.Callback {
        override fun onUserItemAction() {}
        override fun onItemSelected(item: Variant.Map) {}
        override fun onItemRemoved(item: Variant.Map) {}
        override fun onItemOpened(item: Variant.Map) {}
        override fun onMoreClick(showMeeting: Boolean, showWaiting: Boolean, showSearch: Boolean) {
            asked += listOf(showMeeting, showWaiting, showSearch)
        }
    }

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(MemberModuleRuntime, "member")
    }

    private fun open(): InMeetingUserSearchResultListView {
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        // As the search result view builds it: from the list layout its panel names.
        val list = LayoutInflater.from(activity).inflate(R.layout.tmsdk_member_search_result_list, parent, false) as InMeetingUserSearchResultListView
        parent.addView(list)
        list.setCallBack(callback)
        ShadowLooper.idleMainLooper()
        return list
    }

    // In-meeting results name members by their index in the member list; invitees come as maps.
    private fun section(desc: String, rows: List<Any>, max: Int) = Variant.ofMap(
        "section_desc" to desc, "more_desc" to "More $desc", "max_count" to max, "search_list" to rows)

    /**
     * Five in-meeting results, given as member-list indices 0 to 4 as Longs.
     */
    private val members = (0 until 5).map { it.toLong() }

    private val invitee = listOf(mapOf("nickname" to "Cy", "in_meeting_search_ui_type" to 5))

    /**
     * Exact 1080 by 4000 specs and a layout make the list create view holders. Without them
     * findViewHolderForAdapterPosition returns null.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
    }

    /** Five members against a limit of three, with an invitee found too: title, three members, title, invitee. */
    @Test
    fun longSectionIsCutWhileAnotherHasRows() {
        val list = open()
        list.setNeedSectionHeader(true)
        list.setSection(SearchListView.SECTION_IN_MEETING, section("In meeting", members, 3))
        list.setSection(SearchListView.SECTION_INVITE, section("Invited", invitee, 3))

        // The 6 rows are one title plus three members (five cut to the max of 3) plus one title
        // plus the single invitee.
        assertEquals(6, list.buildSearchResult())
        layout(list)
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("In meeting", header.findViewById<TextView>(BaseR.id.sectionTitle).text.toString())
        val more = header.findViewById<TextView>(BaseR.id.sectionMore)
        assertEquals("More In meeting", more.text.toString())

        more.performClick()
        // The single click must report showMeeting true, showWaiting false and showSearch true.
        assertEquals(listOf(listOf(true, false, true)), asked)
    }

    /** With nothing else found the whole section shows, and its title offers no more. */
    @Test
    fun aLoneSectionShowsWhole() {
        val list = open()
        list.setNeedSectionHeader(true)
        list.setSection(SearchListView.SECTION_IN_MEETING, section("In meeting", members, 3))

        // Alone, the section shows whole: one title plus all five members makes 6, so the max of 3
        // applies only when another section has rows.
        assertEquals(6, list.buildSearchResult())
        layout(list)
        val more = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(BaseR.id.sectionMore)
        // The "more" link is hidden because nothing was cut.
        assertEquals(View.GONE, more.visibility)
    }
}
