/*
 * Inflates the floating emoji bar from its layout inside a bound activity and feeds it three emoji
 * through a core prop. It then lays the bar out and checks that pressing the third emoji sends
 * that emoji's id to the core.
 */
package com.tencent.wemeet.module.member.view

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.nativecore.NativeCore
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
class FloatingInteractiveEmojiRecyclerViewTest {
    /**
     * View-model type whose prop lists the emoji and whose action carries the pressed id.
     */
    private val type = 237505649

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(MemberModuleRuntime, "member")
    }

    /**
     * Builds one emoji entry. Only emoji_id differs between the entries used here.
     */
    private fun emoji(id: String) = mapOf("png_path" to "", "emoji_id" to id, "is_vip" to false, "show_vip_icon" to false)

    /** Pressing an emoji of the floating reaction bar sends its id to the core. */
    @Test
    fun pressedEmojiIsSentByItsId() {
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val bar = activity.layoutInflater.inflate(R.layout.tmsdk_layout_floating_interactive_emoji_recycler, parent, false)
            as FloatingInteractiveEmojiRecyclerView
        parent.addView(bar, 600, 200)
        ShadowLooper.idleMainLooper()
        NativeCore.setProp("member", type, 899737, listOf(emoji("0"), emoji("1"), emoji("2")))
        // The sizes go in as raw measure specs. Their mode bits are zero, which means UNSPECIFIED
        // with sizes 600 and 200. Layout then places the children, so childCount counts the rows
        // actually shown.
        bar.measure(600, 200)
        bar.layout(0, 0, 600, 200)

        // All three emoji fit in 600 by 200, so each one has a child view.
        assertEquals(3, bar.childCount)
        val now = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is sent, and no idle follows. So the id must go out synchronously on
        // the press itself, with no release or delayed click.
        bar.getChildAt(2).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        val sent = NativeCore.actions().last { it.module == "member" && it.type == type }
        assertEquals(1056057, sent.id)
        // Child index 2 was built from emoji("2"), so the params are the id string "2".
        assertEquals("2", sent.params)
    }
}
