/*
 * Covers the waiting-room tab of the member list. Each test attaches a WaitingRoomTabView to a
 * bound activity and drives it two ways: through properties pushed on the member module under the
 * tab's view model type, and through users handed to refreshItems. The list is measured and laid
 * out at 1080×1920 so the RecyclerView binds its rows. In these tests, positions 0 and 1 are the
 * search and tab head rows, and waiting users start at position 2. Checks read the row views, a
 * holder field, or the last action the core recorded for the type.
 */
package com.tencent.wemeet.module.member.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.viewholder.HeaderIndicatorHolder
import com.tencent.wemeet.module.member.view.viewholder.HeaderSearchHolder
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The member list's waiting-room tab: the host's control bar and the waiting users. */
@RunWith(RobolectricTestRunner::class)
class WaitingRoomTabViewTest {
    /**
     * The tab's view model type; setProp calls and action lookups are keyed on it.
     */
    private val type = 275642744

    @Before
    fun setUp() {
        initTestApp()
        // The member runtime is registered before any tab is built, in every test.
        NativeCore.initModule(MemberModuleRuntime, "member")
    }

    private fun open(): WaitingRoomTabView {
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val tab = WaitingRoomTabView(activity)
        parent.addView(tab)
        ShadowLooper.idleMainLooper()
        return tab
    }

    /**
     * RecyclerView binds rows only during layout, so without this exact pass the holders at
     * positions would come back null.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** The core's control buttons fill the bar; a tap sends that button's own action. */
    @Test
    fun controlBarFollowsTheCoreAndSendsTheTappedAction() {
        val tab = open()
        // Each entry gives a title, a type and an action id; this test checks only the titles and
        // the action id.
        NativeCore.setProp("member", type, 196368383, mapOf("control_button_list" to listOf(
            mapOf("title" to "Admit all", "type" to 0, "action" to 111),
            mapOf("title" to "Remove all", "type" to 2, "action" to 222))))
        ShadowLooper.idleMainLooper()

        val bar = tab.binding.controlButtonContainer
        assertEquals(listOf("Admit all", "Remove all"), (0 until bar.childCount).map { (bar.getChildAt(it) as TextView).text.toString() })
        // Clicking the second button, Remove all, must send its own action value, 222, as the
        // action id.
        bar.getChildAt(1).performClick()
        assertEquals(222, NativeCore.actions().last { it.module == "member" && it.type == type }.id)
    }

    /** Search row, tab row (the waiting tab selected), then one row per waiting user with name and organisation. */
    @Test
    fun waitingUsersFollowTheHeadRows() {
        val tab = open()
        // Tab index 1 is the waiting tab. The title is set before any rows exist, and it has to
        // reach the indicator row once that row is bound.
        tab.setTabTitle(1, "Waiting (2)")
        tab.refreshItems(Variant.ofList(listOf(
            mapOf("nickname" to "Ann", "org_info_txt" to "Sales"),
            mapOf("nickname" to "Bo"))))
        ShadowLooper.idleMainLooper()
        val list = tab.binding.waitingRoomMembersRV
        layout(list)

        assertTrue(list.findViewHolderForAdapterPosition(0) is HeaderSearchHolder)
        val tabs = list.findViewHolderForAdapterPosition(1) as HeaderIndicatorHolder
        assertEquals("Waiting (2)", tabs.itemView.findViewById<com.tencent.wemeet.sdk.meeting.inmeeting.UserListTabIndicator>(
            com.tencent.wemeet.module.base.R.id.userListTabIndicator).getTabTitle(1).toString())
        val ann = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Ann", ann.findViewById<TextView>(R.id.waitingRoomItemName).text.toString())
        assertEquals(View.VISIBLE, ann.findViewById<View>(R.id.waitingOrgRoomItemName).visibility)
        val bo = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals(View.GONE, bo.findViewById<View>(R.id.waitingOrgRoomItemName).visibility)
    }

    /** Without the host's permission a waiting user's admit button is drawn disabled. */
    @Test
    fun admitButtonFollowsThePermission() {
        val tab = open()
        // Hooks the tab's own view model in as the member-action one, before the permission
        // property arrives and before any rows exist.
        tab.setMemberActionViewModel(tab.getViewModel())
        // permit false must leave each row's admit control disabled.
        NativeCore.setProp("member", type, 1169018528, mapOf("permit" to false))
        tab.refreshItems(Variant.ofList(listOf(mapOf("nickname" to "Ann"))))
        ShadowLooper.idleMainLooper()
        val list = tab.binding.waitingRoomMembersRV
        layout(list)

        // Position 2 is Ann, the first row after the two head rows.
        val holder = list.findViewHolderForAdapterPosition(2) as WaitingRoomItemHolder
        assertEquals(false, holder.allowEnabled)
    }

    /** The core's admitting wording reaches each row but stays hidden: nobody has been admitted yet. */
    @Test
    fun rowsShowNoAdmittingTextBeforeATap() {
        val tab = open()
        tab.setMemberActionViewModel(tab.getViewModel())
        // The loading wording is written into each row's text even though no row has started
        // admitting.
        NativeCore.setProp("member", type, 1176714881, mapOf("allow_in_btn_desc" to "Admit", "loading_wording" to "Admitting"))
        tab.refreshItems(Variant.ofList(listOf(mapOf("nickname" to "Ann"), mapOf("nickname" to "Bo"))))
        ShadowLooper.idleMainLooper()
        val list = tab.binding.waitingRoomMembersRV
        layout(list)

        // Positions 2 and 3 are Ann and Bo, the rows after the two head rows.
        for (position in 2..3) {
            val admitting = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tvWaitingRoomStateLoading)
            assertEquals("Admitting", admitting.text.toString())
            assertEquals(View.GONE, admitting.visibility)
        }
    }
}
