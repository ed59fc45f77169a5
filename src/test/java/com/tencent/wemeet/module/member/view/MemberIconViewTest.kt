package com.tencent.wemeet.module.member.view

import android.content.Intent
import android.os.Looper
import android.view.View
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.member.modules.MemberViewMapping
import com.tencent.wemeet.module.member.view.webinar.WebinarMembersFragment
import com.tencent.wemeet.module.record.modules.RecordModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewProperties
import com.tencent.wemeet.sdk.launch.application.ModuleBaseTask
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingView
import com.tencent.wemeet.sdk.meeting.inmeeting.MemberListDismissEvent
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.tencent.wemeet.module.base.R as BaseR

/** The toolbar's member icon, placed from member's view mapping ("extension:member"). */
@RunWith(RobolectricTestRunner::class)
class MemberIconViewTest {
    private val type = BaseR.id.cid_member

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

    private fun meetingWithIcon(): Pair<InMeetingActivity, MemberIconView> {
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Robolectric.buildActivity(InMeetingActivity::class.java,
            Intent().putExtra("meeting_code", "123456789")).setup().get()
        idle()
        val toolbar = activity.findViewById<InMeetingView>(com.tencent.wemeet.sdk.R.id.inMeetingRootView).binding.rlInMeetingToolBar
        val icon = MemberViewMapping.getTargetLayout(LayoutIdImpl("extension:member"), Variant.newMap())
            .createView(activity, toolbar) as MemberIconView
        toolbar.onChildViewAdd(ExtensionViewItem(icon, ExtensionViewProperties(
            Variant.ofMap("visible" to true, "position" to 2, "extension_id" to "member"))))
        idle()
        return activity to icon
    }

    @Test
    fun theIconShowsWaitingMembersAndOpensAndClosesTheWebinarMembersSheet() {
        val (activity, icon) = meetingWithIcon()

        // More than 99 waiting members show as "99+".
        NativeCore.setProp("member", type, BaseR.id.vmid_members_wait_count, 120)
        assertEquals(View.VISIBLE, icon.binding.waitingMembers.visibility)
        assertEquals("99+", icon.binding.waitingMembers.binding.countText.text.toString())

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
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(com.tencent.wemeet.module.member.R.id.thirdAppPositive).performClick()
        val sent = NativeCore.actions().last { it.module == "member" && it.type == type }
        assertEquals(BaseR.id.eid_ntc_request_ai_robot_push_stream, sent.id)
        assertEquals(mapOf("sdk_id" to "bot1"), sent.params)
        assertEquals(false, dialog.isShowing)
    }

    @Test
    fun theMemberListLinkOpensTheListSheetThroughTheIcon() {
        // The sheet's chat-mode panel inflates record's setting view by class name.
        ModuleLoadApi.load("record", "")
        NativeCore.initModule(ModuleLoadApi.getRuntime("record", RecordModuleRuntime::class.java.name)!!, "record")
        val (activity, _) = meetingWithIcon()
        NativeCore.navigatorPush("member", "wemeet://page/inmeeting/member_list", mapOf<String, Any>())
        idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<MeetingUsersDialogFragment>().single()
        // The list's member count (its core prop) reaches the open sheet.
        UserListMemberView(activity).onInmeetingUserCount(12)
        assertEquals(12, MeetingUsersDialogFragment::class.java.getDeclaredField("memberCount").apply { isAccessible = true }.getInt(sheet))
    }
}
