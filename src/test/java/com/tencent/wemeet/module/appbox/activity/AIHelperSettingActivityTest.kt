/*
 * Opens the AI helper settings page from its wemeet link inside the full home app; setUp first
 * runs the React Native meeting manager's initMeeting. The test pushes the title, a three-entry
 * scope list and the feedback text into the appbox module. It then draws each permission option's
 * end mark on the page's ground colour to check that each mark stands out and that only the picked
 * option's mark looks different. Last, it taps each control through the window, compares the
 * newest appbox action of this type with an expected id and param, and taps the header's left
 * container, after which the page must be finishing.
 */
package com.tencent.wemeet.module.appbox.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.garvevan.MainApplication
import com.garvevan.TencentMeetingManager
import com.garvevan.TencentMeetingManagerTest.settle
import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.base.widget.HeaderView
import com.tencent.wemeet.sdk.modules.apart
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.groundOf
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.tmsdk.TMSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The AI helper's settings page as the app opens it from its link, used by a finger. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AIHelperSettingActivityTest {
    private val type = 217296499

    @Before
    fun setUp() {
        initHomeApp()
        // The application is cast to MainApplication to reach the TencentMeetingManager module
        // through its React Native host.
        val app = RuntimeEnvironment.getApplication() as MainApplication
        (app.reactNativeHost.getNativeModule("TencentMeetingManager") as TencentMeetingManager)
            .initMeeting("host-app", "sdk-id", "sdk-token", "", "en-us")
        settle { TMSDK.isInitialized() }
    }

    @After
    fun tearDown() = closeHomeApp()

    @Test
    fun eachScopeTheSwitchFeedbackLinkAndBackRunTheirOwnAction() {
        val intent = openHomeLink("wemeet://page/ai_helper_setting")
        assertEquals(AIHelperSettingActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(AIHelperSettingActivity::class.java, intent).setup().get()
        NativeCore.setProp("appbox", type, 135989, "AI helper")
        // A local function, so the same list can be pushed with can_selected set to true, then
        // false, then true; in every push only "all" is checked.
        fun scopes(canSelect: Boolean) = NativeCore.setProp("appbox", type, 769483, listOf(
            mapOf("id" to 355503, "is_show" to true, "name" to "Use the AI helper", "sub_name" to "In your meetings", "checked" to false),
            mapOf("id" to 428947, "is_show" to true, "name" to "Who may use it", "can_selected" to canSelect,
                "all_is_show" to true, "inmeeting_is_show" to true, "only_host_is_show" to true,
                "all_text" to "Everyone", "inmeeting_text" to "People in the meeting", "only_host_text" to "Only the host",
                "all_checked" to true, "inmeeting_checked" to false, "only_host_checked" to false),
            mapOf("id" to 524313, "is_show" to true, "name_first" to "Answers come from the meeting",
                "name_second" to "Nothing leaves it", "name_third" to "Learn more",
                "link_name_range_start" to 0, "link_name_range_end" to 10)))
        scopes(canSelect = true)
        NativeCore.setProp("appbox", type, 174811, "Send feedback")
        // Taps are throttled to one a second from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("People in the meeting", activity.findViewById<TextView>(R.id.tvPermissionApply).text.toString())
        // The picked option's mark looks apart from the others', and each shows on the page's ground,
        // whether the options can be picked or not.
        val ground = groundOf(activity.window.decorView).let { it.getPixel(it.width / 2, it.height / 2) }
        // Takes the end-side compound drawable (index 2 of the relative array) in its current
        // state and paints it on a bitmap filled with the ground colour, so its transparent parts
        // read as ground.
        fun mark(id: Int) = activity.findViewById<TextView>(id).compoundDrawablesRelative[2].current.let { mark ->
            Bitmap.createBitmap(mark.intrinsicWidth, mark.intrinsicHeight, Bitmap.Config.ARGB_8888).also {
                it.eraseColor(ground); mark.setBounds(0, 0, it.width, it.height); mark.draw(Canvas(it))
            }
        }
        // Returns the highest contrast ratio between any pixel of the mark and the ground; a value
        // of 3 or more counts as showing, so one well-contrasting stroke is enough.
        fun shows(mark: Bitmap) = (0 until mark.width).maxOf { x -> (0 until mark.height).maxOf { y -> ColorUtils.calculateContrast(mark.getPixel(x, y), ground) } }
        fun marksShowAndPickedLooksApart() {
            listOf(R.id.tvPermissionAll, R.id.tvPermissionApply).forEach { assertTrue(shows(mark(it)) >= 3) }
            // "All" is checked and "apply" is not, so their marks must differ by more than 30 as
            // apart measures it; "apply" and "host" are both unchecked and must match exactly.
            assertTrue(apart(mark(R.id.tvPermissionAll), mark(R.id.tvPermissionApply)) > 30)
            assertEquals(0.0, apart(mark(R.id.tvPermissionApply), mark(R.id.tvPermissionHost)), 0.0)
        }
        marksShowAndPickedLooksApart()
        scopes(canSelect = false)
        // With can_selected false the options are disabled, and the mark checks run again to show
        // that disabling neither hides the marks nor makes them look the same.
        assertTrue(!activity.findViewById<TextView>(R.id.tvPermissionAll).isEnabled)
        marksShowAndPickedLooksApart()
        // Made selectable again so that the taps below reach the options.
        scopes(canSelect = true)

        // Each tap is followed by a one-second idle to clear the throttle, and the function
        // returns the id and params of the newest appbox action of this type.
        fun tap(id: Int): Pair<Int, Any?> {
            tapThroughWindow(activity.findViewById(id))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            return NativeCore.actions().last { it.module == "appbox" && it.type == type }.let { it.id to it.params }
        }
        // The option params run from 2 for "all" through 1 for "apply" to 0 for "host"; the switch
        // was pushed unchecked, so tapping it sends 1.
        assertEquals(356104 to 2L, tap(R.id.tvPermissionAll))
        assertEquals(356104 to 1L, tap(R.id.tvPermissionApply))
        assertEquals(356104 to 0L, tap(R.id.tvPermissionHost))
        assertEquals(639895 to 1L, tap(R.id.useSwitch))
        // Only the ids are checked for the feedback row and for the third bottom text, the one
        // given the link range 0 to 10.
        assertEquals(1072005, tap(R.id.llFeedBack).first)
        assertEquals(815111, tap(R.id.tvBottomThird).first)
        tapThroughWindow(activity.findViewById<HeaderView>(R.id.headerView).getLeftContainer())
        assertTrue(activity.isFinishing)
    }
}
