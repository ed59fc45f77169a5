package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.os.Looper
import android.widget.TextView
import com.tencent.wemeet.module.member.view.InMeetingMemberMenuDialogView
import com.tencent.wemeet.module.member.view.MeetingUsersDialogFragment
import com.tencent.wemeet.module.member.view.UserListMemberView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingView
import com.tencent.wemeet.sdk.meeting.inmeeting.closeMeeting
import com.tencent.wemeet.sdk.meeting.inmeeting.joined
import com.tencent.wemeet.sdk.modules.contrastOn
import com.tencent.wemeet.sdk.modules.groundOf
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.member.R as MemberR

/** The member menu as a host app's user opens it: a tap on a member's row in the meeting's member sheet. */
@RunWith(RobolectricTestRunner::class)
class MemberMenuDialogViewTest {
    @After
    fun tearDown() = closeMeeting()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHostsMenuShowsTheNameAndItsTitleReadingOnTheMenusGround() {
        val activity = joined()
        // The member button; the core answers with the member list's link and lists the host, Ann.
        tapThroughWindow(activity.findViewById<InMeetingView>(R.id.inMeetingRootView).binding.rlInMeetingToolBar.getChildAt(0))
        NativeCore.navigatorPush("member", "wemeet://page/inmeeting/member_list", mapOf<String, Any>())
        shadowOf(Looper.getMainLooper()).idle()
        NativeCore.setMember(0, mapOf("user_id" to "a", "nickname" to "Ann", "host" to true))
        NativeCore.setProp("member", 1152926688, 498166454, listOf(0))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<MeetingUsersDialogFragment>().single().requireView()
        val members = sheet.findViewById<UserListMemberView>(MemberR.id.userListViewContainer).binding.memberListPanel.binding.memberListView
        val rows = (0 until members.adapter!!.itemCount).map { members.findViewHolderForAdapterPosition(it)!!.itemView }
        tapThroughWindow(rows.single { it.findViewById<TextView>(BaseR.id.tvUserName)?.text?.toString() == "Ann" })
        val menu = sheet.findViewById<InMeetingMemberMenuDialogView>(MemberR.id.memberMenuDialog)
        val texts = listOf(BaseR.id.userNameText, BaseR.id.titleText).map { menu.findViewById<TextView>(it) }
        assertEquals(listOf("Ann", "Host"), texts.map { it.text.toString() })
        val ground = groundOf(menu)
        texts.forEach { assertTrue("${it.text} reads at ${contrastOn(ground, it)}", contrastOn(ground, it) >= 4.5) }
    }
}
