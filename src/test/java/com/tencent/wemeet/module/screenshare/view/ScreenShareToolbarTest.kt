/*
 * Tests the screen share toolbar icon and the whiteboard views on the in-meeting page. A home app
 * test environment is set up and closed around each test, with the screen share module registered.
 * Both helpers open the meeting by its link: meetingWithIcon makes the icon from the module's view
 * mapping and adds it to the toolbar directly, while joinedWithIcon lets the core place it and
 * reports the meeting joined. Tests then push props for the icon and cooperation types, tap views,
 * and check drawables, visibility, enabled states, permission requests and the actions sent.
 */
package com.tencent.wemeet.module.screenshare.view

import android.Manifest
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.tencent.tmboard.sdk.view.WhiteBoardView
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.base.ModuleViewRegistry
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.databinding.ScreenShareBinding
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingCooperationView
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingWhiteBoardView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewProperties
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingView
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleConfig
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl

/** The screen share icon placed in the meeting screen's toolbar, and the whiteboard views it opens there. */
@RunWith(RobolectricTestRunner::class)
class ScreenShareToolbarTest {
    /**
     * View-model type of the toolbar icon; props such as the sharing state and panel visibility
     * are pushed to it.
     */
    private val icon = 128094176
    /**
     * View-model type of the cooperation whiteboard; toolbar items and brush settings are pushed
     * to it, and its actions are filtered by it.
     */
    private val cooperation = 538187970

    @Before
    fun setUp() {
        initHomeApp()
        // The module's runtime registers the views the meeting screen inflates by class name.
        NativeCore.initModule(ScreenShareModuleRuntime, "screen_share")
    }

    @After
    fun tearDown() = closeHomeApp()

    /**
     * Runs every task now due on the main looper without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the meeting by its link and places the screen share icon, made from its mapping, in the toolbar. */
    private fun meetingWithIcon(): Pair<InMeetingActivity, ToolbarScreenShareView> {
        // The home link gives the intent, with a meeting code added as an extra.
        val intent = openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789")
        val activity = Robolectric.buildActivity(InMeetingActivity::class.java, intent).setup().get()
        idle()
        val toolbar = activity.findViewById<InMeetingView>(com.tencent.wemeet.sdk.R.id.inMeetingRootView).binding.rlInMeetingToolBar
        // Made as the core makes toolbar buttons: from the module's view mapping, by extension id.
        val share = ScreenShareModuleConfig.viewMapping.getTargetLayout(LayoutIdImpl("extension:screen_share"), Variant.ofMap())
            .createView(activity, toolbar) as ToolbarScreenShareView
        // Adds the icon as a visible extension child at position 3, then idles so the toolbar
        // settles.
        toolbar.onChildViewAdd(ExtensionViewItem(share, ExtensionViewProperties(
            Variant.ofMap("visible" to true, "position" to 3, "extension_id" to "screen_share"))))
        idle()
        return activity to share
    }

    /**
     * The meeting by its link, the core placing the icon in its toolbar (app/11) and reporting the
     * media room joined (the meeting's state 8): the toolbar takes touches.
     */
    private fun joinedWithIcon(): Pair<InMeetingActivity, ToolbarScreenShareView> {
        // Not sharing yet.
        NativeCore.setProp("screen_share", icon, 1137432099, false)
        val intent = openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789")
        // Only create runs at first, so the toolbar exists for the core to place the icon in
        // before the page starts and resumes.
        val meeting = Robolectric.buildActivity(InMeetingActivity::class.java, intent).create()
        val toolbar = meeting.get().findViewById<ViewGroup>(com.tencent.wemeet.sdk.R.id.rlInMeetingToolBar)
        // Passes the toolbar's global reference so the core can place the icon inside it.
        NativeCore.placeExtension("screen_share", "app", 11, "extension:screen_share", GlobalViewRefTable.getRef(toolbar), false)
        idle()
        meeting.start().postCreate(null).resume().visible()
        // Pushed only once the page is visible; the idle that follows lets its effects run before
        // the icon is looked up.
        NativeCore.setProp("app", 16, 16842752, mapOf("state" to 8))
        idle()
        // The placed icon is found among the toolbar's direct children; single() fails if there is
        // none or more than one.
        return meeting.get() to (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<ToolbarScreenShareView>().single()
    }

    /** The user taps the icon, and the core answers by starting screen sharing. */
    private fun startScreenSharing(share: ToolbarScreenShareView) {
        // The device's system UI has its screen-capture consent page, which a tap needs.
        shadowOf(share.context.packageManager).addActivityIfNotPresent(
            ComponentName("com.android.systemui", "com.android.systemui.media.MediaProjectionPermissionActivity"))
        // Taps within a second of the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The tap must leave action 69734327 as the last recorded action; setting the prop to true
        // then stands for the core's answer.
        tapThroughWindow(share.findViewById(R.id.screenShareIcon))
        assertEquals(69734327, NativeCore.actions().last().id)
        NativeCore.setProp("screen_share", icon, 1137432099, true)
        idle()
    }

    /** Whether the page has asked the system for the screen capture (request 10002) since last read. */
    private fun captureAsked(activity: InMeetingActivity) =
        generateSequence { shadowOf(activity).nextStartedActivityForResult }.toList().any { it.requestCode == 10002 }

    @Test
    fun screenSharingAsksForTheCaptureOnceTheMicIsGranted() {
        val (activity, share) = joinedWithIcon()
        // The mic permission is granted before the tap, so the capture request is expected without
        // any dialog step.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        startScreenSharing(share)
        assertTrue(captureAsked(activity))
    }

    @Test
    fun refusingTheMicStartsNoScreenSharing() {
        val (activity, share) = joinedWithIcon()
        // Taps a button in the last showing dialog owned by this meeting page, so dialogs of other
        // activities are ignored.
        fun tapDialog(id: Int) = tapThroughWindow(ShadowDialog.getShownDialogs().last { it.isShowing && it.context.asActivity() === activity }.findViewById(id))
        // The rationale comes first; turned down, nothing is shared.
        startScreenSharing(share)
        tapDialog(com.tencent.wemeet.sdk.util.R.id.btnNegative)
        assertFalse(captureAsked(activity))

        // Tried again and let through to the system, whose dialog is refused.
        startScreenSharing(share)
        tapDialog(com.tencent.wemeet.sdk.util.R.id.btnPositive)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        // Answers the recorded permission request as denied, using its own request code and
        // permissions, as the system would.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        // A refusal must leave no capture request behind.
        assertFalse(captureAsked(activity))
    }

    @Test
    fun sharingTurnsTheToolbarIconIntoStop() {
        val (_, share) = meetingWithIcon()
        // Binds the icon's layout to read its text and image views.
        val binding = ScreenShareBinding.bind(share.findViewById(R.id.screenShareIcon))
        NativeCore.setProp("screen_share", icon, 266469463,
            mapOf("screen_on" to true, "web_sharing_by_self" to false, "text" to "Stop", "is_whiteboard" to true))
        assertEquals("Stop", binding.tvScreenShare.text.toString())
        assertEquals(R.drawable.tmsdk_btn_selector_panel_stop_sharing, shadowOf(binding.ivScreenShare.drawable).createdFromResId)
        // The host icon waits until sharing ends.
        NativeCore.setProp("screen_share", icon, 348601233, true)
        // The drawable is still the stop one after the host prop; only the prop with screen_on
        // false switches it to the host share icon.
        assertEquals(R.drawable.tmsdk_btn_selector_panel_stop_sharing, shadowOf(binding.ivScreenShare.drawable).createdFromResId)
        NativeCore.setProp("screen_share", icon, 266469463,
            mapOf("screen_on" to false, "web_sharing_by_self" to false, "text" to "Share", "is_whiteboard" to true))
        assertEquals(R.drawable.tmsdk_btn_selector_panel_host_screen_share, shadowOf(binding.ivScreenShare.drawable).createdFromResId)
    }

    @Test
    fun cooperationViewShowsTheWhiteboardAndSendsToolbarClicks() {
        val (activity, _) = meetingWithIcon()
        // Prop 173116071 set to true shows the cooperation view, which must hold a WhiteBoardView.
        NativeCore.setProp("screen_share", icon, 173116071, true)
        idle()
        val coop = activity.findViewById<InMeetingCooperationView>(BaseR.id.inMeetingCooperation)
        assertEquals(View.VISIBLE, coop.visibility)
        assertTrue(coop.findViewById<View>(R.id.whiteBoard) is WhiteBoardView)

        NativeCore.setProp("screen_share", cooperation, 410100, listOf(
            mapOf("id" to 10, "title" to "Eraser", "red_dot_path" to ""),
            mapOf("id" to 17, "title" to "Close", "red_dot_path" to "")))
        // Each toolbar item becomes a button found by its id and titled from its map.
        assertEquals("Eraser", coop.binding.toolbar.findButton(10)!!.text.toString())
        val before = NativeCore.actions().size
        coop.binding.toolbar.findButton(10)!!.performClick()
        val sent = NativeCore.actions().drop(before).filter { it.module == "screen_share" && it.type == cooperation }
        // A click sends action 608033136 carrying the item's id, which arrives as a Long.
        assertEquals(listOf(608033136), sent.map { it.id })
        assertEquals(mapOf("id" to 10L), sent[0].params)
    }

    @Test
    fun brushBubbleSendsTheChosenColour() {
        val (activity, _) = meetingWithIcon()
        NativeCore.setProp("screen_share", icon, 173116071, true)
        idle()
        val coop = activity.findViewById<InMeetingCooperationView>(BaseR.id.inMeetingCooperation)
        // Prop 410102 opens the brush bubble with one colour, one thickness and no brush types.
        NativeCore.setProp("screen_share", cooperation, 410102, mapOf("show" to true, "cur_toolbar_item_id" to 5,
            "color_list" to listOf(mapOf("color_int" to 0x3366CC)), "thickness_list" to listOf(mapOf("thickness" to 6)),
            "brush_type_list" to emptyList<Any>()))
        val grid = coop.findViewById<android.widget.GridView>(R.id.colorGrid)
        val before = NativeCore.actions().size
        // Clicking the first grid item sends action 30635335 with that colour as a Long.
        grid.performItemClick(null, 0, 0)
        val sent = NativeCore.actions().drop(before).filter { it.module == "screen_share" && it.id == 30635335 }
        assertEquals(mapOf("color_int" to 0x3366CCL), sent.single().params)
        // With no brush types, their header stays hidden.
        assertEquals(View.GONE, coop.findViewById<View>(R.id.typeHeader).visibility)
    }

    @Test
    fun hidingTheWhiteboardPanelHidesIt() {
        val (activity, _) = meetingWithIcon()
        // Prop 1193732248 toggles the whiteboard panel: true shows it, and false sets it to GONE.
        NativeCore.setProp("screen_share", icon, 1193732248, true)
        idle()
        val board = activity.findViewById<InMeetingWhiteBoardView>(BaseR.id.inMeetingWhiteBoard)
        assertEquals(View.VISIBLE, board.visibility)
        NativeCore.setProp("screen_share", icon, 1193732248, false)
        assertEquals(View.GONE, board.visibility)
    }

    @Test
    fun portraitKeepsUndoAndRedoOutsideTheToolbarAndEnablesBothCopies() {
        val (activity, _) = meetingWithIcon()
        NativeCore.setProp("screen_share", icon, 173116071, true)
        idle()
        val coop = activity.findViewById<InMeetingCooperationView>(BaseR.id.inMeetingCooperation)
        NativeCore.setProp("screen_share", cooperation, 410100, listOf(
            mapOf("id" to 11, "title" to "Undo", "red_dot_path" to ""),
            mapOf("id" to 12, "title" to "Redo", "red_dot_path" to "")))
        idle()
        // In portrait, the toolbar's undo item is hidden while the separate undo button shows.
        assertEquals(View.GONE, coop.binding.toolbar.findLayout(11)!!.visibility)
        assertEquals(View.VISIBLE, coop.binding.undoButton.visibility)
        // Prop 410105 set to false disables both the undo button and the toolbar's undo copy
        // together.
        NativeCore.setProp("screen_share", cooperation, 410105, false)
        assertFalse(coop.binding.undoButton.isEnabled)
        assertFalse(coop.binding.toolbar.findButton(11)!!.isEnabled)
        // The separate redo button sends the toolbar item's action with its id.
        coop.binding.redoButton.performClick()
        val sent = NativeCore.actions().filter { it.module == "screen_share" && it.type == cooperation }
        // The last cooperation action carries id 12, the redo item's id, as a Long.
        assertEquals(mapOf("id" to 12L), sent.last().params)
    }
}
