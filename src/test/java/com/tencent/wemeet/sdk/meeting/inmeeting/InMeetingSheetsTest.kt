/*
 * Drives InMeetingActivity's toolbar, member sheet, chat panel, settings pages, banners, alerts
 * and webinar sheets as a user reaches them. Each test opens the meeting with joined(), then plays
 * the native core's part by pushing navigator links and setting view-model props through
 * NativeCore. Controls are tapped with tapThroughWindow, so a view covering the target takes the
 * tap instead. After each core change the main looper is run, with idleFor where delays or
 * animations need clock time. What the views send back is read from NativeCore.actions(), filtered
 * by module, type and id. Layout checks compare bounds; legibility checks measure contrastOn over
 * groundOf.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.garvevan.TencentMeetingManagerTest
import com.tencent.wemeet.module.chat.activity.ChattingImagePreviewActivity
import com.tencent.wemeet.module.chat.activity.UserListChattingFragment
import com.tencent.wemeet.module.chat.view.main.ChatMessageBusiness
import com.tencent.wemeet.module.chat.view.main.ChatMessageContainer
import com.tencent.wemeet.module.chat.view.main.ChatMessageFace
import com.tencent.wemeet.module.chat.view.main.ChatMessageFile
import com.tencent.wemeet.module.chat.view.main.ChatMessageHeader
import com.tencent.wemeet.module.chat.view.main.ChatMessageImage
import com.tencent.wemeet.module.chat.view.main.ChatMessageListView
import com.tencent.wemeet.module.chat.view.main.ChatMessageNotice
import com.tencent.wemeet.module.chat.view.main.ChatMessageOpenApp
import com.tencent.wemeet.module.chat.view.main.ChatMessageTip
import com.tencent.wemeet.module.appbox.view.AssistantIconView
import com.tencent.wemeet.module.chat.view.ChatIconView
import com.tencent.wemeet.module.chat.view.main.ChatPanelTopBar
import com.tencent.wemeet.module.chat.view.main.ChatReceiverView
import com.tencent.wemeet.module.chat.view.privatechat.RealSearchView
import com.tencent.wemeet.module.member.activity.InMeetingMoreSettingsActivity
import com.tencent.wemeet.module.member.activity.InMeetingSafetySettingsActivity
import com.tencent.wemeet.module.member.view.InMeetingMemberMenuDialogView
import com.tencent.wemeet.module.member.view.MeetingUsersDialogFragment
import com.tencent.wemeet.module.member.view.UserListHostSettingRecyclerView
import com.tencent.wemeet.module.member.view.UserListMemberView
import com.tencent.wemeet.module.member.view.WebinarPanelistDialogView
import com.tencent.wemeet.module.member.view.viewholder.UserItemHolder
import com.tencent.wemeet.module.member.view.webinar.WebinarMembersView
import com.tencent.wemeet.module.member.view.webinar.WebinarSelfAttendeeItemView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingHandupMemberMenuDialogView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingHandupUserListView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.UsernameEditDialogV2
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission.WebinarPermissionBanner
import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.BaseSettingView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.nativecore.Handles
import com.tencent.wemeet.nativecore.Value
import com.tencent.wemeet.sdk.appcommon.LocalStatefulViewModel
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingSearchResultView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.notification.InMeetingNotificationBannerView
import com.tencent.wemeet.sdk.modules.apart
import com.tencent.wemeet.sdk.modules.contrastOn
import com.tencent.wemeet.sdk.modules.groundOf
import com.tencent.wemeet.sdk.modules.holdThroughWindow
import com.tencent.wemeet.sdk.modules.tapAt
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import java.io.File
import java.time.Duration
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import com.tencent.wemeet.module.audio.R as AudioR
import com.tencent.wemeet.module.appbox.R as AppboxR
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.chat.R as ChatR
import com.tencent.wemeet.module.invite.R as InviteR
import com.tencent.wemeet.module.member.R as MemberR
import com.tencent.wemeet.module.screenshare.R as ScreenShareR
import com.tencent.wemeet.module.video.R as VideoR

/**
 * The meeting's toolbar buttons, member sheet and chat panel as a host app's user reaches them, each
 * control tapped through the window, and the system back with each open.
 */
@RunWith(RobolectricTestRunner::class)
class InMeetingSheetsTest {
    /**
     * Prop id under which the mic's view model (app, model 30) takes a map of state and data in
     * theMicButtonShowsItsLabelUnderItsIcon.
     */
    private val stateful = 16842752
    /**
     * Type id of the member list's view model: memberSheet sets its member indexes on it, later
     * tests set search, waiting-room and host props on it, and sent("member", listType) reads the
     * list's actions back.
     */
    private val listType = 1152926688

    @After
    fun tearDown() = closeMeeting()

    /**
     * Runs only the main-looper tasks already due; a task posted with a delay needs idleFor, which
     * advances the clock, as several tests below do.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Children of the toolbar in their layout order, which follows the module list passed to
     * joined(); with the default toolbar index 0 is tapped for the member sheet and index 1 for
     * the chat panel.
     */
    private fun toolbarButton(activity: InMeetingActivity, index: Int): View =
        activity.findViewById<InMeetingView>(R.id.inMeetingRootView).binding.rlInMeetingToolBar.getChildAt(index)

    /** The texts that the view shows. */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view).filter { it.isShown && it.text.isNotEmpty() }
        is ViewGroup -> view.children.flatMap { texts(it) }.toList()
        else -> emptyList()
    }

    /**
     * A tap on the member button; the core answers with the member list's link. Two members, Ann and
     * Cy, are in the meeting (with the further info given for each); the core lists them by their
     * indexes in its member list.
     */
    private fun memberSheet(activity: InMeetingActivity, ann: Map<String, Any> = emptyMap(), cy: Map<String, Any> = emptyMap()): MeetingUsersDialogFragment {
        // The tap comes first and the core's navigator push second, mirroring how the core answers
        // a tap; idle() lets the fragment transaction commit before members are set.
        tapThroughWindow(toolbarButton(activity, 0))
        NativeCore.navigatorPush("member", "wemeet://page/inmeeting/member_list", mapOf<String, Any>())
        idle()
        // The `+` lays the caller's extras over the base map, later keys winning, so a test can
        // add host, device or company fields to each member.
        NativeCore.setMember(0, mapOf("user_id" to "a", "nickname" to "Ann") + ann)
        NativeCore.setMember(1, mapOf("user_id" to "c", "nickname" to "Cy") + cy)
        // The list prop names members by their slot: 0 and 1 are the slots filled just above, so
        // the rows read Ann then Cy.
        NativeCore.setProp("member", listType, 498166454, listOf(0, 1))
        idle()
        // single() fails when the push added no sheet or added it twice.
        return activity.supportFragmentManager.fragments.filterIsInstance<MeetingUsersDialogFragment>().single()
    }

    /**
     * Ids of the matching actions in the order they were sent, e.g. after one camera tap
     * sent("video", 123356892) is [371086592].
     */
    private fun sent(module: String, type: Int) = NativeCore.actions().filter { it.module == module && it.type == type }.map { it.id }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theToolbarsButtonsShowTheirIconAboveTheirWholeLabelAndTakeATap() {
        // Five modules, so toolbarButton(activity, 0..4) are the camera, share, member, invite and
        // chat buttons in the order the buttons list below assumes.
        val activity = joined(listOf("video", "screen_share", "member", "invite", "chat"))
        // The core's camera, sharing, member, invite (with its record button's title) and chat
        // states, and a red dot on the member button.
        NativeCore.setProp("video", 123356892, 1139907594, mapOf("camera_on" to false, "text" to "Start video"))
        NativeCore.setProp("screen_share", 128094176, 266469463, mapOf("screen_on" to false, "web_sharing_by_self" to false, "text" to "Share screen"))
        NativeCore.setProp("member", BaseR.id.cid_member, BaseR.id.vmid_member_text, "Members")
        NativeCore.setProp("member", BaseR.id.cid_member, BaseR.id.vmid_red_dot_visibility, true)
        NativeCore.setProp("invite", 581342529, 420222769, mapOf("invite_button_text" to "Invite", "enable" to true))
        // The invite button holds a record button too; its title is set so that the texts() check
        // below has a second text to find in that button.
        NativeCore.setProp("record", 437128596, 1, "Record")
        NativeCore.setProp("chat", ChatIconView.TYPE, ChatIconView.PROP_TITLE, "Chat")
        // One idle() after all props, so every button is laid out with its final texts before any
        // bounds are read.
        idle()
        // Icon id, label id and expected label for each toolbar index, in the same order as the
        // modules passed to joined().
        val buttons = listOf(
            Triple(VideoR.id.ivCameraIcon, VideoR.id.tvCameraText, "Start video"),
            Triple(ScreenShareR.id.ivScreenShare, ScreenShareR.id.tvScreenShare, "Share screen"),
            Triple(MemberR.id.lockIcon, MemberR.id.nameMemberIcon, "Members"),
            Triple(InviteR.id.imageView, InviteR.id.title, "Invite"),
            Triple(ChatR.id.ivIcon, ChatR.id.tvTitle, "Chat"))
        // Each entry is destructured as (iconId, labelId, text) and checked against the button at
        // the same index i.
        buttons.forEachIndexed { i, (iconId, labelId, text) ->
            val button = bounds(toolbarButton(activity, i))
            val icon = toolbarButton(activity, i).findViewById<View>(iconId)
            val label = toolbarButton(activity, i).findViewById<TextView>(labelId)
            // The label shows the core's text as given, not a shortened or replaced one.
            assertEquals(text, label.text.toString())
            // The icon shows, and under it the label, whole (its text at its full height) and inside the button.
            assertTrue("$icon is not shown", icon.isShown && icon.width > 0 && icon.height > 0)
            assertTrue("$label does not lie under $icon in $button",
                bounds(label).top >= bounds(icon).bottom && button.contains(bounds(label)) && button.contains(bounds(icon)))
            // layout.height is the height the text needs and getLineWidth(0) the width of its
            // first line, so a smaller view means clipped text.
            assertTrue("$label is cut", label.isShown && label.height >= label.layout.height && label.width >= label.layout.getLineWidth(0))
            // Nor does any other text of the button (the invite's record button) show cut or outside it.
            texts(toolbarButton(activity, i)).forEach {
                // Every shown, non-empty text in the button, found by texts(), must fit vertically
                // and lie within the button's bounds.
                assertTrue("$it is cut", it.height >= it.layout.height && button.contains(bounds(it)))
            }
        }
        // The icons line up across the bar.
        assertEquals(1, buttons.indices.map { bounds(toolbarButton(activity, it).findViewById(buttons[it].first)).top }.distinct().size)
        // The red dot shows, with a size, on the member icon.
        val dot = toolbarButton(activity, 2).findViewById<View>(MemberR.id.imgMemberRedDot)
        // Checks that the red dot set through vmid_red_dot_visibility is actually drawn with a
        // non-zero size.
        assertTrue("$dot is not shown", dot.isShown && dot.width > 0 && dot.height > 0)
        // The dot must sit fully inside the member icon's bounds, not beside it.
        assertTrue(bounds(toolbarButton(activity, 2).findViewById(MemberR.id.lockIcon)).contains(bounds(dot)))
        // A tap on the camera button asks the core to turn the camera on.
        tapThroughWindow(toolbarButton(activity, 0))
        // List equality means the one tap sent exactly one action on the video type, no duplicate.
        assertEquals(listOf(371086592), sent("video", 123356892))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inAFiveButtonToolbarEachMemberLabelShowsWholeAndTheChatAndAssistantIconsShow() {
        val activity = joined(listOf("video", "screen_share", "member", "chat", "appbox.meeting_assistant"))
        // The member button is index 2 here; in a 1080 px wide root each of the five buttons must
        // be exactly 1080 / 5 = 216 px.
        val member = toolbarButton(activity, 2)
        val label = member.findViewById<TextView>(MemberR.id.nameMemberIcon)
        // Sets the member label and idles, so each label is laid out before it is measured.
        fun give(text: String) = NativeCore.setProp("member", BaseR.id.cid_member, BaseR.id.vmid_member_text, text).also { idle() }
        NativeCore.setProp("chat", ChatIconView.TYPE, ChatIconView.PROP_TITLE, "Chat")
        NativeCore.setProp("appbox", AssistantIconView.TYPE, AssistantIconView.PROP_UI_DATA, mapOf("title" to "Assistant", "red_dot_path" to ""))
        idle()
        // The core sends a label whenever the count changes. Each, the first too, in a button a
        // fifth of the bar wide, shows its whole text on one or two lines, at a size that can be
        // read, under the icon, fitted to the button as the first one was.
        assertEquals(member.rootView.width / 5, member.width)
        // The last label repeats the first; textSize after each label is kept, so shrinking for a
        // long label that does not grow back shows up.
        val sizes = listOf("Participants (12)", "Members", "Participants (3)", "Participants (12)").map { text ->
            give(text)
            val layout = label.layout
            assertEquals(text, label.text.toString())
            // lineCount ≤ 2 plus the last line ending at the text's length means nothing was
            // ellipsized; "Participants (12)" has 17 characters, so the last line must end at 17.
            assertTrue("$label is cut", label.isShown && layout.lineCount <= 2 && layout.getLineEnd(layout.lineCount - 1) == label.text.length &&
                label.height >= layout.height && (0 until layout.lineCount).all { label.width >= layout.getLineWidth(it) })
            // textSize is in px, so the floor scales with density: at density 2.0 it is 16 px,
            // i.e. 8 dp.
            assertTrue("$label's text is ${label.textSize} px", label.textSize >= 8 * label.resources.displayMetrics.density)
            assertTrue(bounds(member).contains(bounds(label)) && bounds(label).top >= bounds(member.findViewById(MemberR.id.lockIcon)).bottom)
            label.textSize
        }
        // The size after coming back to "Participants (12)" must be at least the size first used
        // for that same text.
        assertTrue("${sizes.last()} px, ${sizes.first()} px at first", sizes.last() >= sizes.first())
        // The chat and assistant buttons show their icon's image above their title.
        listOf(Triple(3, ChatR.id.ivIcon, ChatR.id.tvTitle), Triple(4, AppboxR.id.ivAssistantIcon, AppboxR.id.ivAssistantTitle)).forEach { (i, iconId, titleId) ->
            val icon = toolbarButton(activity, i).findViewById<ImageView>(iconId)
            // A drawable must be set, so an icon view sized but empty fails.
            assertTrue("$icon draws nothing", icon.isShown && icon.width > 0 && icon.height > 0 && icon.drawable != null)
            assertTrue(bounds(toolbarButton(activity, i)).contains(bounds(icon)))
            assertTrue(bounds(toolbarButton(activity, i).findViewById(titleId)).top >= bounds(icon).bottom)
        }
        // A tap on the assistant's button goes to its model.
        tapThroughWindow(toolbarButton(activity, 4))
        // The assistant's tap reaches its model as exactly one EVENT_CLICK on its type.
        assertEquals(listOf(AssistantIconView.EVENT_CLICK), sent("appbox", AssistantIconView.TYPE))
    }

    @Test
    fun theMeetingInfoSheetsButtonsCopyTheCodeAndTheLinkAndAskForTheQrCode() {
        val activity = joined()
        // The meeting's code in the top bar, and its info (view model 101).
        NativeCore.setProp("app", 20, 260203, "123 456 789")
        // A second prop of the app's model 20, set alongside the code before the info sheet is
        // opened.
        NativeCore.setProp("app", 20, 260246, true)
        // Info for the sheet on model 101; the empty strings leave the host and password rows
        // without text, and is_show_qr_code enables the QR button.
        NativeCore.setProp("app", 101, 260300, mapOf(
            "subject" to "Weekly sync", "meeting_encrypt_tips" to "",
            "meeting_url" to "https://meeting.example.com/123456789", "meeting_url_title" to "Link",
            "host_name" to "", "host_name_title" to "", "meeting_code" to "123456789", "meeting_code_title" to "Meeting ID",
            "password" to "", "meeting_pstn_password" to "", "password_title" to "", "pstn_password_title" to "",
            "is_show_qr_code" to true, "is_internal_meeting" to false))
        idle()
        // A tap on the code asks the core for the info, which it opens.
        val panel = activity.findViewById<InMeetingView>(R.id.inMeetingRootView).binding.rlInMeetingTopPanel
        tapThroughWindow(panel.binding.inMeetingTitleInfo.binding.tvInMeetingMeetingCode)
        // Only membership is checked, since other app actions may already have been sent on model
        // 20.
        assertTrue(17 in sent("app", 20))
        // The core's answer that opens the info sheet; an empty map is enough for it to be shown.
        NativeCore.setProp("app", 20, 260251, mapOf<String, Any>())
        idle()
        // The cast throws when no fragment holds the tag, so the open is checked here too.
        val sheet = activity.supportFragmentManager.findFragmentByTag("dialog_meeting_info") as DialogFragment
        val info = sheet.requireView().findViewById<View>(R.id.msginfoContainer)
        assertEquals("123 456 789", info.findViewById<TextView>(R.id.meetingCode).text.toString())
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // Copy code sends the shown code; the core gives back the code to copy.
        tapThroughWindow(info.findViewById(R.id.copyMeetingCodeGroup))
        // The copy request carries the displayed code, with spaces, as its params.
        assertEquals(listOf<Any?>("123 456 789"), NativeCore.actions().filter { it.module == "app" && it.type == 101 && it.id == 1 }.map { it.params })
        // The core's reply supplies the text to copy; the clipboard then holds this unspaced code,
        // not the shown one.
        NativeCore.setProp("app", 101, 260303, "123456789")
        idle()
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Copy link copies the link itself.
        tapThroughWindow(info.findViewById(R.id.copyMeetingUrlGroup))
        // No core reply comes between the tap and the check, so the link is copied straight from
        // the info map's meeting_url.
        assertEquals("https://meeting.example.com/123456789", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The QR button asks the core for the QR code and closes the sheet.
        tapThroughWindow(sheet.requireView().findViewById(R.id.btnQrCode))
        // Of the ids 1 to 3 sent on model 101, exactly 1, 2 and 3 in that order; other ids on that
        // model are ignored.
        assertEquals(listOf(1, 2, 3), sent("app", 101).filter { it in 1..3 })
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog_meeting_info"))
    }

    @Test
    fun theMemberSheetsCloseButtonClosesIt() {
        val activity = joined()
        val sheet = memberSheet(activity)
        // The views' teardown runs in coroutines, whose crash goes to the thread's handler, as on a device.
        val crashes = ArrayList<Throwable>()
        // Exceptions from coroutines on this thread reach this handler instead of being lost; the
        // finally below clears it even when the tap throws.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            tapThroughWindow(sheet.requireView().findViewById(MemberR.id.userListClose))
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        // Comparing with an empty list makes a failure print the caught throwables.
        assertEquals(emptyList<Throwable>(), crashes)
        assertTrue(activity.supportFragmentManager.fragments.none { it is MeetingUsersDialogFragment })
    }

    @Test
    fun theMemberSheetsSettingButtonOpensTheChatModePanelWhoseBackAndCloseWork() {
        val activity = joined()
        val sheet = memberSheet(activity).requireView()
        // The core shows the host's controls.
        NativeCore.setProp("member", listType, 559461356, false)
        // The prop must be applied before the setting button is tapped, since the host's controls
        // include that button.
        idle()
        val switcher = sheet.findViewById<ViewSwitcher>(MemberR.id.viewSwitcher)
        tapThroughWindow(sheet.findViewById(MemberR.id.userListMeetingSetting))
        // The switcher's current child is the second panel, not the member list.
        assertEquals(MemberR.id.nextPanelContainer, switcher.currentView.id)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(MemberR.id.userListMeetingUserChatMode).visibility)
        // This title comes from the app's own strings; no core prop sets it.
        assertEquals("Meeting settings", sheet.findViewById<TextView>(BaseR.id.titleText).text.toString())
        // Its back returns to the member list, its close closes the sheet.
        tapThroughWindow(sheet.findViewById(BaseR.id.backButton))
        // Back flips the switcher to the member list, keeping the sheet open.
        assertEquals(MemberR.id.userListViewContainer, switcher.currentView.id)
        // The settings panel is reopened so that its close is tested from inside it; idle() lets
        // the dismissal commit.
        tapThroughWindow(sheet.findViewById(MemberR.id.userListMeetingSetting))
        tapThroughWindow(sheet.findViewById(BaseR.id.closeButton))
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is MeetingUsersDialogFragment })
    }

    /**
     * Name shown in a member row; the webinar tests use it for their rows too.
     */
    private fun name(row: View) = row.findViewById<TextView>(BaseR.id.tvUserName).text.toString()

    @Test
    fun theMemberSheetShowsEachMembersName() {
        val list = memberSheet(joined()).requireView().findViewById<UserListMemberView>(MemberR.id.userListViewContainer)
        // Under the search and tab rows, a row for each member.
        val members = list.binding.memberListPanel.binding.memberListView
        // Adapter rows 0 and 1 are the search and tab rows, so members start at position 2.
        assertEquals(listOf("Ann", "Cy"), (2..3).map { name(members.findViewHolderForAdapterPosition(it)!!.itemView) })
    }

    @Test
    fun aSearchShowsTheFoundMemberAndCancelEndsIt() {
        val list = memberSheet(joined()).requireView().findViewById<UserListMemberView>(MemberR.id.userListViewContainer)
        // With a waiting room the results come under section titles.
        NativeCore.setProp("member", listType, 600245104, mapOf("need_show_waiting_list" to true, "need_show_invite_list" to false))
        // With need_show_waiting_list true the list has a tab row whose indicator is used
        // elsewhere, and search results get section titles.
        idle()
        val members = list.binding.memberListPanel.binding.memberListView
        // The search field in row 0 only opens the search bar; typing happens in the bar's own
        // field.
        tapThroughWindow(members.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(MemberR.id.searchInput))
        list.binding.userSearchBar.findViewById<EditText>(R.id.searchInputEdit).setText("An")
        // The search action appears only after the looper clock moves forward, so 400 ms of looper
        // time are run instead of idle().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // The last action on the member list type is the search request.
        assertEquals(570045517, sent("member", listType).last())
        // The core's answer names the found member by its index in the member list.
        NativeCore.setProp("member", listType, 78497216, mapOf("in_meeting_search_info" to mapOf(
            "section_desc" to "In meeting", "more_desc" to "More", "max_count" to 3, "search_list" to listOf(0L))))
        // search_list holds member slots, so 0 resolves to Ann from setMember(0); the In meeting
        // section title comes first.
        idle()
        // The title, then Ann's row under it, on screen.
        val found = list.binding.searchResultView.listView!!
        // Position 0 is the section title, so Ann is at 1; the cast fails if that row is not a
        // member item.
        val row = (found.findViewHolderForAdapterPosition(1) as UserItemHolder).itemView
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        // An x of 0 means the row starts at the window's left edge, and its bottom must lie within
        // the window's height.
        assertTrue("$row lies off screen", row.isShown && row.width > 0 && at[0] == 0 && at[1] + row.height <= row.rootView.height)
        assertEquals("Ann", name(row))

        tapThroughWindow(list.binding.userSearchBar.findViewById(R.id.searchInputCancel))
        assertEquals(View.GONE, list.binding.userSearchBar.visibility)
        // Cancel hides the search bar and brings back the tabs.
        assertEquals(View.VISIBLE, list.binding.tabContainer.visibility)
    }

    @Test
    fun theHostAdmitsAllOrRemovesOneAndGoesBackToMembers() {
        val list = memberSheet(joined()).requireView().findViewById<UserListMemberView>(MemberR.id.userListViewContainer)
        NativeCore.setProp("member", listType, 600245104, mapOf("need_show_waiting_list" to true, "need_show_invite_list" to false))
        // Texts for the two tabs of the tab row, tapped below to switch between members and the
        // waiting room.
        NativeCore.setProp("member", listType, 529000369, "Members (1)")
        NativeCore.setProp("member", listType, 1185751363, "Waiting (1)")
        NativeCore.setProp("member", listType, 1176714881, mapOf("remove_out_btn_desc" to "Remove", "allow_in_btn_desc" to "Admit"))
        idle()
        val members = list.binding.memberListPanel.binding.memberListView
        // Row 1 is the tab row; child 1 of its indicator is the waiting-room tab.
        tapThroughWindow(members.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<UserListTabIndicator>(BaseR.id.userListTabIndicator).getChildAt(1))
        val waiting = list.binding.waitingTabView
        NativeCore.setProp("member", listType, 185894599, listOf(mapOf("nickname" to "Bo", "user_id" to "w1")))
        // Each control button carries an action number; a tap is expected to send that number as
        // the action id.
        NativeCore.setProp("member", 275642744, 196368383, mapOf("control_button_list" to listOf(
            mapOf("title" to "Admit all", "type" to 0, "action" to 111),
            mapOf("title" to "Remove all", "type" to 2, "action" to 222))))
        idle()

        // A tap on the row's Remove removes Bo, not admits him.
        val rows = waiting.binding.waitingRoomMembersRV
        // Bo's row is at adapter position 2 of the waiting list.
        tapThroughWindow(rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(MemberR.id.waitingRoomItemRemove))
        // The last two actions on the member list type, checked in the order sent; the first
        // carries the user id w1.
        val picked = NativeCore.actions().filter { it.module == "member" && it.type == listType }.takeLast(2)
        assertEquals(listOf(1052742469, 952478575), picked.map { it.id })
        assertEquals("w1", (picked[0].params as Map<*, *>)["user_id"])
        tapThroughWindow(waiting.binding.controlButtonContainer.getChildAt(0))
        tapThroughWindow(waiting.binding.controlButtonContainer.getChildAt(1))
        // The two control buttons send 111 then 222, the action values given for them above.
        assertEquals(listOf(111, 222), sent("member", 275642744).takeLast(2))

        // The waiting list holds its own tab row at position 1; child 0 of its indicator returns
        // to the member list.
        tapThroughWindow(rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<UserListTabIndicator>(BaseR.id.userListTabIndicator).getChildAt(0))
        assertEquals(View.GONE, waiting.visibility)
        assertEquals(View.VISIBLE, list.binding.memberListPanel.visibility)
    }

    /** A tap on the chat button opens the chat panel; the core places its input and message list. */
    private fun chatPanel(activity: InMeetingActivity): UserListChattingFragment {
        // Index 1 is the chat button with the default toolbar; idle() commits the fragment before
        // it is looked up by tag.
        tapThroughWindow(toolbarButton(activity, 1))
        idle()
        // The cast fails when no fragment carries the tag, so the panel's opening is checked here.
        return activity.supportFragmentManager.findFragmentByTag("user_chatting_fragment") as UserListChattingFragment
    }

    @Test
    fun theChatPanelSendsWhatIsTypedAndItsCloseButtonClosesIt() {
        val activity = joined()
        val panel = chatPanel(activity).requireView()
        // Type id of the chat input's view model; the two props set on it next are both set to
        // true before the layout is checked.
        val inputType = 975414047
        NativeCore.setProp("chat", inputType, 286089, true)
        NativeCore.setProp("chat", inputType, 519681, true)
        idle()
        // The input lies at the panel's foot, the message list above it.
        val input = panel.findViewById<View>(ChatR.id.chatFullInputContainer)
        val messages = panel.findViewById<View>(ChatR.id.chatFullListContainer)
        // The input's bottom equals its parent's height, so it is flush with the panel's foot.
        assertTrue(messages.bottom <= input.top && input.bottom == (input.parent as View).height)

        panel.findViewById<EditText>(ChatR.id.inputText).setText("Hello")
        tapThroughWindow(panel.findViewById(ChatR.id.inputSend))
        val message = NativeCore.actions().last { it.module == "chat" && it.type == inputType && it.id == 268935 }
        // The send action's params are a list whose first map holds the typed text under its field
        // key.
        assertEquals("Hello", ((message.params as List<*>)[0] as Map<*, *>)["ChatInputSendMessageFields_kStringMsgItemMsgText"])

        tapThroughWindow(panel.findViewById<ChatPanelTopBar>(ChatR.id.chatTopBar).closeButton)
        // One second of looper time lets the close run its delayed removal before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("user_chatting_fragment"))
    }

    @Test
    fun theChatPanelShowsEachKindOfMessageInItsOwnRowAndATapRunsItsAction() {
        val activity = joined()
        val chat = chatPanel(activity).requireView()
        // A picture and a sticker as files on this device.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "chat-picture.png").apply {
            // A 60 × 40 all-blue bitmap written as PNG; the quality argument has no effect on PNG,
            // which is lossless; use() closes the stream.
            outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Each chatMessage call gives the core one message's fields under its id; the list prop
        // below names those ids and the rows fetch them.
        chatMessage("p", mapOf("ChatMsgBaseInfoFields_kStringBaseInfoSendTo" to "to", "ChatImageMessageInfoFields_kIntegerInfoThumbDownloadStatus" to 2,
            "ChatImageMessageInfoFields_kStringInfoThumbPath" to picture.path,
            "ChatImageMessageInfoFields_kIntegerInfoThumbWidth" to 60, "ChatImageMessageInfoFields_kIntegerInfoThumbHeight" to 40))
        chatMessage("f", mapOf("ChatFileMessageInfoFields_kIntegerInfoIconType" to 4,
            "ChatFileMessageInfoFields_kStringInfoTitle" to "Plan.pdf", "ChatFileMessageInfoFields_kStringInfoSubTitle" to "2 MB",
            "ChatFileMessageInfoFields_kPtrInfoOperationBtn" to mapOf("ChatFileMessageBtnInfoFields_kBooleanBtnInfoVisible" to true),
            "ChatFileMessageInfoFields_kBooleanInfoProgressVisible" to true, "ChatFileMessageInfoFields_kDoubleInfoProgress" to 0.4))
        chatMessage("s", mapOf("ChatFaceMessageInfoFields_kStringInfoEmojiPath" to picture.path))
        chatMessage("n", mapOf("ChatNoticeMessageInfoFields_kPtrInfoArrayItem" to listOf(mapOf(
            "ChatNoticeMessageItemFields_kStringItemContent" to "Slides at 3 pm", "ChatNoticeMessageItemFields_kIntegerItemType" to 0))))
        chatMessage("t", mapOf("ChatTipMessageInfoFields_kStringInfoTipContent" to "Cy joined"))
        chatMessage("o", mapOf("ChatOpenappMessageInfoFields_kStringInfoTitle" to "Team vote",
            "ChatOpenappMessageInfoFields_kStringInfoDescription" to "Pick a date", "ChatOpenappMessageInfoFields_kStringInfoIconName" to "Vote"))
        chatMessage("b", mapOf("ChatBusinessMessageInfoFields_kStringInfoContent" to "Poll",
            "ChatBusinessMessageInfoFields_kStringInfoClickText" to "See the results"))
        // The core lists them, each with its kind's row type (those of the chat record where it numbers
        // the kind: picture 4, file 8, sticker 1, notice 6, app 7).
        NativeCore.setProp("chat", ChatMessageListView.TYPE, ChatMessageListView.PROP_MSG_LIST_UPDATE, mapOf("update_type" to 0,
            "msg_list" to listOf(4 to "p", 8 to "f", 1 to "s", 6 to "n", 9 to "t", 7 to "o", 10 to "b").map { (type, id) ->
                mapOf("ChatHistoryListMsgItemFields_kIntegerMsgItemTypeId" to type, "ChatHistoryListMsgItemFields_kStringMsgItemMsgId" to id) }))
        // The list's order fixes the adapter positions 0 to 6 that messageContent reads below.
        idle()
        val list = chat.findViewById<RecyclerView>(ChatR.id.chatMessageListView)
        // Reads the message id kept by the container around a content view, tying each row to the
        // message it should show.
        fun row(content: View) = (content.parent as ChatMessageContainer).messageId

        // The picture shows once loaded; a tap opens its preview.
        val image = messageContent(list, 0, ChatMessageImage::class.java)
        val imageView = image.findViewById<ImageView>(ChatR.id.msgImageContent)
        // The bitmap is decoded asynchronously, so the check waits until the view holds a
        // drawable.
        TencentMeetingManagerTest.settle { imageView.drawable != null }
        idle()
        assertEquals("p", row(image))
        // Its header's parts read as words apart.
        val header = (image.parent as ViewGroup).children.filterIsInstance<ChatMessageHeader>().single()
        // The header's shown children, sorted by their left edge into reading order.
        val words = header.children.filter { it.isShown }.sortedBy { it.left }.map { it as TextView }.toList()
        // A space is added only where a gap lies between neighbouring views: "Ann", "to",
        // "Everyone" with gaps read "Ann to Everyone", while touching views would read "Annto".
        assertEquals("Ann to Everyone", words.zipWithNext().fold(words[0].text.toString()) { line, (before, after) ->
            line + (if (after.left > before.right) " " else "") + after.text })
        tapThroughWindow(imageView)
        // nextStartedActivity pops the intent the image tap started.
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(ChattingImagePreviewActivity::class.java.name, preview.component?.className)
        assertEquals("p", preview.getStringExtra("messageId"))

        // The file's card shows its name and size, the download's cancel beside it.
        val file = messageContent(list, 1, ChatMessageFile::class.java)
        assertEquals("f", row(file))
        val card = file.findViewById<View>(ChatR.id.msgFileContent)
        val cancel = file.findViewById<View>(ChatR.id.msgFileDownloadCancel)
        assertEquals("Plan.pdf", file.findViewById<TextView>(ChatR.id.msgFileName).text.toString())
        assertEquals("2 MB", file.findViewById<TextView>(ChatR.id.msgFileSize).text.toString())
        // The card and the download's cancel must not overlap, so each takes its own tap.
        assertTrue(!Rect.intersects(bounds(card), bounds(cancel)))
        tapThroughWindow(card)
        // The card's tap is the last action on the file message's type.
        assertEquals(1061769, sent("chat", 1064356176).last())
        tapThroughWindow(cancel)
        val cancelled = NativeCore.actions().last { it.module == "chat" && it.type == 1064356176 }
        assertEquals(727403, cancelled.id)
        // The cancel names its message by the id f.
        assertEquals("f", (cancelled.params as Map<*, *>)["ChatFileMessageFileMessageOperationBtnClickFields_kStringMsgId"])

        // The sticker shows its picture.
        val face = messageContent(list, 2, ChatMessageFace::class.java)
        val faceImage = face.findViewById<ImageView>(ChatR.id.chatMessageFaceImage)
        // The sticker image is also loaded asynchronously, so the check waits for its drawable.
        TencentMeetingManagerTest.settle { faceImage.drawable != null }
        assertEquals("s", row(face))
        assertTrue(faceImage.isShown && faceImage.width > 0)

        // The notice shows its text; a tap asks for its details.
        val notice = messageContent(list, 3, ChatMessageNotice::class.java)
        assertEquals("n", row(notice))
        val noticeText = notice.findViewById<TextView>(ChatR.id.msgNoticeContent)
        assertEquals("Slides at 3 pm", noticeText.text.toString())
        tapThroughWindow(noticeText)
        // A tap on the notice's text sends this id on the notice's type.
        assertEquals(536941, sent("chat", 29491883).last())

        // The tip is a line of its own, in the list's middle.
        val tip = messageContent(list, 4, ChatMessageTip::class.java)
        assertEquals("t", row(tip))
        assertEquals("Cy joined", tip.text.toString())
        // Centres within 1 px, allowing for rounding when a width is odd.
        assertTrue(abs(bounds(list).centerX() - bounds(tip).centerX()) <= 1)

        // The open-app card shows its title, description and app; a tap opens it.
        val app = messageContent(list, 5, ChatMessageOpenApp::class.java)
        assertEquals("o", row(app))
        // Title, description and bottom text in that order.
        assertEquals(listOf("Team vote", "Pick a date", "Vote"), listOf(ChatR.id.msgOpenAppTitle, ChatR.id.msgOpenAppDescription, ChatR.id.msgOpenAppBottomText)
            .map { app.findViewById<TextView>(it).text.toString() })
        tapThroughWindow(app.findViewById(ChatR.id.msgOpenAppDescription))
        assertEquals(958277, sent("chat", 1071790878).last())

        // The business line shows its text with its link, which a tap follows.
        val business = messageContent(list, 6, ChatMessageBusiness::class.java)
        assertEquals("b", row(business))
        val line = business.findViewById<TextView>(ChatR.id.contentText)
        // Content and click text join with one space in a single view, so the tap below lands on
        // the link.
        assertEquals("Poll See the results", line.text.toString())
        tapThroughWindow(line)
        val link = NativeCore.actions().last { it.module == "chat" && it.type == 70902084 }
        assertEquals(1042008, link.id)
        // The business tap carries the message id b.
        assertEquals("b", (link.params as Map<*, *>)["ChatBusinessMessageClickBusinessBtnFields_kStringMsgId"])
    }

    @Test
    fun theChatsNoticeBarShowsTheNoticeOverTheMessagesItsArrowAndCloseHidingIt() {
        val chat = chatPanel(joined()).requireView()
        // Enough messages to fill the list, so rows lie under the bar.
        val ids = (0..9).map { "t$it" }
        // Ten tip rows, all with the same text.
        ids.forEach { chatMessage(it, mapOf("ChatTipMessageInfoFields_kStringInfoTipContent" to "Cy joined")) }
        NativeCore.setProp("chat", ChatMessageListView.TYPE, ChatMessageListView.PROP_MSG_LIST_UPDATE, mapOf("update_type" to 0,
            "msg_list" to ids.map { mapOf("ChatHistoryListMsgItemFields_kIntegerMsgItemTypeId" to 9, "ChatHistoryListMsgItemFields_kStringMsgItemMsgId" to it) }))
        val key = "ChattingPanelReceiveTopNotifyFields_kStringChatTopNotify"
        // Every field key starts with the shared prefix in key; the colours are ARGB hex strings.
        val notice = mapOf("${key}Content" to "Recording on", "${key}LinkTitle" to "Details", "${key}BackgroundColor" to "#FFFFFFFF",
            "${key}FontColor" to "#FF222222", "${key}LinkColor" to "#FF0052CC", "${key}IconUrl" to "")
        // Reused at 638 to bring the bar back after the arrow has hidden it.
        fun show() = NativeCore.setProp("chat", 1047555906, 1085649, notice).also { idle() }
        show()
        val bar = chat.findViewById<View>(ChatR.id.topNotifyRoot)
        val parts = listOf(ChatR.id.topNotifyIcon, ChatR.id.topNotifyContent, ChatR.id.tvDetail, ChatR.id.tvDetailClick, ChatR.id.topNotifyClose)
            .map { chat.findViewById<View>(it) }
        // Destructured in the left-to-right order checked below.
        val (icon, text, link, arrow, close) = parts
        TencentMeetingManagerTest.settle { (icon as ImageView).drawable != null }
        assertEquals(listOf("Recording on", "Details"), listOf(text, link).map { (it as TextView).text.toString() })
        // A small icon, the text, the link, its arrow and the close side by side in a bar over the list's rows.
        assertTrue("${bounds(bar)}", bar.height <= 48 * bar.resources.displayMetrics.density && icon.height <= text.height)
        // Every part shown, sized, and inside the bar's bounds.
        assertTrue(parts.all { it.isShown && it.width > 0 && bounds(bar).contains(bounds(it)) })
        // Each part ends at or before the next one starts: one row, in this order, without
        // overlap.
        parts.zipWithNext().forEach { (before, after) -> assertTrue(bounds(before).right <= bounds(after).left) }
        val list = chat.findViewById<RecyclerView>(ChatR.id.chatMessageListView)
        // A list row lies under the text's centre, so the tap below would reach a row if the bar
        // let it through.
        assertTrue((0 until list.childCount).any { bounds(list.getChildAt(it)).contains(bounds(text).centerX(), bounds(text).centerY()) })

        // A tap on its words reaches no row under it.
        val actions = NativeCore.actions().size
        tapThroughWindow(text)
        // An unchanged action count shows the bar absorbed the tap.
        assertEquals(actions, NativeCore.actions().size)
        // The arrow sends the notice and hides the bar; so does the close its own.
        tapThroughWindow(arrow)
        val details = NativeCore.actions().last { it.module == "chat" && it.type == 1047555906 }
        // The arrow's action echoes the notice content; the id and the echoed content are compared
        // as one pair.
        assertEquals(683374 to notice["${key}Content"], details.id to (details.params as Map<*, *>)["${key}Content"])
        assertTrue(!bar.isShown)
        show()
        tapThroughWindow(close)
        // The close sends its own id on the same type and also hides the bar.
        assertEquals(429281, sent("chat", 1047555906).last())
        assertTrue(!bar.isShown)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theChatPanelsSettingIconOpensTheChatSettingsWhoseSwitchSendsItsTapWhoseMarkMovesAndItsBackReturns() {
        val chat = chatPanel(joined())
        // The core lets this member set the chat up.
        NativeCore.setProp("chat", 1047555906, 116346, true)
        // The setup permission is applied before the setting icon is tapped.
        idle()
        tapThroughWindow(chat.requireView().findViewById(ChatR.id.chatNormalSetting))
        // The panel stack's current child after the tap is the chat settings page.
        val settings = chat.panelStackContainer!!.currentView
        assertEquals(ChatR.id.panelChatSettings, settings.id)
        // The settings' view model gets from the core who may chat, and that private chat is allowed.
        NativeCore.setProp("chat", 457461069, 180900, listOf(
            mapOf("type" to 1, "wording" to "Everyone", "checked" to true), mapOf("type" to 1, "wording" to "Host only", "checked" to false),
            mapOf("type" to 2, "wording" to "Allow private chat", "checked" to true)))
        // The two entries of type 1 fill rows 0 and 1 as choices; the type 2 entry becomes the
        // switch row at 2.
        idle()
        val rows = settings.findViewById<RecyclerView>(BaseR.id.settingList)
        assertEquals(listOf("Everyone", "Host only"), (0..1).map { title(rows.findViewHolderForAdapterPosition(it)!!.itemView, BaseR.id.itemTitle) })
        val switchRow = rows.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Allow private chat", title(switchRow, BaseR.id.switchText))
        // Nothing is sent until a tap; a tap on the switch sends its one change.
        fun choices() = sent("chat", 457461069).filter { it == 0 }
        // Id 0 on the settings type is the switch's change, which nothing has sent yet.
        assertEquals(emptyList<Int>(), choices())
        tapThroughWindow(switchRow.findViewById(BaseR.id.btSwitch))
        // Exactly one change after one tap on the switch.
        assertEquals(listOf(0), choices())
        // The chosen mode keeps its mark, which a tap on another moves there.
        assertEquals(listOf(true, false), marked(rows, 2, BaseR.id.itemChecked))
        // Held down, the row shows pressed, apart at a glance from its ground at rest, its title
        // reading on it; lifted, the finger has tapped it.
        val hostOnly = rows.findViewHolderForAdapterPosition(1)!!.itemView
        // The row's background colour at rest, taken before the hold to compare with the pressed
        // one.
        val atRest = groundOf(hostOnly)
        // The block runs while the finger is still down; after 200 ms it is lifted, which counts
        // as a tap.
        holdThroughWindow(hostOnly, Duration.ofMillis(200)) {
            val pressed = groundOf(hostOnly)
            // Pressed and resting grounds must differ by more than 30 as apart measures it.
            assertTrue(apart(pressed, atRest) > 30)
            assertTrue(contrastOn(pressed, hostOnly.findViewById(BaseR.id.itemTitle)) >= 4.5)
        }
        idle()
        // No core answer comes between the tap and this check, so the row view moves the mark
        // itself.
        assertEquals(listOf(false, true), marked(rows, 2, BaseR.id.itemChecked))
        tapThroughWindow(settings.findViewById(BaseR.id.back))
        // Back returns the stack to the chat's main page.
        assertEquals(ChatR.id.panelChatMain, chat.panelStackContainer?.currentView?.id)
    }

    private fun title(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun aPrivateChatsBackButtonLeavesIt() {
        val activity = joined()
        // The core opens the chat with one member, as a member's private-chat item asks it to.
        NativeCore.navigatorPush("chat", "wemeet://page/inmeeting/chat", mapOf("user_id" to "a", "nickname" to "Ann", "is_private_chat" to true))
        // The core opens a private chat by pushing the chat link with the member's id and
        // is_private_chat, without any toolbar tap.
        idle()
        val chat = activity.supportFragmentManager.findFragmentByTag("user_chatting_fragment") as UserListChattingFragment
        tapThroughWindow(chat.requireView().findViewById(ChatR.id.chatBack))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // One second of looper time lets the back's delayed removal run.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("user_chatting_fragment"))
    }

    /** The system's back key, pressed and released, to the window in front. */
    private fun pressBack(window: Window) {
        // A back press is a down then an up; both go to the decor view, which dispatches them as
        // the window would.
        window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // One second of looper time so that any closing animation and posted removal finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * True once id 18 has been sent on app model 11, which backWithNothingOpenAsksToLeave shows a
     * back with nothing open does.
     */
    private fun askedToLeave() = 18 in sent("app", 11)

    @Test
    fun backClosesTheChatPanelWithoutLeaving() {
        val activity = joined()
        chatPanel(activity)
        pressBack(activity.window)
        assertNull(activity.supportFragmentManager.findFragmentByTag("user_chatting_fragment"))
        // The back stopped at the chat panel and did not ask the core to leave.
        assertTrue(!askedToLeave())
    }

    @Test
    fun theReceiverOpensThePickerOfMembersAndBackReturnsToTheChat() {
        val activity = joined()
        val chat = chatPanel(activity)
        // The core names the receiver; a tap on it opens the pick of a member to chat with privately.
        NativeCore.setProp("chat", 468761729, 995385, mapOf("chat_receiver_name" to "Everyone", "chat_receiver_type" to 2))
        // The receiver's name and type must be set before its name view can be tapped.
        idle()
        tapThroughWindow(chat.requireView().findViewById<ChatReceiverView>(ChatR.id.chatReceiver).receiverNameView)
        assertEquals(ChatR.id.panelSelectMember, chat.panelStackContainer?.currentView?.id)
        // The picker's view model gets from the core the meeting's members, Ann and Cy.
        NativeCore.setProp("chat", 402327452, 746699491, mapOf("in_meeting_info" to mapOf("section_desc" to "In meeting", "user_list" to listOf(
            mapOf("status" to 2, "title" to "Ann", "user_id" to "a"), mapOf("status" to 3, "title" to "Cy", "user_id" to "c")))))
        // Two members with different status values, listed in the picker in the core's order.
        idle()
        val rows = chat.requireView().findViewById<RecyclerView>(ChatR.id.rvListMemberSelect)
        assertEquals(listOf("Ann", "Cy"), (0..1).map { title(rows.findViewHolderForAdapterPosition(it)!!.itemView, ChatR.id.tvMeetingMemberName) })
        pressBack(activity.window)
        // Back pops only the picker; the chat fragment stays added and shows its main page.
        assertEquals(ChatR.id.panelChatMain, chat.panelStackContainer?.currentView?.id)
        assertTrue(chat.isAdded && !askedToLeave())
    }

    /** Which of the first rows show their check mark (shown, with a size). */
    private fun marked(rows: RecyclerView, count: Int, id: Int) = (0 until count).map {
        // Each check mark counts only if it is shown and has a size, giving e.g. [true, false]
        // when only row 0 is marked.
        val mark = rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(id)
        mark.isShown && mark.width > 0 && mark.height > 0
    }

    @Test
    fun thePickerMarksTheChosenMemberAndATapOnAnotherMovesTheMark() {
        val chat = chatPanel(joined())
        // The chat goes to Ann alone.
        NativeCore.setProp("chat", 468761729, 995385, mapOf("chat_receiver_name" to "Ann", "chat_receiver_type" to 1))
        // Here the receiver is one member, type 1, rather than everyone.
        idle()
        val receiver = chat.requireView().findViewById<ChatReceiverView>(ChatR.id.chatReceiver).receiverNameView
        tapThroughWindow(receiver)
        NativeCore.setProp("chat", 402327452, 746699491, mapOf("in_meeting_info" to mapOf("section_desc" to "In meeting", "user_list" to listOf(
            mapOf("status" to 2, "title" to "Ann", "user_id" to "a", "checked" to true), mapOf("status" to 3, "title" to "Cy", "user_id" to "c")))))
        idle()
        val rows = chat.requireView().findViewById<RecyclerView>(ChatR.id.rvListMemberSelect)
        // The checked flag from the core puts the mark on Ann's row only.
        assertEquals(listOf(true, false), marked(rows, 2, ChatR.id.itemChecked))
        // Picking Cy closes the picker; opened again, it marks Cy.
        tapThroughWindow(rows.findViewHolderForAdapterPosition(1)!!.itemView)
        // Picking a member closes the picker at once.
        assertEquals(ChatR.id.panelChatMain, chat.panelStackContainer?.currentView?.id)
        tapThroughWindow(receiver)
        // The list is not sent again before reopening, so the picker keeps Cy's mark on its own.
        assertEquals(listOf(false, true), marked(rows, 2, ChatR.id.itemChecked))
    }

    @Test
    fun backEndsTheMemberSearch() {
        val sheet = memberSheet(joined())
        val list = sheet.requireView().findViewById<UserListMemberView>(MemberR.id.userListViewContainer)
        val members = list.binding.memberListPanel.binding.memberListView
        tapThroughWindow(members.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(MemberR.id.searchInput))
        assertEquals(View.VISIBLE, list.binding.userSearchBar.visibility)
        // The back goes to the sheet's dialog window, which lies in front of the activity's.
        pressBack(sheet.requireDialog().window!!)
        assertEquals(View.GONE, list.binding.userSearchBar.visibility)
        assertEquals(View.VISIBLE, list.binding.tabContainer.visibility)
        // The back ended the search only; the sheet stays and no leave is asked.
        assertTrue(sheet.isAdded && !askedToLeave())
    }

    @Test
    fun backWithNothingOpenAsksToLeave() {
        pressBack(joined().window)
        // With nothing open, back sends the leave request instead of closing anything.
        assertTrue(askedToLeave())
    }

    // The record page's back, the picker's search row.

    /** The meeting's settings list, which the chat-mode panel inflates by class name, with no id. */
    private fun hostSettings(view: View): UserListHostSettingRecyclerView? = view as? UserListHostSettingRecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { hostSettings(group.getChildAt(it)) } }

    @Test
    fun theChatSettingsRowOpensTheChatPageAndARecordRowTheRecordPageEachBackReturningToTheSettings() {
        val sheet = memberSheet(joined()).requireView()
        // The core shows the host's controls; the meeting's settings hold the chat row (11) and a record row (page 2).
        NativeCore.setProp("member", listType, 559461356, false)
        // Item ids 11 and 12, both in group 0; the second row gets item_type 2.
        NativeCore.setProp("member", 275642744, 1196786734, listOf(mapOf("group_id" to 0, "id" to 11, "title" to "Chat"),
            mapOf("group_id" to 0, "id" to 12, "item_type" to 2, "title" to "Record")))
        idle()
        // Opening the settings panel adds the host settings list to the sheet.
        tapThroughWindow(sheet.findViewById(MemberR.id.userListMeetingSetting))
        // hostSettings searches the sheet depth first and returns the first match; !! fails if
        // there is none.
        val settings = hostSettings(sheet)!!
        // The core answers each row's tap with its page.
        for ((position, pageId, title) in listOf(Triple(0, BaseR.id.userChatModeSettingView, "Chat settings"),
                Triple(1, BaseR.id.userRecordModeSettingView, "Recording settings"))) {
            // Each row's tap goes to the core, whose answer opens that row's page after idle().
            tapThroughWindow(settings.findViewHolderForAdapterPosition(position)!!.itemView)
            idle()
            val page = sheet.findViewById<BaseSettingView<*>>(pageId)
            assertTrue(page.isShown)
            assertEquals(title, page.findViewById<TextView>(BaseR.id.settingTitle).text.toString())
            // leftBackButton returns to the settings list and hides the page.
            tapThroughWindow(page.leftBackButton)
            assertTrue(settings.isShown && !page.isShown)
        }
        // After both trips the list's first row still reads Chat.
        assertEquals("Chat", settings.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(BaseR.id.titleLabSetting).text.toString())
    }

    @Test
    fun aWordTypedInThePickersSearchRowFindsTheMemberAndCancelEndsTheSearch() {
        val chat = chatPanel(joined())
        NativeCore.setProp("chat", 468761729, 995385, mapOf("chat_receiver_name" to "Everyone", "chat_receiver_type" to 2))
        idle()
        tapThroughWindow(chat.requireView().findViewById<ChatReceiverView>(ChatR.id.chatReceiver).receiverNameView)
        NativeCore.setProp("chat", 402327452, 746699491, mapOf("in_meeting_info" to mapOf("section_desc" to "In meeting", "user_list" to listOf(
            mapOf("status" to 2, "title" to "Ann", "user_id" to "a"), mapOf("status" to 3, "title" to "Cy", "user_id" to "c")))))
        idle()
        val picker = chat.requireView().findViewById<View>(ChatR.id.panelSelectMember)
        val search = picker.findViewById<RealSearchView>(ChatR.id.realSearchView)
        // A tap in the row focuses its field and shows Cancel.
        tapThroughWindow(search)
        assertTrue(search.binding.privateChatEt.isFocused)
        assertEquals("Cancel", search.binding.privateChatCancel.text.toString())
        // The core answers the word with the members whose name holds it, under their section's title.
        search.binding.privateChatEt.setText("an")
        idle()
        val found = picker.findViewById<InMeetingSearchResultView>(ChatR.id.privateChatSearchResult).listView!!
        assertTrue(found.isShown && !picker.findViewById<View>(ChatR.id.rvListMemberSelect).isShown)
        assertEquals(listOf("In meeting", "Ann"), (0 until found.adapter!!.itemCount).map { (found.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() })

        tapThroughWindow(search.binding.privateChatCancel)
        idle()
        assertEquals("", search.searchWord)
        assertTrue(!search.binding.privateChatCancel.isShown && picker.findViewById<View>(ChatR.id.rvListMemberSelect).isShown)
        assertEquals(6, sent("chat", 402327452).last())
    }

    @Test
    fun theMoreSettingsPageShowsTheCoresRowsWithTheirChoiceUnderItsHeaderAndARowOpensItsPage() {
        val activity = joined()
        // The core opens the meeting's more settings; its rows hold the chat row (11).
        NativeCore.navigatorPush("member", "wemeet://page/inmeeting/more/settings", mapOf<String, Any>())
        idle()
        // This push starts an activity rather than adding a fragment, so the started intent is
        // taken from the activity's shadow.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(InMeetingMoreSettingsActivity::class.java.name, intent.component?.className)
        // setup() runs the new page through create, start and resume, so it is laid out before
        // props are set.
        val page = Robolectric.buildActivity(InMeetingMoreSettingsActivity::class.java, intent).setup().get()
        // The group_title on the first item puts a header at position 0, so Chat sits at 1 and
        // Record at 2.
        NativeCore.setProp("member", 275642744, 1196786734, listOf(
            mapOf("group_id" to 0, "group_title" to "Meeting", "id" to 11, "title" to "Chat", "select_desc" to "Everyone"),
            mapOf("group_id" to 0, "id" to 12, "title" to "Record")))
        idle()
        val settings = page.findViewById<UserListHostSettingRecyclerView>(MemberR.id.settingsList)
        val row = settings.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Chat", row.findViewById<TextView>(BaseR.id.titleLabSetting).text.toString())
        // A row shows its current choice at its end, after its title; a row without one shows none.
        val choice = row.findViewById<TextView>(BaseR.id.tvItemContent)
        assertEquals("Everyone", choice.text.toString())
        assertTrue(choice.isShown && bounds(choice).left >= bounds(row.findViewById(BaseR.id.titleLabSetting)).right)
        // Record has no select_desc, so its choice view shows no text.
        assertEquals("", settings.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(BaseR.id.tvItemContent).text.toString())
        val header = page.findViewById<View>(MemberR.id.headerView)
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        // In window coordinates, the row's top lies at or below the header's bottom.
        assertTrue(at[1] >= IntArray(2).also { header.getLocationInWindow(it) }[1] + header.height)
        // The row's tap reaches the core, whose answer opens the row's page, the chat page; its back returns.
        tapThroughWindow(row)
        idle()
        // The tap's action on the settings type; the chat page then opens without a further prop.
        assertEquals(1016681951, sent("member", 275642744).last())
        val chatPage = page.findViewById<BaseSettingView<*>>(BaseR.id.userChatModeSettingView)
        assertTrue(chatPage.isShown && !settings.isShown)
        assertEquals("Chat settings", chatPage.findViewById<TextView>(BaseR.id.settingTitle).text.toString())
        tapThroughWindow(chatPage.leftBackButton)
        assertTrue(settings.isShown && !chatPage.isShown)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTapOnAMemberOpensTheHostsMenuWhoseRowsLieUnderTheMemberAndTakeTheirTaps() {
        // Ann is the host, on two devices, of a company; Cy is a bot with its description.
        val sheet = memberSheet(joined(), ann = mapOf("host" to true, "multi_device_icon_visible" to true, "multi_device_icon_text" to "2 devices",
            "corp_avatar_uri" to "https://img.invalid/acme.png", "corp_name" to "Acme Ltd", "show_corp_exclusive" to true,
            "corp_exclusive_content" to "Company only"), cy = mapOf("app_name" to "Notes bot", "detail_desc" to "Writes the notes")).requireView()
        // Ann is at position 2 and Cy at 3, after the search and tab rows.
        val members = sheet.findViewById<UserListMemberView>(MemberR.id.userListViewContainer).binding.memberListPanel.binding.memberListView
        // A tap on Ann's name (her row's centre lies on her devices chip, which takes its own tap).
        tapThroughWindow(members.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(BaseR.id.tvUserName))
        // The core's menu for Ann: mute, then make co-host in a group of its own.
        val menuType = 740634804
        // Two menu items, both enabled; the second prop below gives a value for each row in the
        // same order.
        NativeCore.setProp("member", menuType, 261032271, listOf(mapOf("item_text" to "Mute", "item_enable" to true),
            mapOf("item_text" to "Make co-host", "item_enable" to true)))
        // Row values in order: the second row's tap sends 12, as checked below.
        NativeCore.setProp("member", menuType, 199929179, listOf(4, 12))
        idle()
        val menu = sheet.findViewById<InMeetingMemberMenuDialogView>(MemberR.id.memberMenuDialog)
        val name = menu.findViewById<TextView>(BaseR.id.userNameText)
        // Its texts show and read on the menu's ground.
        fun read(vararg ids: Int) = ids.map { menu.findViewById<TextView>(it) }.onEach {
            // Each text must be shown and reach 4.5 contrast on the menu's ground; the texts are
            // returned for the list check.
            assertTrue("${it.text} reads at ${contrastOn(groundOf(menu), it)}", it.isShown && contrastOn(groundOf(menu), it) >= 4.5)
        }.map { it.text.toString() }
        assertEquals(listOf("Ann", "Host", "2 devices", "Acme Ltd", "Company only"), read(BaseR.id.userNameText, BaseR.id.titleText,
            BaseR.id.multiDeviceText, BaseR.id.corpNameText, BaseR.id.corpExclusiveText))
        // Only the TextView children of the menu view count as menu rows.
        val rows = (0 until menu.menuView.childCount).map { menu.menuView.getChildAt(it) }.filterIsInstance<TextView>()
        assertEquals(listOf("Mute", "Make co-host"), rows.map { it.text.toString() })
        // The member's name, then each menu row under the one before, inside the window.
        val shown = listOf<View>(name) + rows
        // Each view's top at or below the bottom of the one above: name first, then the rows in
        // order.
        shown.zipWithNext().forEach { (above, below) -> assertTrue("$below is not under $above", bounds(below).top >= bounds(above).bottom) }
        assertTrue(bounds(rows.last()).bottom <= menu.rootView.height)
        tapThroughWindow(rows[1])
        assertEquals(621251082, NativeCore.actions().last { it.module == "member" && it.type == menuType }.id)
        // The row's value arrives as a Long, so 12L is compared, not 12.
        assertEquals(12L, NativeCore.actions().last { it.module == "member" && it.type == menuType }.params)
        // Opened on the bot, it shows the bot's description; its close button closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Cy's row, opened while the menu has already closed after the earlier tap.
        tapThroughWindow(members.findViewHolderForAdapterPosition(3)!!.itemView)
        // startsWith allows further text after the bot's description.
        assertTrue(read(BaseR.id.botDesc).single().startsWith("Writes the notes"))
        tapThroughWindow(menu.findViewById(BaseR.id.closeBtn))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The close button leaves the menu view GONE, not just hidden.
        assertEquals(View.GONE, menu.visibility)
    }

    @Test
    fun theSafetySettingsPageShowsTheCoresRowsUnderItsHeaderAndSuspendParticipantsUnderThemEachTapReachingTheCore() {
        val activity = joined()
        NativeCore.navigatorPush("member", "wemeet://page/inmeeting/safety/settings", mapOf<String, Any>())
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(InMeetingSafetySettingsActivity::class.java.name, intent.component?.className)
        // As in the more-settings test, the page is built from the recorded intent and set up.
        val page = Robolectric.buildActivity(InMeetingSafetySettingsActivity::class.java, intent).setup().get()
        val safetyType = 1138021665
        // One group of type 1 with one supported item, id 7; the group's header is row 0 and
        // Watermark row 1.
        NativeCore.setProp("member", safetyType, 1038606227, listOf(mapOf("group_type" to 1, "title" to "Meeting",
            "list" to listOf(mapOf("id" to 7, "type" to 1, "title" to "Watermark", "is_support" to true)))))
        idle()
        val settings = page.findViewById<RecyclerView>(MemberR.id.settingsList)
        val row = settings.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Watermark", row.findViewById<TextView>(BaseR.id.titleLabSetting).text.toString())
        // The row lies below the page's header.
        assertTrue(bounds(row).top >= bounds(page.findViewById(MemberR.id.headerView)).bottom)
        tapThroughWindow(row)
        val sent = NativeCore.actions().last { it.module == "member" && it.type == safetyType }
        assertEquals(447638291, sent.id)
        // The row's id comes back as a Long in the action's params.
        assertEquals(7L, (sent.params as Map<*, *>)["id"])
        // The core shows Suspend participants: it lies under the rows at the page's foot and sends its action.
        NativeCore.setProp("member", safetyType, 394592851, mapOf("visible" to true, "title" to "Suspend participants"))
        idle()
        val suspend = page.findViewById<TextView>(MemberR.id.safetyPauseBtn)
        assertEquals("Suspend participants", suspend.text.toString())
        // The suspend button lies under the list and ends inside the window.
        assertTrue(bounds(suspend).top >= bounds(settings).bottom && bounds(suspend).bottom <= suspend.rootView.height)
        tapThroughWindow(suspend)
        // Its tap sends its own action id on the safety type.
        assertEquals(35765382, NativeCore.actions().last { it.module == "member" && it.type == safetyType }.id)
    }

    /**
     * The host's waiting-room banner: the core gives its texts (400200) and title (400202) and
     * shows it (400201, slide-in); No more and Open go to its model, Open opening the member
     * sheet at its waiting-room tab.
     */
    @Test
    fun theWaitingRoomBannerSlidesInWithItsTitleAndOpenOpensTheWaitingRoom() {
        val activity = joined()
        val banner = activity.findViewById<WaitingRoomNotificationView>(R.id.waitingRoomNotification)
        // The banner stays hidden until the core makes it visible.
        assertTrue(!banner.isShown)
        NativeCore.setProp("app", 87, 400200, mapOf("waiting_room_no_notification" to "No more reminders", "waiting_room_open_waiting_room" to "Open"))
        NativeCore.setProp("app", 87, 400202, "2 people waiting")
        NativeCore.setProp("app", 87, 400201, mapOf("notification_is_visible" to true, "notification_animation_type" to 1))
        // 300 ms of looper time let the slide-in finish before position and visibility are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(banner.isShown)
        assertEquals("2 people waiting", banner.findViewById<TextView>(R.id.waitingRoomNotificationTitle).text.toString())
        // The whole banner lies inside the window's rectangle.
        assertTrue(Rect(0, 0, banner.rootView.width, banner.rootView.height).contains(bounds(banner)))
        val noMore = banner.findViewById<TextView>(R.id.waitingRoomNotificationNoMoreRemind)
        val open = banner.findViewById<TextView>(R.id.waitingRoomNotificationCheckout)
        assertEquals(listOf("No more reminders", "Open"), listOf(noMore.text.toString(), open.text.toString()))
        // The two buttons do not overlap, so each takes its own tap.
        assertTrue(!Rect.intersects(bounds(noMore), bounds(open)))
        tapThroughWindow(noMore)
        tapThroughWindow(open)
        // No more sends 0 and Open sends 1, exactly once each and in that order.
        assertEquals(listOf(0, 1), sent("app", 87))
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<MeetingUsersDialogFragment>().single()
        // Open also opens the member sheet with its waiting-room tab shown.
        assertTrue(sheet.requireView().findViewById<View>(MemberR.id.waitingRoomTab).isShown)
    }

    /** Turned to landscape, the banner holds its one-row layout in place of the portrait one, with the same title. */
    @Test
    fun theWaitingRoomBannerTurnsToItsOneRowLayoutInLandscape() {
        val activity = joined()
        val banner = activity.findViewById<WaitingRoomNotificationView>(R.id.waitingRoomNotification)
        NativeCore.setProp("app", 87, 400202, "2 people waiting")
        // Adds the landscape qualifier to the current configuration; configurationChange() then
        // hands it to the running activity.
        RuntimeEnvironment.setQualifiers("+land")
        meeting!!.configurationChange()
        idle()
        // One child means the landscape layout replaced the portrait one instead of being added
        // beside it.
        assertEquals(1, banner.childCount)
        val title = banner.findViewById<TextView>(R.id.waitingRoomNotificationTitle)
        val open = banner.findViewById<View>(R.id.waitingRoomNotificationCheckout)
        assertEquals("2 people waiting", title.text.toString())
        // The open button lies after the title in the same row parent.
        assertTrue(open.left >= title.right && open.parent === title.parent)
    }

    /** A notification the core places in the band under the top bar shows its text; its close goes to its model. */
    @Test
    fun aNotificationBannerShowsUnderTheTopBarAndItsCloseGoesToTheCore() {
        val activity = joined()
        val band = activity.findViewById<InMeetingNotificationBannerView>(R.id.notificationBannerView)
        // The band is registered with the core by its global view reference, so the core can place
        // the notification item in it.
        NativeCore.placeExtension("app", 339, "extension:app.in_meeting_notification_center_common_item", GlobalViewRefTable.getRef(band), false)
        idle()
        NativeCore.setProp("app", 340, 721013, mapOf(
            "InMeetingNotificationItemUIDataFields_kStringNotificationDescription" to "Recording started",
            "InMeetingNotificationItemUIDataFields_kIntegerNotificationStatus" to 1,
            "InMeetingNotificationItemUIDataFields_kBooleanCloseButtonVisible" to true))
        idle()
        val text = band.findViewById<TextView>(R.id.tv_notification_content)
        assertEquals("Recording started", text.text.toString())
        // The notification's text lies below the top bar.
        assertTrue(bounds(text).top >= bounds(activity.findViewById(R.id.rlInMeetingTopPanel)).bottom)
        tapThroughWindow(band.findViewById(R.id.iv_notification_close))
        // Exactly one action, the close, sent on the notification's model 340.
        assertEquals(listOf(1087573), sent("app", 340))
    }

    /**
     * The core's privacy alert (260158) shows its title on the card, whole, over its content and
     * buttons; a finger on its link's words in the content runs the link's action, closing the alert.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePrivacyAlertShowsItsTitleWholeOnTheCardAndItsLinkTakesATap() {
        joined()
        NativeCore.setProp("app", 16, 260158, mapOf("title" to "Recording notice", "content" to "This meeting is recorded. Read policy",
            "click_content" to "policy", "btn_list" to listOf(mapOf("color" to "white", "content" to "Leave"), mapOf("color" to "blue", "content" to "OK"))))
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val title = dialog.findViewById<TextView>(BaseR.id.tvTitle)
        assertEquals("Recording notice", title.text.toString())
        val layout = title.layout
        // One line, no ellipsized characters, and a view at least as large as its layout: the
        // title shows whole.
        assertTrue("$title is not shown whole", dialog.isShowing && title.isShown && layout.lineCount == 1 &&
            layout.getEllipsisCount(0) == 0 && title.height >= layout.height && title.width >= layout.getLineWidth(0))
        assertTrue(contrastOn(groundOf(title.parent as View), title) >= 4.5)
        // The link's words, found where the content's layout draws them, and a finger's tap there.
        val content = dialog.findViewById<TextView>(BaseR.id.tvContent)
        // Offset of the link's word in the content; "policy" has 6 characters, so it ends at start
        // + 6.
        val start = content.text.indexOf("policy")
        val words = content.layout
        val line = words.getLineForOffset(start)
        // If the word wraps onto the next line, its visible part on this line ends at the line's
        // right edge instead.
        val end = if (words.getLineForOffset(start + 6) == line) words.getPrimaryHorizontal(start + 6) else words.getLineRight(line)
        val at = IntArray(2).also { content.getLocationInWindow(it) }
        // Window x of the word's middle: the view's window x plus its left padding plus the mean
        // of the word's start and end in the layout, e.g. a start of 100 and an end of 150 give
        // 125.
        val x = at[0] + content.totalPaddingLeft + (words.getPrimaryHorizontal(start) + end) / 2
        // Window y of the word's line middle, from the line's top and bottom plus the view's
        // window y and top padding.
        val y = at[1] + content.totalPaddingTop + (words.getLineTop(line) + words.getLineBottom(line)) / 2f
        // Coordinates are in window space, which matches the root view's own since it sits at the
        // window's origin.
        tapAt(content.rootView, x, y)
        idle()
        assertTrue("the alert stays after a tap on its link", !dialog.isShowing)
    }

    /** An alert that the core raises with a title on the meeting's view model: its title and its default button read on the card, and the button's tap reaches the core. */
    @Test
    fun theMeetingsEndAlertsTitleAndButtonReadOnItsCard() {
        // No toolbar modules, so only the page's own view model is involved.
        val vm: StatefulViewModel = joined(emptyList()).findViewById<InMeetingView>(R.id.inMeetingRootView).getViewModel()
        // The core builds the alert on the page's view model, then shows it.
        val alert = Value.of(mapOf("title" to "End the meeting?", "positive" to "End meeting", "negative" to "Cancel"))
        // Both methods are private on LocalStatefulViewModel and reached by reflection with
        // setAccessible; buildAlert takes two handles.
        val build = LocalStatefulViewModel::class.java.getDeclaredMethod("buildAlert", Long::class.java, Long::class.java)
        val show = LocalStatefulViewModel::class.java.getDeclaredMethod("showAlert", Long::class.java)
        // Handles.put turns each value into a Long handle; the handle buildAlert returns is passed
        // to showAlert.
        show.apply { isAccessible = true }.invoke(vm, build.apply { isAccessible = true }.invoke(vm, Handles.put(alert), Handles.put(Value.empty())))
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val texts = listOf(R.id.tvTitle, R.id.btnPositive).map { dialog.findViewById<TextView>(it) }
        assertEquals(listOf("End the meeting?", "End meeting"), texts.map { it.text.toString() })
        for (text in texts) {
            // Walks up from the text to the first ancestor with a background; first() throws if
            // none has one.
            val ground = generateSequence(text as View) { it.parent as? View }.first { it.background != null }
            // Each text's contrast is measured on that ground, not on the window's.
            assertTrue("${text.text} reads", contrastOn(groundOf(ground), text) >= 4.5)
        }
        tapThroughWindow(texts[1])
        // The positive button's tap is recorded as a ui_action with id 2.
        assertEquals(2, NativeCore.records().last { it.kind == "ui_action" }.id)
    }

    /** The core's label for the mic button (its model 30) shows under the mic's icon and names the button. */
    @Test
    fun theMicButtonShowsItsLabelUnderItsIcon() {
        val activity = joined(listOf("audio"))
        // State 1 with its data text Mute; the label and the description come from this one prop.
        NativeCore.setProp("app", 30, stateful, mapOf("state" to 1, "data" to mapOf("text" to "Mute")))
        idle()
        val button = toolbarButton(activity, 0)
        val mic = button.findViewById<View>(AudioR.id.llInMeetingBottomMicNormal)
        val icon = button.findViewById<View>(AudioR.id.micView)
        val label = button.findViewById<TextView>(AudioR.id.tvInMeetingMicText)
        assertEquals("Mute", label.text.toString())
        // The label's text also becomes the mic view's content description.
        assertEquals("Mute", mic.contentDescription)
        assertTrue("$label does not lie under $icon in $button", icon.isShown && icon.width > 0 &&
            bounds(label).top >= bounds(icon).bottom && bounds(button).contains(bounds(label)))
    }

    /**
     * A tap on the member button of a webinar; the core answers with the webinar member sheet's link
     * and lists the own attendee, Bea (index 1), then the panelist Ann (index 5), both rows taking taps.
     */
    private fun webinarSheet(activity: InMeetingActivity): WebinarMembersView {
        // Index 0 because this webinar toolbar has no camera button ahead of the member one.
        tapThroughWindow(toolbarButton(activity, 0))
        NativeCore.navigatorPush("member", "wemeet://page/inmeeting/webinar_members", mapOf<String, Any>())
        idle()
        // The own attendee in slot 1 and the panelist in slot 5, resolved by index from the list
        // below.
        NativeCore.setMember(1, mapOf("nickname" to "Bea (me)"))
        NativeCore.setMember(5, mapOf("nickname" to "Ann"))
        val key = "WebinarMembersListMemberItemListFields_kIntegerMemberItemInfo"
        // Each item gives a type and a slot index as Longs: type 0 with slot 1, type 1 with slot
        // 5.
        NativeCore.setProp("member", 455929330, 1088777, listOf(
            mapOf("${key}Type" to 0L, "${key}Index" to 1L), mapOf("${key}Type" to 1L, "${key}Index" to 5L)))
        NativeCore.setProp("member", 960005714, 626834836, true)
        NativeCore.setProp("member", 744035972, 626834836, true)
        idle()
        // This sheet's fragment tag is its link itself.
        val sheet = activity.supportFragmentManager.findFragmentByTag("wemeet://page/inmeeting/webinar_members")!!
        return sheet.requireView().findViewById(MemberR.id.panel_webinar_members)
    }

    @Test
    fun theWebinarMemberSheetShowsItsListUnderTheSearchBarAndTabsAndTheOwnRowOpensOnlyItsMenu() {
        val view = webinarSheet(joined())
        val sheet = view.rootView
        // Panelist, attendee, own-attendee and search menus, in the order of the final check.
        val menus = listOf(MemberR.id.panelistMenuDialog, MemberR.id.attendeeMenuDialog, MemberR.id.selfAttendeeMenuDialog,
            MemberR.id.attendeeSearchMenuDialog).map { sheet.findViewById<View>(it) }
        // Before any tap none of the four menus is shown over the sheet.
        assertTrue("a menu covers the sheet", menus.none { it.isShown })
        // The search bar, the tabs, then the list under them, the own row first.
        val binding = view.binding
        // Position 0 of the panelists list is the own row.
        val own = binding.webinarListContainer.binding.panelistsView.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(own is WebinarSelfAttendeeItemView)
        assertEquals("Bea (me)", name(own))
        assertTrue(bounds(binding.webinarUserListTabs).top >= bounds(binding.webinarSearchBar).bottom)
        assertEquals(listOf("Panelists", "Attendees"), binding.webinarUserListTabs.children.map { (it as TextView).text.toString() }.toList())
        assertTrue(bounds(binding.webinarContent).top >= bounds(binding.webinarTabsContainer).bottom)
        // The own row starts inside the content area and spans its full width.
        assertTrue(bounds(own).top >= bounds(binding.webinarContent).top && own.width == binding.webinarContent.width)

        tapThroughWindow(own)
        // Only the third menu, the own attendee's, is shown after the own row's tap.
        assertEquals(listOf(false, false, true, false), menus.map { it.isShown })
    }

    @Test
    fun theWebinarSheetsBannerShowsAPermissionRequestWhoseCheckReachesTheCore() {
        val view = webinarSheet(joined())
        // The core shows a request for a permission in the banner.
        NativeCore.setProp("app", 196, 676709, true)
        // Check button title and description for the banner, set after its visibility prop.
        NativeCore.setProp("app", 196, 505729, mapOf(
            "ApplyPermissionTipsTipsUIFields_kStringBannerCheckButtonTitle" to "Check",
            "ApplyPermissionTipsTipsUIFields_kStringDesc" to "Ann asks to unmute"))
        idle()
        val banner = view.findViewById<WebinarPermissionBanner>(MemberR.id.webinarPermissionBanner)
        assertEquals("Ann asks to unmute", banner.findViewById<TextView>(BaseR.id.desc).text.toString())
        val check = banner.findViewById<TextView>(BaseR.id.checkButton)
        assertEquals("Check", check.text.toString())
        // Under the search bar, over the tabs.
        assertTrue(bounds(banner).top >= bounds(view.binding.webinarSearchBar).bottom)
        // The banner lies under the search bar and above the tabs.
        assertTrue(bounds(view.binding.webinarTabsContainer).top >= bounds(banner).bottom)
        tapThroughWindow(check)
        // The check's tap is the last action on app model 196.
        assertEquals(585916, sent("app", 196).last())
    }

    @Test
    fun theHandUpButtonOpensTheRaisedHandsUnderTheirSectionsAndARowOpensItsMenu() {
        val activity = joined()
        val button = webinarSheet(activity).binding.handUpButton
        // The hand-up button's label is checked before it is tapped.
        assertEquals("Raised hands", button.text.toString())
        tapThroughWindow(button)
        // The button starts the meeting page on its hands-up sheet.
        meeting!!.newIntent(shadowOf(activity).nextStartedActivity)
        // The button started the meeting activity; newIntent hands that intent to the running
        // page, which opens its hands-up sheet.
        idle()
        // The core's raised hands: a panelist and two attendees, each row's member Ann.
        fun section(name: String, loaded: Int) = mapOf("section_name" to name, "total_count" to loaded, "loaded_count" to loaded)
        // Total equals loaded in each section, so all three rows are present.
        NativeCore.setProp("app", 341950364, 100010, mapOf(
            "RaiseHandMemberListRaiseHandListFields_kPtrPanelist" to section("Panelists", 1),
            "RaiseHandMemberListRaiseHandListFields_kPtrAttendee" to section("Attendees", 2)))
        // A single member map, so every member row names Ann.
        NativeCore.setProp("app", 341950359, 100008, mapOf("nickname" to "Ann"))
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("dialog_webinar_handup_users")!!.requireView()
        val list = sheet.findViewById<InMeetingHandupUserListView>(R.id.webinarHandupUserList)
        // Five rows: panelist header, one panelist, attendee header, two attendees.
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Panelists", "Ann", "Attendees", "Ann", "Ann"),
            rows.mapIndexed { i, row -> if (i == 0 || i == 2) text(row, R.id.handupHeaderTitle) else name(row) })
        rows.zipWithNext().forEach { (above, below) -> assertTrue(bounds(below).top >= bounds(above).bottom) }

        val menu = sheet.findViewById<InMeetingHandupMemberMenuDialogView>(R.id.handupMemberMenuDialog)
        assertTrue(!menu.isShown)
        // rows[3] is the first attendee.
        tapThroughWindow(rows[3])
        assertTrue(menu.isShown)
        val asked = NativeCore.actions().last { it.type == 341950360 && it.id == 100007 }
        // Read through toString, so the check does not depend on whether the type and index arrive
        // as Int or Long.
        assertEquals(listOf("2", "0"), listOf("type", "index").map { (asked.params as Map<*, *>)[it].toString() })
    }

    @Test
    fun theRenameDialogsFieldTakesANameAndItsCancelAndOkSideBySideTakeTheirTaps() {
        val activity = joined()
        memberSheet(activity)
        // The member menu's Rename: the core asks the member controls (548157759) to show the dialog.
        val controls = 548157759
        // Sets the rename prop, idles, and returns the newest dialog cast to UsernameEditDialogV2;
        // the cast fails for any other dialog.
        fun rename() = NativeCore.setProp("member", controls, 581269380, mapOf("nickname" to "Ann", "alert_title" to "Rename"))
            .let { idle(); ShadowDialog.getLatestDialog() as UsernameEditDialogV2 }
        val dialog = rename()
        val (cancel, ok) = listOf(BaseR.id.btnCancel, BaseR.id.btnConfirm).map { dialog.findViewById<View>(it) }
        assertTrue("its words don't read on the card", listOf(BaseR.id.tvTitle, BaseR.id.btnCancel, BaseR.id.btnConfirm)
            .all { ColorUtils.calculateContrast(dialog.findViewById<TextView>(it).currentTextColor, Color.WHITE) >= 4.5 })
        // A 48 dp touch target in px: at density 2.0 that is 96 px, and four of them make 384 px
        // for the field.
        val finger = 48 * activity.resources.displayMetrics.density
        assertTrue("${dialog.mEditText.width} px wide", dialog.mEditText.width >= 4 * finger)
        // Same top and cancel left of ok: side by side, each at least one finger wide and high.
        assertTrue(bounds(cancel).top == bounds(ok).top && bounds(cancel).right <= bounds(ok).left &&
            listOf(cancel, ok).all { it.width >= finger && it.height >= finger })
        tapThroughWindow(dialog.mEditText)
        assertTrue(dialog.isShowing && dialog.mEditText.isFocused)
        dialog.mEditText.setText("Ann Lee")
        tapThroughWindow(ok)
        val sent = NativeCore.actions().last { it.module == "member" && it.type == controls }
        // OK sends its id with the new nickname, compared as one pair.
        assertEquals(871941167 to "Ann Lee", sent.id to (sent.params as Map<*, *>)["nickname"])
        assertTrue(!dialog.isShowing)
        // A second dialog is raised; its cancel sends its own id.
        tapThroughWindow(rename().findViewById(BaseR.id.btnCancel))
        assertEquals(654539238, sent("member", controls).last())
    }

    @Test
    fun theWebinarSheetsCloseClosesIt() {
        val activity = joined()
        tapThroughWindow(webinarSheet(activity).binding.userListClose)
        idle()
        // The close removes the sheet's fragment.
        assertNull(activity.supportFragmentManager.findFragmentByTag("wemeet://page/inmeeting/webinar_members"))
    }

    @Test
    fun aNameTypedInTheWebinarSearchShowsTheCoresResultsInPlaceOfTheListsAndCancelPutsThemBack() {
        val view = webinarSheet(joined())
        val bar = view.binding.webinarSearchBar
        val input = bar.findViewById<EditText>(R.id.subSearchInput)
        tapThroughWindow(input)
        // Without idle() the request is already recorded, so typing here sends the search at once.
        input.setText("An")
        val asked = NativeCore.actions().last { it.module == "member" && it.type == 453286669 }
        assertEquals(570045517, asked.id)
        // The typed text goes out as search_text in the params.
        assertEquals("An", (asked.params as Map<*, *>)["search_text"])
        // The core finds the panelist Ann (index 5): her row shows under the bar, the lists and tabs gone.
        NativeCore.setProp("member", 453286669, 78497216, mapOf("in_meeting_search_info" to mapOf("search_list" to listOf(5L))))
        idle()
        val row = view.binding.webinarSearchResult.findViewHolderForAdapterPosition(0)!!.itemView
        // Slot 5 from search_list resolves to Ann.
        assertEquals("Ann", name(row))
        assertTrue("$row is not under the bar", row.isShown && bounds(row).top >= bounds(bar).bottom && bounds(row).bottom <= row.rootView.height)
        assertTrue(!view.binding.webinarListContainer.isShown && !view.binding.webinarTabsContainer.isShown)

        tapThroughWindow(bar.findViewById(R.id.subSearchCancel))
        // Cancel also clears the field.
        assertEquals("", input.text.toString())
        assertTrue(!row.isShown && view.binding.webinarListContainer.isShown && view.binding.webinarTabsContainer.isShown)
        // The back arrow ends a search as Cancel does.
        input.setText("An")
        // The core answers again so that the back arrow is tested with a search shown.
        NativeCore.setProp("member", 453286669, 78497216, mapOf("in_meeting_search_info" to mapOf("search_list" to listOf(5L))))
        idle()
        assertTrue(row.isShown && !view.binding.webinarListContainer.isShown)
        tapThroughWindow(bar.findViewById(R.id.subSearchBack))
        assertEquals("", input.text.toString())
        // The back arrow leaves the same state as Cancel: field empty, lists and tabs back.
        assertTrue(!row.isShown && view.binding.webinarListContainer.isShown && view.binding.webinarTabsContainer.isShown)
    }

    @Test
    fun aPanelistRowsFirstTapOpensThePanelistMenuWithItsName() {
        val view = webinarSheet(joined())
        // Ann is at position 1, after the own row at 0.
        val row = view.binding.webinarListContainer.binding.panelistsView.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Ann", name(row))
        tapThroughWindow(row)
        val menu = view.rootView.findViewById<WebinarPanelistDialogView>(MemberR.id.panelistMenuDialog)
        assertTrue(menu.isShown)
        // The menu shows the tapped panelist's name.
        assertEquals("Ann", menu.findViewById<TextView>(BaseR.id.userNameText).text.toString())
    }
}
