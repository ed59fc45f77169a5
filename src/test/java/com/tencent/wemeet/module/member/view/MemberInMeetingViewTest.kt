/*
 * Drives the in-meeting member panel under Robolectric. Each test builds a bound activity, adds a
 * MemberInMeetingView to it, idles the main looper and then works on the panel's inner member
 * list. Rows are handed over as Variant maps through updateData. The list is then measured and
 * laid out at a fixed 1080×1920, so the RecyclerView binds a holder for every position. Tests
 * inspect those holders by adapter position, or they read the actions the native core recorded.
 * setUp runs before each test, so every panel is built with the test app ready and the member
 * module registered under "member".
 */
package com.tencent.wemeet.module.member.view

import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.member.view.itemview.InMeetingUserInfoItemView
import com.tencent.wemeet.module.member.view.itemview.InMeetingUserInviteItemView
import com.tencent.wemeet.module.member.view.viewholder.HeaderIndicatorHolder
import com.tencent.wemeet.module.member.view.viewholder.HeaderSearchHolder
import com.tencent.wemeet.module.member.view.viewholder.UserItemHolder
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.meeting.inmeeting.UserListTabIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The in-meeting member list: its head rows, member rows and the tab row's titles. */
@RunWith(RobolectricTestRunner::class)
class MemberInMeetingViewTest {

    @Before
    fun setUp() {
        initTestApp()
        // Registers the member runtime under the name "member" after the test app is set up; every
        // test in the class depends on this order.
        NativeCore.initModule(MemberModuleRuntime, "member")
    }

    private fun open(): InMeetingUserListView {
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val panel = MemberInMeetingView(activity)
        parent.addView(panel)
        // Draining the main looper lets work the panel posted while attaching run before its list
        // is handed back.
        ShadowLooper.idleMainLooper()
        return panel.binding.memberListView
    }

    private fun show(list: InMeetingUserListView, rows: List<Variant.Map>) {
        // updateData only hands the rows over; the looper is drained afterwards so that any posted
        // update has landed before layout.
        list.updateData(rows)
        ShadowLooper.idleMainLooper()
        // RecyclerView creates and binds holders during layout, so without this exact measure and
        // layout, findViewHolderForAdapterPosition would return null for every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    /**
     * Two head rows chosen by holder_view_type, then two member rows given by index. The second
     * member row carries status 2, and the list renders it as an invitee row (position 3 in
     * rowsFollowTheirKinds).
     */
    private fun rows() = listOf(
        Variant.ofMap("holder_view_type" to "search"),
        Variant.ofMap("holder_view_type" to "indicator"),
        Variant.ofMap("index" to 0L),
        Variant.ofMap("index" to 1L, "status" to 2)
    )

    /** Search row, tab row, then one row per member: a joined member's row or an invitee's. */
    @Test
    fun rowsFollowTheirKinds() {
        val list = open()
        show(list, rows())

        assertTrue(list.findViewHolderForAdapterPosition(0) is HeaderSearchHolder)
        assertTrue(list.findViewHolderForAdapterPosition(1) is HeaderIndicatorHolder)
        val member = list.findViewHolderForAdapterPosition(2) as UserItemHolder
        assertTrue(member.itemView is InMeetingUserInfoItemView)
        val invitee = list.findViewHolderForAdapterPosition(3) as UserItemHolder
        assertTrue(invitee.itemView is InMeetingUserInviteItemView)
    }

    /** Titles and the waiting-room tab's hiding given before the tab row exists show on it once built. */
    @Test
    fun tabStateGivenEarlyIsReplayedOnTheTabRow() {
        val list = open()
        list.setTabTitle(0, "Members (3)")
        list.setTabTitle(1, "Waiting (1)")
        // Set before show, while no tab row exists yet, so the list has to keep these and apply
        // them when the row is bound. With (false, true), the waiting tab at child 1 ends up GONE.
        list.setHeaderFlags(false, true)
        show(list, rows())

        // Position 1 is the indicator row from rows(); the tab widget is looked up inside that
        // row's view.
        val tabs = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<UserListTabIndicator>(R.id.userListTabIndicator)
        assertEquals("Members (3)", tabs.getTabTitle(0).toString())
        assertEquals("Waiting (1)", tabs.getTabTitle(1).toString())
        val waitingTab = tabs.getChildAt(1)
        assertEquals(View.GONE, waitingTab.visibility)
    }

    /** A member row given as its index gets its own view model, which is asked for that member. */
    @Test
    fun memberRowAsksItsViewModelForTheMember() {
        val list = open()
        // A list with only a member row, so position 0 is that member and there are no head rows
        // in front of it.
        show(list, listOf(Variant.ofMap("index" to 3L)))

        val row = list.findViewHolderForAdapterPosition(0)!!.itemView as InMeetingUserInfoItemView
        assertTrue(com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached(row))
        // Searches the core's recorded actions for the call made by the row's view model; its
        // params must equal 3, the index given in the row.
        assertTrue(NativeCore.actions().any { it.type == 573849520 && it.id == 1028610554 && (it.params as? Number)?.toLong() == 3L })
    }
}
