/*
 * Tests the video resolution menu. Its link route must start VideoResolutionSwitchDialogActivity,
 * and the core's menu prop fills a column of rows whose check mark follows the selected index.
 * checked collects the titles of rows whose check icon shows, and asserts each icon has a size and
 * ends at its row's padded end. The test changes the selection by prop, waits past the repeat-tap
 * window, and taps a row through the window. The action must carry that row's index.
 */
package com.tencent.wemeet.module.video.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.module.video.modules.VideoModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import java.time.Duration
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

@RunWith(RobolectricTestRunner::class)
class VideoResolutionRouteTest {
    /**
     * View model type for both the menu prop and the tap action.
     */
    private val type = 139444261

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(VideoModuleRuntime, "video")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
        // Activities left by earlier tests in this JVM would be taken as the top page.
        ActivityTracker.getActivityRecords().forEach { ActivityTracker.recordDestroyed(it.activity) }
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
        System.clearProperty("robolectric.createActivityContexts")
    }

    /**
     * One menu entry: its resolution text and whether it carries the VIP mark.
     */
    private fun item(text: String, vip: Boolean) = mapOf(
        "VideoResolutionMenuMenuDataFields_kStringMenuListResolutionText" to text,
        "VideoResolutionMenuMenuDataFields_kBooleanMenuListIsVip" to vip,
    )

    /**
     * Full menu prop with three entries, 360P, 720P and 1080P, the last marked VIP. selected is
     * zero-based, so menu(1) picks 720P.
     */
    private fun menu(selected: Int) = mapOf(
        "VideoResolutionMenuMenuDataFields_kStringTitle" to "Resolution",
        "VideoResolutionMenuMenuDataFields_kStringCancelText" to "Cancel",
        "VideoResolutionMenuMenuDataFields_kStringMainTitle" to "The network is weak",
        "VideoResolutionMenuMenuDataFields_kIntegerSelectedIndex" to selected,
        "VideoResolutionMenuMenuDataFields_kBooleanShowWarningIcon" to false,
        "VideoResolutionMenuMenuDataFields_kArrayMenuList" to listOf(item("360P", false), item("720P", false), item("1080P", true)),
    )

    /** The titles of the rows that show a check mark, each check whole at its row's end. */
    private fun checked(rows: ViewGroup): List<String> {
        // Rows sit at even child indexes with dividers between them, so five children give rows at
        // 0, 2 and 4.
        val shown = (0 until rows.childCount step 2).map { rows.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.ivVideoResolutionSelectIcon).isShown }
        shown.forEach { row ->
            val check = row.findViewById<View>(R.id.ivVideoResolutionSelectIcon)
            assertTrue(check.width > 0 && check.height > 0)
            // The icon's right edge must equal the row's width minus its end padding, so the icon
            // ends flush with the padded edge.
            assertEquals(row.width - row.paddingEnd, check.right)
        }
        return shown.map { it.findViewById<TextView>(R.id.tvItemTitle).text.toString() }
    }

    @Test
    fun resolutionMenuLinkOpensTheMenuAndATapPicksARow() {
        NativeCore.openLink("wemeet://page/video_resolution_menu")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoResolutionSwitchDialogActivity::class.java.name, intent.component?.className)

        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        // The activity is built without the route's intent; the menu prop alone fills it.
        val activity = Robolectric.buildActivity(VideoResolutionSwitchDialogActivity::class.java).setup().get()
        NativeCore.setProp("video", type, 620025, menu(1))
        shadowOf(Looper.getMainLooper()).idle()

        val rows = activity.findViewById<ViewGroup>(R.id.layoutVideoResolutionRadioBtn)
        // Three rows with a divider between two; the title and the warning above them, Cancel at the foot.
        assertEquals(5, rows.childCount)
        val title = activity.findViewById<View>(R.id.tvTitle)
        val warning = activity.findViewById<View>(R.id.tvWarnReason)
        val cancel = activity.findViewById<View>(R.id.btn_cancel)
        assertTrue(warning.isShown)
        // Title, warning, rows and Cancel must stack top to bottom without overlapping.
        assertTrue(title.bottom <= warning.top && warning.bottom <= rows.top && rows.bottom <= cancel.top)
        // The chosen row shows its check mark; the VIP row its mark beside its title.
        assertEquals(listOf("720P"), checked(rows))
        // Child 4 is the third row, 1080P.
        val vip = rows.getChildAt(4)
        assertEquals("1080P", vip.findViewById<TextView>(R.id.tvItemTitle).text.toString())
        val mark = vip.findViewById<View>(R.id.ivVipIcon)
        // The VIP icon must start at or after the right edge of the title.
        assertTrue(mark.isShown && mark.width > 0 && mark.left >= vip.findViewById<View>(R.id.tvItemTitle).right)
        // The 360P row shows no VIP mark.
        assertTrue(!rows.getChildAt(0).findViewById<View>(R.id.ivVipIcon).isShown)
        // The core gives another row as chosen.
        NativeCore.setProp("video", type, 620025, menu(2))
        shadowOf(Looper.getMainLooper()).idle()
        // menu(2) moves the check mark to 1080P alone.
        assertEquals(listOf("1080P"), checked(rows))

        // Taps closer than 500 ms to the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The rows stand one under the other, each the menu's width.
        tapThroughWindow(rows.getChildAt(2))
        val action = NativeCore.actions().last()
        // Child 2 is the second row, 720P, and the action must send index 1: the row index, not
        // the child index.
        assertEquals(listOf(555703, 1), listOf(action.id, (action.params as Number).toInt()))
    }
}
