/*
 * Keeps a single MediaPlayer and the one PlaybackCallback told about its events. A playback runs
 * setDataSource, then setSurface and prepare, and onPrepared calls start itself, which reports
 * onPlaybackStarted. Completion, error and size events go straight to the callback. stop()
 * releases the player on a single worker thread, so hasPrepared, playerState, currentSurface and
 * mMediaPlayer are shared between that thread and the caller's.
 */
package com.tencent.wemeet.sdk.media

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.Surface
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logFault
import com.tencent.wemeet.sdk.util.log.logInfo
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object MediaPlayerManager : MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {

    private var mMediaPlayer: MediaPlayer? = null
    private var hasPrepared = false
    private var callback: PlaybackCallback? = null
    private var workerExecutor: ExecutorService? = null
    private var currentSurface: Surface? = null

    private var playerState: Int = PlayerState.idleState()
    fun setCallback(callback: PlaybackCallback?) {
        this.callback = callback
    }

    @Throws(IOException::class)
    fun setDataSource(url: String) {
        // An empty url returns before a player is made, leaving mMediaPlayer as it was.
        if (TextUtils.isEmpty(url)) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "url is null", null, "unknown_file", "unknown_method", 0)
            return
        }
        // Made once, on the first non-empty url, and reused; until then stop() does nothing.
        if (workerExecutor == null) {
            workerExecutor = Executors.newSingleThreadExecutor()
        }
        mMediaPlayer = MediaPlayer()
        logInfo("create new media player $mMediaPlayer")
        mMediaPlayer!!.setOnVideoSizeChangedListener(this)
        mMediaPlayer?.setDataSource(url)
    }

    fun getCurrentPosition(): Int {
        try {
            // Read once into a local so the worker thread clearing the field can't null it
            // mid-call; no player, or a state that throws, gives 0.
            val player = mMediaPlayer
            if (player != null) {
                return player.currentPosition
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 设置显示的view;
     */
    fun setSurface(surface: Surface) {
        // Kept even without a player, since stopAndRelease checks it to decide whether to call
        // stop().
        currentSurface = surface
        if (mMediaPlayer != null) {
            mMediaPlayer!!.setSurface(surface)
        }
    }

    /**
     * 开始异步准备.当调用prepareAsync方法时，MediaPlayer进入Preparing状态。
     * 一旦prepare完成，MediaPlayer进入Prepared状态，并且会触发 MediaPlayer.OnPreparedListener方法
     *
     */
    fun prepare() {
        // Listeners attach only here, so onPrepared, onCompletion and onError fire only for
        // prepared players; a failed prepareAsync is logged, not thrown, and hasPrepared stays
        // false.
        if (mMediaPlayer != null && !mMediaPlayer!!.isPlaying) {
            mMediaPlayer!!.isLooping = false
            mMediaPlayer!!.setOnPreparedListener(this)
            mMediaPlayer!!.setOnCompletionListener(this)
            mMediaPlayer!!.setOnErrorListener(this)
            try {
                mMediaPlayer!!.prepareAsync()
            } catch (e: Exception) {
                logFault(e.message ?: "prepareAsync IllegalStateException")
            }
        }
    }

    override fun onPrepared(mp: MediaPlayer) {
        // MediaPlayer为Prepared状态
        hasPrepared = true
        playerState = PlayerState.preparedState()
        callback?.onMediaPrepared()

        // 准备工作完成之后，调用start()方法后，MediaPlayer为Started的状态
        start()
    }

    fun start() {
        logInfo("start hasPrepare=$hasPrepared")
        if (!hasPrepared) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "hasPrepare is false", null, "unknown_file", "unknown_method", 0)
            return
        }
        try {
            mMediaPlayer?.start()
        } catch (e: Exception) {
            logFault(e.message ?: "start IllegalStateException")
        }
        playerState = PlayerState.startedState()
        callback?.onPlaybackStarted()
    }

    fun stop() {
        // Cleared at once rather than on the worker, so a start() arriving before the release runs
        // is refused.
        hasPrepared = false
        logInfo("stop and release $mMediaPlayer")
        if (workerExecutor != null) {
            // This captured player is the one released even if setDataSource replaces the field
            // meanwhile; the identity check in stopAndRelease then clears the field only if it
            // still holds this player.
            val player = mMediaPlayer
            workerExecutor!!.submit { stopAndRelease(player) }
        }
    }

    private fun stopAndRelease(player: MediaPlayer?) {
        if (player != null) {
            // The player is only stopped while its surface is still valid: without one it was
            // never prepared, and stop() throws there. release() is valid in any state.
            if (currentSurface != null && currentSurface!!.isValid) {
                currentSurface!!.release()

                logInfo("stop and release in sub-thread $player")
                player.stop()
            }

            player.release()
            callback?.onDestroy()
            if (mMediaPlayer === player) {
                mMediaPlayer = null
            }
        }
    }

    /**
     * 当播放完成时候调用;
     */
    override fun onCompletion(mp: MediaPlayer) {
        playerState = PlayerState.completedState()
        callback?.onCompletion()
    }

    /**
     * Example: after onCompletion the state is completed, so this starts again and the state
     * becomes started; a second call does nothing.
     */
    fun restartIfCompleted() {
        if (playerState == PlayerState.completedState()) {
            start()
        }
    }

    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
        callback?.onVideoSizeChanged(width, height)
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // With no callback this returns false, and MediaPlayer then calls onCompletion.
        return callback?.onError(what, extra) ?: false
    }
}
