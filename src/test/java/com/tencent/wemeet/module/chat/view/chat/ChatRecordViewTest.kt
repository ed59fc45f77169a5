package com.tencent.wemeet.module.chat.view.chat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wemeet.module.chat.activity.ChatRecordActivity
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** A past meeting's chat record, shown by its activity and filled by the record's view model. */
@RunWith(RobolectricTestRunner::class)
class ChatRecordViewTest {
    private val type = 446373322
    private val msgList = 578535246

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(ChatModuleRuntime, "chat")
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun tip(id: String, text: String) =
        mapOf("msg_type" to 1, "msg_id" to id, "msg_content" to listOf(mapOf("item_type" to 0, "item_content" to text)))

    private fun open(): ChatRecordView {
        val activity = Robolectric.buildActivity(ChatRecordActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ChatRecordView
    }

    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    @Test
    fun appendedRecordsAreListedAndTheEmptyViewHides() {
        val record = open()
        NativeCore.setProp("chat", type, msgList, mapOf("update_type" to 2, "msg_list" to listOf(tip("1", "Ann joined"), tip("2", "Bo joined"))))
        layout(record)
        assertEquals(2, record.binding.chatRecordListView.getItemCount())
        assertEquals(View.GONE, record.binding.emptyView.visibility)
        assertEquals("Ann joined", (record.binding.chatRecordListView.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun deletingTheLastRecordShowsTheEmptyView() {
        val record = open()
        NativeCore.setProp("chat", type, msgList, mapOf("update_type" to 2, "msg_list" to listOf(tip("1", "Ann joined"))))
        NativeCore.setProp("chat", type, msgList, mapOf("update_type" to 5, "msg_list" to listOf(mapOf("msg_id" to "1"))))
        assertEquals(0, record.binding.chatRecordListView.getItemCount())
        assertTrue(record.binding.emptyView.visibility == View.VISIBLE)
    }
}
