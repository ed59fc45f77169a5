/*
 * Tests how a video provider travels from the main meeting container to the small-video container.
 * Video is a fake VideoProvider with one fixed tap Runnable and a refresh counter; Small is a fake
 * SmallVideoCallback that keeps the tap callback and refresher it is given. Adding Video to the
 * main container makes it the provider. Attaching the small container hands that provider's tap
 * callback and a refresher to Small. Removing Video clears the provider so the refresher no longer
 * reaches it.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.container

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.wemeet.module.api.ActionEntryProvider
import com.tencent.wemeet.module.api.SmallVideoCallback
import com.tencent.wemeet.module.api.VideoProvider
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.container.event.ConclusionEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingVideoContainersTest {

    private class Video(context: Context) : View(context), VideoProvider {
        /**
         * One fixed Runnable, so the test can compare the callback Small receives by identity.
         */
        val tap = Runnable { }
        /**
         * Counts refreshVisibleVideo calls; the test expects exactly one.
         */
        var refreshes = 0
        override fun bindVideoEntry(entry: ActionEntryProvider.ActionEntry) {}
        override fun bindAudioEntry(entry: ActionEntryProvider.ActionEntry) {}
        override fun bindScreenShareEntry(entry: ActionEntryProvider.ActionEntry) {}
        override fun onShow() {}
        override fun onHide() {}
        override fun getTapCallback(): Runnable = tap
        override fun setCollectVisibleVideoCallback(callback: VideoProvider.CollectVisibleVideoCallback?) {}
        override fun refreshVisibleVideo() { refreshes++ }
        override fun setTopLimit(topLimit: Int) {}
        override fun setBottomLimit(bottomLimit: Int) {}
        override fun setBulletTopLimit(bulletTopLimit: Int) {}
        override fun onOffsetSettled(oldOffset: Float, newOffset: Float) {}
        override fun setImmersive(immersive: Boolean, isRotatable: Boolean) {}
        override fun interceptKeyEvent(event: Int): Boolean = false
        override fun attachPipContainer(container: ViewGroup) {}
        override fun detachPipContainer(container: ViewGroup) {}
    }

    private class Small(context: Context) : View(context), SmallVideoCallback {
        var tap: Runnable? = null
        var refresher: Runnable? = null
        override fun setOnTapCallback(callback: Runnable?) { tap = callback }
        /**
         * Returns a new empty callback on each call, since the test never uses it.
         */
        override fun getICollectVisibleVideoCallback() = object : VideoProvider.CollectVisibleVideoCallback {}
        override fun setVisibleRefresher(refresher: Runnable?) { this.refresher = refresher }
        override fun updateSmallVideo(data: Variant?) {}
        override fun setImmersive(immersive: Boolean, byMoving: Boolean) {}
        override fun onOffsetChanged(oldOffset: Float, newOffset: Float) {}
        override fun onOffsetSettled(oldOffset: Float, newOffset: Float) {}
        override fun setTopBounds(statusBarHeight: Int, reservedTop: Int) {}
        override fun setBottomLimit(bottomLimit: Int) {}
        override fun updateImmersed(immersed: Boolean, byMoving: Boolean) {}
        override fun setTopRatioAndOffset(ratio: Float, topOffset: Float) {}
        override fun setBottomRatioAndOffset(ratio: Float, bottomOffset: Float) {}
        override fun setPositionTop(positionTopViews: Int, topPosition: Int) {}
        override fun updateBottomLimit(bottomLimit: Int) {}
    }

    /**
     * The default EventBus is process-wide, so the sticky ConclusionEvent is removed after each
     * test to keep one test's event out of the next.
     */
    @After
    fun clearSticky() {
        EventBus.getDefault().removeStickyEvent(ConclusionEvent::class.java)
    }

    @Test
    fun smallVideoTakesTheMainContainersVideoProviderAndDropsItWhenRemoved() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val main = InMeetingMainContainerView(activity)
        val video = Video(activity)
        // Adding a VideoProvider child is what makes the main container report it as its provider.
        main.addView(video)
        assertSame(video, main.getVideoProvider())

        val smallContainer = InMeetingSmallVideoContainerView(activity)
        val small = Small(activity)
        smallContainer.addView(small)
        val root = FrameLayout(activity)
        // The root is set as content first, so adding the small container below attaches it to a
        // window.
        activity.setContentView(root)
        // Attaching registers the small container, which then gets the sticky provider.
        root.addView(smallContainer)
        assertSame(video.tap, small.tap)
        // One refresh through the small view reaches the video, taking its counter from 0 to 1.
        small.refresher!!.run()
        assertEquals(1, video.refreshes)

        // Removing the video lets go of the provider: the refresher no longer reaches it.
        main.removeView(video)
        assertNull(main.getVideoProvider())
        // The safe call covers a refresher that has been cleared to null; either way the counter
        // must stay at 1.
        small.refresher?.run()
        assertEquals(1, video.refreshes)
        // Detaches the small container at the end of the test.
        root.removeView(smallContainer)
    }
}
