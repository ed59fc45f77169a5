/*
 * Tests the chat-mode setting view as a host inflates it: by class name into a view stub, with the
 * chat runtime registered. ChatSettingHostActivity is a bare MVVMActivity for the view to live in.
 * inflateSetting builds that activity, lets ModuleViewInflater replace the stub with the view, and
 * idles the looper. The tests then set the view model's list property, or close the panel, and
 * read back the result.
 */
package com.tencent.wemeet.module.chat.view

import android.os.Looper
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.base.ModuleViewInflater
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ChatSettingHostActivity : MVVMActivity()

/** The chat-mode setting as the member settings show it: by class name, from the chat runtime's registry. */
@RunWith(RobolectricTestRunner::class)
class ChatSettingViewTest {
    /**
     * The view-model type that the setting's actions are matched against.
     */
    private val type = 457461069
    /**
     * The property the setting's rows are sent through.
     */
    private val allowChatList = 180900

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(ChatModuleRuntime, "chat")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
    }

    private fun inflateSetting(): ChatSettingView {
        val activity = Robolectric.buildActivity(ChatSettingHostActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        val stub = ViewStub(activity)
        container.addView(stub)
        activity.setContentView(container)
        // The view is named only by its class name, which is the way the member settings reach it.
        val view = ModuleViewInflater.inflateModuleView(activity, stub, ChatSettingView::class.java.name)
        shadowOf(Looper.getMainLooper()).idle()
        return view as ChatSettingView
    }

    /**
     * A row as the view model sends it. checked is false for every row in these tests.
     */
    private fun row(type: Int, wording: String) = mapOf("type" to type, "wording" to wording, "checked" to false)

    @Test
    fun rowsOfKnownTypesFromTheViewModelAreListed() {
        val setting = inflateSetting()
        // Types 0, 1 and 2 are listed and type 7 is dropped, so these four rows give three items.
        NativeCore.setProp("chat", type, allowChatList, listOf(row(0, "Who can chat"), row(1, "Everyone"), row(2, "Host only"), row(7, "?")))
        shadowOf(Looper.getMainLooper()).idle()
        val list = setting.findViewById<RecyclerView>(com.tencent.wemeet.module.base.R.id.settingList)
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun closingThePanelTellsTheViewModel() {
        val setting = inflateSetting()
        setting.onPanelClosed()
        // Closing the panel must send id 2 as the last chat action under the setting's type.
        assertEquals(2, NativeCore.actions().last { it.module == "chat" && it.type == type }.id)
    }
}
