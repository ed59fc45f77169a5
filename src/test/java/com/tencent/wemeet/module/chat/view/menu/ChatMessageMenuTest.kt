/*
 * A single Robolectric test of ChatMessageMenuListView. The list is built through a
 * BoundActivity's observable inflater and given a callback, laid out in a frame, bound to a
 * message id, and filled from a menu list set on NativeCore. A tap on its first row must then send
 * two actions in order and hand the tapped item to the callback.
 */
package com.tencent.wemeet.module.chat.view.menu

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ChatMessageMenuTest {
    /**
     * Both the type the menu list is set under and the filter for the actions the list sends.
     */
    private val type = 1045160691

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(ChatModuleRuntime, "chat")
    }

    /** A long-pressed message's menu asks the core for its actions and sends the one tapped. */
    @Test
    fun tappedMenuActionIsSentWithItsType() {
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        val list = activity.observableLayoutInflater.createView {
            ChatMessageMenuListView(activity, Robolectric.buildAttributeSet().build())
        } as ChatMessageMenuListView
        val picked = mutableListOf<Variant.Map>()
        list.setCallback(object : ChatMessageMenuListView.MenuCallback {
            override fun onItemClick(itemMap: Variant.Map) { picked += itemMap }
            override fun onListUpdated(items: Variant.List) {}
        })
        // Given a fixed 600×200 size inside a frame, so that it lays out and can attach its rows.
        activity.setContentView(FrameLayout(activity).apply { addView(list, 600, 200) })
        ShadowLooper.idleMainLooper()
        // Bound before the menu arrives; the first action recorded for this type carries this id.
        list.bindMessage("msg-1")
        NativeCore.setProp("chat", type, 365187, listOf(mapOf("type" to 2, "title" to "Copy"), mapOf("type" to 3, "title" to "Delete")))
        ShadowLooper.idleMainLooper()

        assertEquals(2, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        val now = SystemClock.uptimeMillis()
        // A down and an up at (1, 1), 10 ms apart, make a tap on the first row, "Copy".
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Runs the looper up to one second ahead, so that click handling posted with a delay also
        // runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val sent = NativeCore.actions().filter { it.module == "chat" && it.type == type }
        // Exactly two actions, in this order: 455619 with the id from bindMessage, then 276857
        // with the tapped item's type, 2.
        assertEquals(listOf(455619, 276857), sent.map { it.id })
        assertEquals("msg-1", sent[0].params)
        // params arrives as some Number, so it is compared as a Long.
        assertEquals(2L, (sent[1].params as Number).toLong())
        assertEquals("Copy", picked.single().getString("title"))
    }
}
