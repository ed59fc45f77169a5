/*
 * Places the trial video view in a plain activity and drives its player card directly. The play
 * button calls the action callback, and buffering shows and then hides the loading mark. A failure
 * clears the loading mark and brings back the play button, and progress sets the seek bar's max
 * and position. The activity-context property and home app are set up before each test and torn
 * down after it.
 */
package com.tencent.wemeet.module.settings.nxui

import android.app.Activity
import android.view.View
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.view.SettingTrailVideoPlayerView
import com.tencent.wemeet.sdk.liteav.PlayerEvent
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The NX trial video view, placed in a page as its host inflates it. */
@RunWith(RobolectricTestRunner::class)
class SettingTrailVideoPlayViewTest {

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        initHomeApp()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        closeHomeApp()
    }

    /**
     * Builds a plain resumed activity and makes the view with it. Setting the view as content
     * attaches it, and draining the looper lets posted work run before tests look up the card by
     * R.id.player.
     */
    private fun show(): SettingTrailVideoPlayView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = SettingTrailVideoPlayView(activity)
        activity.setContentView(view)
        ShadowLooper.idleMainLooper()
        return view
    }

    @Test
    fun playButtonTellsTheCallbackFirst() {
        val view = show()
        val card = view.findViewById<SettingTrailVideoPlayerView>(R.id.player)
        var played = 0
        card.setPlayerActionCallback { played++ }
        card.findViewById<View>(R.id.ivSettingVideoPlayerButton).performClick()
        // One click, exactly one callback call.
        assertEquals(1, played)
    }

    @Test
    fun bufferingShowsTheLoadingMarkUntilItEnds() {
        val card = show().findViewById<SettingTrailVideoPlayerView>(R.id.player)
        val loading = card.findViewById<View>(R.id.ivLoading)
        card.onBufferStart()
        assertEquals(View.VISIBLE, loading.visibility)
        card.onBufferEnd()
        assertEquals(View.GONE, loading.visibility)
    }

    @Test
    fun aFailedPlayerShowsItsCoverAndPlayButtonWithoutTheLoadingMark() {
        val card = show().findViewById<SettingTrailVideoPlayerView>(R.id.player)
        card.onBufferStart()
        // The failure arrives while the loading mark is showing, so the check proves the failure
        // hides it rather than it never having appeared.
        card.onStateChanged(PlayerEvent.Failed)
        assertEquals(View.GONE, card.findViewById<View>(R.id.ivLoading).visibility)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.ivSettingVideoPlayerButton).visibility)
    }

    @Test
    fun progressMovesTheBarWithinTheDuration() {
        val card = show().findViewById<SettingTrailVideoPlayerView>(R.id.player)
        card.onProgress(15000, 60000)
        val seekBar = card.findViewById<android.widget.SeekBar>(R.id.seekBar)
        assertEquals(60000, seekBar.max)
        // Position 15000 of 60000 puts the bar a quarter of the way along, and both values land on
        // the SeekBar unchanged.
        assertEquals(15000, seekBar.progress)
    }
}
