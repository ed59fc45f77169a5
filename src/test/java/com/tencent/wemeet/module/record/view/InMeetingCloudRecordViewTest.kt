/*
 * Robolectric tests of the in-meeting recording status bar, created through the record module's
 * view mapping under the layout id the meeting uses, and filled with a status map whose icon type
 * changes from test to test. With icon type 3, a tap on the container hides the expand button. The
 * button shows again after five seconds or after stop is pressed, and in immersive mode the tap
 * posts a CloudRecordExpandEvent instead of expanding. With icon type 2, a tap expands nothing.
 */
package com.tencent.wemeet.module.record.view

import android.view.View
import android.widget.FrameLayout
import com.garvevan.R
import com.tencent.wemeet.module.record.modules.RecordModuleConfig
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.event.CloudRecordExpandEvent
import com.tencent.wemeet.sdk.event.ImmersiveModeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The in-meeting cloud-record status bar, made from record's view mapping as the meeting places it. */
@RunWith(RobolectricTestRunner::class)
class InMeetingCloudRecordViewTest {

    @Before
    fun setUp() {
        initTestApp()
    }

    /**
     * Only iconType varies; the other status fields stay fixed: host true, background not clear,
     * first button type 2, and title Recording.
     */
    private fun open(iconType: Int): InMeetingCloudRecordView {
        val activity = Robolectric.buildActivity(RecordHostActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        // The meeting's float container gets the bar under "extension:record.record_status".
        val view = RecordModuleConfig.viewMapping
            .getTargetLayout(LayoutIdImpl("extension:record.record_status"), Variant.ofMap())
            .createView(activity, parent) as InMeetingCloudRecordView
        parent.addView(view)
        view.setCloudRecordUi(Variant.ofMap(
            "RecordStatusBarUiDataFields_kBooleanBgColorClear" to false,
            "RecordStatusBarUiDataFields_kIntegerRecordIconType" to iconType,
            "RecordStatusBarUiDataFields_kStringTitle" to "Recording",
            "RecordStatusBarUiDataFields_kStringIconTipsText" to "",
            "RecordStatusBarUiDataFields_kStringIsHost" to true,
            "RecordStatusBarUiDataFields_kIntegerFirstBtnType" to 2
        ))
        ShadowLooper.idleMainLooper()
        return view
    }

    @Test
    fun tapExpandsTheBarAndItCollapsesAfterFiveSeconds() {
        val view = open(3)
        val expand = view.findViewById<View>(R.id.btnExpand)
        assertEquals(View.VISIBLE, expand.visibility)

        view.findViewById<View>(R.id.cloudRecordContainer).performClick()
        assertEquals(View.GONE, expand.visibility)

        // Moves the main looper's clock ahead 6 seconds, past the five-second collapse, and runs
        // the tasks that come due.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, expand.visibility)
    }

    @Test
    fun stopCollapsesAndTellsTheListener() {
        val view = open(3)
        val clicks = mutableListOf<String>()
        view.setButtonClick(object : InMeetingCloudRecordView.ButtonClickListener {
            override fun onPauseClick() { clicks += "pause" }
            override fun onStopClick() { clicks += "stop" }
        })
        view.findViewById<View>(R.id.cloudRecordContainer).performClick()
        // The container is tapped first, so stop is pressed on the expanded bar.
        view.findViewById<View>(R.id.btnStop).performClick()
        assertEquals(listOf("stop"), clicks)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btnExpand).visibility)
    }

    @Test
    fun startingBarDoesntExpand() {
        val view = open(2)
        view.findViewById<View>(R.id.cloudRecordContainer).performClick()
        assertEquals(View.GONE, view.findViewById<View>(R.id.btnExpand).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.llCloudRecordExpand).visibility)
    }

    /**
     * Counts the CloudRecordExpandEvent posts; it is registered only inside the immersive test,
     * and the finally block unregisters it so the default bus keeps no subscriber left over.
     */
    class ExpandRequests {
        var count = 0
        @Subscribe
        fun on(e: CloudRecordExpandEvent) { count++ }
    }

    @Test
    fun inImmersiveModeATapAsksTheMeetingToExpand() {
        val view = open(3)
        val requests = ExpandRequests()
        EventBus.getDefault().register(requests)
        try {
            // Posted on the default bus before the tap, so the bar is in immersive mode when the
            // click arrives.
            EventBus.getDefault().post(ImmersiveModeEvent(true))
            view.findViewById<View>(R.id.cloudRecordContainer).performClick()
            assertEquals(1, requests.count)
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btnExpand).visibility)
        } finally {
            EventBus.getDefault().unregister(requests)
        }
    }
}
