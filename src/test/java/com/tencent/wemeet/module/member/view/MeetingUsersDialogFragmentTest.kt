/*
 * Builds the member list's UserListMemberView on its own in a bound activity and selects a
 * starting tab. It then feeds member, waiting and invite props through the core and checks which
 * panel is visible, how many rows each list adapter holds, and the tab action sent when the
 * waiting tab is hidden.
 */
package com.tencent.wemeet.module.member.view

import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The member list sheet's list view (its sheet opens only once record's setting view, which the
 * chat-mode panel inflates by name, is in).
 */
@RunWith(RobolectricTestRunner::class)
class MeetingUsersDialogFragmentTest {
    /**
     * View-model type for the list's props and actions.
     */
    private val type = 1152926688

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(MemberModuleRuntime, "member")
    }

    /**
     * The tab index picks the panel: 0 members, 1 waiting, 2 invite, as the visible panels in the
     * tests show.
     */
    private fun open(tab: Int): UserListMemberView {
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val view = UserListMemberView(activity)
        parent.addView(view)
        // the sheet selects its first tab as it is created
        view.selectTab(tab, true)
        ShadowLooper.idleMainLooper()
        return view
    }

    /**
     * Tab-selection actions, whose params are the selected tab index.
     */
    private fun tabActions() = NativeCore.actions().filter { it.module == "member" && it.type == type && it.id == 579278564 }

    @Test
    fun theListShowsTheMembersBehindTheSearchAndTabRows() {
        val view = open(0)
        NativeCore.setProp("member", type, 498166454, listOf(mapOf("user_id" to "a", "status" to 0), mapOf("user_id" to "b", "status" to 0)))
        ShadowLooper.idleMainLooper()
        // The count of 4 is two members plus two head rows, the search row and the tab row.
        assertEquals(4, view.binding.memberListPanel.binding.memberListView.adapter!!.itemCount)
        // the member tab shows alone
        assertEquals(View.VISIBLE, view.binding.memberListPanel.visibility)
        assertEquals(View.GONE, view.binding.waitingTabView.visibility)
        assertEquals(View.GONE, view.binding.inviteListPanel.visibility)
    }

    @Test
    fun hidingTheWaitingTabWhileOnItGoesBackToTheMemberTab() {
        val view = open(1)
        assertEquals(View.VISIBLE, view.binding.waitingTabView.visibility)
        // Hiding the waiting list while its tab is open switches back to the member panel and
        // sends tab 0 to the core.
        NativeCore.setProp("member", type, 600245104, mapOf("need_show_waiting_list" to false, "need_show_invite_list" to true))
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, view.binding.memberListPanel.visibility)
        assertEquals(View.GONE, view.binding.waitingTabView.visibility)
        assertEquals(0L, (tabActions().last().params as Number).toLong())
    }

    @Test
    fun theInviteListKeepsItsHeadRows() {
        val view = open(2)
        NativeCore.setProp("member", type, 391995671, listOf(mapOf("user_id" to "c", "status" to 2)))
        ShadowLooper.idleMainLooper()
        // The count of 3 is one invitee plus the two head rows kept above it.
        assertEquals(3, view.binding.inviteListPanel.binding.inviteListView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, view.binding.inviteListPanel.visibility)
    }
}
