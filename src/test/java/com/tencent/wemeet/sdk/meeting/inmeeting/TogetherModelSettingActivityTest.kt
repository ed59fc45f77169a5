/*
 * Robolectric tests for the together-mode scene screen. The first test turns the root view between
 * landscape and portrait and counts the item decorations on the all-scenes list. The second test
 * seeds two scene lists through NativeCore before the activity exists and checks the tip of the
 * selected scene. It then clicks the recent tab, checks the action that click sends and recreates
 * the activity to confirm the tab and tip are kept. setUp and tearDown set and clear the
 * activity-context property and the appCommonLoaded flag around each test, since both are
 * process-wide.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TogetherModelSettingActivityTest {

    @Before
    fun setUp() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        // The app test harness is initialised first, then the application context is attached and
        // the SDK context is built on it. The host's stack provider ignores process events and its
        // second argument is null, so nothing outside the activity reacts.
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        // The flag is raised before any activity is built and lowered again in tearDown, so no
        // test starts with it left on.
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Builds one scene item keyed by the native field names: state is 1 when selected and 0
     * otherwise, and the tip and content come from the id. For example, scene("s2", true) carries
     * tip "tip s2", which the second test expects to see.
     */
    private fun scene(id: String, selected: Boolean) = mapOf(
        "MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataId" to id,
        "MeetingCustomLayoutStoredListInitItemDatasFields_kIntegerItemDataState" to if (selected) 1 else 0,
        "MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataToolTip" to "tip $id",
        "MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataContent" to "scene $id",
    )

    @Test
    fun turningTheSceneListKeepsOneSpacingInLandscapeAndNoneInPortrait() {
        val activity = Robolectric.buildActivity(TogetherModelSettingActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvAllTogetherSenceList)
        val root = activity.findViewById<View>(R.id.togetherModeSettingView)
        // Copies the current configuration so only the orientation differs, then dispatches it to
        // the root view alone, so the activity is not recreated.
        fun turn(orientation: Int) = root.dispatchConfigurationChanged(Configuration(activity.resources.configuration).apply { this.orientation = orientation })
        turn(Configuration.ORIENTATION_LANDSCAPE)
        // A second landscape change must not add another decoration: the count has to stay at 1,
        // not grow to 2.
        turn(Configuration.ORIENTATION_LANDSCAPE)
        assertEquals(1, list.itemDecorationCount)
        turn(Configuration.ORIENTATION_PORTRAIT)
        assertEquals(0, list.itemDecorationCount)
    }

    @Test
    fun theScenesShowAndTheChosenTabAndTipOutliveARecreation() {
        // Both lists go under type 126 before setup, so they are already present when the activity
        // first loads.
        NativeCore.setProp("app", 126, 584108, listOf(scene("s1", false), scene("s2", true)))
        NativeCore.setProp("app", 126, 303811, listOf(scene("s2", true)))
        val controller = Robolectric.buildActivity(TogetherModelSettingActivity::class.java).setup()
        // Runs the work posted to the main looper so the list data reaches the views before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        var activity = controller.get()
        // The first selected scene's tip is shown.
        assertEquals("tip s2", activity.findViewById<TextView>(R.id.tvToolTips).text.toString())

        // Past the tab's click throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<TextView>(R.id.tvRecentSence).performClick()
        // The click sends a type-126 action with id 1044692, and its params must be 1L; last picks
        // the most recent such action.
        assertEquals(1L, NativeCore.actions().last { it.type == 126 && it.id == 1044692 }.params)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rvRecentTogetherSenceList).visibility)

        // Destroys and rebuilds the activity through the same controller, so the activity has to
        // be fetched again from controller.get.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        activity = controller.get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rvRecentTogetherSenceList).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rvAllTogetherSenceList).visibility)
        assertEquals("tip s2", activity.findViewById<TextView>(R.id.tvToolTips).text.toString())
    }
}
