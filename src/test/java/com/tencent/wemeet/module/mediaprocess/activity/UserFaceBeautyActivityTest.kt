/*
 * Builds UserFaceBeautyActivity under the same process-wide setup as the other media_process page
 * tests and talks to it only through NativeCore. setProp pushes "app" properties under type 51,
 * and actions() records what the page reports. The tests cover the beauty list with its level bar,
 * the pendant and video-decoration entries, the request sent on resume and the mirror switch, each
 * reading the newest report of this type.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.mediaprocess.modules.MediaProcessModuleRuntime
import com.tencent.wemeet.module.mediaprocess.view.MirrorSwitchPanel
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.modules.tapThroughWindow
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The beauty page (its link is in MediaProcessRoutesTest). */
@RunWith(RobolectricTestRunner::class)
class UserFaceBeautyActivityTest {
    private val type = 51

    @Before
    fun setUp() {
        initTestApp()
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.initModule(MediaProcessModuleRuntime, "media_process")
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
     * One beauty_list entry with a 0 to 10 range and not in use; only its type and title vary.
     */
    private fun beauty(type: Int, title: String) =
        mapOf("type" to type, "max_value" to 10.0, "min_value" to 0.0, "title" to title, "in_use" to false)

    @Test
    fun beautyListShowsAndADraggedLevelReachesTheCore() {
        val activity = Robolectric.buildActivity(UserFaceBeautyActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        NativeCore.setProp("app", type, 100325, mapOf(
            "beauty_list" to listOf(beauty(0, "None"), beauty(2, "Whiten")),
            "filter_list" to emptyList<Any>(), "pendant_list" to emptyList<Any>(),
            "pendant_list_load_more_enable" to false, "pendant_load_more_text" to ""))
        val list = activity.findViewById<RecyclerView>(R.id.rvBeautyList)
        // Sizing the list to 1080×1920 and laying it out makes it create view holders, which
        // findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
        // Two entries pushed give two adapter items, with no extra rows around them.
        assertEquals(2, list.adapter!!.itemCount)
        val whiten = list.findViewHolderForAdapterPosition(1)!!.itemView
        val title = whiten.findViewById<TextView>(R.id.tvBeautyListTxt)
        assertEquals("Whiten", title.text.toString())
        // The title under its picture.
        val picture = whiten.findViewById<View>(R.id.ivBeautyListPic)
        // Compares the window y of the picture's bottom with the title's top, so the title must
        // sit wholly below the picture.
        assertTrue(IntArray(2).also { picture.getLocationInWindow(it) }[1] + picture.height <= IntArray(2).also { title.getLocationInWindow(it) }[1])

        NativeCore.setProp("app", type, 100322, mapOf("beauty_current_type" to 2, "beauty_current_level" to 3.0))
        val bar = activity.findViewById<SeekBar>(R.id.seekBeautyLevel)
        // Level 3.0 shows as progress 30, so the bar counts tenths of a level; progress 45 below
        // goes back as level 4.5.
        assertEquals(30, bar.progress)
        // A drag reaches the core once it rests for 100 ms, as the type and level it shows.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 45, true)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // The newest report with this type and id 12 is picked, not simply the last action, so
        // other reports sent after it don't break the check.
        val sent = NativeCore.actions().last { it.type == type && it.id == 12 }
        // The type comes back as a Long and the level as a Double, and the map comparison needs
        // those exact boxed types.
        assertEquals(mapOf("beauty_current_type" to 2L, "beauty_current_level" to 4.5), sent.params)
    }

    @Test
    fun thePendantAndVideoDecorationEntriesEachFollowTheirOwnFlag() {
        val activity = Robolectric.buildActivity(UserFaceBeautyActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Each round turns one entry on and the other off, so a page that tied both entries to one
        // flag fails in one of the rounds.
        listOf(true to false, false to true).forEach { (pendant, decoration) ->
            NativeCore.setProp("app", type, 100325, mapOf(
                "beauty_list" to listOf(beauty(0, "None")),
                "filter_list" to emptyList<Any>(), "pendant_list" to emptyList<Any>(),
                "pendant_list_load_more_enable" to false, "pendant_load_more_text" to "",
                "is_pendant_switch_show" to pendant, "is_video_decoration_list_show" to decoration))
            ShadowLooper.idleMainLooper()
            // The message carries the flag value, so a failure shows which round broke.
            assertEquals("pendant $pendant", if (pendant) View.VISIBLE else View.GONE,
                activity.findViewById<View>(R.id.acolPendantToolBox).visibility)
            assertEquals("video decoration $decoration", if (decoration) View.VISIBLE else View.GONE,
                activity.findViewById<View>(R.id.acolVideoDecorationToolBox).visibility)
        }
    }

    @Test
    fun comingBackFromAPauseAsksTheViewModelForTheCamera() {
        val controller = Robolectric.buildActivity(UserFaceBeautyActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        controller.pause().resume()
        // Only the newest report of this type is read, so the resume request must be the last
        // thing the page sent under it.
        assertEquals(1131301021, NativeCore.actions().last { it.type == type }.id)
    }

    @Test
    fun theMirrorSwitchFlipsAndTellsTheCore() {
        val activity = Robolectric.buildActivity(UserFaceBeautyActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The core's filter version sets the page's panels up; the front camera shows the mirror panel.
        NativeCore.setProp("app", type, 100329, false)
        NativeCore.setProp("app", type, 100326, true)
        val panel = activity.findViewById<MirrorSwitchPanel>(R.id.weightMirrorSwitchPanel)
        assertEquals(View.VISIBLE, panel.visibility)
        // Past the switch's click throttle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        tapThroughWindow(panel.findViewById(R.id.mirrorSwitchLayout))
        assertTrue(panel.isMirrorSwitchChecked())
        // After the tap the switch reads checked, and the newest report of this type carries true,
        // the new checked state.
        val sent = NativeCore.actions().last { it.type == type }
        assertEquals(6, sent.id)
        assertEquals(true, sent.params)
    }
}
