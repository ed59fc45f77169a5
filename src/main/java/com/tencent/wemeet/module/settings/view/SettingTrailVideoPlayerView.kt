/*
 * Shows a trial video in a rounded-corner box and drives a CommonVodPlayer from it. It implements
 * PlayerListener, so player events switch the mask, play button, cover image and loading
 * indicator, and it implements the SeekBar listener to turn user drags into seeks. setVideoUrl and
 * setImageUrl only store their URLs until a player exists. attachContext creates the player and
 * applies the stored URLs. release drops the player, and a later attachContext builds a new one.
 */
package com.tencent.wemeet.module.settings.view

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.settings.binding.SettingTrailVideoPlayerBinding
import com.tencent.wemeet.player.renderview.WMPlayerVideoView
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.liteav.CommonVodPlayer
import com.tencent.wemeet.sdk.liteav.PlayerEvent
import com.tencent.wemeet.sdk.liteav.PlayerListener
import com.tencent.wemeet.sdk.liteav.PlayerState
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "settings")
class SettingTrailVideoPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), SeekBar.OnSeekBarChangeListener, PlayerListener {

    /**
     * The binding attaches its layout to this view as soon as the view is constructed.
     */
    private val binding = SettingTrailVideoPlayerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until attachContext and again after release; every use goes through a safe call, so
     * with no player the controls do nothing.
     */
    private var player: CommonVodPlayer? = null

    /**
     * Holds the last position the user dragged to, in the same units that onProgress gives the
     * seek bar.
     */
    private var seekProgress: Int = 0

    private var actionCallback: ConnectionManager? = null

    /**
     * Kept so that initPlayer can apply them to a player created later; initPlayer skips an empty
     * string.
     */
    private var videoUrl: String = ""
    private var imageUrl: String = ""

    /**
     * Set only by attachContext and read only by getActivity.
     */
    private var mContext: Context? = null

    /**
     * Radius used for both corner axes of the clip path in dispatchDraw.
     */
    private var cornerRadius: Float = 25f

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs only after inflation from XML, so a view built in code gets none of
        // these listeners.
        binding.ivSettingVideoPlayerButton.setOnClickListener { controlPlayIconClicked(it) }
        binding.videoView.setOnClickListener { controlMaskLayerClicked(it) }
        binding.seekBar.setOnSeekBarChangeListener(this)
    }

    /**
     * The callback is notified first, whatever the state. Playing pauses, Stopped resumes, and any
     * other state, including no state, calls start.
     */
    private fun controlPlayIconClicked(view: View) {
        actionCallback?.onPlayClicked()
        when (player?.getPlayerState()) {
            is PlayerState.Playing -> {
                (player as? CommonVodPlayer)?.pause()
            }
            is PlayerState.Stopped -> {
                (player as? CommonVodPlayer)?.resume()
            }
            else -> {
                (player as? CommonVodPlayer)?.start()
            }
        }
    }

    /**
     * Unlike the play button, a tap on the video never starts playback; in other states it only
     * logs.
     */
    private fun controlMaskLayerClicked(view: View) {
        when (player?.getPlayerState()) {
            is PlayerState.Playing -> {
                (player as? CommonVodPlayer)?.pause()
            }
            is PlayerState.Stopped -> {
                (player as? CommonVodPlayer)?.resume()
            }
            else -> {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "setting_trail_video state is ${player?.getPlayerState()}", null,
                    "unknown_file", "unknown_method", 0
                )
            }
        }
    }

    // Clips the content to rounded corners.
    override fun dispatchDraw(canvas: Canvas?) {
        // The path is rebuilt from the current width and height on each draw, so the clip follows
        // size changes.
        val path = Path().apply {
            addRoundRect(
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
        }

        // Clipping before super.dispatchDraw keeps every child inside the rounded corners.
        canvas?.clipPath(path)
        super.dispatchDraw(canvas)
    }


    fun setPlayerActionCallback(callback: ConnectionManager) {
        this.actionCallback = callback
    }

    /**
     * Gives the player this view's render surface through PlayerListener.
     */
    override fun getTXCloudVideoView(): WMPlayerVideoView {
        return binding.videoView
    }

    fun getActivity(): Activity? {
        return mContext?.asActivity()
    }

    override fun onStateChanged(sideEffect: PlayerEvent) {
        when (sideEffect) {
            PlayerEvent.Preparing -> {
            }
            PlayerEvent.Prepared -> {
            }
            // Only the mask is shown here; the play button stays as earlier events left it.
            PlayerEvent.Paused -> {
                ViewUtils.showView(binding.maskLayer)
            }
            PlayerEvent.Playing -> {
                ViewUtils.showView(binding.ivSettingVideoPlayerButton)
            }
            PlayerEvent.Failed -> {
                hideLoading()
                ViewUtils.showView(binding.ivPreviewCover)
                ViewUtils.showView(binding.ivSettingVideoPlayerButton)
            }
            PlayerEvent.Seeking -> {
                ViewUtils.hideView(binding.maskLayer)
                ViewUtils.hideView(binding.ivSettingVideoPlayerButton)
            }
            PlayerEvent.Completed -> {
                ViewUtils.showView(binding.maskLayer)
                ViewUtils.showView(binding.ivSettingVideoPlayerButton)
            }
            PlayerEvent.Stopped -> {
                ViewUtils.hideView(binding.maskLayer)
                ViewUtils.hideView(binding.ivSettingVideoPlayerButton)
            }
            PlayerEvent.Released -> {
                ViewUtils.hideView(binding.ivPreviewCover)
                ViewUtils.hideView(binding.maskLayer)
                ViewUtils.hideView(binding.ivSettingVideoPlayerButton)
                // Stops and resets the player but keeps the reference; only release clears it.
                player?.stop()
                player?.reset()
            }
            PlayerEvent.Error -> {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "TXVodPlayerSideEffect.OnError", null,
                    "unknown_file", "unknown_method", 0
                )
                // Hides the loading indicator, the same work a buffer end does.
                onBufferEnd()
                ViewUtils.hideView(binding.ivSettingVideoPlayerButton)
            }
            else -> {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "not support", null,
                    "unknown_file", "unknown_method", 0
                )
            }
        }
    }

    override fun onBufferStart() {
        showLoading()
    }

    override fun onBufferEnd() {
        hideLoading()
    }

    override fun onPlayerEvent(event: Int, bundle: Bundle?) {
    }

    /**
     * Reported to the player as true, asking it to loop playback.
     */
    override fun isLoopEnabled(): Boolean {
        return true
    }

    /**
     * max is reset on every tick. For example, progress 1500 with duration 6000 puts the thumb at
     * a quarter. Values beyond Int range are truncated by toInt.
     */
    override fun onProgress(progress: Long, duration: Long) {
        binding.seekBar.max = duration.toInt()
        binding.seekBar.progress = progress.toInt()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Updates made by onProgress have fromUser false, so they never overwrite the dragged
        // value.
        if (fromUser) {
            seekProgress = progress
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Cleared at the start of each drag, so a drag that sets no progress seeks to 0.
        seekProgress = 0
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The player seeks once, when the thumb is released, not on every move.
        player?.seek(seekProgress.toLong())
    }


    /**
     * With no player yet, the URL is only stored for initPlayer. With a player, a running video is
     * stopped and reset before the new URL is set.
     */
    fun setVideoUrl(url: String) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "setting_trail_video_view: $url", null,
            "unknown_file", "unknown_method", 0
        )
        this.videoUrl = url
        (player as? CommonVodPlayer)?.apply {
            if (isPlaying()) {
                stop()
                reset()
            }
            setUrl(url)
        }
    }

    fun setImageUrl(url: String) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "setting_trail_video_view: $url", null,
            "unknown_file", "unknown_method", 0
        )
        this.imageUrl = url
        (player as? CommonVodPlayer)?.apply {
            ImageLoader.with(this@SettingTrailVideoPlayerView.context)
                .load(url)
                .into(binding.ivPreviewCover)
        }

    }

    /**
     * Reuses an existing player and re-registers this view as its listener; a running video is
     * stopped and reset before the stored URL is applied.
     */
    private fun initPlayer() {
        if (player == null) {
            player = CommonVodPlayer(context)
        }
        (player as? CommonVodPlayer)?.apply {
            setListener(this@SettingTrailVideoPlayerView)
            if (isPlaying()) {
                stop()
                reset()
            }
            if (videoUrl.isNotEmpty()) {
                setUrl(videoUrl)
            }
        }
        if (imageUrl.isNotEmpty()) {
            ImageLoader.with(context)
                .load(imageUrl)
                .into(binding.ivPreviewCover)
        }
    }

    /**
     * Must be called before any playback, since it is the only path to initPlayer.
     */
    fun attachContext(context: Context) {
        this.mContext = context
        initPlayer()
    }

    fun release() {
        // The reference is cleared so that the next attachContext creates a fresh player.
        player?.release()
        player = null
    }

    private fun hideLoading() {
        ViewUtils.hideView(binding.ivLoading)
    }

    private fun showLoading() {
        ViewUtils.showView(binding.ivLoading)
    }
}
