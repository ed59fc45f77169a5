/*
 * Builds a PlayerOverlayController by hand from plain views and a Robolectric media player. It
 * checks that stop hides the trial and play views and fires the stop callback exactly once. It
 * then checks that a later tap on the trial layout starts loading the same video again, which it
 * detects through the loading bar becoming visible.
 */
package com.tencent.wemeet.module.misc.view

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The trial player's overlay (its owner view is placed nowhere in the tree, so it is built here). */
@RunWith(RobolectricTestRunner::class)
class PlayerOverlayControllerTest {

    @Test
    fun stopHidesTheTrialAndATapReplaysTheLastVideo() {
        val context = RuntimeEnvironment.getApplication()
        val video = "https://media.invalid/trial.mp4"
        // Registers a 3000 ms clip for the URL, so the shadow media player can prepare this data
        // source instead of failing on an unknown one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(video), null), ShadowMediaPlayer.MediaInfo(3000, 0))
        val controller = PlayerOverlayController()
        val trail = RelativeLayout(context)
        val play = ImageView(context)
        val loading = ProgressBar(context)
        val stop = ImageView(context)
        var stopped = 0
        controller.setContext(context)
        controller.setTrailLayout(trail)
        controller.setPlayButton(play)
        controller.setLoadingBar(loading)
        // The callback counts stops, so the test can check that it fires exactly once.
        controller.setStopButton(stop) { stopped++ }
        // The second argument is passed as false.
        controller.play(video, false)

        stop.performClick()
        assertEquals(View.GONE, trail.visibility)
        assertEquals(View.GONE, play.visibility)
        assertEquals(1, stopped)

        // With the player dropped, a tap on the trial plays the same video again.
        loading.visibility = View.GONE
        trail.performClick()
        assertEquals(View.VISIBLE, loading.visibility)
    }
}
