/*
 * Robolectric tests for InMeetingFloatContainerView hosted in a bare MVVM activity. The first test
 * seeds a tips list through NativeCore, then checks that rows are ordered by ascending priority
 * and that a row's button sends its action id with its extra data. The other two tests build the
 * chat bullet extension view and hand it to the container. They check that it becomes the
 * container's bulletProvider and child, that setActive and onVisibilityChanged change the bullet's
 * own views, and that sending the same extension list twice leaves it in place. setUp and tearDown
 * set and clear the same process-wide property and loaded flag.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.container

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.module.chat.modules.ChatViewMapping
import com.tencent.wemeet.module.chat.view.InMeetingBulletControlView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewProperties
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An empty MVVMActivity subclass, so the container has an MVVM activity as its host.
 */
class FloatHostActivity : MVVMActivity()

@RunWith(RobolectricTestRunner::class)
class InMeetingFloatContainerViewTest {

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun theTipsRowShowsTipsByPriorityAndAButtonSendsItsActionWithItsData() {
        // Two tips go under type 17 before the activity is built. One has priority 3, a "Stop"
        // button, action id 11 and extra data; the other has priority 1 and action id 12.
        NativeCore.setProp("app", 17, 260000, listOf(
            mapOf(
                "cell_type" to 0x31, "tips_type" to 1, "hint" to "Recording",
                "btn_text_visibility" to true, "btn_text_change_plan" to "Stop", "btn_action_id" to 11,
                "dismiss_btn_visibility" to false, "tip_item_priority" to 3, "extra_data" to mapOf("k" to 1),
            ),
            mapOf("cell_type" to 0x32, "tips_type" to 2, "btn_action_id" to 12, "tip_item_priority" to 1),
        ))
        val activity = Robolectric.buildActivity(FloatHostActivity::class.java).setup().get()
        val container = InMeetingFloatContainerView(activity)
        activity.setContentView(container)
        // Lets posted main-looper work bind the tips list before its rows are read.
        shadowOf(Looper.getMainLooper()).idle()

        val tips = container.findViewById<RecyclerView>(R.id.rvInMeetingTips)
        assertNotNull(tips)
        // Ascending priority: the member circle (1) before the recording tip (3).
        assertNotNull(tips.getChildAt(0).findViewById(R.id.ivCircleTips))
        // With ascending priority, the priority-3 recording tip is the second row.
        val recording = tips.getChildAt(1)
        assertEquals("Recording", recording.findViewById<TextView>(R.id.tvTipsText).text.toString())
        recording.findViewById<Button>(R.id.btnTipsButton).performClick()
        val action = NativeCore.actions().last { it.type == 17 && it.id == 11 }
        // The extra data given as the Int 1 comes back in the action's params as 1L.
        assertEquals(mapOf("k" to 1L), action.params)
    }

    @Test
    fun theChatBulletExtensionBecomesTheBulletProviderThatTheMeetingScreenDrives() {
        // The chat module is registered first, so ChatViewMapping can build the bullet extension
        // view.
        NativeCore.initModule(ChatModuleRuntime, "chat")
        val activity = Robolectric.buildActivity(FloatHostActivity::class.java).setup().get()
        val container = InMeetingFloatContainerView(activity)
        activity.setContentView(container)
        // Looks up the layout for the bullet extension id and creates the view with the container
        // as its parent, then casts it to the bullet control.
        val bullet = ChatViewMapping.getTargetLayout(LayoutIdImpl("extension:chat.bullet"), Variant.newMap())
            .createView(activity, container) as InMeetingBulletControlView
        // Passes the view with visible set and its extension id, the properties the container
        // reads when it places the extension.
        container.dispatchExtensionView(ExtensionViewItem(bullet, ExtensionViewProperties(
            Variant.ofMap("visible" to true, "extension_id" to "extension:chat.bullet"))), container)
        shadowOf(Looper.getMainLooper()).idle()
        // The dispatched bullet becomes the container's bulletProvider and is added as its child.
        assertSame(bullet, container.bulletProvider)
        assertSame(container, bullet.parent)

        val chatEntry = bullet.findViewById<View>(com.tencent.wemeet.module.chat.R.id.ivQuickChatMsgUnfold)
        // Immersive mode (the screen's setActive) hides the quick chat entry; leaving it brings it back.
        container.bulletProvider!!.setActive(true)
        assertEquals(View.GONE, chatEntry.visibility)
        container.bulletProvider!!.setActive(false)
        assertEquals(View.VISIBLE, chatEntry.visibility)
        // A whiteboard shown over the meeting (View.VISIBLE) hides the bullet control.
        container.bulletProvider!!.onVisibilityChanged(View.VISIBLE)
        assertEquals(View.GONE, bullet.findViewById<View>(com.tencent.wemeet.module.chat.R.id.bulletControlView).visibility)
    }

    @Test
    fun theExtensionListSentAgainKeepsTheBulletInPlace() {
        NativeCore.initModule(ChatModuleRuntime, "chat")
        val activity = Robolectric.buildActivity(FloatHostActivity::class.java).setup().get()
        val container = InMeetingFloatContainerView(activity)
        activity.setContentView(container)
        val bullet = ChatViewMapping.getTargetLayout(LayoutIdImpl("extension:chat.bullet"), Variant.newMap())
            .createView(activity, container) as InMeetingBulletControlView
        val item = ExtensionViewItem(bullet, ExtensionViewProperties(
            Variant.ofMap("visible" to true, "extension_id" to "extension:chat.bullet")))
        // The same item arrives twice; after the second list the bullet must still be the provider
        // and still be a child of the container.
        container.onChildViewsChanged(listOf(item))
        container.onChildViewsChanged(listOf(item))
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(bullet, container.bulletProvider)
        assertSame(container, bullet.parent)
    }
}
