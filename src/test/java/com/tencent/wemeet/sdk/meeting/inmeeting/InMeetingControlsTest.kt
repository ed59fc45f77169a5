package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import com.tencent.wemeet.module.appbox.modules.AppboxModuleRuntime
import com.tencent.wemeet.module.audio.modules.AudioModuleRuntime
import com.tencent.wemeet.module.audio.modules.AudioViewMapping
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.member.modules.MemberViewMapping
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleRuntime
import com.tencent.wemeet.module.screenshare.view.InRoomsMeetingView
import com.tencent.wemeet.module.webshare.modules.WebShareModuleRuntime
import com.tencent.wemeet.module.webshare.modules.WebShareViewMapping
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewProperties
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingFloatingTips
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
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
import org.robolectric.android.controller.ActivityController

/** The joined meeting screen's controls, each tapped through the window as a finger taps it. */
@RunWith(RobolectricTestRunner::class)
class InMeetingControlsTest {
    private val stateful = 16842752
    private var meeting: ActivityController<InMeetingActivity>? = null

    @Before
    fun setUp() {
        initHomeApp()
        // Loaded at start: the joined screen makes screen share's and the app box's views by name.
        NativeCore.initModule(ScreenShareModuleRuntime, "screen_share")
        NativeCore.initModule(AppboxModuleRuntime, "appbox")
    }

    @After
    fun tearDown() {
        meeting?.pause()?.stop()?.destroy()
        closeHomeApp()
    }

    /**
     * Opens the meeting by its link; the core then reports it joined (2) and its media room joined
     * (8), with the waiting room hidden (the core keeps what earlier tests gave it).
     */
    private fun joined(): InMeetingView {
        NativeCore.setProp("join_meeting", 818294783, 497341507, mapOf("show" to false))
        val intent = openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789")
        meeting = Robolectric.buildActivity(InMeetingActivity::class.java, intent).setup()
        NativeCore.setProp("app", 16, stateful, mapOf("state" to 2, "data" to mapOf("is_webinar" to false)))
        NativeCore.setProp("app", 16, stateful, mapOf("state" to 8))
        // Taps within 1 s of the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return meeting!!.get().findViewById(R.id.inMeetingRootView)
    }

    private fun item(view: View, extension: String, position: Int = 0) = ExtensionViewItem(view,
        ExtensionViewProperties(Variant.ofMap("visible" to true, "position" to position, "extension_id" to extension)))

    private fun made(mapping: ViewMapping, id: String, parent: ViewGroup) =
        mapping.getTargetLayout(LayoutIdImpl(id), Variant.ofMap()).createView(parent.context, parent)

    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    private fun sent(module: String, type: Int) = NativeCore.actions().filter { it.module == module && it.type == type }.map { it.id }

    @Test
    fun joiningPlacesScreenSharesInRoomsLayer() {
        val root = joined()
        assertNotNull(root.find(InRoomsMeetingView::class.java))
    }

    @Test
    fun aTapOnMoreShowsTheOverflowSheet() {
        val toolbar = joined().binding.rlInMeetingToolBar
        // Six buttons: four stay in the bar, the rest go to the sheet behind More.
        (0 until 6).forEach {
            val button = View(toolbar.context).apply { layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT) }
            toolbar.onChildViewAdd(item(button, "extension:b$it", it))
        }
        shadowOf(Looper.getMainLooper()).idle()
        tapThroughWindow(toolbar.getMoreIconViewOf())
        assertTrue(toolbar.isSheetShowing())
    }

    @Test
    fun theMicButtonTakesATap() {
        NativeCore.initModule(AudioModuleRuntime, "audio")
        val toolbar = joined().binding.rlInMeetingToolBar
        val audio = made(AudioViewMapping, "extension:audio", toolbar)
        toolbar.onChildViewAdd(item(audio, "extension:audio"))
        shadowOf(Looper.getMainLooper()).idle()
        tapThroughWindow(audio.findViewById(R.id.llInMeetingBottomMicNormal))
        assertTrue(971356464 in sent("audio", 446369922))
    }

    @Test
    fun theTopPanelsButtonsEachTakeTheirOwnTap() {
        val panel = joined().binding.rlInMeetingTopPanel
        NativeCore.setProp("app", 20, 260205, mapOf("exit_text" to "Leave", "exit_text_color" to "#FFFF0000", "hide_meeting_code_content" to ""))
        NativeCore.setProp("app", 20, 260203, "123 456 789")
        shadowOf(Looper.getMainLooper()).idle()

        tapThroughWindow(panel.binding.btnInMeetingHandFree)
        assertEquals(listOf(8, 36), sent("app", 20))
        assertTrue(panel.binding.btnInMeetingCameraSwitch.drawable != null)
        tapThroughWindow(panel.binding.btnInMeetingCameraSwitch)
        assertEquals(listOf(8, 36, 9), sent("app", 20))
        // Leave lies over no toolbar: a tap asks the toolbar's model to leave.
        tapThroughWindow(panel.binding.btnInMeetingExit)
        assertTrue(18 in sent("app", 11))
    }

    @Test
    fun aCornerTapReachesTheLikeButtonAndTheUnfoldButtonShowsWithTheFloatContainer() {
        NativeCore.initModule(MemberModuleRuntime, "member")
        NativeCore.initModule(WebShareModuleRuntime, "web_share")
        val root = joined()
        val float = root.binding.floatContainer
        val like = made(MemberViewMapping, "extension:webinar.give_like", float)
        float.dispatchExtensionView(item(like, "extension:webinar.give_like"), float)
        val unfold = made(WebShareViewMapping, "extension:webshare.unfold", float)
        float.dispatchExtensionView(item(unfold, "extension:webshare.unfold"), float)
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
        val tips = joined().find(InMeetingFloatingTips::class.java)!!
        NativeCore.setProp("app", 306, 748002, mapOf(
            "MeetingResourceHintResourceHintFields_kStringContent" to "Your network is poor",
            "MeetingResourceHintResourceHintFields_kBooleanCloseBtnVisible" to true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Your network is poor", tips.binding.tvTipsText.text.toString())
        tapThroughWindow(tips.binding.ivCloseTips)
        assertTrue(962848 in sent("app", 306))
    }
}
