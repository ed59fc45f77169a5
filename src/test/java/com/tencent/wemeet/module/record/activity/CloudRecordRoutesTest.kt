package com.tencent.wemeet.module.record.activity

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.module.record.activity.cloudrecord.CloudRecordSettingActivity
import com.tencent.wemeet.module.record.activity.cloudrecord.HistoryCloudRecordActivity
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.record.modules.RecordModuleRuntime
import com.tencent.wemeet.module.record.view.CloudRecordSettingView
import com.tencent.wemeet.module.record.view.HistoryCloudRecordView
import com.tencent.wemeet.module.record.view.HistoryRecordCallback
import com.tencent.wemeet.module.record.view.RadioItemClickListener
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.modules.dragFinger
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
import org.robolectric.annotation.Config
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

@RunWith(RobolectricTestRunner::class)
class CloudRecordRoutesTest {

    @Before
    fun setUp() {
        initTestApp()
        // Loaded as the core loads the modules SdkModuleLoader names: library, then runtime.
        ModuleLoadApi.load("record", "")
        // The !! makes setUp fail right away if the loaded module has no runtime under that class
        // name.
        NativeCore.initModule(ModuleLoadApi.getRuntime("record", RecordModuleRuntime::class.java.name)!!, "record")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        // AppCommonStates is reached through its class name, so this flag is process-wide state,
        // which tearDown sets back to false.
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
        // Marks every activity still in the tracker as destroyed, so no test starts with
        // activities left over from an earlier one.
        ActivityTracker.getActivityRecords().forEach { ActivityTracker.recordDestroyed(it.activity) }
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
        // route sets this property, so clearing it here keeps it out of later tests.
        System.clearProperty("robolectric.createActivityContexts")
    }

    /**
     * Runs the link in the core, then drains the main looper so the router's posted navigation
     * runs, then returns the intent the application was last asked to start.
     */
    private fun route(link: String): android.content.Intent {
        NativeCore.openLink(link)
        shadowOf(Looper.getMainLooper()).idle()
        // Set only after the routing has run, so the activities the test builds from the intent
        // get activity contexts.
        System.setProperty("robolectric.createActivityContexts", "true")
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun settingLinkOpensThePageAndTheAudioSwitchReachesTheCore() {
        // The from extra is what the core must later receive with the audio switch's second
        // action, as checked at the end of this test.
        val intent = route("wemeet://page/cloud_record_setting").putExtra("from", "toolbar")
        assertEquals(CloudRecordSettingActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(CloudRecordSettingActivity::class.java, intent).setup().get()
        val view = activity.findViewById<CloudRecordSettingView>(R.id.activityMeetingSetting)
        // Feeds the audio switch's data to the page; the text check below shows the view bound it.
        NativeCore.setProp("record", 1162348880, 182243123, mapOf("name" to "Record audio", "checked" to false, "enable" to true))
        assertEquals("Record audio", view.binding.cloudRecordAudioTxt.text.toString())

        // One flip of the switch is expected to send exactly two actions, in this order, and the
        // second one carries the page's from extra.
        view.binding.cloudRecordAudioSwitch.setSwitch(true, true)
        val sent = NativeCore.actions().takeLast(2)
        assertEquals(listOf(820524345, 438459879), sent.map { it.id })
        assertEquals("toolbar", (sent[1].params as Map<*, *>)["from"])
    }

    @Test
    fun historyLinkOpensTheListWithItsTitle() {
        val intent = route("wemeet://page/history/cloud_record_list")
        assertEquals(HistoryCloudRecordActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(HistoryCloudRecordActivity::class.java, intent).setup().get()
        val view = activity.findViewById<HistoryCloudRecordView>(com.garvevan.R.id.historyCloudRecordView)
        // The title string goes to the head view's middle text, which the next line reads back.
        NativeCore.setProp("record", 685248028, 170261, "Cloud recordings")
        assertEquals("Cloud recordings", view.binding.headView.findViewById<TextView>(com.tencent.wemeet.module.base.R.id.tvMiddle).text.toString())
    }

    /**
     * Returns the params of the latest record-module action with this id; last throws
     * NoSuchElementException if no such action was sent.
     */
    private fun sent(id: Int) = NativeCore.actions().last { it.module == "record" && it.id == id }.params

    @Test
    fun aTappedRecordingAndAPulledHistoryListGoToTheViewModel() {
        val activity = Robolectric.buildActivity(HistoryCloudRecordActivity::class.java, route("wemeet://page/history/cloud_record_list")).setup().get()
        val view = activity.findViewById<HistoryCloudRecordView>(com.garvevan.R.id.historyCloudRecordView)
        val record = mapOf("HistoricalCloudRecordRecordListFields_kStringCloudRecordTitle" to "Weekly",
            "HistoricalCloudRecordRecordListFields_kBooleanCloudRecordIsTranscoding" to false)
        NativeCore.setProp("record", 685248028, 413506, listOf(record))
        // Turns refresh on, so the pull below can start one.
        NativeCore.setProp("record", 685248028, 733426, mapOf("HistoricalCloudRecordRefreshListDataFields_kBooleanEnable" to true))
        val list = view.binding.cloudRecordView.binding.cloudRecordRecyclerView
        // Lets the list lay out its row before the tap aims at child 0.
        shadowOf(Looper.getMainLooper()).idle()
        tapThroughWindow(list.getChildAt(0))
        assertEquals(record, sent(HistoryRecordCallback.ITEM_CLICK))

        // A finger pulling the list down starts its refresh; one put down below the rows is taken too.
        dragFinger(view.binding.cloudRecordView, 100f, 400f)
        val pull = view.binding.cloudRecordView.binding.swipeRefreshContainer
        assertTrue(pull.isRefreshing)
        // The pull tells its listener once its spinner has settled, an animation run only by drawing the screen.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(HistoryRecordCallback.REFRESH, NativeCore.actions().last { it.module == "record" }.id)
        // Drag from 380 to 390, starting below the single row; nothing is asserted about it.
        dragFinger(view.binding.cloudRecordView, 380f, 390f)

        // While the core says more recordings exist, a finger pulling the list up loads more.
        NativeCore.setProp("record", 685248028, 148481, mapOf("HistoricalCloudRecordMoreListDataFields_kBooleanHasMore" to true))
        // Drag from 700 to 100 moves the finger 600 pixels upward, the direction that should send
        // LOAD_MORE now that HasMore is true.
        dragFinger(view.binding.cloudRecordView, 700f, 100f)
        assertEquals(HistoryRecordCallback.LOAD_MORE, NativeCore.actions().last { it.module == "record" }.id)
    }

    /**
     * The qualifier fixes the screen height at 640dp for this test only.
     */
    @Test
    @Config(qualifiers = "h640dp")
    fun thePrivacyLinkAndAnotherViewModeGoToTheSettingsViewModel() {
        val intent = route("wemeet://page/cloud_record_setting").putExtra("from", "toolbar")
        val activity = Robolectric.buildActivity(CloudRecordSettingActivity::class.java, intent).setup().get()
        val view = activity.findViewById<CloudRecordSettingView>(R.id.activityMeetingSetting)
        NativeCore.setProp("record", 1162348880, 722332420, mapOf("name" to "Smart recording",
            "privacy_subtitle" to "privacy", "privacy_title" to "Read the privacy notice", "ai_setting_desc" to "",
            "smart_record_sub_items" to emptyList<Any>(), "privacy_visible" to true,
            "smart_record_switch" to mapOf("visible" to true, "name" to "On", "checked" to false, "enable" to true)))
        val text = view.binding.aiRecordPrivacyDesc.text as Spanned
        // single() fails the test unless the privacy text holds exactly one clickable span.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(view.binding.aiRecordPrivacyDesc)
        assertEquals(396918050, NativeCore.actions().last().id)

        // Current value is 1 (Host), so Speaker, with value 2, is the row that is not yet picked.
        NativeCore.setProp("record", 1162348880, 591720254, mapOf("hidden" to false, "value" to 1, "name" to "View",
            "sub_name" to "", "is_cloud_recording" to false, "title_to_ability" to listOf(
                mapOf("title" to "Host", "sub_title" to "", "value" to 1),
                mapOf("title" to "Speaker", "sub_title" to "", "value" to 2))))
        val radio = view.binding.cloudRecordViewButton
        val speaker = (0 until radio.childCount).map { radio.getChildAt(it) }
            .first { it.findViewById<TextView>(com.tencent.wemeet.uikit.R.id.tvItemText)?.text?.toString() == "Speaker" }
        // Drains pending work so the radio rows have positions before the tap through the window.
        shadowOf(Looper.getMainLooper()).idle()
        tapThroughWindow(speaker)
        // The picked value comes back as the Long 2, together with the page's from extra.
        assertEquals(mapOf("value" to 2L, "from" to "toolbar"), sent(RadioItemClickListener.VIEW_MODE_PICKED))
        // The picked row again sends nothing.
        val count = NativeCore.actions().size
        tapThroughWindow(speaker)
        assertEquals(count, NativeCore.actions().size)
    }
}
