/*
 * Connects a media playback's events to the in-meeting player's views. MediaPlayerManager reports
 * preparation, start, completion, errors and release through the PlaybackCallback overrides here.
 * Those overrides toggle the loading bar and replay button, forward events to playerView and
 * schedule a played-time check. The meeting page hands views in through the setters. Clicks on
 * replay, close and size switch then drive MediaPlayerManager and PlayerTextureViewManager. The
 * switch click needs the container, cover and texture views all set, and isSmallScreen records
 * which layout the next switch applies.
 */
package com.tencent.wemeet.sdk.media

import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.util.log.logInfo

class InMeetingPlayerControls : PlaybackCallback(), View.OnClickListener {

    var overlayView: View? = null
    var coverView: ImageView? = null
    var textureView: TextureView? = null
    var playerView: InMeetingPlayerView? = null
    private var loadingBar: ProgressBar? = null
    private var container: RelativeLayout? = null

    fun setContainer(container: RelativeLayout?) {
        this.container = container
    }

    fun getContainer(): View? {
        return container
    }

    private var trailerButton: ImageView? = null
    private var switchButton: ImageView? = null
    private var auxButton: ImageView? = null
    private var hideControlsTask: Runnable? = null
    /**
     * Limits the 5-second mark to one report per playback; onCompletion, onDestroy and
     * resetPlayState clear it.
     */
    private var playTimeReported = false
    private val minPlayTimeMs = 5000
    private val maxPlayTimeMs = 15000

    fun setTrailerButton(button: ImageView?) {
        trailerButton = button
        if (trailerButton != null) {
            trailerButton!!.setOnClickListener(this)
        }
    }

    fun setSwitchButton(switchButton: ImageView?) {
        this.switchButton = switchButton
        if (this.switchButton != null) {
            this.switchButton!!.setOnClickListener(this)
        }
    }

    /**
     * True while the switch button shows the small icon; the next switch click then lays the views
     * out small and sets it false.
     */
    private var isSmallScreen = true

    fun setLoadingBar(loadingBar: ProgressBar) {
        this.loadingBar = loadingBar
        if (this.loadingBar != null) {
            this.loadingBar!!.setOnClickListener(this)
        }
    }

    /**
     * MediaPlayerManager sets its completed state before calling this, so restartIfCompleted
     * starts playback again and the resulting onPlaybackStarted schedules a fresh check;
     * playTimeReported is cleared first so the 5-second mark is reported again.
     */
    override fun onCompletion() {
        super.onCompletion()
        playTimeReported = false
        playerView?.onPlaybackCompleted()
        MediaPlayerManager.restartIfCompleted()
        playerView?.onReplay()
    }

    override fun onMediaPrepared() {
        super.onMediaPrepared()
        playerView?.onPlayerPrepared()
    }

    fun setSwitchButtonVisibility(visibility: Int) {
        switchButton?.setVisibility(visibility)
    }

    fun setLoadingVisibility(visibility: Int) {
        loadingBar?.setVisibility(visibility)
    }

    override fun onPlaybackStarted() {
        super.onPlaybackStarted()
        setLoadingVisibility(View.GONE)
        trailerButton?.setVisibility(View.GONE)
        // Removing the old task before posting a new one keeps a single check chain, even on
        // restarts.
        textureView?.removeCallbacks(hideControlsTask)
        hideControlsTask = Runnable { checkPlayTime(this) }
        textureView?.postDelayed(hideControlsTask, minPlayTimeMs.toLong())
    }

    /**
     * Returning true tells MediaPlayer the error is handled, so it does not go on to call its
     * completion listener and loop playback.
     */
    override fun onError(what: Int, extra: Int): Boolean {
        logInfo(" Error occurred what:$what, extra:$extra")
        return true
    }

    /**
     * When this is MediaPlayerManager's callback, stopAndRelease calls it on the worker thread
     * after release(); the position then reads 0, so a pending check would keep retrying every
     * second if it were not removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        playTimeReported = false
        textureView?.removeCallbacks(hideControlsTask)
    }

    fun showSmallIcon() {
        isSmallScreen = true
        switchButton?.setImageResource(R.drawable.tmsdk_icon_player_small)
    }

    /**
     * Dispatches by view id; other views given this listener, such as the loading bar, fall
     * through with no effect.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.inMeetingTrailerBtn -> {
                trailerButton?.setVisibility(View.GONE)
                MediaPlayerManager.restartIfCompleted()
                playerView?.onReplay()
            }
            R.id.inMeetingCloseBtn -> {
                MediaPlayerManager.stop()
                overlayView?.setVisibility(View.GONE)
                playerView?.onPlayerClosed()
            }
            R.id.inMeetingSwitchBtn -> {
                // Any unset view ends the click before onSwitchSize or an icon change, leaving
                // isSmallScreen as it was.
                if (container == null || coverView == null || textureView == null) {
                    return
                }

                playerView?.onSwitchSize()
                if (isSmallScreen) {
                    switchButton?.setImageResource(R.drawable.tmsdk_icon_player_big)

                    // These calls also set PlayerTextureViewManager's isBigLayout, which
                    // applyPlayerLayout uses after a turn.
                    PlayerTextureViewManager.layoutControllerViewSmall(container!!)
                    PlayerTextureViewManager.layoutControllerViewSmall(coverView!!)
                    PlayerTextureViewManager.layoutTextureViewSmall(textureView!!)
                    isSmallScreen = false
                    return
                }
                switchButton?.setImageResource(R.drawable.tmsdk_icon_player_small)

                PlayerTextureViewManager.layoutControllerViewBig(container!!)
                PlayerTextureViewManager.layoutControllerViewBig(coverView!!)
                PlayerTextureViewManager.layoutTextureViewBig(textureView!!)
                isSmallScreen = true
            }
        }
    }

    fun getCurrentPosition(): Int {
        return MediaPlayerManager.getCurrentPosition()
    }

    /**
     * First runs 5 s after start and reposts itself according to the position. Under 5000 ms it
     * retries in 1 s. Over 15000 ms it reports 15 and ends. In between it reports 5 once and looks
     * again 10 s later. Example: 4980 retries, 5980 reports 5, and 15980 reports 15. A later look
     * that still falls between the bounds ends the chain.
     */
    private fun checkPlayTime(playerControls: InMeetingPlayerControls) {
        val currentPlayTime = MediaPlayerManager.getCurrentPosition()
        when {
            currentPlayTime < playerControls.minPlayTimeMs -> {
                playerControls.textureView?.postDelayed(playerControls.hideControlsTask, 1000)
            }
            currentPlayTime > playerControls.maxPlayTimeMs -> {
                playerControls.playerView?.setPlayedTime(15)
            }
            playerControls.playTimeReported -> return
            else -> {
                playerControls.playTimeReported = true
                playerControls.playerView?.setPlayedTime(5)
                playerControls.textureView?.postDelayed(playerControls.hideControlsTask, 10000)
            }
        }
    }

    fun setAuxButton(auxButton: ImageView?) {
        this.auxButton = auxButton
        if (this.auxButton != null) {
            this.auxButton!!.setOnClickListener(this)
        }
    }

    // The meeting page's player (InMeetingActivity) hands its views over under these names.
    private var timeView: TextView? = null
    private var seekBar: SeekBar? = null

    /** The player's overlay, hidden when the player closes. */
    fun setPlayerLayout(view: View?) {
        overlayView = view
    }

    /** A close button outside the player's own layout: it closes the player as its own does. */
    fun setCloseView(view: View) {
        view.setOnClickListener {
            MediaPlayerManager.stop()
            overlayView?.setVisibility(View.GONE)
            playerView?.onPlayerClosed()
        }
    }

    fun setTimeView(view: TextView) {
        timeView = view
    }

    fun setLoadingView(view: ProgressBar) {
        setLoadingBar(view)
    }

    fun setControlLayout(view: RelativeLayout) {
        setContainer(view)
    }

    fun getControlLayout(): View? = getContainer()

    fun setBackgroundView(view: ImageView) {
        coverView = view
    }

    fun getBackgroundView(): View? = coverView

    // The textureView property's own setter has this JVM name.
    @JvmName("setPlayerTextureView")
    fun setTextureView(view: TextureView) {
        textureView = view
    }

    fun setSeekBar(view: SeekBar) {
        seekBar = view
    }

    fun setSizeSwitchButton(view: ImageView) {
        setSwitchButton(view)
    }

    /** Before a new playback: loading shows, replay hides, no play time reported yet, big layout. */
    fun resetPlayState() {
        playTimeReported = false
        setLoadingVisibility(View.VISIBLE)
        trailerButton?.setVisibility(View.GONE)
        showSmallIcon()
    }

    /** Shows [positionMs] as the position: the seek bar and the time (m:ss). */
    fun seekTo(positionMs: Int) {
        // Only the shown position changes, not the player's. Example: 125000 ms is 125 s, shown as
        // "2:05".
        seekBar?.progress = positionMs
        val seconds = positionMs / 1000
        timeView?.text = String.format("%d:%02d", seconds / 60, seconds % 60)
    }

    /** Lays the controls out again after [delayMs], once a turn has resized them. */
    fun refreshLayout(delayMs: Int) {
        container?.postDelayed({ container?.requestLayout() }, delayMs.toLong())
    }

    fun destroy() {
        onDestroy()
    }
}
