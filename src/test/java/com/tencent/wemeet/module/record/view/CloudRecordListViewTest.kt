/*
 * Robolectric tests of CloudRecordListView on its own, placed in a host activity and fed three
 * record maps through submitList. open submits Weekly (state shown, state 1), Review (transcoding)
 * and Demo (state hidden, state 2), in that order. It then lays the RecyclerView out at 1080x1920
 * and drains the looper, so the tests read rows 0 to 2 in the order they were submitted. The
 * checks cover whether each row's state view and loading spinner show, whether the row is enabled,
 * and that a click reaches the callback with the row's map.
 */
package com.tencent.wemeet.module.record.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garvevan.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The history page's cloud-record list, inflated by class name as its layout does. */
@RunWith(RobolectricTestRunner::class)
class CloudRecordListViewTest {

    @Before
    fun setUp() {
        initTestApp()
    }

    /**
     * The maps differ only in title, the transcoding flag, whether the state shows, and the state
     * number; content is the title followed by " content", and tips clicks are always enabled.
     */
    private fun record(title: String, transcoding: Boolean, showState: Boolean, state: Int) = mapOf(
        "HistoricalCloudRecordRecordListFields_kStringCloudRecordTitle" to title,
        "HistoricalCloudRecordRecordListFields_kStringCloudRecordContent" to "$title content",
        "HistoricalCloudRecordRecordListFields_kStringCloudRecordTime" to "10:00",
        "HistoricalCloudRecordRecordListFields_kBooleanCloudRecordIsTranscoding" to transcoding,
        "HistoricalCloudRecordRecordListFields_kBooleanCloudRecordShowUiState" to showState,
        "HistoricalCloudRecordRecordListFields_kBooleanCloudRecordTipsEnableClick" to true,
        "HistoricalCloudRecordRecordListFields_kIntegerCloudRecordUiState" to state
    )

    private fun open(): Pair<CloudRecordListView, RecyclerView> {
        val activity = Robolectric.buildActivity(RecordHostActivity::class.java).setup().get()
        // Built directly with an empty attribute set, then made the activity's content.
        val view = CloudRecordListView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(view)
        view.submitList(Variant.ofList(listOf(
            record("Weekly", transcoding = false, showState = true, state = 1),
            record("Review", transcoding = true, showState = true, state = 0),
            record("Demo", transcoding = false, showState = false, state = 2)
        )))
        val list = view.findViewById<RecyclerView>(R.id.cloudRecordRecyclerView)
        // Measuring and laying out before draining the looper lets all three rows bind before open
        // returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
        return view to list
    }

    @Test
    fun recordsShowWithTheirStateAndATapReachesTheCallback() {
        val (view, list) = open()
        assertEquals(3, list.childCount)
        val first = list.getChildAt(0)
        assertEquals("Weekly", first.findViewById<android.widget.TextView>(R.id.theme).text.toString())
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.uiState).visibility)
        assertEquals(View.GONE, first.findViewById<View>(R.id.loadMoreLoading).visibility)

        val clicked = mutableListOf<String>()
        // The callback is set after the rows are bound, yet the click below still reaches it,
        // which shows a row uses the callback current at click time.
        view.callback = object : CloudRecordListView.Callback {
            override fun onRefresh() {}
            override fun onLoadMore() {}
            override fun onItemClick(item: Variant) {
                clicked += item.asMap().getString("HistoricalCloudRecordRecordListFields_kStringCloudRecordTitle")
            }
        }
        // a TalkBack click goes through the same dispatch as a tap
        first.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK, null)
        assertEquals(listOf("Weekly"), clicked)
    }

    @Test
    fun transcodingRecordIsDisabledAndLoadingOthersHideTheirState() {
        val (_, list) = open()
        // Row 1 is Review, the transcoding record: it is disabled, its spinner shows and its state
        // view is hidden.
        val transcoding = list.getChildAt(1)
        assertFalse(transcoding.isEnabled)
        assertEquals(View.VISIBLE, transcoding.findViewById<View>(R.id.loadMoreLoading).visibility)
        assertEquals(View.GONE, transcoding.findViewById<View>(R.id.uiState).visibility)

        // Row 2 is Demo: its state is hidden, so the row stays enabled while its state view is
        // gone and disabled.
        val plain = list.getChildAt(2)
        assertTrue(plain.isEnabled)
        assertEquals(View.GONE, plain.findViewById<View>(R.id.uiState).visibility)
        assertFalse(plain.findViewById<View>(R.id.uiState).isEnabled)
    }
}
