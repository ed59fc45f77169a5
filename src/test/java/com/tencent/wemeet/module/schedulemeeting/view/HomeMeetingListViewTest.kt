/*
 * Robolectric tests that drive the home meeting tab's list through core props and check the
 * adapter, the rows and the actions sent back. setUp wires the home app, posts the app-common
 * loaded event, sets the application view model factory, then loads and initialises the
 * schedule_meeting module. openList, which must follow setUp, builds a HomeActivity, inflates the
 * mapped tab layout, and takes the list from the tab's container. Each test pushes a state through
 * NativeCore.setProp, lays out the RecyclerView so rows exist, then clicks and reads
 * NativeCore.actions().
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.activity.MeetingDetailInfoActivity
import com.tencent.wemeet.module.schedulemeeting.modules.ScheduleMeetingModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonLoader
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.event.AppCommonLoadedEvent
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.meeting.premeeting.home.HomeActivity
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.HomeListContainerView
import com.tencent.wemeet.sdk.modules.AppViewMapping
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import org.greenrobot.eventbus.EventBus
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

/** The meeting list of the home page's meeting tab, held by its list container. */
@RunWith(RobolectricTestRunner::class)
class HomeMeetingListViewTest {
    private val module = "schedule_meeting"
    /**
     * Every prop and action filter in these tests is addressed to this view model type within the
     * module.
     */
    private val type = 526383562
    /**
     * Prop id under which the core pushes the list's state and its data.
     */
    private val stateful = 16842752

    @Before
    fun setUp() {
        initHomeApp()
        System.setProperty("robolectric.createActivityContexts", "true")
        // Startup statistics go to the core once app common has loaded.
        AppCommonLoader.registerEventBus()
        // Posted sticky, so subscribers that register after this line still receive it.
        EventBus.getDefault().postSticky(AppCommonLoadedEvent())
        BaseModuleConfig.appVm = { StatefulViewModel.createApplicationViewModel(this, { _, _ -> null }, { _, _ -> null }, {}) }
        // Loading must come first: getRuntime below reads the loaded module, and the !! fails
        // setUp if no runtime is found.
        ModuleLoadApi.load(module, "")
        NativeCore.initModule(ModuleLoadApi.getRuntime(module, ScheduleMeetingModuleRuntime::class.java.name)!!, module)
    }

    @After
    fun tearDown() = closeHomeApp()

    private fun openList(): HomeMeetingListView {
        // setup() runs the activity through create, start and resume before the tab is attached.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.addContentView(parent, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val tab = AppViewMapping.getTargetLayout(LayoutIdImpl("app:extension:home_meeting"), Variant.ofMap())
            .createView(activity, parent)
        parent.addView(tab)
        // Runs the work posted during inflation before the container and its list provider are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val container = tab.findViewById<HomeListContainerView>(com.tencent.wemeet.sdk.R.id.homelistContainerView)
        // Throws ClassCastException if the container holds a different provider type.
        return container.homeMeetingListProvider as HomeMeetingListView
    }

    /**
     * Builds one meeting entry of type 1. end_time is half an hour later, e.g. 1_700_000_000 gives
     * 1_700_001_800. The action menu is hidden and holds a single enabled item with id 1.
     */
    private fun meeting(subject: String, day: String, begin: Long) = mapOf(
        "type" to 1, "date_decoration" to day, "subject" to subject, "begin_time" to begin, "end_time" to begin + 1800,
        "begin_time_display" to begin, "formatted_meeting_code" to "123 456 789", "meeting_id" to 42L,
        "action_menu" to mapOf("default_visible" to false, "items" to listOf(mapOf("id" to 1, "enabled" to true, "title" to "Join")))
    )

    @Test
    fun listShowsTheCoresMeetingsAndATapOpensTheDetails() {
        val list = openList()
        NativeCore.setProp(module, type, stateful, mapOf("state" to 4, "data" to mapOf("meeting_list" to listOf(
            meeting("Weekly sync", "Today", 1_700_000_000L),
            mapOf("type" to 2, "subject" to "Not a meeting"),
            meeting("Review", "Tomorrow", 1_700_090_000L),
        ))))
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition returns null.
        val rv = list.findViewById<RecyclerView>(R.id.rvMeetingList)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // Two meetings with a date divider between them; the other entry is dropped.
        assertEquals(3, rv.adapter!!.itemCount)
        // Position 1 is the divider between the two meetings at positions 0 and 2.
        assertEquals(HomeMeetingListView.DATE_ITEM_TYPE, rv.adapter!!.getItemViewType(1))
        assertEquals("Today", list.findViewById<TextView>(R.id.tvDateDecoration).text.toString())
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Weekly sync", row.findViewById<TextView>(R.id.tvTitle).text.toString())

        // Advances the main looper's clock two seconds before the click, as every tap in these
        // tests does.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        row.findViewById<View>(R.id.wmCardView).performClick()
        // Takes the most recent matching action; last throws if the click sent none.
        val tap = NativeCore.actions().last { it.type == type && it.id == 581234372 }
        assertEquals("Weekly sync", (tap.params as Map<*, *>)["subject"])

        // The core answers with the details page's link.
        NativeCore.setProp(module, type, 1187623864, mapOf("action" to 581234372,
            "scheme_url" to "wemeet://page/premeeting/meetinginfo", "param" to mapOf("meeting_id" to 42L)))
        // Lets the page's navigation run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity consumes the intent; a null here fails the test.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MeetingDetailInfoActivity::class.java.name, intent.component?.className)
    }

    @Test
    fun joinButtonShowsTheMenusFirstItemAndSendsItsId() {
        val list = openList()
        // The map plus a pair replaces the action_menu key, making the menu visible with item id
        // 7.
        val item = meeting("Weekly sync", "Today", 1_700_000_000L) + ("action_menu" to mapOf("default_visible" to true,
            "items" to listOf(mapOf("id" to 7, "enabled" to true, "title" to "Join"))))
        NativeCore.setProp(module, type, stateful, mapOf("state" to 4, "data" to mapOf("meeting_list" to listOf(item))))
        val rv = list.findViewById<RecyclerView>(R.id.rvMeetingList)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        val join = rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.btnJoin)
        assertEquals(View.VISIBLE, join.visibility)
        assertEquals("Join", join.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        join.performClick()
        val tap = NativeCore.actions().last { it.type == type && it.id == 1084233740 }.params as Map<*, *>
        // The Int 7 given to the core comes back in the action as a Long.
        assertEquals(7L, tap["item_id"])
        assertEquals("Weekly sync", (tap["meeting_item"] as Map<*, *>)["subject"])
    }

    @Test
    fun emptyStateEmptiesTheListAndErrorKeepsIt() {
        val list = openList()
        NativeCore.setProp(module, type, stateful, mapOf("state" to 4, "data" to mapOf("meeting_list" to listOf(meeting("Weekly sync", "Today", 1_700_000_000L)))))
        val rv = list.findViewById<RecyclerView>(R.id.rvMeetingList)
        // A state 5 push with no data leaves the one row in place.
        NativeCore.setProp(module, type, stateful, mapOf("state" to 5))
        assertEquals(1, rv.adapter!!.itemCount)
        // A state 1 push clears the adapter and the date text.
        NativeCore.setProp(module, type, stateful, mapOf("state" to 1))
        assertEquals(0, rv.adapter!!.itemCount)
        assertEquals("", list.findViewById<TextView>(R.id.tvDateDecoration).text.toString())
    }
}
