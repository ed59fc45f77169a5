/*
 * Wraps a ThumbPlayer ITPPlayer as an embedded web element. Embedded methods, called by numeric
 * id, drive the source, preparing, playback, seeking, muting and audio injection, while player
 * listeners send state, prepared, error, completion, audio-frame and detail events back through
 * coroutines launched on the element's scope. The player is lateinit and is first obtained from
 * WebMediaCacheQueueManager in onSourceUpdated, so that call must come before any method that uses
 * the player directly. Audio frames either go to an AudioInject controller, with the player's own
 * output muted, or are reported to the page. The requested mute is kept apart from the player so
 * it can be reapplied whenever injection is off or fails.
 */
package com.tencent.wemeet.components.webcore.embedded.elements

import com.tencent.thumbplayer.api.ITPPlayer
import com.tencent.thumbplayer.api.TPAudioFrameBuffer
import com.tencent.thumbplayer.api.TPOptionalParam
import com.tencent.wemeet.components.webcore.embedded.ElementAttributes
import com.tencent.wemeet.components.webcore.embedded.EmbeddedMethod
import com.tencent.wemeet.components.webcore.embedded.TmEmbeddedElement
import com.tencent.wemeet.components.webcore.utils.WebMediaCacheQueueManager
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.module.ModuleDirectory
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logFault
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.wmp.xcast.AudioInject
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

open class WebVideoPlayerElement(attributes: ElementAttributes? = null) :
    TmEmbeddedElement(attributes) {
    internal val autoplay = true
    protected var src: String? = null
        private set
    private lateinit var player: ITPPlayer
    /**
     * Holds the mute the page asked for, which can differ from the player's real output mute:
     * while injection is on, the player is forced mute and this value is restored once injection
     * stops.
     */
    private val audioMutedState = AtomicBoolean(false)
    /**
     * Set by onInjectAudio and cleared whenever enabling or injecting fails; it gates
     * xcastAudioInject and decides whether the player output is forced mute.
     */
    private var enableXcastInject = false
    private var xcastAudioInjectController: AudioInject? = null
    /**
     * Read in the audio-frame listener and written by onSetXcastWorkMode. It is independent of
     * enableXcastInject: with work mode on and injection off, frames go to xcastAudioInject, which
     * returns early, so they are neither injected nor reported.
     */
    private val xcastWorkMode = AtomicBoolean(false)


    private fun onStateChanged(oldState: Int, newState: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "oldState = $oldState, newState = $newState ($this)",
            null, "unknown_file", "unknown_method", 0)

        // The report runs in a coroutine launched on the element's scope, so this callback returns
        // without waiting for it.
        coroutineScope.launch {
            reportStateChanged(oldState, newState)
        }
    }

    private fun onPrepared() {
        // Size and duration are read from the player at the moment it reports prepared.
        val value = mapOf(
            "width" to player.videoWidth,
            "height" to player.videoHeight,
            "duration" to player.durationMs
        )
        LoggerHolder.log(6, LogTag.DEFAULT.name, "prepared: $value ($this)",
            null, "unknown_file", "unknown_method", 0)

        coroutineScope.launch {
            reportPrepared(value)
        }
    }

    private fun reportEvent(event: String, data: Map<String, *>) {
        coroutineScope.launch {
            reportCustomEvent(event, data)
        }
    }

    /**
     * Runs only in onSourceUpdated, on the branch that first obtains the player. For a cached
     * player that was already prepared, onPrepared and onStateChanged are called there by hand,
     * because these listeners were not yet attached when that happened.
     */
    private fun initListeners(player: ITPPlayer) {
        player.setOnPlayerStateChangeListener { oldState: Int, newState: Int ->
            onStateChanged(
                oldState,
                newState
            )
        }
        player.setOnPreparedListener { onPrepared() }
        player.setOnErrorListener { _, errorType: Int, errorCode: Int, arg1: Long, arg2: Long ->
            LoggerHolder.log(3, LogTag.DEFAULT.name, "errorType = $errorType, errorCode = $errorCode ($this)",
                null, "unknown_file", "unknown_method", 0)
            coroutineScope.launch {
                reportPlayerError(errorType, errorCode, arg1, arg2)
            }
        }
        player.setOnCompletionListener {
            logInfo("completed ($this)")
            coroutineScope.launch {
                reportPlaybackCompleted()
            }
        }
        // Frames go to xcast injection while work mode is on, and are otherwise reported to the
        // page one coroutine per frame.
        player.setOnAudioFrameOutputListener { _, outputBuffer ->
            // 打入混音后的数据
            if (xcastWorkMode.get()) {
                xcastAudioInject(outputBuffer)
            } else {
                coroutineScope.launch {
                    reportAudioFrame(outputBuffer)
                }
            }
        }
        player.setOnDetailInfoListener { _, info ->
            reportEvent("detail_info_report", mapOf(
                "type" to info.type,
                "elapsed_ms" to info.timeSince1970Ms
            ))
        }
        // The extended report controller may be null, in which case no channel listener is added;
        // null values are removed from each map before it is reported.
        player.extendReportController?.addReportChannelListener { event, dataMap ->
            reportEvent(event, dataMap.filterValues { it != null })
        }
    }

    /**
     * Creates the AudioInject controller once, in a module directory that is made if missing, then
     * asks it to enable xcast audio. Only an explicit false result clears the flag, which makes
     * the callers fall back to the player's own output.
     */
    private fun enableAudioInject() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enableAudioInject true",
            null, "unknown_file", "unknown_method", 0)
        enableXcastInject = true
        if (xcastAudioInjectController == null) {
            val tempDir = ModuleDirectory.getDirectory(AppContextHolder.getAppContext(), 13)
            if (!tempDir.exists()) {
                tempDir.mkdirs()
            }

            xcastAudioInjectController = AudioInject(tempDir.absolutePath)
        }

        val result = xcastAudioInjectController?.enableXcastAudio(enableXcastInject)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enableXcastAudio result = $result",
            null, "unknown_file", "unknown_method", 0)
        if (result == false) {
            // 打开失败，后续走老的逻辑
            LoggerHolder.log(3, LogTag.DEFAULT.name, "open audio failed",
                null, "unknown_file", "unknown_method", 0)
            enableXcastInject = false
        }
    }

    // 注入混音数据
    internal fun xcastAudioInject(outputBuffer: TPAudioFrameBuffer) {
        if (!enableXcastInject) {
            return
        }
        // While muted, frames are skipped instead of injected, so the injector gets no data rather
        // than silence.
        if (!audioMutedState.get()) {
            var outputBufferSize = 0L
            // 如果是planar格式得计算buffer长度
            val planarFormat = AudioInject.buildAVSampleFormat(outputBuffer.format)
            // For planar formats the sizes of all channel planes are added; for example two planes
            // of 4096 bytes give 8192. Interleaved data takes only the first buffer's size. In
            // both cases only data[0] is passed.
            if (planarFormat) {
                for (j in 0 until outputBuffer.channels) {
                    outputBufferSize += (outputBuffer.data[j].size)
                }
            } else {
                outputBufferSize = outputBuffer.data[0].size.toLong()
            }

            // 数据打上
            val injectResult = xcastAudioInjectController?.injectAudioData(
                outputBuffer.data[0],
                outputBufferSize,
                outputBuffer.sampleRate,
                outputBuffer.channels,
                outputBuffer.format
            )
            // On failure, injection is turned off for later frames and the player is unmuted back
            // to the page's setting, so sound comes from the player again.
            if (injectResult == false) {
                // 打入失败，后续走老的逻辑
                LoggerHolder.log(3, LogTag.DEFAULT.name, "audio inject faild! so use player!",
                    null, "unknown_file", "unknown_method", 0)
                enableXcastInject = false
                player.setOutputMute(audioMutedState.get())
            }
        }
    }

    /**
     * Called after a reset and after the player is first obtained. It keeps the player muted while
     * injection is on; subclasses can override it for more setup.
     */
    protected open fun initPlayerOnReset(player: ITPPlayer) {
        if (enableXcastInject) {
            // 文件播放也要走混音，需要屏蔽掉播放器的声音
            player.setOutputMute(true)
        } else {
            player.setOutputMute(audioMutedState.get())
        }
    }


    override suspend fun onMainThreadDestroy() {
        // The lateinit check lets an element be destroyed before any source has set a player.
        super.onMainThreadDestroy()
        // 判断下player是否初始化
        if (this::player.isInitialized) {
            player.release()
        }
        xcastAudioInjectController?.release()
    }

    internal fun startPlayer() {
        player.start()
        invoke(2)
    }

    /**
     * A state change is reported only if reset actually changed the state, and the mute rule is
     * then applied again because reset may clear it.
     */
    private fun resetPlayer() {
        val oldState = player.currentState
        player.reset()
        val newState = player.currentState
        if (newState != oldState) {
            onStateChanged(oldState, newState)
        }
        initPlayerOnReset(player)
    }


    @EmbeddedMethod(name = 32)
    fun onInjectAudio(value: Variant.Map) {
        if (value.getBoolean("inject_audio")) {
            enableAudioInject()
        } else {
            enableXcastInject = false
        }
        // The flag passed is the final one, already cleared if enabling failed.
        player.setPlayerOptionalParam(
            TPOptionalParam().buildBoolean(
                120,
                enableXcastInject
            )
        )

        if (enableXcastInject) {
            player.setOutputMute(true)
        } else {
            player.setOutputMute(audioMutedState.get())
        }
    }

    @EmbeddedMethod(name = 14)
    fun onSourceUpdated(value: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "src = $value ($this)",
            null, "unknown_file", "unknown_method", 0)

        src = value.getString("url")

        // Header values that are not Strings are dropped, so the cast holds for what is kept.
        val headers: Map<String, String> = if (value.has("http_header")) {
            @Suppress("UNCHECKED_CAST")
            value.get("http_header").asMap().toJavaMap()
                .filterValues { it is String }.toMap() as Map<String, String>
        } else emptyMap()
        if (this::player.isInitialized) {
            player.setDataSource(src, headers)
        } else {
            // src!! throws if the map had no url. A player from the cache may already be partway
            // through loading this source.
            player =
                WebMediaCacheQueueManager.instance.getPlayer(src!!)
            // 上报缓存的 player 详细信息
            WebMediaCacheQueueManager.instance.getPlayerDetailInfos(src!!)
                .forEach { info ->
                    reportEvent("detail_info_report", mapOf(
                        "type" to info.type,
                        "elapsed_ms" to info.timeSince1970Ms
                    ))
                }
            // A cached player in states 2 to 4 keeps its progress, and a transition from state
            // minus one is reported. For example, state 4 calls onPrepared and then
            // onStateChanged(3, 4). Any other state is reset and given the source again.
            if (player.currentState <= 4 && player.currentState > 1) {
                if (player.currentState == 4) {
                    // prepare完成
                    onPrepared()
                }
                val oldState = player.currentState - 1
                val newState = player.currentState
                onStateChanged(oldState, newState)
            } else {
                player.reset()
                player.setDataSource(src, headers)
            }
            // 添加监听器
            initListeners(player)
            initPlayerOnReset(player)
        }
    }

    @EmbeddedMethod(name = 28)
    fun onSetXcastWorkMode(value: Variant.Map) {
        // Only the flag is stored; it takes effect from the next audio frame the listener
        // receives.
        xcastWorkMode.set(value.getBoolean("work_mode"))
        LoggerHolder.log(6, LogTag.DEFAULT.name, "work_mode =  $xcastWorkMode",
            null, "unknown_file", "unknown_method", 0)
    }

    @EmbeddedMethod(name = 1)
    @Throws(IOException::class)
    fun onPrepareVideo() {
        logInfo("$this")

        // Preparing is asynchronous; its result comes back through the prepared and state
        // listeners.
        player.prepareAsync()
    }

    @EmbeddedMethod(name = 2)
    fun onPlayVideo() {
        logInfo("$this")
        startPlayer()
    }

    @EmbeddedMethod(name = 3)
    fun onPauseVideo() {
        logInfo("$this")
        player.pause()
        invoke(3)
    }

    @EmbeddedMethod(name = 4)
    fun onStopVideo() {
        logInfo("$this")
        player.stop()
    }

    @EmbeddedMethod(name = 5)
    fun onResetPlayer() {
        logInfo("$this")
        resetPlayer()
    }

    @EmbeddedMethod(name = 27)
    fun onPlaybackProgress() {
        // Both values are read from the player at the moment of the call, in milliseconds.
        invoke(
            5, mapOf(
                "currentTime" to player.currentPositionMs,
                "duration" to player.durationMs
            )
        )
    }

    @EmbeddedMethod(name = 6)
    fun onPlaySeek(value: Variant.Map) {
        val targetTime = value.getInt("to")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "seek $targetTime",
            null, "unknown_file", "unknown_method", 0)
        // The reported position is read right after seekTo returns.
        player.seekTo(targetTime)
        invoke(
            12, mapOf(
                "on" to player.currentPositionMs
            )
        )
    }

    @EmbeddedMethod(name = 18)
    fun onMuted(value: Variant.Map) {
        logInfo("$this")
        val muted = value.getBoolean("muted")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enableXcastInject = $enableXcastInject  muted =  $muted",
            null, "unknown_file", "unknown_method", 0)

        // The mute is always stored but reaches the player only when injection is off. While
        // injection is on, the player stays mute, and the stored value is applied once injection
        // is turned off or fails.
        audioMutedState.set(muted)
        if (!enableXcastInject) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "user player set muted!",
                null, "unknown_file", "unknown_method", 0)
            // No player yet means only the state is kept; initPlayerOnReset applies it when the
            // player arrives.
            if (this::player.isInitialized) {
                player.setOutputMute(muted)
            }
        }
    }

    internal fun mappingNativeState(state: Int): Int {
        // Shifts the native state down by one. A value outside 1 to 11 is logged as a fault but
        // still shifted, so 0 gives -1.
        if (state < 1 || state > 11) {
            logFault("illegal player state")
        }
        return state - 1
    }

    /**
     * Gives subclasses access that returns null, with no exception, before any source has set the
     * player.
     */
    protected fun getPlayer(): ITPPlayer? {
        return if (this::player.isInitialized) {
            player
        } else null
    }
}
