/*
 * Drives a video overlay. Views are injected through setters, which also attach click handlers,
 * and play lazily creates a CommonVodPlayer with this controller as its listener. Player callbacks
 * come back into onStateChanged and the buffer hooks, which toggle the play button and loading
 * bar, while raw events go on to the PlayerEventListener. The nullable player field is the shared
 * state: null means idle, so a play-button click replays currentPath, and stopPlayback returns to
 * that state. setContext must run before the first play, and the fullScreen flag decides which
 * layout toggleFullScreen applies next.
 */
package com.tencent.wemeet.module.misc.view

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.tencent.wemeet.module.misc.R
import com.tencent.wemeet.module.misc.helper.PlayerLayoutHelper
import com.tencent.wemeet.player.renderview.WMPlayerVideoView
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.liteav.CommonVodPlayer
import com.tencent.wemeet.sdk.liteav.PlayerEvent
import com.tencent.wemeet.sdk.liteav.PlayerListener
import com.tencent.wemeet.sdk.liteav.PlayerState
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.hide
import com.tencent.wemeet.sdk.view.show

/**
 * 播放器覆盖层控制器
 *
 * 管理视频播放器的控制按钮、加载状态、尺寸切换等功能。
 * 处理播放控制、UI切换和屏幕方向变化。
 */
class PlayerOverlayController : PlayerListener {

    /**
     * 播放事件监听器接口
     *
     * 用于将播放器事件传递给上层视图。
     */
    interface PlayerEventListener {
        /**
         * 播放事件回调
         *
         * @param event 事件ID
         * @param param 事件参数
         */
        fun onEvent(event: Int, param: Bundle?)
    }

    // UI组件引用
    private var controlLayout: RelativeLayout? = null      // 控制层
    /**
     * Doubles as the tap target for play/pause and, when it is a WebinarTrailPlayerView, as the
     * receiver of view-model notifications on pause and resume.
     */
    private var trailLayout: RelativeLayout? = null        // 播放层
    private var coverImage: ImageView? = null              // 封面图片
    private var videoView: WMPlayerVideoView? = null       // 视频播放视图
    private var overlayView: View? = null                  // 覆盖层视图

    // 控制按钮
    private var playButton: ImageView? = null     // 播放/暂停按钮
    private var sizeButton: ImageView? = null     // 尺寸切换按钮
    private var stopButton: ImageView? = null     // 关闭按钮
    private var loadingBar: ProgressBar? = null   // 加载进度条

    // 播放器和信息
    private var player: CommonVodPlayer? = null
    /**
     * Becomes true once a Paused event has recorded mVideoWidth and mVideoHeight; no method of
     * this class sets it back to false.
     */
    private var videoSizeKnown = false
    private var aspectRatio: Float = 0f
    /**
     * Last path passed to play; a play-button click while player is null replays it.
     */
    private var currentPath: String? = null
    /**
     * Receives every raw player event from onPlayerEvent; while it is null, events are dropped.
     */
    private var listener: PlayerEventListener? = null

    // 上下文和视频尺寸
    private var mContext: Context? = null
    /**
     * Read from the player on each Paused event and stays 0 until then.
     */
    private var mVideoWidth: Int = 0
    private var mVideoHeight: Int = 0

    // 全屏状态标记
    private var fullScreen = true

    /**
     * 设置控制层布局
     */
    fun setControlLayout(layout: RelativeLayout?) {
        this.controlLayout = layout
    }

    /**
     * 设置封面图片视图
     */
    fun setCoverImage(imageView: ImageView?) {
        coverImage = imageView
    }

    /**
     * 设置视频播放视图
     */
    fun setVideoView(wmPlayerVideoView: WMPlayerVideoView?) {
        this.videoView = wmPlayerVideoView
    }

    /**
     * 设置覆盖层视图
     */
    fun setOverlayView(view: View?) {
        this.overlayView = view
    }

    /**
     * 获取控制层视图
     */
    fun getControlLayoutView(): View? {
        return controlLayout
    }

    /**
     * 获取播放层视图
     */
    fun getTrailLayoutView(): View? {
        return trailLayout
    }

    /**
     * 获取封面视图
     */
    fun getCoverView(): View? {
        return coverImage
    }

    /**
     * 设置播放按钮
     */
    fun setPlayButton(playBtn: ImageView?) {
        this.playButton = playBtn
        this.playButton?.setOnClickListener {
            onPlayClick(it)
        }

    }

    /**
     * 播放按钮点击事件处理
     *
     * 根据当前播放状态执行播放、暂停或继续播放操作。
     */
    private fun onPlayClick(view: View) {

        // No player exists before the first play or after stopPlayback. The click then restarts
        // currentPath without restoring the layouts (playIsShow false), and does nothing if no
        // path was ever played.
        if (player == null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "click onCurrent state Idle", null, "unknown_file", "unknown_method", 0)
            currentPath?.let {
                play(it, false)
            }
            return
        }

        player?.let {
            // Only the Playing and Stopped states toggle playback; any other state is just logged.
            when (it.getPlayerState()) {
                // 当前正在播放：暂停
                is PlayerState.Playing -> {
                    player?.pause()
                    // The view model is told only when the trail layout is a
                    // WebinarTrailPlayerView with an attached view model; otherwise the pause
                    // happens without notification.
                    if ((trailLayout as? WebinarTrailPlayerView)?.isViewModelAttached == true) {
                        (trailLayout as? WebinarTrailPlayerView)?.viewModel?.handle(991182733)
                    }

                }
                // 继续播放
                is PlayerState.Stopped -> {
                    player?.resume()
                    if ((trailLayout as? WebinarTrailPlayerView)?.isViewModelAttached == true) {
                        (trailLayout as? WebinarTrailPlayerView)?.viewModel?.handle(821983749)
                    }
                }
                else -> {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "click onCurrent state is:" + player?.getPlayerState(), null,
                        "unknown_file", "unknown_method", 0)
                }
            }

        }
    }

    /**
     * 设置播放层布局
     */
    fun setTrailLayout(trail: RelativeLayout?) {
        // Taps anywhere on this layout are routed to the play button through onTrailClick.
        this.trailLayout = trail
        this.trailLayout?.setOnClickListener {
            onTrailClick(it)
        }
    }

    /**
     * 播放层点击事件处理
     *
     * 触发播放按钮的点击事件。
     */
    private fun onTrailClick(view: View) {
        // performClick runs the play button's listener, so a tap on the layout behaves like a tap
        // on the button; with no play button set, the tap does nothing.
        playButton?.performClick()
    }

    /**
     * 设置尺寸切换按钮
     */
    fun setSizeButton(sizeBtn: ImageView?, viewClickBack: () -> Unit) {
        this.sizeButton = sizeBtn
        this.sizeButton?.setOnClickListener {
            onSizeClick(viewClickBack, it)
        }
    }

    /**
     * 尺寸切换按钮点击事件处理
     *
     * 切换全屏状态并触发回调。
     */
    private fun onSizeClick(viewClickBack: () -> Unit, it: View) {

        // Both views must be set; otherwise the toggle and the callback are both skipped.
        if (coverImage == null || videoView == null) {
            return
        }

        // Toggling first means the callback sees the flipped isFullScreen value.
        toggleFullScreen()
        viewClickBack.invoke()
    }

    /**
     * 设置加载进度条
     */
    fun setLoadingBar(loading: ProgressBar) {
        loadingBar = loading
    }

    /**
     * 设置停止按钮
     */
    fun setStopButton(stopBtn: ImageView?, viewClickBack: () -> Unit) {
        this.stopButton = stopBtn
        stopButton?.setOnClickListener {
            onStopClick(viewClickBack, it)
        }
    }

    /**
     * 停止按钮点击事件处理
     *
     * 停止播放并触发回调。
     */
    private fun onStopClick(viewClickBack: () -> Unit, it: View) {
        // Passing true also hides the play button and the trail layout before the caller's
        // callback runs.
        stopPlayback(true)

        viewClickBack.invoke()
    }

    /**
     * 设置播放事件监听器
     */
    fun setListener(listener: PlayerOverlayController.PlayerEventListener) {
        this.listener = listener
    }

    /**
     * 获取Cloud视频视图
     *
     * @return 视频播放视图
     */
    override fun getTXCloudVideoView(): WMPlayerVideoView? = videoView

    /**
     * 播放器事件回调
     *
     * 将事件转发给监听器。
     */
    override fun onPlayerEvent(event: Int, param: Bundle?) {
        // Events go out unfiltered.
        listener?.onEvent(event, param)
    }

    /**
     * 播放器状态变化回调
     *
     * 处理各种播放状态变化，更新UI显示。
     */
    override fun onStateChanged(sideEffect: PlayerEvent) {
        when (sideEffect) {
            PlayerEvent.Ready -> {
                // 不需要特殊处理
            }
            // 记录视频尺寸
            PlayerEvent.Paused -> {
                player?.let {
                    mVideoWidth = it.getWidth()
                }

                player?.let {
                    mVideoHeight = it.getHeight()
                }

                // Example: a 1920 by 1080 video gives 1920 / 1080f ≈ 1.78. Because the division is
                // done in float, a height of 0 yields Infinity (or NaN when the width is also 0)
                // instead of throwing.
                aspectRatio = mVideoWidth / mVideoHeight.toFloat()
                videoSizeKnown = true
            }
            PlayerEvent.Playing -> {
                // 不需要特殊处理
            }
            // After a failure, neither the loading bar nor the play button is visible.
            PlayerEvent.Failed -> {
                setLoadingVisibility(View.GONE)
                playButton?.hide()
            }
            PlayerEvent.Stopped -> {
                playButton?.show()
            }
            PlayerEvent.Completed -> {
                playButton?.hide()
            }
            PlayerEvent.Resumed -> {
                playButton?.hide()
            }
            PlayerEvent.Preparing -> {
                stopPlayback(true)
            }
            // 播放出错
            PlayerEvent.Released -> {
                // Stops without hiding the views, clears the loading bar and shows the play
                // button. Because the player is now null, the next click takes the idle path and
                // starts currentPath again.
                LoggerHolder.log(6, LogTag.DEFAULT.name, "TXVodPlayerSideEffect.OnError", null,
                    "unknown_file", "unknown_method", 0)
                stopPlayback(false)
                onBufferEnd()
                playButton?.show()
            }
            PlayerEvent.Connected -> {
                // 不需要特殊处理
            }
            else -> {
                // Any other PlayerEvent is only logged.
                LoggerHolder.log(6, LogTag.DEFAULT.name, "not support", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * 播放进度变化回调
     *
     * @param progress 当前播放进度
     * @param duration 视频总时长
     */
    override fun onProgress(progress: Long, duration: Long) {
        // 进度更新时的处理，目前没有特殊处理需求
    }

    /**
     * 是否循环播放
     *
     * @return 始终返回false
     */
    override fun isLoopEnabled(): Boolean = false

    /**
     * 开始缓冲回调
     *
     * 显示加载指示器。
     */
    override fun onBufferStart() {
        setLoadingVisibility(View.VISIBLE)
    }

    /**
     * 缓冲结束回调
     *
     * 隐藏加载指示器。
     */
    override fun onBufferEnd() {
        setLoadingVisibility(View.GONE)
    }

    /**
     * 设置加载指示器可见性
     */
    private fun setLoadingVisibility(visibility: Int) {
        loadingBar?.visibility = visibility
    }

    /**
     * 重置尺寸切换图标
     *
     * 重置尺寸切换按钮状态为默认值。
     */
    fun resetSizeIcon() {
        fullScreen = true
        // The small icon pairs with fullScreen true, the state in which the next toggle expands
        // the layouts.
        sizeButton?.setImageResource(R.drawable.tmsdk_icon_player_small)
    }

    /**
     * 开始播放视频
     *
     * @param path 视频路径
     * @param playIsShow 是否恢复控制层和播放层的布局
     * @return 始终返回true
     */
    fun play(path: String, playIsShow: Boolean): Boolean {
        // 隐藏播放按钮，显示加载状态
        playButton?.hide()


        // The loading bar is shown before the player exists and stays up until a buffer-end,
        // Failed or Released event hides it.
        onBufferStart()

        if (player == null) {
            // Created only when none exists, so repeated plays reuse one player. mContext!! throws
            // NullPointerException if setContext was never called.
            player = CommonVodPlayer(mContext!!)
            player?.setListener(this)
        }
        // Stored before loading so that a later idle click can replay this path.
        currentPath = path

        player?.setUrl(path)

        // Only callers passing true get the layouts restored; the idle-click replay passes false.
        if (playIsShow) {
            controlLayout?.let { PlayerLayoutHelper.restoreLayout(it) }
            trailLayout?.let { PlayerLayoutHelper.restoreLayout(it) }
        }
        // Every play resets the flag to true and the icon to small without changing the layouts
        // themselves.
        resetSizeIcon()
        player?.start()
        return true
    }

    /**
     * 停止播放并释放播放器
     *
     * @param clear 是否同时隐藏播放按钮和播放层
     */
    fun stopPlayback(clear: Boolean) {
        if (clear) {
            playButton?.hide()
            trailLayout?.hide()
        }
        // Nulling the player before stop, reset and release sends later clicks down the idle path,
        // which recreates it.
        val oldPlayer = player
        player = null
        // These calls go through the local copy, so stop, reset and release still reach the old
        // instance after the field is cleared.
        oldPlayer?.stop()
        oldPlayer?.reset()
        oldPlayer?.release()
    }

    /**
     * 处理屏幕方向变化
     *
     * 将横屏或竖屏状态通知布局辅助类，并显示尺寸切换按钮。
     *
     * @param newConfig 新的屏幕配置
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        // Only landscape and portrait reach the helper; any other orientation value skips it, but
        // the size button is shown in every case.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            PlayerLayoutHelper.onOrientationChanged(true, this)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            PlayerLayoutHelper.onOrientationChanged(false, this)
        }
        sizeButton?.show()

    }

    /**
     * 设置上下文
     */
    fun setContext(context: Context) {
        mContext = context
    }

    /**
     * 视图从窗口分离时释放播放器资源
     */
    fun onDetachedFromWindow() {
        player?.release()
    }

    /**
     * 获取全屏状态标记
     */
    fun isFullScreen(): Boolean {
        return fullScreen
    }

    /**
     * 切换布局尺寸
     *
     * 根据当前状态更新按钮图标和布局，并翻转状态标记。
     */
    fun toggleFullScreen() {
        // Example: starting from true, the first call shows the big icon, expands the control
        // layout (true) and the trail layout (false), and sets the flag to false; the second call
        // restores both layouts and returns the flag to true.
        if (fullScreen) {
            sizeButton?.setImageResource(R.drawable.tmsdk_icon_player_big)
            controlLayout?.let { PlayerLayoutHelper.expandLayout(it, true) }
            trailLayout?.let { PlayerLayoutHelper.expandLayout(it, false) }

        } else {
            sizeButton?.setImageResource(R.drawable.tmsdk_icon_player_small)
            controlLayout?.let { PlayerLayoutHelper.restoreLayout(it) }
            trailLayout?.let { PlayerLayoutHelper.restoreLayout(it) }
        }
        fullScreen = !fullScreen
    }

}
