/*
 * Adapts a ThumbPlayer ITPPlayer to PlayerListener callbacks. Player callbacks become numeric
 * onPlayerEvent codes, buffer notifications and PlayerEvent state changes, while a ProgressTimer
 * posted on a main-looper Handler reports position. The player is built on the first access of
 * lazyPlayer, so any method, release included, creates it if needed. The expected order is
 * setListener, setUrl, then start; start applies the listener's view and loop flag and calls
 * prepareAsync, and the prepared callback then starts playback itself. Raw states are read as
 * getPlayerState maps them, e.g. 5 Playing and 6 Paused.
 */
package com.tencent.wemeet.sdk.liteav

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.thumbplayer.api.ITPPlayer
import com.tencent.thumbplayer.api.TPOptionalParam
import com.tencent.thumbplayer.api.TPVideoInfo
import com.tencent.thumbplayer.api.composition.ITPMediaAsset
import com.tencent.thumbplayer.api.composition.TPMediaCompositionFactory
import com.tencent.wemeet.player.ThumbPlayerFactory
import com.tencent.wemeet.sdk.util.HashUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logError

class CommonVodPlayer(private val context: Context)  {
    private val playerLazy: Lazy<ITPPlayer> = lazy {
        createPlayer()
    }
    private val lazyPlayer: ITPPlayer by playerLazy

    private var dataSource: ITPMediaAsset? = null

    private var listener: PlayerListener? = null

    /**
     * Posts ProgressTimer on the main thread; removeCallbacksAndMessages(null) on it drops every
     * pending run at once.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val progressTimer = ProgressTimer(this)

    /**
     * When true, startProgressTimer does nothing, so onProgress is not reported. The flag is also
     * sent to the player as optional parameter 4 on the next start.
     */
    private var loopPlayback: Boolean = false

    /**
     * Every callback reads the listener field when it fires, so a listener set after the player is
     * created still receives events.
     */
    private fun createPlayer(): ITPPlayer {
        return ThumbPlayerFactory.createPlayer(context).apply {
            setOnVideoSizeChangedListener { player, width, height ->
                listener?.apply {
                    getTXCloudVideoView()?.setVideoSize(width.toInt(), height.toInt())
                }
            }
            // Playback begins as soon as preparation finishes, right after the listener receives
            // code 2013.
            setOnPreparedListener {
                listener?.onPlayerEvent(2013, null)
                this.start()
            }
            // Restarts the progress reporting that seek stopped.
            setOnSeekCompleteListener {
                startProgressTimer()
            }

            setOnErrorListener { player, errorType, errorCode, arg1, arg2 ->
                LoggerHolder.log(
                    3, LogTag.DEFAULT.name,
                    "[ThumbPlayer] error errorType=${errorType} errorCode=${errorCode} arg1=${arg1} arg2=${arg2}",
                    null, "unknown_file", "unknown_method", 0
                )
            }

            // oldState 为变化前的状态，newState 为变化后的状态
            setOnPlayerStateChangeListener { oldState, newState ->
                when (newState) {
                    // State 3 (Preparing) and info 200 both report buffering start with 2007;
                    // state 4 and info 201 both report its end with 2014.
                    3 -> {
                        listener?.onBufferStart()
                        listener?.onPlayerEvent(2007, null)
                    }
                    4 -> {
                        listener?.onBufferEnd()
                        listener?.onPlayerEvent(2014, null)
                    }
                    // Entering state 5 (Playing) starts the timer; pause (6) and stop (9) cancel
                    // it.
                    5 -> {
                        listener?.onPlayerEvent(2004, null)
                        startProgressTimer()
                    }
                    6, 9 -> stopProgressTimer()
                    7 -> {
                        listener?.onPlayerEvent(2006, null)
                    }
                    10 -> {
                        listener?.onBufferEnd()
                        listener?.onPlayerEvent(-2301, null)
                    }
                }
                // Runs after the code-based callbacks for every state change, so the listener sees
                // onPlayerEvent before onStateChanged.
                notifyStateChanged(oldState, newState)
            }
            setOnInfoListener { player, what, arg1, arg2, extraObj ->
                when (what) {
                    106 -> {
                        listener?.onBufferEnd()
                        listener?.onPlayerEvent(2003, null)
                    }
                    209, 256 -> {
                        listener?.onPlayerEvent(2105, null)
                    }
                    200 -> {
                        listener?.onBufferStart()
                        listener?.onPlayerEvent(2007, null)
                    }
                    201 -> {
                        listener?.onBufferEnd()
                        listener?.onPlayerEvent(2014, null)
                    }
                }
            }
        }
    }

    /**
     * Turns a raw new state into a PlayerEvent; states without a case, such as 8, produce no call.
     */
    private fun notifyStateChanged(oldState: Int, newState: Int) {
        when (newState) {
            1 -> listener?.onStateChanged(PlayerEvent.Idle)
            2 -> listener?.onStateChanged(PlayerEvent.Ready)
            //准备数据源
            3 -> listener?.onStateChanged(PlayerEvent.Preparing)
            //准备完毕
            4 -> listener?.onStateChanged(PlayerEvent.Prepared)
            // Example: going from 6 to 5 after resume gives Resumed, while going from 4 to 5 on
            // first start gives Playing.
            5 -> listener?.onStateChanged(
                if (oldState == 6)
                    PlayerEvent.Resumed
                else
                    PlayerEvent.Playing
            )
            6 -> listener?.onStateChanged(PlayerEvent.Paused)
            7 -> listener?.onStateChanged(PlayerEvent.Completed)
            9 -> listener?.onStateChanged(PlayerEvent.Stopped)
            10 -> listener?.onStateChanged(PlayerEvent.Failed)
        }
    }

    private fun startProgressTimer() {
        if (loopPlayback)
            return
        // Clears any pending run first, so repeated starts, such as a seek completing during
        // playback, never leave two timers reposting.
        handler.removeCallbacksAndMessages(null)
        handler.post(progressTimer)
    }

    private fun stopProgressTimer() {
        handler.removeCallbacksAndMessages(null)
    }

    // 供 ProgressTimer 读取当前的回调对象与主线程 Handler
    internal fun getListenerOf(): PlayerListener? = listener

    internal fun getHandlerOf(): Handler = handler

    /**
     * Reads the listener's loop flag and video view, so setListener must come before start for
     * them to apply. With no listener, only the optional parameter is set.
     */
    private fun applyPlayerSettings() {
        listener?.apply {
            lazyPlayer.setLoopback(isLoopEnabled())
            getTXCloudVideoView()?.setPlayer(lazyPlayer)
        }
        lazyPlayer.setPlayerOptionalParam(
            TPOptionalParam().buildBoolean(
                4,
                loopPlayback
            )
        )
    }

    private fun applyDataSource() {
        dataSource?.apply {
            // The file id is the MD5 of the asset's URL, so the same URL always yields the same
            // id.
            val urlMD5 = HashUtil.instance.hash("MD5", getUrl())
            val vodFileInfo = TPVideoInfo.Builder().fileId(urlMD5).build()
            lazyPlayer.setVideoInfo(vodFileInfo)
            lazyPlayer.setDataSource(dataSource)
        }
    }

    fun setListener(listener: PlayerListener?) {
        this.listener = listener
    }

    fun setUrl(url: String) {
        if (url.isEmpty()) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "[ThumbPlayer] url is invalid", null, "unknown_file", "unknown_method", 0)
            return
        }
        // Any state other than 1 (Idle) is reset before the new asset is attached.
        if (lazyPlayer.currentState != 1)
            reset()
        dataSource =
            TPMediaCompositionFactory.createMediaUrlAsset(url) as ITPMediaAsset
        applyDataSource()
    }

    fun getUrl(): String {
        return dataSource?.getUrl() ?: ""
    }

    fun start() {
        // Unless the player is in state 2 (Ready), it is reset and the stored asset is reapplied,
        // so start also works after completion, stop or error. With no asset stored, nothing is
        // reapplied, and any exception from prepareAsync is only logged.
        if (lazyPlayer.currentState != 2) {
            reset()
            applyDataSource()
        }

        applyPlayerSettings()

        try {
            lazyPlayer.prepareAsync()
        } catch (e:Exception) {
            logError(e, "[ThumbPlayer] prepareAsync error")
        }
    }

    fun isPlaying(): Boolean {
        return lazyPlayer.currentState == 5
    }

    fun isPaused(): Boolean {
        return lazyPlayer.currentState == 6
    }

    fun pause() {
        // Pausing is only valid from state 5; other states are logged and ignored.
        if (!isPlaying()) {
            LoggerHolder.log(4, LogTag.DEFAULT.name,
                "[ThumbPlayer] can`t pause, current state is ${lazyPlayer.currentState}",
                null, "unknown_file", "unknown_method", 0)
            return
        }
        try {
            lazyPlayer.pause()
        } catch (e:Exception) {
            logError(e, "[ThumbPlayer] pause error")
        }
    }

    fun resume() {
        if (!isPaused()) {
            LoggerHolder.log(4, LogTag.DEFAULT.name,
                "[ThumbPlayer] can`t resume, current state is ${lazyPlayer.currentState}",
                null, "unknown_file", "unknown_method", 0)
            return
        }
        try {
            lazyPlayer.start()
        }catch (e:Exception) {
            logError(e, "[ThumbPlayer] resume error")
        }
    }

    fun stop() {
        // States 1, 2 and 10 (Idle, Ready, Error) return without calling stop.
        if (lazyPlayer.currentState == 1
            || lazyPlayer.currentState == 2
            || lazyPlayer.currentState == 10
        ) {
            return
        }
        try {
            lazyPlayer.stop()
        } catch (e:Exception) {
            logError(e, "[ThumbPlayer] stop error")
        }
    }

    fun reset() {
        lazyPlayer.reset()
    }

    /**
     * Stops the timer and detaches every callback before releasing the player. Because lazyPlayer
     * is lazy, calling this before any other method creates a player only to release it.
     */
    fun release() {
        stopProgressTimer()
        lazyPlayer.setOnVideoSizeChangedListener(null)
        lazyPlayer.setOnPreparedListener(null)
        lazyPlayer.setOnSeekCompleteListener(null)
        lazyPlayer.setOnErrorListener(null)
        lazyPlayer.setOnPlayerStateChangeListener(null)
        lazyPlayer.setOnInfoListener(null)
        lazyPlayer.release()
    }

    fun setMute(mute: Boolean) {
        lazyPlayer.setOutputMute(mute)
    }

    fun seek(position: Long) {
        // The timer stays off until the seek-complete callback restarts it. The position is
        // narrowed to Int for seekTo, with the fixed second argument 3.
        stopProgressTimer()
        try {
            lazyPlayer.seekTo(position.toInt(), 3)
        }catch (e:Exception) {
            logError(e, "[ThumbPlayer] seek error")
        }
    }

    /**
     * This and the following size and duration getters return 0 instead of throwing when the
     * player call fails.
     */
    fun getCurrentPosition(): Long {
        return try {
            lazyPlayer.currentPositionMs
        } catch (e:Exception) {
            logError(e, "[ThumbPlayer] getCurrentPos error")
            0L
        }
    }

    fun getDuration(): Long {
        return try {
            lazyPlayer.durationMs
        }catch (e:Exception) {
            logError(e, "[ThumbPlayer] getDuration error")
            0L
        }
    }

    fun getWidth(): Int {
        return try {
            lazyPlayer.videoWidth
        }
        catch (e:Exception) {
            logError(e, "[ThumbPlayer] getWidth error")
            0
        }
    }

    fun getHeight(): Int {
        return try {
            lazyPlayer.videoHeight
        }catch (e:Exception) {
            logError(e, "[ThumbPlayer] getHeight error")
            0
        }
    }

    fun getPlayerState(): PlayerState {
        // Codes outside the listed ones, such as 8, map to Unknown.
        return when(lazyPlayer.currentState) {
            1 -> PlayerState.Idle
            2 -> PlayerState.Ready
            3 -> PlayerState.Preparing
            4 -> PlayerState.Prepared
            5 -> PlayerState.Playing
            6 -> PlayerState.Paused
            7 -> PlayerState.Completed
            9 -> PlayerState.Stopped
            10 -> PlayerState.Error
            else -> PlayerState.Unknown
        }
    }

    /**
     * Affects the progress timer at once, but reaches the player only at the next start.
     */
    fun setLoopPlayback(loopPlayback: Boolean) {
        this.loopPlayback = loopPlayback
    }
}
