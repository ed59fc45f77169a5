/*
 * Builds the in-meeting activity step by step and has the core place member's icon extension into
 * the toolbar between create and start. The tests drive the icon's props: the waiting badge, the
 * route that opens and closes the webinar sheet, and a bot stream alert. They also open the member
 * list sheet to check its count, settings button, scroll reset on resume, search, and admitting a
 * waiting member. The activity controller is shared by the helpers and the tests.
 */
package com.tencent.wemeet.module.member.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.member.view.webinar.WebinarMembersFragment
import com.tencent.wemeet.module.record.modules.RecordModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.launch.application.ModuleBaseTask
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingView
import com.tencent.wemeet.sdk.meeting.inmeeting.MemberListDismissEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.UserListTabIndicator
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.member.R as MemberR

/** The toolbar's member icon, placed from member's view mapping ("extension:member"). */
@RunWith(RobolectricTestRunner::class)
class MemberIconViewTest {
    /**
     * The icon's view-model type is a base resource id, and its prop and action ids are base
     * resource ids too.
     */
    private val type = BaseR.id.cid_member
    /**
     * View-model type of the list inside the member list sheet.
     */
    private val listType = 1152926688

    @Before
    fun setUp() {
        ModuleBaseTask().run()
        initHomeApp()
        ModuleLoadApi.load("member", "")
        NativeCore.initModule(ModuleLoadApi.getRuntime("member", MemberModuleRuntime::class.java.name)!!, "member")
    }

    @After
    fun tearDown() = closeHomeApp()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Kept so a test can pause and resume the same activity after the helpers built it.
     */
    private lateinit var meeting: ActivityController<InMeetingActivity>

    private fun meetingIntent() = Intent().putExtra("meeting_code", "123456789")

    /**
     * Runs only create first, so the toolbar exists for the placement. The rest of the lifecycle
     * runs after the placement has been idled in. single() requires exactly one MemberIconView
     * among the toolbar's direct children.
     */
    private fun meetingWithIcon(intent: Intent = meetingIntent()): Pair<InMeetingActivity, MemberIconView> {
        System.setProperty("robolectric.createActivityContexts", "true")
        meeting = Robolectric.buildActivity(InMeetingActivity::class.java, intent).create()
        // The core lists the icon in the toolbar as the toolbar's view model is made.
        val toolbar = meeting.get().findViewById<InMeetingView>(com.tencent.wemeet.sdk.R.id.inMeetingRootView).binding.rlInMeetingToolBar
        NativeCore.placeExtension("member", "app", 11, "extension:member", GlobalViewRefTable.getRef(toolbar), false)
        idle()
        val activity = meeting.start().postCreate(null).resume().visible().get()
        idle()
        return activity to (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<MemberIconView>().single()
    }

    @Test
    fun theIconShowsWaitingMembersAndOpensAndClosesTheWebinarMembersSheet() {
        val (activity, icon) = meetingWithIcon()

        // More than 99 waiting members show as "99+".
        NativeCore.setProp("member", type, BaseR.id.vmid_members_wait_count, 120)
        // 120 is above 99, so the badge must be visible and show the capped text.
        assertEquals(View.VISIBLE, icon.binding.waitingMembers.visibility)
        assertEquals("99+", icon.binding.waitingMembers.binding.countText.text.toString())

        // A route pushed through this prop must open exactly one webinar sheet.
        NativeCore.setProp("member", type, BaseR.id.vmid_route_chat, "wemeet://page/inmeeting/webinar_members")
        idle()
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<WebinarMembersFragment>().size)
        // The meeting screen closes the webinar sheet through the member-list dismiss event.
        EventBus.getDefault().post(MemberListDismissEvent(true))
        idle()
        assertEquals(0, activity.supportFragmentManager.fragments.filterIsInstance<WebinarMembersFragment>().size)
    }

    @Test
    fun aBotsPullStreamAlertAsksTheCoreToLetItPullWhenAccepted() {
        meetingWithIcon()
        NativeCore.setProp("member", type, BaseR.id.vmid_show_pull_stream_alert, mapOf(
            "title" to "Bot", "content" to "The bot records. See details", "click_content" to "details",
            "click_url" to "https://example.com/bot", "url_color" to "#0000FF", "sdk_id" to "bot1",
            "introduction" to "A meeting bot", "app_icon" to "", "negative" to "Leave", "positive" to "OK"))
        idle()
        // The alert is read as the newest dialog. Its positive button must send one action and
        // dismiss it.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(com.tencent.wemeet.module.member.R.id.thirdAppPositive).performClick()
        val sent = NativeCore.actions().last { it.module == "member" && it.type == type }
        assertEquals(BaseR.id.eid_ntc_request_ai_robot_push_stream, sent.id)
        // Of all the alert's fields, only sdk_id travels with the request.
        assertEquals(mapOf("sdk_id" to "bot1"), sent.params)
        assertEquals(false, dialog.isShowing)
    }

    /** The member list sheet as its link opens it over the meeting. */
    private fun listSheet(intent: Intent = meetingIntent()): Pair<MeetingUsersDialogFragment, UserListMemberView> {
        // The sheet's chat-mode panel inflates record's and chat's setting views by class name.
        for ((name, runtime) in listOf("record" to RecordModuleRuntime::class.java, "chat" to ChatModuleRuntime::class.java)) {
            // Loaded before the meeting is built, so those views can be inflated when the sheet
            // opens.
            ModuleLoadApi.load(name, "")
            NativeCore.initModule(ModuleLoadApi.getRuntime(name, runtime.name)!!, name)
        }
        val (activity, _) = meetingWithIcon(intent)
        // Pushing the member list route must add exactly one list sheet. Its list container is
        // returned with it.
        NativeCore.navigatorPush("member", "wemeet://page/inmeeting/member_list", mapOf<String, Any>())
        idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<MeetingUsersDialogFragment>().single()
        return sheet to sheet.requireView().findViewById(MemberR.id.userListViewContainer)
    }

    @Test
    fun theMemberListLinkOpensTheListSheetThroughTheIcon() {
        val (sheet, _) = listSheet()
        // The list's member count (its core prop) reaches the open sheet.
        UserListMemberView(sheet.requireActivity()).onInmeetingUserCount(12)
        assertEquals(12, MeetingUsersDialogFragment::class.java.getDeclaredField("memberCount").apply { isAccessible = true }.getInt(sheet))
    }

    @Test
    fun theListSheetsSettingsButtonTellsTheCore() {
        val (sheet, _) = listSheet()
        sheet.requireView().findViewById<View>(MemberR.id.userListMeetingSetting).performClick()
        // Only the module and the action id are checked, not the type.
        assertTrue(NativeCore.actions().any { it.module == "member" && it.id == 591795808 })
    }

    /** A meeting that its link opened with list action 5 shows the list sheet from its top on coming back. */
    @Test
    fun comingBackToTheMeetingScrollsTheListSheetToItsTop() {
        val (_, list) = listSheet(meetingIntent().putExtra("scheme_router_action", 5))
        // A hundred members give the list enough height to scroll.
        NativeCore.setProp("member", listType, 498166454, (1..100).map { mapOf("user_id" to "u$it", "status" to 0) })
        idle()
        val members = list.binding.memberListPanel.binding.memberListView
        members.scrollToPosition(80)
        idle()
        // canScrollVertically(-1) is true only when the list is not at its top.
        assertTrue(members.canScrollVertically(-1))
        // Pause and resume run on the same controller. With router action 5 in the intent, the
        // list must be back at its top afterwards.
        meeting.pause().resume()
        idle()
        assertTrue(!members.canScrollVertically(-1))
    }

    @Test
    fun typingInTheListSheetsSearchBarSearchesTheMembers() {
        val (_, list) = listSheet()
        NativeCore.setProp("member", listType, 498166454, listOf(mapOf("user_id" to "a", "status" to 0)))
        idle()
        // A tap on the list's search row brings up the search bar, focused.
        val members = list.binding.memberListPanel.binding.memberListView
        // Row 0 holds the search row. Tapping its input through the window must bring up the
        // focused search bar.
        tapThroughWindow(members.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(MemberR.id.searchInput))
        val input = list.binding.userSearchBar.findViewById<EditText>(com.tencent.wemeet.sdk.R.id.searchInputEdit)
        assertTrue(input.isShown && input.hasFocus())
        input.setText("Ann")
        // The clock moves on 400 ms before the actions are read, so the search is sent after a
        // delay rather than on each keystroke. The action carries the typed text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val sent = NativeCore.actions().last { it.module == "member" && it.type == listType }
        assertEquals(570045517, sent.id)
        assertEquals(mapOf("search_text" to "Ann"), sent.params)
    }

    @Test
    fun theHostAdmitsAWaitingMemberFromTheListSheetsWaitingTab() {
        val (_, list) = listSheet()
        NativeCore.setProp("member", listType, 600245104, mapOf("need_show_waiting_list" to true, "need_show_invite_list" to false))
        NativeCore.setProp("member", listType, 1185751363, "Waiting (1)")
        NativeCore.setProp("member", listType, 498166454, listOf(mapOf("user_id" to "a", "status" to 0)))
        idle()
        val members = list.binding.memberListPanel.binding.memberListView
        // Row 1 holds the tab indicator, and its child 1 opens the waiting tab.
        tapThroughWindow(members.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<UserListTabIndicator>(BaseR.id.userListTabIndicator).getChildAt(1))
        assertEquals(View.VISIBLE, list.binding.waitingTabView.visibility)

        NativeCore.setProp("member", listType, 185894599, listOf(mapOf("nickname" to "Ann", "user_id" to "w1")))
        idle()
        val waiting = list.binding.waitingTabView.binding.waitingRoomMembersRV
        // The first waiting member sits at adapter position 2 of the waiting list.
        tapThroughWindow(waiting.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(MemberR.id.waitingRoomItemAllow))
        val sent = NativeCore.actions().filter { it.module == "member" && it.type == listType }.takeLast(2)
        // Admitting sends two actions in this order, and the first one carries the member's
        // user_id "w1".
        assertEquals(listOf(1052742469, 63844178), sent.map { it.id })
        assertEquals("w1", (sent[0].params as Map<*, *>)["user_id"])
    }
}
