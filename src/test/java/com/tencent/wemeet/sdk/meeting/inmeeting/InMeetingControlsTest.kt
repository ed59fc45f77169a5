package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.ComponentName
import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import com.tencent.wemeet.module.appbox.view.AssistantIconView
import com.tencent.wemeet.module.audio.modules.AudioModuleRuntime
import com.tencent.wemeet.module.audio.view.AudioIconView
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.module.chat.view.ChatIconView
import com.tencent.wemeet.module.chat.view.InMeetingBulletControlView
import com.tencent.wemeet.module.invite.modules.InviteModuleRuntime
import com.tencent.wemeet.module.invite.view.InviteIconView
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.member.view.InteractiveEmojiPanelView
import com.tencent.wemeet.module.member.view.MemberIconView
import com.tencent.wemeet.module.record.modules.RecordModuleRuntime
import com.tencent.wemeet.module.screenshare.view.InRoomsMeetingView
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingCooperationView
import com.tencent.wemeet.module.video.modules.VideoModuleRuntime
import com.tencent.wemeet.module.video.view.VideoIconView
import com.tencent.wemeet.module.webshare.modules.WebShareModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.module.screenshare.R as ScreenShareR
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.base.widget.dialog.SpeakerSelectDialog
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingFloatingTips
import com.tencent.wemeet.sdk.meeting.inmeeting.view.togethermode.TogetherModeIconView
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl

/** The joined meeting screen's controls, each tapped through the window as a finger taps it. */
@RunWith(RobolectricTestRunner::class)
class InMeetingControlsTest {
    @Before
    fun setUp() {
        startMeetingApp()
    }

    @After
    fun tearDown() = closeMeeting()

    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /**
     * A finger's tap at the view's centre on a window that lies at its own place on the screen (the
     * floating window): dispatched to the window's root in its own coordinates, its raw coordinates
     * those of the screen, as the device reports them.
     */
    private fun tapOnScreen(view: View) {
        assertTrue("$view is not shown with a size", view.isShown && view.width > 0 && view.height > 0)
        val screen = IntArray(2).also { view.getLocationOnScreen(it) }
        val window = IntArray(2).also { view.getLocationInWindow(it) }
        assertTrue("$view lies outside its window", window[0] + view.width / 2 < view.rootView.width && window[1] + view.height / 2 < view.rootView.height)
        val t = android.os.SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(t, t, action, screen[0] + view.width / 2f, screen[1] + view.height / 2f, 0)
            event.offsetLocation((window[0] - screen[0]).toFloat(), (window[1] - screen[1]).toFloat())
            view.rootView.dispatchTouchEvent(event)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The meeting joined with nine toolbar buttons, their modules started: four in the bar, five in
     * More (screen share, invite, record, together mode and the assistant).
     */
    private fun joinedWithNineButtons(): InMeetingView {
        listOf(AudioModuleRuntime to "audio", VideoModuleRuntime to "video", MemberModuleRuntime to "member",
            ChatModuleRuntime to "chat", InviteModuleRuntime to "invite", RecordModuleRuntime to "record")
            .forEach { (runtime, name) -> NativeCore.initModule(runtime, name) }
        return joined(listOf("audio", "video", "member", "chat", "screen_share", "invite", "record", "toolbar.togethermode", "appbox.meeting_assistant"))
            .findViewById(R.id.inMeetingRootView)
    }

    private fun sent(module: String, type: Int) = NativeCore.actions().filter { it.module == module && it.type == type }.map { it.id }

    private fun contrast(text: TextView) = ColorUtils.calculateContrast(text.currentTextColor, meetingGroundOf(text))

    @Test
    fun joiningPlacesScreenSharesInRoomsLayer() {
        val root = joined(emptyList()).findViewById<InMeetingView>(R.id.inMeetingRootView)
        assertNotNull(root.find(InRoomsMeetingView::class.java))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theToolbarsButtonsAndThoseInTheMoreSheetEachTakeATap() {
        val root = joinedWithNineButtons()
        val toolbar = root.binding.rlInMeetingToolBar
        // The device's system UI has the screen-capture permission page that a share goes through.
        shadowOf(root.context.packageManager).addActivityIfNotPresent(
            ComponentName("com.android.systemui", "com.android.systemui.media.MediaProjectionPermissionActivity"))
        fun tapSends(view: View, module: String) {
            val before = NativeCore.actions().count { it.module == module }
            tapThroughWindow(view)
            assertTrue("$view sent nothing", NativeCore.actions().count { it.module == module } > before)
        }
        // Four buttons and More fill the bar; screen share, invite and record go to the sheet, which
        // shows inside the window, its cells in order (a tap on one may close it).
        assertEquals(5, toolbar.childCount)
        // The invite cell shows its record button's word under the invite's icon and title, whole on
        // one line and not cut by the cell; a tap on the word reaches the button.
        NativeCore.setProp("invite", 581342529, 420222769, mapOf("invite_button_text" to "Invite", "enable" to true))
        NativeCore.setProp("record", 437128596, 1, "Record")
        tapThroughWindow(toolbar.getMoreIconViewOf())
        val record = root.find(InviteIconView::class.java)!!.findViewById<TextView>(R.id.recordTitle)
        val shown = Rect().also { record.getGlobalVisibleRect(it) }
        assertEquals(1, record.lineCount)
        assertTrue(record.width >= record.layout.getLineWidth(0) && shown.width() == record.width && shown.height() == record.height)
        tapSends(record, "record")
        listOf("screen_share", "invite", "record").forEachIndexed { i, module ->
            if (!toolbar.isSheetShowing()) tapThroughWindow(toolbar.getMoreIconViewOf())
            tapSends((root.find(InviteIconView::class.java)!!.parent as ViewGroup).getChildAt(i), module)
        }
        tapThroughWindow(root.findViewById(R.id.tvCancel))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(!toolbar.isSheetShowing())
        // A sheet that the core opened meanwhile (it keeps an earlier test's room-device prompt for
        // invite's icon) is closed, as a user closes it.
        meeting!!.get().supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
        shadowOf(Looper.getMainLooper()).idle()
        tapSends(root.find(AudioIconView::class.java)!!, "audio")
        tapSends(root.find(VideoIconView::class.java)!!, "video")
        tapSends(root.find(MemberIconView::class.java)!!, "member")
        // Chat opens its panel over the bar, so it goes last.
        tapSends(root.find(ChatIconView::class.java)!!, "chat")
    }

    /** The More sheet's emoji panel shows the emojis that the core sends after an empty list. */
    @Test
    fun theMoreSheetsEmojiPanelShowsTheEmojisThatFollowAnEmptyList() {
        val root = joinedWithNineButtons()
        val toolbar = root.binding.rlInMeetingToolBar
        NativeCore.placeExtension("member", "app", 11, "extension:interactive_emoji", GlobalViewRefTable.getRef(toolbar), false)
        shadowOf(Looper.getMainLooper()).idle()
        tapThroughWindow(toolbar.getMoreIconViewOf())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        NativeCore.setProp("member", 237505649, 899737, emptyList<Any>())
        NativeCore.setProp("member", 237505649, 899737, listOf(mapOf("png_path" to "", "emoji_id" to "0", "is_vip" to false, "show_vip_icon" to false)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(root.find(InteractiveEmojiPanelView::class.java)!!.isShown)
    }

    @Test
    fun theTopPanelsButtonsEachTakeTheirOwnTap() {
        val panel = joined(emptyList()).findViewById<InMeetingView>(R.id.inMeetingRootView).binding.rlInMeetingTopPanel
        NativeCore.setProp("app", 20, 260205, mapOf("exit_text" to "Leave", "exit_text_color" to "#FFFF0000", "hide_meeting_code_content" to ""))
        NativeCore.setProp("app", 20, 260203, "123 456 789")
        NativeCore.setProp("app", 20, 260246, true)
        shadowOf(Looper.getMainLooper()).idle()
        // No two of the bar's controls overlap.
        val bounds = with(panel.binding) { listOf(btnInMeetingHandFree, btnInMeetingCameraSwitch, meetingInfoPanel, btnInMeetingExit) }
            .map(::bounds)
        bounds.forEachIndexed { i, a -> bounds.drop(i + 1).forEach { b -> assertTrue("$a overlaps $b", !Rect.intersects(a, b)) } }
        // No live mark under the code until the core says the meeting is live (260259).
        val live = with(panel.binding) { listOf(ivInMeetingLiving, tvInMeetingLive) }
        assertTrue(live.none { it.isShown })
        NativeCore.setProp("app", 20, 260259, mapOf("visible" to true, "hint" to "Live"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(live.all { it.isShown && it.width > 0 && it.height > 0 })
        assertEquals("Live", panel.binding.tvInMeetingLive.text.toString())

        tapThroughWindow(panel.binding.btnInMeetingHandFree)
        assertEquals(listOf(8, 36), sent("app", 20))
        assertTrue(panel.binding.btnInMeetingCameraSwitch.drawable != null)
        tapThroughWindow(panel.binding.btnInMeetingCameraSwitch)
        assertEquals(listOf(8, 36, 9), sent("app", 20))
        // Leave lies over no toolbar: a tap asks the toolbar's model to leave.
        tapThroughWindow(panel.binding.btnInMeetingExit)
        assertTrue(18 in sent("app", 11))
        // The meeting info between them shows its code and opens on a tap.
        tapThroughWindow(panel.binding.inMeetingTitleInfo.binding.tvInMeetingMeetingCode)
        assertEquals(listOf(8, 36, 9, 17), sent("app", 20))
        // The live mark goes when the core says the meeting is no longer live.
        NativeCore.setProp("app", 20, 260259, mapOf("visible" to false, "hint" to ""))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(live.none { it.isShown })
    }

    /** A second device list from the core replaces the open one, and the core's device refresh closes it. */
    @Test
    fun theDeviceRefreshClosesTheSpeakerListThatReplacedAnOpenOne() {
        joined(emptyList())
        val devices = mapOf("bluetooth_name" to "", "headset_name" to "", "speaker_name" to "Speaker", "earphone_name" to "Earphone", "current_device" to 2)
        NativeCore.setProp("app", 20, 260219, devices)
        NativeCore.setProp("app", 20, 260219, devices + ("current_device" to 1))
        shadowOf(Looper.getMainLooper()).idle()
        val list = ShadowDialog.getShownDialogs().filterIsInstance<SpeakerSelectDialog>().last()
        assertTrue(list.isShowing)
        NativeCore.setProp("app", 20, 260220, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!list.isShowing)
    }

    @Test
    fun aCornerTapReachesTheLikeButtonAndTheUnfoldButtonShowsWithTheFloatContainer() {
        NativeCore.initModule(MemberModuleRuntime, "member")
        NativeCore.initModule(WebShareModuleRuntime, "web_share")
        val root = joined(emptyList()).findViewById<InMeetingView>(R.id.inMeetingRootView)
        val float = GlobalViewRefTable.getRef(root.binding.floatContainer)
        NativeCore.placeExtension("member", "app", 224, "extension:webinar.give_like", float, false)
        NativeCore.placeExtension("web_share", "app", 224, "extension:webshare.unfold", float, false)
        shadowOf(Looper.getMainLooper()).idle()
        val corner = root.binding.cornerButtonGroup
        fun shown() = (0 until corner.childCount).map { corner.getChildAt(it) }.filter { it.visibility == View.VISIBLE }

        // The like button's category (2048) shows from the start; a tap is its press and release.
        tapThroughWindow(shown().single())
        assertEquals(listOf(1072382, 528413), sent("member", 1029672455))

        // The core hides and shows the float container: the unfold button (4614: 4096 and 512) shows with 512.
        NativeCore.setProp("app", 224, 986109, false)
        assertTrue(shown().isEmpty())
        NativeCore.setProp("app", 224, 986109, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, shown().size)
        tapThroughWindow(shown().last())
        assertTrue(247417 in sent("web_share", 127770739))
    }

    @Test
    fun theFloatingTipsShowTheCoresHintAndCloseOnATap() {
        val tips = joined(emptyList()).findViewById<InMeetingView>(R.id.inMeetingRootView).find(InMeetingFloatingTips::class.java)!!
        assertTrue(!tips.binding.clTipsContent.isShown)
        NativeCore.setProp("app", 306, 748002, mapOf(
            "MeetingResourceHintResourceHintFields_kStringContent" to "Your network is poor",
            "MeetingResourceHintResourceHintFields_kBooleanCloseBtnVisible" to true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Your network is poor", tips.binding.tvTipsText.text.toString())
        tapThroughWindow(tips.binding.ivCloseTips)
        assertTrue(962848 in sent("app", 306))
    }

    @Test
    fun theRaisedHandFloatsOverTheToolbarAndATapGoesToItsModel() {
        val hand = joined(emptyList()).findViewById<InMeetingView>(R.id.inMeetingRootView).binding.handsUpFloatView
        NativeCore.setProp("app", 296, 0, true)
        shadowOf(Looper.getMainLooper()).idle()
        tapThroughWindow(hand)
        assertEquals(listOf(1), sent("app", 296))
    }

    @Test
    fun theBulletPanelsUnfoldButtonsAndCloseEachTakeTheirOwnTap() {
        NativeCore.initModule(ChatModuleRuntime, "chat")
        val root = joined(emptyList(), bullets = true).findViewById<InMeetingView>(R.id.inMeetingRootView)
        val panel = root.binding.floatContainer.bulletProvider as InMeetingBulletControlView
        val type = 791421733
        val label = panel.binding.ivQuickChatMsgUnfold
        val hint = ColorUtils.calculateContrast(label.currentHintTextColor, meetingGroundOf(label))
        assertTrue("The hint ${label.hint} reads at $hint", label.isShown && label.text.isEmpty() && hint >= 4.5)
        NativeCore.setProp("chat", type, 451877, mapOf("is_meeting_webinar" to false, "chat_placeholder_text" to "Say something"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("${label.text} reads at ${contrast(label)}", label.text.toString() == "Say something" && contrast(label) >= 4.5)

        tapThroughWindow(panel.binding.ivQuickChatMsgUnfold)
        assertEquals(listOf(8), sent("chat", type))
        tapThroughWindow(panel.binding.ivQuickChatEmojiUnfold)
        assertEquals(listOf(8, 10), sent("chat", type))
        // Close hides the bullets and tells the model the panel is closed.
        tapThroughWindow(panel.binding.ivBulletClose)
        val close = NativeCore.actions().last { it.module == "chat" && it.type == type }
        assertEquals(5, close.id)
        assertEquals(false, close.params)
        assertEquals(View.GONE, panel.binding.inMeetingBulletView.visibility)
    }

    @Test
    fun theMicsDevicePickerTakesItsTapBesideTheMic() {
        NativeCore.initModule(AudioModuleRuntime, "audio")
        val root = joined(listOf("audio")).findViewById<InMeetingView>(R.id.inMeetingRootView)
        val picker = root.findViewById<View>(com.tencent.wemeet.module.audio.R.id.btnInMeetingMicSelectDevice)
        tapThroughWindow(picker)
        assertEquals(listOf(945680941), sent("audio", 446369922))
    }

    /** The floating share window that the meeting asks of its foreground service: a tap on its end-share button stops the share, as one from the floating window. */
    @Test
    fun theFloatingWindowsEndShareTakesATapAndStopsTheShare() {
        val root = joined(listOf("screen_share")).findViewById<InMeetingView>(R.id.inMeetingRootView)
        InMeetingForegroundService.startFloatingWindow(Variant.newMap())
        val service = Robolectric.buildService(InMeetingForegroundService::class.java).create()
        shadowOf(Looper.getMainLooper()).idle()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(root.context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        tapOnScreen(windows.views.firstNotNullOf { it.findViewById<View>(R.id.endShareWindow) })
        val close = NativeCore.actions().last { it.module == "screen_share" && it.type == 128094176 }
        assertEquals(1048888149, close.id)
        assertEquals(mapOf("enable" to false, "floating" to true), close.params)
        service.destroy()
    }

    private val cooperation = 538187970

    /** The joined meeting with its whiteboard shown, the core giving its toolbar the pen and close. */
    private fun whiteboard(): InMeetingCooperationView {
        val root = joined(listOf("screen_share")).findViewById<InMeetingView>(R.id.inMeetingRootView)
        NativeCore.setProp("screen_share", 128094176, 173116071, true)
        shadowOf(Looper.getMainLooper()).idle()
        NativeCore.setProp("screen_share", cooperation, 410100, listOf(
            mapOf("id" to 5, "title" to "Pen", "red_dot_path" to ""),
            mapOf("id" to 17, "title" to "Close", "red_dot_path" to "")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return root.findViewById(com.tencent.wemeet.module.base.R.id.inMeetingCooperation)
    }

    /** The core shows the pen's bubble with these brush types' words, or hides it. */
    private fun bubble(show: Boolean, types: List<String>) {
        NativeCore.setProp("screen_share", cooperation, 410102, mapOf("show" to show, "cur_toolbar_item_id" to 5,
            "color_list" to listOf(mapOf("color_int" to 0x3366CC)), "thickness_list" to listOf(mapOf("thickness" to 6)),
            "brush_type_list" to types.mapIndexed { i, title -> mapOf("brush_type" to listOf(1, 2, 9)[i], "title" to title, "red_dot_path" to "") }))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theWhiteboardsPenLiesAboveTheMeetingToolbarTakesATapAndItsWordsRead() {
        val coop = whiteboard()
        val root = coop.rootView.findViewById<InMeetingView>(R.id.inMeetingRootView)
        assertTrue(coop.bottom <= root.binding.rlInMeetingToolBar.top)
        listOf(5, 17).map { coop.binding.toolbar.findButton(it)!! }.forEach {
            assertTrue("${it.text} reads at ${contrast(it)}", it.isShown && contrast(it) >= 4.5)
        }

        tapThroughWindow(coop.binding.toolbar.findButton(5)!!)
        val pen = NativeCore.actions().single { it.module == "screen_share" && it.type == cooperation }
        assertEquals(608033136, pen.id)
        assertEquals(mapOf("id" to 5L), pen.params)
        // The core then shows the pen's bubble over the board: its brush types' words read on it too.
        bubble(true, listOf("Marker"))
        val types = coop.findViewById<ViewGroup>(ScreenShareR.id.typeList)
        val marker = types.getChildAt(0).findViewById<TextView>(ScreenShareR.id.btnWhiteBoardBrushType)
        assertEquals("Marker", marker.text.toString())
        assertTrue("Marker reads at ${contrast(marker)}", marker.isShown && contrast(marker) >= 4.5)
        // Hidden and shown again with three types, the bubble lies where it first did, inside the
        // window; each type's word shows whole on one line in the list, apart from its neighbours',
        // and a finger on it sends its type.
        val container = coop.findViewById<View>(ScreenShareR.id.bubbleContainer)
        val first = bounds(container)
        bubble(false, emptyList())
        bubble(true, listOf("Marker", "Highlighter", "Vanishing"))
        assertEquals(first, bounds(container))
        assertTrue("$first lies outside the window", first.left >= 0 && first.right <= container.rootView.width)
        val words = (0 until 3).map { types.getChildAt(it).findViewById<TextView>(ScreenShareR.id.btnWhiteBoardBrushType) }
        assertEquals(listOf("Marker", "Highlighter", "Vanishing"), words.map { it.text.toString() })
        for (word in words) {
            val layout = word.layout
            assertTrue("${word.text} is not shown whole: ${layout.lineCount} lines, ${layout.getLineWidth(0)} px in ${bounds(word)}",
                word.isShown && layout.lineCount == 1 && layout.getEllipsisCount(0) == 0 &&
                    word.width - word.totalPaddingLeft - word.totalPaddingRight >= layout.getLineWidth(0) && bounds(types).contains(bounds(word)))
        }
        words.zipWithNext().forEach { (a, b) ->
            assertTrue("${a.text} and ${b.text} touch", !Rect.intersects(bounds(a), bounds(b)) && bounds(a).right < bounds(b).left)
        }
        words.zip(listOf(1L, 2L, 9L)).forEach { (word, brushType) ->
            tapThroughWindow(word)
            val type = NativeCore.actions().last { it.module == "screen_share" && it.type == cooperation }
            assertEquals(364957266, type.id)
            assertEquals(mapOf("brush_type" to brushType), type.params)
        }
    }

    /** In a window narrower than the pen's bubble, the core's bubble still shows after a tap on the pen. */
    @Test
    @Config(qualifiers = "w260dp-h470dp")
    fun thePensBubbleShowsInAWindowNarrowerThanIt() {
        val coop = whiteboard()
        tapThroughWindow(coop.binding.toolbar.findButton(5)!!)
        bubble(true, listOf("Marker"))
        assertTrue(coop.findViewById<View>(ScreenShareR.id.bubbleContainer).isShown)
    }

    /**
     * The joined meeting with its toolbar, the More sheet open and the top panel's code, password,
     * count and live mark: each shown text reads on the ground under it (its own and its parents'
     * colours over the meeting's), and the toolbar's and the sheet's labels break only between words.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachShownTextReadsOnTheMeetingsDarkGround() {
        val root = joinedWithNineButtons()
        NativeCore.setProp("app", 30, 16842752, mapOf("state" to 1, "data" to mapOf("text" to "Mute")))
        NativeCore.setProp("video", 123356892, 1139907594, mapOf("camera_on" to false, "text" to "Start video"))
        NativeCore.setProp("member", BaseR.id.cid_member, BaseR.id.vmid_member_text, "Members")
        NativeCore.setProp("chat", ChatIconView.TYPE, ChatIconView.PROP_TITLE, "Chat")
        NativeCore.setProp("screen_share", 128094176, 266469463, mapOf("screen_on" to false, "web_sharing_by_self" to false, "text" to "Share screen"))
        NativeCore.setProp("invite", 581342529, 420222769, mapOf("invite_button_text" to "Invite", "enable" to true))
        NativeCore.setProp("record", 437128596, 1, "Record")
        NativeCore.setProp("app", TogetherModeIconView.TYPE, TogetherModeIconView.PROP_UI_DATA, mapOf("title" to "Together", "new_visible" to false, "red_dot_path" to ""))
        NativeCore.setProp("appbox", AssistantIconView.TYPE, AssistantIconView.PROP_UI_DATA, mapOf("title" to "Assistant", "red_dot_path" to ""))
        NativeCore.setProp("app", 20, 260203, "123 456 789")
        NativeCore.setProp("app", 20, 260230, "Password: 1234")
        NativeCore.setProp("app", 20, 260250, mapOf("text" to "3 participants", "visibility" to true))
        NativeCore.setProp("app", 20, 260259, mapOf("visible" to true, "hint" to "Live"))
        tapThroughWindow(root.binding.rlInMeetingToolBar.getMoreIconViewOf())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fun texts(view: View): List<TextView> = when (view) {
            is TextView -> listOf(view).filter { it.isShown && it.text.isNotEmpty() }
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        val shown = texts(root)
        // The labels that the core gave, each found shown.
        assertTrue(shown.map { it.text.toString() }.containsAll(listOf("Mute", "Start video", "Members", "Chat",
            "Share screen", "Invite", "Record", "Together", "Assistant", "123 456 789", "Password: 1234", "Live", "3 participants")))
        shown.forEach { assertTrue("${it.text} reads at ${contrast(it)}", contrast(it) >= 4.5) }
        // Each line of a label but its last ends after a space.
        (texts(root.binding.rlInMeetingToolBar) + texts(root.findViewById(R.id.officialAppLayout))).forEach { label ->
            (0 until label.lineCount - 1).map { label.layout.getLineEnd(it) }.forEach { end ->
                assertTrue("${label.text} breaks inside a word at $end", label.text[end - 1].isWhitespace())
            }
        }
    }
}
