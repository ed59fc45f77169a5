/*
 * Checks the schedule-meeting virtual background guide row under Robolectric. The guide layout is
 * inflated into a bare MVVM host activity. A property pushed from the native core then fills the
 * row's title and state texts, and a click on the row must come back to the core as an action.
 * setUp registers the module with NativeCore before any view is inflated.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.mediaprocess.modules.MediaProcessModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.uikit.widget.table.WMTableItem
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An empty subclass, so Robolectric can build a real MVVMActivity to host the inflated guide
 * layout.
 */
class VirtualBgHostActivity : MVVMActivity()

@RunWith(RobolectricTestRunner::class)
class ScheduleMeetingVirtualBgGuideViewTest {
    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(MediaProcessModuleRuntime, "media_process")
    }

    @Test
    fun guideRowShowsTheCoreTextsAndATapOpensTheGuide() {
        val activity = Robolectric.buildActivity(VirtualBgHostActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        LayoutInflater.from(activity).inflate(R.layout.tmsdk_wm_media_process_schedule_virtual_bg_guide, parent, true)
        // Runs work that inflation posted to the main looper before the core pushes any data.
        shadowOf(Looper.getMainLooper()).idle()

        NativeCore.setProp("media_process", 85407348, 989443, mapOf(
            "ScheduleMeetingVirtualBkgGuideUIDataFields_kStringTitle" to "Virtual background",
            "ScheduleMeetingVirtualBkgGuideUIDataFields_kStringStateText" to "Off",
            "ScheduleMeetingVirtualBkgGuideUIDataFields_kStringTipsDesc" to "Set before the meeting",
        ))
        val item = activity.findViewById<WMTableItem>(R.id.meetingVirtualBgItem)
        // Only the title and state texts are checked; the tips text is pushed but not asserted.
        assertEquals(listOf("Virtual background", "Off"), listOf(item.tableTitleText.toString(), item.descText.toString()))

        // Taps within 1 s of the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        item.performClick()
        // No idle follows the click, so the tap action must already be recorded as the last one
        // when performClick returns.
        assertEquals(750165, NativeCore.actions().last().id)
    }
}
