/*
 * Tests that the emoji bubble list shows the emojis the view model holds and sends the picked
 * emoji's index. The list property is set before the view exists, so the view must read a value
 * already held. The view is created through the activity's observable inflater and laid out at 600
 * by 600 before its rows are read.
 */
package com.tencent.wemeet.module.chat.view

import android.widget.FrameLayout
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EmojiBubbleListViewTest {
    private val type = 310504564

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(ChatModuleRuntime, "chat")
    }

    private fun emoji(index: Int, face: String) = mapOf(
        "EmojiListEmojiItemFields_kStringPath" to "",
        "EmojiListEmojiItemFields_kIntegerIndex" to index,
        "EmojiListEmojiItemFields_kStringFacetype" to face
    )

    @Test
    fun pickedEmojiIsSentWithItsIndexFromTheToolbar() {
        // Two emojis with indexes 0 and 1, set before the view is made.
        NativeCore.setProp("chat", type, 92525114, listOf(emoji(0, "smile"), emoji(1, "thumbs_up")))
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        val list = activity.observableLayoutInflater.createView {
            EmojiBubbleListView(activity, Robolectric.buildAttributeSet().build())
        } as EmojiBubbleListView
        activity.setContentView(FrameLayout(activity).apply { addView(list, 600, 600) })
        ShadowLooper.idleMainLooper()

        assertEquals(2, list.getItemCount())
        val sent = NativeCore.actions().filter { it.module == "chat" && it.type == type }.map { it.id }
        // The first two actions under the list's type must be ids 3 then 2, in that order.
        assertEquals(listOf(3, 2), sent.take(2))

        val thumbs = list.getChildAt(1)
        assertEquals("thumbs_up", thumbs.findViewById<android.view.View>(com.tencent.wemeet.module.base.R.id.ivBubbleEmoji).contentDescription)
        // The pick goes through the accessibility click, as a screen reader would make it.
        thumbs.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_CLICK, null)
        val pick = NativeCore.actions().last()
        assertEquals(1, pick.id)
        // The index is compared as the Long 1L because a map holding the Int 1 does not equal one
        // holding the Long 1. The flag marks the pick as coming from the toolbar.
        assertEquals(mapOf("EmojiListEmojiItemFields_kIntegerIndex" to 1L, "EmojiListEmojiItemFields_kBooleanFromToolBar" to true), pick.params)
    }
}
