/*
 * Builds a bare HostActivity, then creates one media_process view at a time by class name with
 * LayoutInflater.createView, sets it as the activity's content and drives it with
 * NativeCore.setProp, reading its child views and NativeCore.actions(). The tests cover the beauty
 * toolbar icon, the video-decoration list with its load-more row, and MirrorSwitchPanel with its
 * guide tip and perspective tabs. setUp binds the module and sets the flags before the host is
 * built, and tearDown resets the property and the flag.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.Manifest
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.mediaprocess.modules.MediaProcessModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.BaseActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The media-process views of the toolbar and the beauty panel, made by class name as a layout inflater makes them. */
@RunWith(RobolectricTestRunner::class)
class MediaProcessViewsTest {
    /**
     * A minimal BaseActivity using the SDK's progress-dialog layout; it only gives the tested
     * views a window and a context.
     */
    class HostActivity : BaseActivity() {
        override fun getLayoutId(): Int = com.tencent.wemeet.sdk.util.R.layout.tmsdk_wm_progress_dialog
    }

    private lateinit var activity: HostActivity

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // Set before the host is built and reset in tearDown, as the flag outlives a single test.
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        NativeCore.initModule(MediaProcessModuleRuntime, "media_process")
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> inflate(name: String): T {
        // An empty attribute set gives the view only its defaults, as a layout tag with no
        // attributes would.
        val view = LayoutInflater.from(activity).createView(activity, name, null, Robolectric.buildAttributeSet().build())!!
        // createView does not call onFinishInflate, so it is invoked by reflection; a view that
        // looks up its children there would otherwise skip that step.
        View::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(view)
        // Wrapping the view in a MATCH_PARENT FrameLayout that becomes the content attaches it to
        // the window so it is measured and laid out.
        val parent = FrameLayout(activity)
        parent.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        activity.setContentView(parent)
        // Idling runs the attach, the layout and anything the view posted before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        return view as T
    }

    private fun beautyIcon(): VideoBeautyIconView {
        val icon = inflate<VideoBeautyIconView>("com.tencent.wemeet.module.mediaprocess.view.VideoBeautyIconView")
        // Taps within 1 s of the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return icon
    }

    @Test
    fun beautyIconShowsTheCoreTitleAndOpensBeautyWithTheCamera() {
        // Granted before the icon is made, so the click can go on to open beauty.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val icon = beautyIcon()
        NativeCore.setProp("media_process", 829383260, 596664801, mapOf("title" to "Beauty", "enable" to true))
        val title = icon.findViewById<TextView>(R.id.titleText)
        assertEquals("Beauty", title.text.toString())
        assertEquals(Color.WHITE, title.currentTextColor)

        // performClick lands past the dropped first second thanks to the 2 s wait in beautyIcon.
        icon.performClick()
        assertEquals(616163438, NativeCore.actions().last().id)
    }

    @Test
    fun disabledBeautyDimsItsTitle() {
        val icon = beautyIcon()
        NativeCore.setProp("media_process", 829383260, 596664801, mapOf("title" to "Beauty", "enable" to false))
        // Disabled keeps the title but draws it with alpha 0x40 of 0xFF, about a quarter opacity.
        assertEquals(0x40, Color.alpha(icon.findViewById<TextView>(R.id.titleText).currentTextColor))
    }

    /**
     * Pushes a "None" item and a "Hat" item with data_id 7 that is mid-download, then sizes the
     * list to 500×800 so view holders exist.
     */
    private fun decorations(loadMore: Boolean): RecyclerView {
        val view = inflate<VideoDecorationView>("com.tencent.wemeet.module.mediaprocess.view.VideoDecorationView")
        // Download status 1 with progress 0.5 is the state under which the Hat item's ring shows
        // in the test below.
        NativeCore.setProp("media_process", 113460244, 1195252363, mapOf(
            "list" to listOf(
                mapOf("type" to 0, "data_id" to 0, "text" to "None", "is_selected" to false),
                mapOf("type" to 1, "data_id" to 7, "text" to "Hat", "download_status" to 1, "download_progress" to 0.5, "is_selected" to true),
            ),
            "load_more_enable" to loadMore,
            "load_more_text" to "More",
        ))
        shadowOf(Looper.getMainLooper()).idle()
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 500, 800)
        return list
    }

    /**
     * Same raw down/up pair at (1,1), 10 ms apart, sent through touch dispatch rather than
     * performClick.
     */
    private fun tap(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun tappedDecorationIsSentByItsDataId() {
        val list = decorations(loadMore = false)
        // Position 1 is Hat; position 0 is the None item.
        val hat = list.findViewHolderForAdapterPosition(1)!!.itemView
        val text = hat.findViewById<TextView>(R.id.itemImageTxt)
        assertEquals("Hat", text.text.toString())
        // The description under the picture.
        val image = hat.findViewById<View>(R.id.itemImage)
        assertTrue(IntArray(2).also { image.getLocationInWindow(it) }[1] + image.height <= IntArray(2).also { text.getLocationInWindow(it) }[1])
        // a downloading item shows its ring, the "none" item shows no download state
        assertEquals(View.VISIBLE, hat.findViewById<View>(R.id.ivBeautyDownloadingCircle).visibility)
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivBeautyDownloadingCircle).visibility)

        tap(hat)
        val action = NativeCore.actions().last()
        assertEquals(595600147, action.id)
        // The report carries data_id 7, not the adapter position 1; going through toString()
        // accepts it as Int or Long.
        assertEquals(7, (action.params as Map<*, *>)["data_id"].toString().toInt())
    }

    @Test
    fun loadMoreRowComesLastAndFillsTheGridRow() {
        val list = decorations(loadMore = true)
        // 3 = the two pushed entries plus the load-more row.
        assertEquals(3, list.adapter!!.itemCount)
        val lookup = (list.layoutManager as GridLayoutManager).spanSizeLookup
        // Each entry takes one span and the load-more row 5, the whole row, so it sits alone on
        // the last grid row.
        assertEquals(listOf(1, 1, 5), (0..2).map { lookup.getSpanSize(it) })
        assertEquals("More", list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tv_desc).text.toString())
    }

    @Test
    fun mirrorPanelShowsTheGuideTipAndCloseGoesToTheCore() {
        val panel = inflate<MirrorSwitchPanel>("com.tencent.wemeet.module.mediaprocess.view.MirrorSwitchPanel")
        // Counts calls to the host's callback, to tell them apart from reports to the core.
        var mirrorClicks = 0
        panel.setOnMirrorSwitchCallback(object : MirrorSwitchPanel.OnMirrorSwitchCallback {
            override fun onMirrorSwitchClick() { mirrorClicks++ }
        })
        // The show flag and the text are both read by the panel in the two checks below.
        NativeCore.setProp("media_process", 1115422340, 198478, mapOf(
            "MediaPerspectiveSwitchTabViewModelGuideTipsFields_kBooleanShowTips" to true,
            "MediaPerspectiveSwitchTabViewModelGuideTipsFields_kStringText" to "Try the mirror",
        ))
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.tipLayout).visibility)
        assertEquals("Try the mirror", panel.findViewById<TextView>(R.id.tipText).text.toString())

        // Two seconds of clock so the following clicks pass the click throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val before = NativeCore.actions().size
        // the mirror switch is the host's to decide: the core hears nothing
        panel.findViewById<View>(R.id.mirrorSwitchLayout).performClick()
        // Both counts in one list, so a failure shows the callback count and the action count side
        // by side.
        assertEquals(listOf(1, before), listOf(mirrorClicks, NativeCore.actions().size))
        panel.findViewById<View>(R.id.ivClose).performClick()
        // Idling after the close click lets a posted report go out before the newest action is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(410023, NativeCore.actions().last().id)
    }

    @Test
    fun pushedTabsReplaceTheEarlierOnes() {
        val panel = inflate<MirrorSwitchPanel>("com.tencent.wemeet.module.mediaprocess.view.MirrorSwitchPanel")
        // Builds tab items with ids 0, 1, ... in the given order and pushes them as one property.
        fun tabs(vararg titles: String) = NativeCore.setProp("media_process", 1115422340, 1094178, mapOf(
            "MediaPerspectiveSwitchTabViewModelUiDataFields_kArrayTabItems" to titles.mapIndexed { i, title -> mapOf(
                "MediaPerspectiveSwitchTabViewModelUiDataFields_kIntegerTabItemsId" to i,
                "MediaPerspectiveSwitchTabViewModelUiDataFields_kStringTabItemsTitle" to title,
            ) },
        ))
        tabs("Front", "Back")
        // The second push must replace, not append: the row ends with two children, not four.
        tabs("Left", "Right")
        val row = panel.findViewById<MultiPerspectiveMirrorView>(R.id.perspectiveTab)
        assertEquals(listOf("Left", "Right"), (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun selectedMiddleTabShowsWithNoBackground() {
        val panel = inflate<MirrorSwitchPanel>("com.tencent.wemeet.module.mediaprocess.view.MirrorSwitchPanel")
        NativeCore.setProp("media_process", 1115422340, 1094178, mapOf(
            "MediaPerspectiveSwitchTabViewModelUiDataFields_kArrayTabItems" to listOf("Left", "Middle", "Right").mapIndexed { i, title -> mapOf(
                "MediaPerspectiveSwitchTabViewModelUiDataFields_kIntegerTabItemsId" to i,
                "MediaPerspectiveSwitchTabViewModelUiDataFields_kStringTabItemsTitle" to title,
            ) },
        ))
        val row = panel.findViewById<MultiPerspectiveMirrorView>(R.id.perspectiveTab)
        row.updateSelectedTab(1)
        // The selected middle tab has no background drawable at all.
        assertNull(row.getChildAt(1).background)
    }

    @Test
    fun hiddenGuideTipHidesItsLayout() {
        val panel = inflate<MirrorSwitchPanel>("com.tencent.wemeet.module.mediaprocess.view.MirrorSwitchPanel")
        // A push with only the show flag set false is enough to hide the tip layout.
        NativeCore.setProp("media_process", 1115422340, 198478, mapOf("MediaPerspectiveSwitchTabViewModelGuideTipsFields_kBooleanShowTips" to false))
        assertEquals(View.GONE, panel.findViewById<View>(R.id.tipLayout).visibility)
    }
}
