/*
 * A ConstraintLayout that plays the video URL supplied by its view model through a
 * CommonVodPlayer, shows a loading view while the player buffers, and offers close, mute and
 * fullscreen buttons. A button click only sends the current state to the view model through
 * handle. The view model answers through the @VMProperty methods, which drive the player, the
 * activity's orientation and the icons. Playback is attempted after the view tree inflates and
 * again whenever a URL arrives. The host must forward onPause/onResume so that a URL delivered in
 * the background waits in pendingPlay, and the player is released when the view model detaches.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.binding.ScheduleSelectVideoPlayerBinding
import com.tencent.wemeet.player.renderview.WMPlayerVideoView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.liteav.CommonVodPlayer
import com.tencent.wemeet.sdk.liteav.PlayerEvent
import com.tencent.wemeet.sdk.liteav.PlayerListener
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.hide
import com.tencent.wemeet.sdk.view.runOnView
import com.tencent.wemeet.sdk.view.setMargin
import com.tencent.wemeet.sdk.view.show

@WemeetModule(name = "schedule_meeting")
class ScheduleSelectVideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle), MVVMViewGroup, PlayerListener {

    private val binding = ScheduleSelectVideoPlayerBinding.inflate(LayoutInflater.from(context), this)
    private val player = CommonVodPlayer(context)
    /**
     * Returned to the player by isLoopEnabled; nothing here changes it, so the player is always
     * asked to loop.
     */
    private var loadingEnabled = true
    /**
     * Empty until onVideoUrl runs; while it is empty, playVideo starts nothing.
     */
    private var videoUrl = ""
    /**
     * Set by onPause and cleared by onResume; while it is true, playVideo only records
     * pendingPlay.
     */
    private var mPaused: Boolean = false
    private var pendingPlay: Boolean = false
    /**
     * Mirrors checkFullscreen as of the last updateFullscreenState call, and is sent to the view
     * model as "is_fullscreen".
     */
    private var isFullscreen: Boolean = false
    /**
     * Assigned only from the view model's value in onMuteClicked; clicking the button does not
     * change it locally.
     */
    private var isMuted = false
    private var originalLayoutParams: ViewGroup.LayoutParams? = null
    private var fullscreenLayoutParams: ViewGroup.LayoutParams? = null

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(350648020)

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
    }

    override fun onViewTreeInflated() {
        super.onViewTreeInflated()
        // Must run before initViews, because updateFullscreenState assigns these cached objects to
        // the container.
        cacheLayoutParams()
        initViews()
        bindClickListeners()
        playVideo()
    }

    override fun onViewModelDetached() {
        // 离开该页面时释放播放器
        player.release()
        super.onViewModelDetached()
    }

    /**
     * 后台情况
     */
    fun onPause() {
        // Set before pausing, so a URL that arrives in the background is deferred rather than
        // played.
        mPaused = true
        logInfo("isPlaying:${player.isPlaying()}")
        if (player.isPlaying()) {
            player.pause()
        }
    }

    /**
     * 后台情况
     */
    fun onResume() {
        mPaused = false
        logInfo("isPause:${player.isPaused()}")
        // A URL delivered in the background is played now; otherwise only a paused player is resumed.
        if (pendingPlay) {
            pendingPlay = false
            playVideo()
        } else if (player.isPaused()) {
            player.resume()
        }
    }

    private fun initViews() {
        updateMuteIcon()
        updateFullscreenState()
    }

    /**
     * 缓存布局参数
     */
    private fun cacheLayoutParams() {
        // Kept so that leaving fullscreen can restore the container's layout.
        originalLayoutParams = binding.container.layoutParams
        // Uses reflection to call the (int, int) constructor of the container's own LayoutParams
        // class, so the type still matches the parent; -1, -1 is MATCH_PARENT for both width and
        // height. A class without that constructor throws here.
        fullscreenLayoutParams = binding.container.layoutParams::class.java
            .getDeclaredConstructor(
                Int::class.java, Int::class.java
            ).newInstance(-1, -1) as ViewGroup.LayoutParams
    }

    private fun bindClickListeners() {
        // Each button accepts at most one click per 1000 ms.
        binding.ivClose.setOnThrottleClickListener({
            viewModel.handle(1026014150)
        }, 1000)

        binding.ivMute.setOnThrottleClickListener({
            // Sends the current mute state; the view model decides the new value and returns it
            // through onMuteClicked.
            val map = Variant.newMap()
            map.set("is_mute", isMuted)
            viewModel.handle(966426974, map)
        }, 1000)

        binding.ivFullScreen.setOnThrottleClickListener({
            // On API 26 (Android 8.0) the fullscreen click is dropped before it reaches the view
            // model.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                return@setOnThrottleClickListener
            }
            val map = Variant.newMap()
            map.set("is_fullscreen", isFullscreen)
            viewModel.handle(890859046, map)
        }, 1000)
    }

    private fun playVideo() {
        // An early call from onViewTreeInflated while backgrounded also sets pendingPlay, even if
        // no URL is set yet.
        if (mPaused) {
            logInfo("can not play in background, start play in next")
            pendingPlay = true
            return
        }
        // Reattached on every call so the buffer callbacks keep driving the loading view.
        player.setListener(this)
        logInfo("isPlaying:${player.isPlaying()}, mVideoUrl:$videoUrl")
        // A playing stream is stopped and reset before the player is given a new URL.
        if (player.isPlaying()) {
            player.stop()
            player.reset()
        }
        // On the first call from onViewTreeInflated the URL is usually still empty, so nothing
        // starts until onVideoUrl arrives.
        if (!TextUtils.isEmpty(videoUrl)) {
            player.setUrl(videoUrl)
            player.start()
        }
    }

    override fun getTXCloudVideoView(): WMPlayerVideoView {
        return binding.videoView
    }

    override fun onProgress(current: Long, total: Long) {
    }

    override fun onStateChanged(sideEffect: PlayerEvent) {
    }

    override fun onBufferStart() {
        showLoading()
    }

    override fun onBufferEnd() {
        hideLoading()
    }

    override fun onPlayerEvent(event: Int, extras: Bundle?) {
    }

    override fun isLoopEnabled(): Boolean {
        return loadingEnabled
    }


    @VMProperty(name = 318670607)
    fun onMuteClicked(value: Variant) {
        // The player and the icon both follow the value pushed by the view model, not the value
        // that was sent.
        this.isMuted = value.asBoolean()
        this.player.setMute(isMuted)
        updateMuteIcon()
    }

    @VMProperty(name = 868240636)
    fun onFullscreenClicked() {
        // Android 8.0 keeps the orientation unspecified
        val isFullscreen = checkFullscreen()
        // Reads the orientation before changing it. If it is SENSOR_LANDSCAPE, portrait is
        // requested; otherwise landscape is requested. On API 26 both branches request
        // UNSPECIFIED, so checkFullscreen stays false there.
        if (isFullscreen) {
            this.activity.requestedOrientation =
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            this.activity.requestedOrientation =
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        // Re-reads the orientation just requested, so the icon and the layout match the new mode.
        updateFullscreenState()  // 更新按钮状态
    }

    @VMProperty(name = 47779122)
    fun onCloseClicked() {
        activity.finish()
    }

    @VMProperty(name = 388837868)
    fun onVideoUrl(value: Variant) {
        // Every new URL restarts playback, or defers it while backgrounded.
        this.videoUrl = value.asString()
        playVideo()
    }

    private fun updateMuteIcon() {
        if (isMuted) {
            binding.ivMute.setBackgroundResource(R.drawable.tmsdk_superplayer_ic_icon_vod_mute)
        } else {
            binding.ivMute.setBackgroundResource(R.drawable.tmsdk_superplayer_ic_icon_vod_sound)
        }
    }

    private fun updateFullscreenState() {
        // For example, after SENSOR_LANDSCAPE is requested, this branch sets the quit icon and
        // MATCH_PARENT params, and moves the close button to the 32 dimension margin.
        if (checkFullscreen()) { // 全屏状态
            isFullscreen = true
            binding.ivFullScreen.setBackgroundResource(R.drawable.tmsdk_superplayer_ic_icon_vod_fullscreen_quit)
            this.binding.container.layoutParams = fullscreenLayoutParams // 更新布局参数
            this.binding.ivClose.setMargin(DensityUtil.dp2px(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_32)) // 调整关闭按钮位置
        } else { // 竖屏状态
            isFullscreen = false
            binding.ivFullScreen.setBackgroundResource(R.drawable.tmsdk_superplayer_ic_icon_vod_fullscreen)
            this.binding.container.layoutParams = originalLayoutParams // 恢复原始布局
            this.binding.ivClose.setMargin(DensityUtil.dp2px(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_8)) // 恢复关闭按钮默认间距
        }
    }

    // 检测是否为全屏状态
    private fun checkFullscreen(): Boolean {
        // Only SENSOR_LANDSCAPE counts as fullscreen; other landscape orientations read as
        // portrait.
        return this.activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    fun getActivity(): Activity {
        return activity
    }

    private fun showLoading() {
        binding.mllLoadingView.show()
        binding.mllLoadingView.runOnView {
            binding.ivReLoad.hide()
        }
    }

    private fun hideLoading() {
        // Hides the reload icon along with the loading view when buffering ends.
        binding.mllLoadingView.hide()
        binding.ivReLoad.hide()
    }

    companion object
}
