package com.tencent.wemeet.module.record.activity

import android.os.Looper
import android.widget.TextView
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.module.record.activity.cloudrecord.CloudRecordSettingActivity
import com.tencent.wemeet.module.record.activity.cloudrecord.HistoryCloudRecordActivity
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.record.modules.RecordModuleRuntime
import com.tencent.wemeet.module.record.view.CloudRecordSettingView
import com.tencent.wemeet.module.record.view.HistoryCloudRecordView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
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
class CloudRecordRoutesTest {

    @Before
    fun setUp() {
        initTestApp()
        // Loaded as the core loads the modules SdkModuleLoader names: library, then runtime.
        ModuleLoadApi.load("record", "")
        NativeCore.initModule(ModuleLoadApi.getRuntime("record", RecordModuleRuntime::class.java.name)!!, "record")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
        ActivityTracker.getActivityRecords().forEach { ActivityTracker.recordDestroyed(it.activity) }
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
        System.clearProperty("robolectric.createActivityContexts")
    }

    private fun route(link: String): android.content.Intent {
        NativeCore.openLink(link)
        shadowOf(Looper.getMainLooper()).idle()
        System.setProperty("robolectric.createActivityContexts", "true")
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun settingLinkOpensThePageAndTheAudioSwitchReachesTheCore() {
        val intent = route("wemeet://page/cloud_record_setting").putExtra("from", "toolbar")
        assertEquals(CloudRecordSettingActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(CloudRecordSettingActivity::class.java, intent).setup().get()
        val view = activity.findViewById<CloudRecordSettingView>(R.id.activityMeetingSetting)
        NativeCore.setProp("record", 1162348880, 182243123, mapOf("name" to "Record audio", "checked" to false, "enable" to true))
        assertEquals("Record audio", view.binding.cloudRecordAudioTxt.text.toString())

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
        NativeCore.setProp("record", 685248028, 170261, "Cloud recordings")
        assertEquals("Cloud recordings", view.binding.headView.findViewById<TextView>(com.tencent.wemeet.module.base.R.id.tvMiddle).text.toString())
    }
}
