/*
 * A Robolectric test puts a top bar 40 pixels high and a bottom bar 60 pixels high into an
 * ImmersiveBarsLayout subclass that records its four immersive hooks, then turns immersive mode on
 * and off by posting ImmersiveModeEvent on the default EventBus. After each switch the main looper
 * runs for a second so the bars' slide finishes before their translations are read.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.immersive

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import com.tencent.wemeet.sdk.event.ImmersiveModeEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ImmersiveBarsLayoutTest {

    private class RecordingLayout(ctx: Context) : ImmersiveBarsLayout(ctx) {
        val hooks = mutableListOf<String>()
        override fun onImmersiveStart() { hooks.add("start") }
        override fun onImmersiveEnd() { hooks.add("end") }
        override fun onImmersiveSuspend() { hooks.add("suspend") }
        override fun onImmersiveResume() { hooks.add("resume") }
    }

    /**
     * One second of looper time lets the bars' slide and any posted work finish.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun coreSwitchesImmersiveAndBarsSlideOutAndBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = RecordingLayout(activity)
        val topBar = View(activity)
        val bottomBar = View(activity)
        layout.addView(topBar, ImmersiveBarsLayout.LayoutParams(100, 40).apply { barFlags = ImmersiveBarsLayout.BAR_TOP })
        layout.addView(bottomBar, ImmersiveBarsLayout.LayoutParams(100, 60).apply { barFlags = ImmersiveBarsLayout.BAR_BOTTOM })
        activity.setContentView(layout)
        idle()
        // Both flags together sum the two bars: 40 plus 60 is 100.
        assertEquals(100, layout.getBarsHeight(ImmersiveBarsLayout.BAR_TOP or ImmersiveBarsLayout.BAR_BOTTOM))

        EventBus.getDefault().post(ImmersiveModeEvent(true))
        val shown = mutableListOf<String>()
        // Registered while the bars slide out, the block must not run while they are hidden.
        ImmersiveBarsLayout.runWhenBarsShown(topBar) { shown.add("tip") }
        idle()
        // The top bar ends moved up by its own 40-pixel height.
        assertEquals(-40f, topBar.translationY)
        assertEquals(40f, bottomBar.translationY)
        assertEquals(emptyList<String>(), shown)

        EventBus.getDefault().post(ImmersiveModeEvent(false))
        idle()
        assertEquals(0f, topBar.translationY)
        // One on-off cycle records the hooks in this order: start, end, suspend, resume.
        assertEquals(listOf("start", "end", "suspend", "resume"), layout.hooks)
        // what waited for the bars runs once they are back
        assertEquals(listOf("tip"), shown)
    }
}
