/*
 * Tests the meeting screen's video container, made by VideoViewMapping and added to an
 * InMeetingActivity's main container, which must then report it as its video provider. Tests set
 * props on the gallery, per-video, cooperation and custom page view model types, then idle the
 * main looper. They then check the tiles, the page indicator, the speaker view, the whiteboard,
 * the custom layout and the actions NativeCore records. Props given to the core persist across
 * tests, so tearDown resets the layout type before destroying the meeting. It then clears the big
 * view, the video user and the cooperation flags, and closes the home app.
 */
package com.tencent.wemeet.module.video.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.module.video.modules.VideoModuleRuntime
import com.tencent.wemeet.module.video.modules.VideoViewMapping
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.base.widget.PageIndicatorDotView
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.container.InMeetingMainContainerView
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import com.tencent.wemeet.sdk.util.DensityUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The meeting screen's main video area ("extension:video.video_layout"): the paged gallery. */
@RunWith(RobolectricTestRunner::class)
class InMeetingVideoContainerTest {
    /**
     * View model type for the gallery: layout type, tile list and big view.
     */
    private val galleryType = 519728976
    /**
     * View model type for each tile's own video view model.
     */
    private val videoType = 984260643

    @Before
    fun setUp() {
        initHomeApp()
        NativeCore.initModule(VideoModuleRuntime, "video")
    }

    /**
     * Controller for the current meeting, kept so tearDown can pause, stop and destroy it; it
     * stays null if a test never opened one.
     */
    private var meeting: org.robolectric.android.controller.ActivityController<InMeetingActivity>? = null

    @After
    fun tearDown() {
        // The layout type outlives the screen (it is restored by the next one).
        NativeCore.setProp("video", galleryType, 441290005, 0)
        // The ?. chain skips this step when no meeting was opened.
        meeting?.pause()?.stop()?.destroy()
        // The stand-in core keeps given props for later view models: no big view, no user.
        NativeCore.setProp("video", galleryType, 441290001, emptyMap<String, Any>())
        NativeCore.setProp("video", videoType, 370100, mapOf("video_visible" to false))
        // Undoes the values the whiteboard tests set: 871853 back to true, and 620736 and 494887
        // back to false.
        NativeCore.setProp("video", cooperationType, 871853, true)
        NativeCore.setProp("video", cooperationType, 620736, false)
        NativeCore.setProp("video", cooperationType, 494887, false)
        closeHomeApp()
    }

    /** Made by the module's view mapping and placed in the meeting screen's main container. */
    private fun open(): InMeetingVideoContainer {
        // The meeting code extra is added to the intent returned for the in-meeting page.
        val intent = openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789")
        val controller = Robolectric.buildActivity(InMeetingActivity::class.java, intent).setup()
        meeting = controller
        val activity = controller.get()
        val main = activity.findViewById<InMeetingMainContainerView>(com.tencent.wemeet.sdk.R.id.videoContainer)
        // The extension layout id selects the video layout from the mapping, with an empty
        // variant.
        val view = VideoViewMapping.getTargetLayout(LayoutIdImpl("extension:video.video_layout"), Variant.ofMap())
            .createView(activity, main)
        main.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        ShadowLooper.idleMainLooper()
        // Adding the view must register it as the container's video provider.
        assertSame(view, main.getVideoProvider())
        return view as InMeetingVideoContainer
    }

    /**
     * Sets the gallery's user list to count users named by prefix plus index, all with video off.
     * For example, showTiles(3, "t") gives t0, t1 and t2.
     */
    private fun showTiles(count: Int, prefix: String) {
        // Second page type 2 keeps the tiles.
        NativeCore.setProp("video", galleryType, 441290004, 2)
        NativeCore.setProp("video", galleryType, 441290002, (0 until count).map { mapOf("user_id" to "$prefix$it", "video_visible" to false) })
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theGalleryShowsATileForEachVideo() {
        val view = open()
        // Actions recorded before the tiles are skipped, so only tile bindings are counted.
        val before = NativeCore.actions().size
        showTiles(3, "t")
        val gallery = view.findViewById<InMeetingVideosRecyclerView>(R.id.inMeetingVideosRecyclerView)
        assertEquals(3, gallery.adapter!!.itemCount)
        // All three tiles must be laid out as children, not merely counted by the adapter.
        assertEquals(3, gallery.childCount)
        // Each tile hands its user to its own view model.
        val users = NativeCore.actions().drop(before).filter { it.type == videoType && it.id == 1 }.map { (it.params as Map<*, *>)["user_id"] }
        assertEquals(listOf("t0", "t1", "t2"), users)
    }

    @Test
    fun theIndicatorShowsOnlyForMoreThanOnePage() {
        val view = open()
        val indicator = view.findViewById<PageIndicatorDotView>(R.id.pageCircleIndicator)
        showTiles(4, "p")
        // Four videos a page: one page.
        assertEquals(View.GONE, indicator.visibility)
        showTiles(5, "p")
        // Five videos need a second page, so the indicator shows two dots.
        assertEquals(View.VISIBLE, indicator.visibility)
        assertEquals(2, indicator.dotCount())
    }

    /** The core's big view fills the first page with the speaker view, which hands the speaker to its view model. */
    private fun showSpeaker(): InMeetingVideosSpeakerView {
        val view = open()
        val before = NativeCore.actions().size
        // A big-view prop with a user must put the speaker view as the gallery's first child.
        NativeCore.setProp("video", galleryType, 441290001, mapOf("user_id" to "s1", "nickname" to "Ann", "video_visible" to false))
        ShadowLooper.idleMainLooper()
        val gallery = view.findViewById<InMeetingVideosRecyclerView>(R.id.inMeetingVideosRecyclerView)
        val speaker = gallery.getChildAt(0)
        assertTrue(speaker is InMeetingVideosSpeakerView)
        // Only s1 binds: one action, for the speaker.
        val users = NativeCore.actions().drop(before).filter { it.type == videoType && it.id == 1 }.map { (it.params as Map<*, *>)["user_id"] }
        assertEquals(listOf("s1"), users)
        return speaker as InMeetingVideosSpeakerView
    }

    @Test
    fun theBigViewShowsTheSpeaker() {
        val speaker = showSpeaker()
        // The view model's user: video off, so the avatar shows instead of the render view.
        NativeCore.setProp("video", videoType, 370100, mapOf("user_id" to "s1", "nickname" to "Ann", "video_visible" to false))
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, speaker.binding.offlineView.visibility)
        assertEquals(View.GONE, speaker.binding.inMeetingWatermarkVideoView.visibility)
    }

    @Test
    fun aPausedShareShowsItsPauseTextUntilResumed() {
        val speaker = showSpeaker()
        val user = mapOf("user_id" to "s1", "video_visible" to true, "is_screen_item" to true)
        // A screen item that is paused with a text must show the pause mask with that text.
        NativeCore.setProp("video", videoType, 370100, user + mapOf("is_screen_pause" to true, "pause_text" to "Paused"))
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, speaker.binding.pauseMaskView.visibility)
        assertEquals("Paused", speaker.binding.pauseTextView.text.toString())
        // Sending the user without the pause keys must hide the mask and set the text to empty.
        NativeCore.setProp("video", videoType, 370100, user)
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, speaker.binding.pauseMaskView.visibility)
        assertEquals("", speaker.binding.pauseTextView.text.toString())
    }

    /**
     * View model type for the whiteboard cooperation view.
     */
    private val cooperationType = 743878029

    /** A shared screen's stream on the big view carries its whiteboard, placed where the core says. */
    @Test
    fun aSharedScreenShowsItsWhiteboardOnceItsFirstFrameIsDrawn() {
        val speaker = showSpeaker()
        val board = speaker.findViewById<InMeetingVideoCooperationView>(R.id.inMeetingVideoCooperationView).binding.cooperationWbView
        // Shared prefix of the view info keys; Width, Height, MarginLeft and MarginTop are
        // appended to it.
        val info = "VideoCooperationVideoCooperationViewInfoFields_kDouble"
        // Width 200.5 must end up as 200 dp, so the fraction is dropped before the dp conversion.
        NativeCore.setProp("video", cooperationType, 803976, mapOf("${info}Width" to 200.5, "${info}Height" to 100.0, "${info}MarginLeft" to 10.0, "${info}MarginTop" to 20.0))
        NativeCore.setProp("video", cooperationType, 871853, false)
        // The user's video is a stream, given a sub-video stream id.
        NativeCore.setProp("video", videoType, 370100, mapOf("user_id" to "s1", "video_visible" to true, "video_stream" to true, "stream_id" to "s1-sub-video"))
        ShadowLooper.idleMainLooper()
        // Laid out but undrawn until the shared video's first frame.
        assertEquals(View.INVISIBLE, board.visibility)
        // Once 620736 is true, the board must turn VISIBLE at once, with no looper idle in
        // between.
        NativeCore.setProp("video", cooperationType, 620736, true)
        assertEquals(View.VISIBLE, board.visibility)
        val lp = board.layoutParams as ViewGroup.MarginLayoutParams
        // All four values are converted from dp to pixels: 200, 100, 10 and 20.
        assertEquals(listOf(200, 100, 10, 20).map { DensityUtil.dpToPx(it) }, listOf(lp.width, lp.height, lp.leftMargin, lp.topMargin))
    }

    /** Only an enabled board takes touches, telling the core of each stroke's start. */
    @Test
    fun anEnabledWhiteboardTakesTouches() {
        val coop = showSpeaker().findViewById<InMeetingVideoCooperationView>(R.id.inMeetingVideoCooperationView)
        // A down event at (5, 5), reused for both dispatches.
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0)
        // Before 494887 is set, the touch view must decline the event.
        assertFalse(coop.binding.cooperationTouchView.dispatchTouchEvent(down))
        NativeCore.setProp("video", cooperationType, 494887, true)
        val before = NativeCore.actions().size
        assertTrue(coop.binding.cooperationTouchView.dispatchTouchEvent(down))
        // The down event must record exactly one cooperation action, 947797.
        assertEquals(listOf(947797), NativeCore.actions().drop(before).filter { it.type == cooperationType }.map { it.id })
    }

    /**
     * View model type for the custom layout's page.
     */
    private val customPageType = 519728975

    /**
     * One tile of the custom page: a user, stream id s plus the user, a web page, and a rect at
     * the given left, top 10, 100 wide and 50 high. For example, tile("b", 120) spans 120 to 220
     * across and 10 to 60 down.
     */
    private fun tile(user: String, left: Int, webUrl: String = "") = mapOf(
        "GridVideoUserListFields_kStringUserInfoUserId" to user,
        "GridVideoUserListFields_kStringUserInfoStreamId" to "s$user",
        "GridVideoUserListFields_kStringUserInfoWebUrl" to webUrl,
        "GridVideoUserListFields_kIntegerUserInfoLeft" to left,
        "GridVideoUserListFields_kIntegerUserInfoTop" to 10,
        "GridVideoUserListFields_kIntegerUserInfoWidth" to 100,
        "GridVideoUserListFields_kIntegerUserInfoHeight" to 50,
    )

    /** Layout type 3 brings the custom layout; its page shows the core's tiles at their rects. */
    private var actionsBeforePage = 0

    private fun showCustomPage(vararg tiles: Map<String, Any>): CustomPageLayout {
        val view = open()
        // Records the action count before the layout switch, for tests that read only later
        // actions.
        actionsBeforePage = NativeCore.actions().size
        // Layout type 3 is set first, then page 0 with the given tiles.
        NativeCore.setProp("video", galleryType, 441290005, 3)
        NativeCore.setProp("video", customPageType, 325921, mapOf("page" to 0, "items" to tiles.toList()))
        ShadowLooper.idleMainLooper()
        val wrap = view.findViewById<View>(R.id.inMeetingVideosCustomContainerWrap)
        // The custom wrap must be visible once layout type 3 applies.
        assertEquals(View.VISIBLE, wrap.visibility)
        return view.findViewById(R.id.customLayout)
    }

    @Test
    fun aCustomLayoutShowsItsPageWithItsTiles() {
        val list = showCustomPage(tile("a", 0), tile("b", 120))
        assertEquals(2, list.childCount)
        val second = list.getChildAt(1)
        assertTrue(second is VideoCustomItemView)
        // The second tile's bounds must match its rect taken as pixels: left 120, top 10, right
        // 120+100, bottom 10+50.
        assertEquals(listOf(120, 10, 220, 60), listOf(second.left, second.top, second.right, second.bottom))
        // Each tile hands its user to its own view model.
        val users = NativeCore.actions().drop(actionsBeforePage).filter { it.type == videoType && it.id == 1 }
            .map { (it.params as Map<*, *>)["user_id"] }
        assertEquals(listOf("a", "b"), users)
    }

    /** The custom layout's page is active while it shows: it asks the core for its tiles (page 0). */
    @Test
    fun aShownCustomPageAsksTheCoreForItsTiles() {
        showCustomPage()
        val asks = NativeCore.actions().drop(actionsBeforePage).filter { it.type == customPageType && it.id == 787587 }
        // Exactly one request must be sent, and it is for page 0.
        assertEquals(listOf(0L), asks.map { (it.params as Number).toLong() })
    }

    @Test
    fun aTileWithoutAUserIsEmptyEvenWithAWebPage() {
        val list = showCustomPage(tile("", 0, "https://example.com/app"))
        // A tile with an empty user still takes a child slot.
        assertEquals(1, list.childCount)
        val child = list.getChildAt(0)
        // The child must be neither the video item view nor the web item view, even though a web
        // page was given.
        assertTrue(child !is VideoCustomItemView && child !is VideoCustomWebItemView)
    }
}
