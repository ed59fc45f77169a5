/*
 * Tests the screen share watermark page under Robolectric. Each test opens the activity and pushes
 * a watermark info map as prop 808024: a title, two preview texts, the open, type and lock flags,
 * and a transparency of 0.3. It then reads back the header, preview, type rows and the actions the
 * page sends for its type. One test checks that the preview picture sits above its text, and
 * another that back first closes an open tip bubble, with only a second back reaching the core.
 */
package com.tencent.wemeet.module.screenshare.activity

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.HeaderView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ScreenShareWaterMarkActivityTest {
    private val type = 486961356
    /**
     * Common prefix of the info map's field names; each key is this prefix plus its field.
     */
    private val key = "ScreenShareWaterMarkWaterMarkInfoFields_"

    @Before
    fun setUp() {
        initTestApp()
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.initModule(ScreenShareModuleRuntime, "screen_share")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Builds and sets up the activity, drains the main looper, then pushes the info. Type 0 shows
     * the single-row preview text and type 1 the multi-row one, as the tests check.
     */
    private fun open(watermarkType: Int, open: Boolean = true, locked: Boolean = false): ScreenShareWaterMarkActivity {
        val activity = Robolectric.buildActivity(ScreenShareWaterMarkActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        NativeCore.setProp("screen_share", type, 808024, mapOf(
            "${key}kStringTitle" to "Watermark",
            "${key}kStringSingleRowPreviewText" to "single",
            "${key}kStringMultipleRowPreviewText" to "multi",
            "${key}kBooleanMultiLayoutVisible" to true,
            "${key}kBooleanIsOpenWatermark" to open,
            "${key}kDoubleWatermarkTransparency" to 0.3,
            "${key}kIntegerWatermarkType" to watermarkType,
            "${key}kBooleanWatermarkInfoLock" to locked,
        ))
        return activity
    }

    private fun actions() = NativeCore.actions().filter { it.module == "screen_share" && it.type == type }

    @Test
    fun pageShowsTheCoreTypeAndATapOnTheOtherTypeSendsIt() {
        val activity = open(watermarkType = 0)
        // The title arrives through the header's middle text view.
        assertEquals("Watermark", activity.findViewById<HeaderView>(R.id.waterMarkSettingHeader).findViewById<TextView>(R.id.tvMiddle).text.toString())
        val previewText = activity.findViewById<TextView>(R.id.waterMarkSettingPreviewText)
        assertEquals("single", previewText.text.toString())
        // The preview's text under its picture, not over it.
        ShadowLooper.idleMainLooper()
        val preview = activity.findViewById<View>(R.id.waterMarkSettingPreviewStyle)
        assertTrue(preview.height > 0)
        // Compares window positions: the preview's top plus its height must not pass the top of
        // the text.
        assertTrue(IntArray(2).also { preview.getLocationInWindow(it) }[1] + preview.height <= IntArray(2).also { previewText.getLocationInWindow(it) }[1])
        // With type 0 the single button is visible and the multi button is gone.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.waterMarkSettingSingleButton, R.id.waterMarkSettingMultiButton).map { activity.findViewById<View>(it).visibility })

        val before = actions().size
        // the type already chosen sends nothing
        activity.findViewById<View>(R.id.waterMarkSettingSingleLayout).performClick()
        activity.findViewById<View>(R.id.waterMarkSettingMultiLayout).performClick()
        val sent = actions().drop(before)
        assertEquals(listOf(239917), sent.map { it.id })
        assertEquals(1, sent[0].params.toString().toInt())
    }

    @Test
    fun closedOrLockedWatermarkDisablesTheTypeRows() {
        // A closed watermark leaves the single row disabled, and an open but locked one leaves the
        // multi row disabled.
        val closed = open(watermarkType = 1, open = false)
        assertEquals("multi", closed.findViewById<TextView>(R.id.waterMarkSettingPreviewText).text.toString())
        assertFalse(closed.findViewById<View>(R.id.waterMarkSettingSingleLayout).isEnabled)

        val locked = open(watermarkType = 0, open = true, locked = true)
        assertFalse(locked.findViewById<View>(R.id.waterMarkSettingMultiLayout).isEnabled)
    }

    @Test
    fun backClosesTheTipBubbleBeforeTheCoreHearsIt() {
        val activity = open(watermarkType = 0)
        // Prop 525973 makes the screenshot tip visible with its text, so tapping the tip opens the
        // bubble.
        NativeCore.setProp("screen_share", type, 525973, mapOf(
            "ScreenShareWaterMarkNotesScreenshotEnableStateFields_kBooleanIsScreenShotVisible" to true,
            "ScreenShareWaterMarkNotesScreenshotEnableStateFields_kStringScreenShotCheckboxTips" to "Notes can't be captured",
        ))
        activity.findViewById<View>(R.id.screenShotTip).performClick()
        val bubble = activity.findViewById<View>(R.id.waterMarkSettingMultiBubbleTip)
        assertEquals(View.VISIBLE, bubble.visibility)

        val before = actions().size
        // The first back hides the bubble and records no action; the second back sends action
        // 367145.
        activity.onBackPressed()
        assertEquals(listOf(View.GONE, before), listOf(bubble.visibility, actions().size))
        activity.onBackPressed()
        assertEquals(367145, actions().last().id)
    }
}
