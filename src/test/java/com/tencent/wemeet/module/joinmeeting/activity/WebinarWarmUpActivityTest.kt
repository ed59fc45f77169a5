/*
 * Tests the webinar warm-up page: its title, video or picture, vertical layout, and the actions
 * its buttons send. Setup registers the module and gives Robolectric's shadow media player a media
 * entry for the stream URL, so the player can prepare it. Each test opens the page, pushes UI data
 * and media info through NativeCore under the page's type, idles the looper, and then checks
 * visibility, view order or the last recorded action. The video player reports under a separate
 * type, 457088238, so its actions are filtered by that type instead of the page's.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.module.joinmeeting.modules.JoinMeetingModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.modules.tapThroughWindow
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The webinar warm-up page, opened by its class name. */
@RunWith(RobolectricTestRunner::class)
class WebinarWarmUpActivityTest {
    private val module = "join_meeting"
    private val type = 487973718
    /**
     * Shared by the media info that the tests push and by the shadow registration in setUp; the
     * two must match for the player to find its registered entry.
     */
    private val stream = "https://media.invalid/warm-up.mp4"

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        NativeCore.initModule(JoinMeetingModuleRuntime, module)
        // The data source is built from the URI the same way the player will build it, so the
        // lookup matches.
        val source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(stream), null)
        // A media entry 3000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(3000, 0))
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun open(): WebinarWarmUpActivity {
        val activity = Robolectric.buildActivity(WebinarWarmUpActivity::class.java).setup().get()
        // Runs the work that creation posted before any properties are pushed.
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * getLocationInWindow fills the array with x then y, so index 1 is the view's top in window
     * coordinates.
     */
    private fun windowTop(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    /**
     * Material type 1 together with a non-empty web URL shows the video; an empty web URL shows
     * the picture instead, as the tests below check.
     */
    private fun mediaInfo(materialType: Int, webUrl: String) = mapOf(
        "WarmupMediaMediaInfoFields_kStringStreamUrl" to stream,
        "WarmupMediaMediaInfoFields_kStringImageUrl" to "https://media.invalid/cover.png",
        "WarmupMediaMediaInfoFields_kStringWebUrl" to webUrl,
        "WarmupMediaMediaInfoFields_kIntegerMaterialType" to materialType,
    )

    @Test
    fun warmUpPageShowsItsTitlePlaysTheVideoAndBackAsksToLeave() {
        val activity = open()
        NativeCore.setProp(module, type, 1026451, mapOf("WarmupMediaUiDataFields_kStringWarmupTitle" to "Product launch"))
        // No idling is needed here: the title is read straight after setProp.
        assertEquals("Product launch", activity.findViewById<TextView>(R.id.warmUpTitleView).text.toString())

        NativeCore.setProp(module, type, 264515, mediaInfo(1, "https://media.invalid/web.mp4"))
        ShadowLooper.idleMainLooper()
        // The player plays the stream and tells its own view model which url is playing.
        val playing = NativeCore.actions().last { it.type == 457088238 && it.id == 595240 }
        // The player reports the stream URL, not the web URL that was pushed alongside it.
        assertEquals(stream, (playing.params as Map<*, *>)["WarmupMediaVideoPlayerVideoInfoFields_kStringWarmupVideoUrl"])
        assertEquals(View.GONE, activity.findViewById<View>(R.id.defaultView).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.warmUpMediaPlayerView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.warmUpImageView).visibility)

        // Back is recorded as action 1025399 under the page type, the same id that a tap on the
        // header's leave text sends.
        activity.onBackPressed()
        assertEquals(1025399, NativeCore.actions().last { it.type == type }.id)
    }

    /** The header with its leave text on top, the video, the title, the meeting code and the invite button one under another, leave and invite each taking its tap. */
    @Test
    fun warmUpPagesViewsLieOneUnderAnotherAndLeaveAndInviteTakeTheirTaps() {
        val activity = open()
        NativeCore.setProp(module, type, 1026451, mapOf(
            "WarmupMediaUiDataFields_kStringLeaveTitle" to "Leave", "WarmupMediaUiDataFields_kStringWarmupTitle" to "Product launch",
            "WarmupMediaUiDataFields_kStringMeetingCode" to "123 456 789", "WarmupMediaUiDataFields_kStringInviteBtnText" to "Invite"
        ))
        NativeCore.setProp(module, type, 660614, true)
        NativeCore.setProp(module, type, 264515, mediaInfo(1, "https://media.invalid/web.mp4"))
        // Two seconds of clock time also let the throttled taps below register.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        val views = listOf(R.id.warmUpHeadView, R.id.warmUpMediaPlayerView, R.id.warmUpTitleView, R.id.meetingInfoView, R.id.warmUpInviteBtn)
            .map { activity.findViewById<View>(it) }
        // zipWithNext turns the five views into four neighbouring pairs, and each upper view's
        // bottom must not pass below the lower one's top.
        views.zipWithNext().forEach { (above, below) -> assertTrue("$below lies over $above", above.bottom <= below.top) }
        assertEquals("123 456 789", activity.findViewById<TextView>(R.id.warmUpMeetingCode).text.toString())

        // tvRight is the header's right text, which carries the leave title pushed above.
        tapThroughWindow(activity.findViewById(R.id.tvRight))
        assertEquals(1025399, NativeCore.actions().last { it.type == type }.id)
        // The last view in the list is the invite button.
        tapThroughWindow(views.last())
        assertEquals(818024, NativeCore.actions().last { it.type == type }.id)
    }

    @Test
    fun videoWithoutWebUrlShowsThePicture() {
        val activity = open()
        // Only the web URL differs from the first test; it is now empty.
        NativeCore.setProp(module, type, 264515, mediaInfo(1, ""))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.warmUpImageView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.warmUpMediaPlayerView).visibility)
    }

    /** The playing video's mute and full-screen buttons lie at its two bottom corners, each taking its own tap. */
    @Test
    fun muteAndFullScreenLieApartOnTheVideoAndEachTakesItsTap() {
        val activity = open()
        NativeCore.setProp(module, type, 264515, mediaInfo(1, "https://media.invalid/web.mp4"))
        // Taps are throttled to one a second from the clock's start.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        val video = activity.findViewById<View>(R.id.txCVodVideoView)
        val mute = activity.findViewById<View>(R.id.ivMute)
        val fullScreen = activity.findViewById<View>(R.id.ivFullScreen)
        // The mute button must end left of the full-screen button, and both must end at or above
        // the video's bottom.
        assertTrue(mute.right <= fullScreen.left)
        assertTrue(mute.bottom <= video.bottom && fullScreen.bottom <= video.bottom)

        tapThroughWindow(mute)
        // The mute tap goes to the player's type under id 1044672, with the mute field set to
        // true.
        assertEquals(true, (NativeCore.actions().last { it.type == 457088238 && it.id == 1044672 }.params as Map<*, *>)["WarmupMediaVideoPlayerVolumeAdjustFields_kBooleanMute"])
        tapThroughWindow(fullScreen)
        assertEquals(true, (NativeCore.actions().last { it.type == 457088238 && it.id == 249501 }.params as Map<*, *>)["WarmupMediaVideoPlayerVideoSizeAdjustFields_kBooleanFullScreen"])
    }

    /**
     * The header shows the page's title at the top in its title size; the meeting code and its copy
     * icon, once the core shows it, lie in the window and a tap on the icon hands the code to the page.
     */
    @Test
    fun headerTitleOnTopAndCopyIconBesideTheCodeSendsTheCode() {
        val activity = open()
        NativeCore.setProp(module, type, 1026451, mapOf(
            "WarmupMediaUiDataFields_kStringNavHeaderTitle" to "Webinar", "WarmupMediaUiDataFields_kStringMeetingCode" to "123 456 789"
        ))
        NativeCore.setProp(module, type, 492139, true)
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        val header = activity.findViewById<View>(R.id.warmUpHeadView)
        val title = header.findViewById<TextView>(R.id.tvMiddle)
        val window = header.rootView
        assertEquals("Webinar", title.text.toString())
        // textSize is in pixels, so the dimension is read as pixels and converted to a float to
        // compare.
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.tmsdk_warm_up_title_text_size).toFloat(), title.textSize)
        // Equal window tops put the header at the very top of the content frame.
        assertEquals(windowTop(activity.findViewById(android.R.id.content)), windowTop(header))
        // With a 2000 px window, for example, the header must be under 500 px tall.
        assertTrue("the header takes ${header.height} of ${window.height}", header.height < window.height / 4)
        val code = activity.findViewById<View>(R.id.warmUpMeetingCode)
        val copy = activity.findViewById<View>(R.id.warmUpCopyMeetingCode)
        // The code's bottom, its window top plus its height, must lie inside the window.
        assertTrue(windowTop(code) + code.height <= window.height)
        assertTrue(code.right <= copy.left)

        tapThroughWindow(copy)
        val sent = NativeCore.actions().last { it.type == type }
        assertEquals(549802, sent.id)
        // The copy action's params are the plain code string, not a map.
        assertEquals("123 456 789", sent.params)
    }
}
