/*
 * Plays warm-up media for a meeting: a video stream on the video surface, or a still image shown
 * while the stream plays behind it. It has mute, full-screen and reload controls. The view
 * observes the hosting AppCompatActivity's lifecycle: onCreate captures the portrait layout params
 * and builds a match-parent copy for full screen, resume and pause drive playback and the
 * keep-screen-on flag, and onDestroy releases the player. Player callbacks switch the loading
 * indicator and reload button, and the Playing event syncs the icons and layout. Clicks and player
 * events go to an attached view model as Variant maps, and the view model pushes text and load
 * states back through setUIData and onStateChange.
 */
package com.tencent.wemeet.module.joinmeeting.view

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.module.joinmeeting.binding.WarmUpBinding
import com.tencent.wemeet.module.joinmeeting.util.DataReportingListener
import com.tencent.wemeet.module.joinmeeting.util.FullScreenListener
import com.tencent.wemeet.module.joinmeeting.util.FullScreenUtil
import com.tencent.wemeet.player.renderview.WMPlayerVideoView
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.liteav.CommonVodPlayer
import com.tencent.wemeet.sdk.liteav.PlayerEvent
import com.tencent.wemeet.sdk.liteav.PlayerListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "join_meeting")
class WarmUpTXVodPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver, MVVMStatefulView, PlayerListener {
    /**
     * Set only in image mode; clearUrls empties all three URLs without touching the player.
     */
    private var imageUrl: String = ""
    /**
     * Stored only when setUrl gets at least one non-empty URL, so onReloadClick replays the last
     * accepted pair.
     */
    private var mStreamUrl: String = ""
    private var webUrl: String = ""

    /**
     * Inflates the layout with this view as its parent, so the child views live inside this
     * ConstraintLayout.
     */
    private val binding = WarmUpBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Kept across sources: setUrl reapplies it before every start, so a muted user stays muted
     * after a reload.
     */
    private var isMuted = false

    //当前是否是横屏
    private var isFullScreen = false

    //横屏，竖屏切换后的竖屏尺寸
    private var portraitLayoutParams: ViewGroup.LayoutParams? = null

    //横屏，竖屏切换后的横屏尺寸
    private var fullScreenLayoutParams: ViewGroup.LayoutParams? = null

    /**
     * Chooses which branch onFullScreenClick takes; setUrl overwrites it on every call, even when
     * both URLs are empty.
     */
    private var isImageMode = false
    private var fullScreenListener: FullScreenListener? = null

    fun setFullScreenListener(listener: FullScreenListener) {
        fullScreenListener = listener
    }

    /**
     * Starts true and only onResume clears it; the Failed handler reads it to keep a backgrounded
     * player paused.
     */
    private var isPaused: Boolean = true

    private var player: CommonVodPlayer? = null

    /**
     * The observer is registered only when the context is itself an AppCompatActivity. With any
     * other context this code path sends no lifecycle callbacks, so the player is never paused or
     * released by them.
     */
    init {
        ((context as? AppCompatActivity)?.lifecycle)?.addObserver(this)
        player = CommonVodPlayer(context)
        player!!.setListener(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Both icon buttons get an enlarged hit area, and all three buttons use throttled click
        // listeners with a 1000 interval.
        binding.ivFullScreen.expandTouchArea(48)
        binding.ivFullScreen.setOnThrottleClickListener(::onFullScreenClick, 1000)
        binding.ivMute.expandTouchArea(48)
        binding.ivMute.setOnThrottleClickListener(::onMuteClick, 1000)
        binding.ivReLoad.setOnThrottleClickListener(::onReloadClick, 1000)
    }

    /**
     * Image mode has three cases. If already full screen, it exits and forces sensor portrait.
     * Else, when mAspectRatio < 1 (e.g. 0.5625), it toggles in place by swapping layout params
     * without rotating. Else (e.g. 1.78) it enters full screen and rotates to landscape. Video
     * mode flips the state, rotates and reports the new state to the view model.
     */
    private fun onFullScreenClick(view: View) {
        // Read before anything changes, so in the video branch !isFullScreen is the state being
        // entered.
        val isFullScreen = FullScreenUtil.isFullScreen(this)
        if (isImageMode) {
            if (FullScreenUtil.isFullScreen(this)) {
                (context as? AppCompatActivity)?.let { FullScreenUtil.setFullScreen(it, false) }
                FullScreenUtil.setOrientation(context, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                //转屏取消全屏
                screenModeListener?.onScreenModeChanged(false)
            } else if (mAspectRatio < 1) {
                // 竖屏判断
                this.isFullScreen = !this.isFullScreen
                (context as? AppCompatActivity)?.let { FullScreenUtil.setFullScreen(it, this.isFullScreen) }
                // The in-place toggle tracks its state in the isFullScreen field, not
                // FullScreenUtil, and swaps between the two params saved in onCreate.
                if (this.isFullScreen) {
                    setLayoutParams(fullScreenLayoutParams)
                    binding.ivFullScreen.setBackgroundResource(R.drawable.tmsdk_superplayer_ic_icon_vod_fullscreen_quit)
                } else {
                    setLayoutParams(portraitLayoutParams)
                    binding.ivFullScreen.setBackgroundResource(R.drawable.tmsdk_superplayer_ic_icon_vod_fullscreen)
                }
                // Only this in-place path notifies both listeners here. The rotating paths leave
                // fullScreenListener to updateFullScreenState, which runs from
                // onConfigurationChanged.
                screenModeListener?.onScreenModeChanged(this.isFullScreen)
                //竖屏情况下更新全屏状态
                fullScreenListener?.onFullScreenChanged(this.isFullScreen)
            } else {
                (context as? AppCompatActivity)?.let { FullScreenUtil.setFullScreen(it, true) }
                FullScreenUtil.setOrientation(context, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                //转屏进入全屏
                screenModeListener?.onScreenModeChanged(true)
            }
        } else {
            (context as? AppCompatActivity)?.let {
                FullScreenUtil.setFullScreen(it, !isFullScreen)
            }
            if (isFullScreen) {
                FullScreenUtil.setOrientation(context, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
            } else {
                FullScreenUtil.setOrientation(context, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
            }
            // The view model receives the state being entered, the inverse of the pre-click value.
            if (isViewModelAttached) {
                val params = Variant.newMap()
                params.set("WarmupMediaVideoPlayerVideoSizeAdjustFields_kBooleanFullScreen", !isFullScreen)
                viewModel.handle(249501, params)
            }
        }
    }

    private var screenModeListener: DataReportingListener? = null
    /**
     * Defaults to 1, which is not below 1, so image mode takes the rotate-to-landscape path until
     * a caller sets a smaller ratio.
     */
    internal var mAspectRatio: Float = 1f

    /**
     * The flag flips first, then the player, the icon and the view model all follow the same new
     * value.
     */
    private fun onMuteClick(view: View) {
        isMuted = !isMuted
        player?.setMute(isMuted)
        updateMuteIcon()

        if (isViewModelAttached) {
            val params = Variant.newMap()
            params.set("WarmupMediaVideoPlayerVolumeAdjustFields_kBooleanMute", this.isMuted)
            viewModel.handle(1044672, params)
        }
    }

    private fun onReloadClick(view: View) {
        // Passes an empty image URL and isImageMode false, so reload always replays as video from
        // webUrl, even after image mode.
        setUrl(webUrl, mStreamUrl, "", true, false)
    }

    /**
     * Binds this view to its view model by the numeric id given to ViewModelMetadata.
     */
    override val viewModelMetadata get() = ViewModelMetadata(457088238)

    /**
     * Updates only the keys present in the map; missing keys leave the current text unchanged.
     */
    @VMProperty(name = 978546)
    fun setUIData(data: Variant.Map) {
        if (data.has("WarmupMediaVideoPlayerUiDataFields_kStringReloadContent")) {
            binding.ivReLoad.text = data.getString("WarmupMediaVideoPlayerUiDataFields_kStringReloadContent")
        }

        if (data.has("WarmupMediaVideoPlayerUiDataFields_kStringLoadingContent")) {
            binding.tvLoadingContent.text = data.getString("WarmupMediaVideoPlayerUiDataFields_kStringLoadingContent")
        }
    }

    /**
     * Handles three state values: 2 starts the loading animation, -1 hides loading and shows
     * reload, and 3 hides loading. Other values are only logged, and none act unless the context
     * is an AppCompatActivity.
     */
    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        LoggerHolder.log(6, LogTag.DEFAULT.name, value.toString(), null, "unknown_file", "unknown_method", 0)

        if (context is AppCompatActivity) {
            val state = value.getInt("state")
            when (state) {
                2 -> {
                    startLoadingAnimation() //加载
                }
                -1 -> {
                    hideLoadingView()
                    ViewUtils.show(binding.ivReLoad)
                }
                3 -> {
                    hideLoadingView()
                }
            }
        }
    }

    /**
     * Every configuration change re-syncs the layout and the icon from FullScreenUtil; the
     * landscape log only records the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "SCREEN_ORIENTATION_USER:true", null, "unknown_file", "unknown_method", 0)
        }
        updateFullScreenState()
    }

    /**
     * 返回键与点击全屏按钮的处理相同
     */
    fun onBackPressed() {
        // Runs the same path as a full-screen click, so it also enters full screen when called
        // outside it.
        binding.ivFullScreen.performClick()
    }

    override fun onCreate(owner: LifecycleOwner) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "LifecycleWindow :onCreate", null, "unknown_file", "unknown_method", 0)
        // The params the parent assigned are kept as the portrait layout. The full-screen copy is
        // built by reflection through the same LayoutParams subclass's (int, int) constructor, so
        // the parent accepts it. If that constructor is missing, the stack trace is printed and
        // fullScreenLayoutParams stays null.
        portraitLayoutParams = layoutParams
        try {
            fullScreenLayoutParams =
                layoutParams::class.java.getDeclaredConstructor(Int::class.java, Int::class.java)
                    .newInstance(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 外部可以主动给控件设置url
     */
    fun setUrl(webUrl: String, streamUrl: String, imageUrl: String = "", isForce: Boolean = false, isImageMode: Boolean = false) {
        this.isImageMode = isImageMode
        if (this.isImageMode) {
            this.imageUrl = imageUrl
            // The image loads into a RecordCountdownTimer target that wraps the image view, with a
            // background-colour placeholder and a fallback drawable on error.
            ImageLoader.with(context)
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.color.tmsdk_warmup_media_materials_bg)
                    .error(R.drawable.tmsdk_warm_up_model_bg)
                    .load(this.imageUrl)
                    .into(RecordCountdownTimer(this, binding.ivWarmUpImageView))
        }
        // With both URLs empty, nothing is played and the stored URLs stay as they were; only the
        // image (in image mode) is loaded.
        if (streamUrl.length > 0 || webUrl.length > 0) {
            startLoadingAnimation()
            // Stops and resets the current playback before the source is replaced.
            player?.takeIf { it != null }?.let {
                stopAndReset()
            }
            this.mStreamUrl = streamUrl
            this.webUrl = webUrl

            if (this.isImageMode) {
                ViewUtils.show(binding.ivWarmUpImageView)
                ViewUtils.invisible(binding.txCVodVideoView)
                // In image mode the stream still plays, while the video surface is invisible and
                // the image covers it.
                player?.setUrl(this.mStreamUrl)
            } else {
                ViewUtils.invisible(binding.ivWarmUpImageView)
                ViewUtils.show(binding.txCVodVideoView)

                // isForce selects webUrl over the stream URL; onReloadClick is the caller that
                // forces it.
                if (isForce) {
                    player?.setUrl(this.webUrl)
                } else {
                    player?.setUrl(this.mStreamUrl)
                }
            }

            player?.setMute(isMuted)
            player?.start()
        }
    }

    /**
     * Clears stored URLs only, so playback already started keeps running.
     */
    fun clearUrls() {
        imageUrl = ""
        mStreamUrl = ""
        webUrl = ""
    }

    /**
     * Releases the player and unregisters, so the view gets no further lifecycle callbacks from
     * this activity.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "LifecycleWindow :onDestroy", null, "unknown_file", "unknown_method", 0)

        player?.release()
        (context as? AppCompatActivity)?.lifecycle?.removeObserver(this)
    }

    fun stopAndReset() {
        player?.stop()
        player?.reset()
    }

    /**
     * Both onPause and onStop pause playback, but only onPause clears keep-screen-on.
     */
    override fun onPause(owner: LifecycleOwner) {
        player?.pause()
        //取消屏幕常亮
        (context as? AppCompatActivity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        isPaused = true
    }

    override fun onStop(owner: LifecycleOwner) {
        player?.pause()
        isPaused = true
    }

    /**
     * Clears isPaused before resuming, so a later Failed event no longer forces a pause.
     */
    override fun onResume(owner: LifecycleOwner) {
        isPaused = false
        player?.resume()

        //设置屏幕常亮
        (context as? AppCompatActivity)?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun updateMuteIcon() {
        if (isMuted) {
            binding.ivMute.setBackgroundResource(R.drawable.tmsdk_superplayer_ic_icon_vod_mute)
        } else {
            binding.ivMute.setBackgroundResource(R.drawable.tmsdk_superplayer_ic_icon_vod_sound)
        }
    }

    /**
     * Follows FullScreenUtil's view of the window rather than the isFullScreen field. It notifies
     * the listener on every call, even when the state did not change.
     */
    private fun updateFullScreenState() {
        val isFullScreen = FullScreenUtil.isFullScreen(this)
        if (isFullScreen) {
            // 横屏状态
            setLayoutParams(fullScreenLayoutParams)
            binding.ivFullScreen.setBackgroundResource(R.drawable.tmsdk_superplayer_ic_icon_vod_fullscreen_quit)
        } else {
            // 竖屏状态
            setLayoutParams(portraitLayoutParams)
            binding.ivFullScreen.setBackgroundResource(R.drawable.tmsdk_superplayer_ic_icon_vod_fullscreen)
        }
        fullScreenListener?.onFullScreenChanged(isFullScreen)
    }

    /**
     * Runs when playback reaches Playing: it syncs icons and layout, clears loading and sets
     * keep-screen-on. Its true result is ignored by the caller.
     */
    private fun handleVideoInfo(): Boolean {
        updateMuteIcon()
        updateFullScreenState()
        // Playback has started, so the loading view is hidden here.
        hideLoadingView()

        if (isViewModelAttached) {
            // Reports the current URL only when the player returns one.
            player?.getUrl()?.let { url ->
                viewModel.handle(595240, Variant.ofMap().apply {
                    set("WarmupMediaVideoPlayerVideoInfoFields_kStringWarmupVideoUrl", url)
                })
            }
        }

        (context as? AppCompatActivity)?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)//设置屏幕常亮
        return true
    }

    /**
     * The animation is given a block that hides the reload button.
     */
    private fun startLoadingAnimation() {
        binding.mllLoadingView.run {
            ViewUtils.show(this)
            ViewUtils.startLoadingAnimation(this) {
                ViewUtils.hide(binding.ivReLoad)
            }
        }
    }

    /**
     * Hides the reload button as well, so callers that want it visible must show it afterwards, as
     * the -1 state and Released do.
     */
    private fun hideLoadingView() {
        binding.mllLoadingView.run {
            ViewUtils.hide(this)
        }
        ViewUtils.hide(binding.ivReLoad)
    }

    /**
     * Delegates to ViewUtils with a block that pauses the player.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        ViewUtils.onWindowVisibilityChanged(this) {
            player?.pause()
        }
    }

    /**
     * Gives the player the surface to render video into.
     */
    override fun getTXCloudVideoView(): WMPlayerVideoView? = binding.txCVodVideoView

    fun getActivity(): Activity? {
        return context?.asActivity()
    }

    /**
     * Tells the player to loop, so Completed needs no handling here.
     */
    override fun isLoopEnabled(): Boolean = true

    /**
     * Raw player event ids are forwarded unchanged to the view model.
     */
    override fun onPlayerEvent(event: Int, bundle: Bundle?) {
        if (isViewModelAttached) {
            val params = Variant.ofMap()
            params.set("WarmupMediaVideoPlayerCallFuncSDKPlayEventFields_kIntegerEventId", event)
            viewModel.handle(876506, params)
        }
    }

    /**
     * Only Playing, Released and Failed act; every other event is ignored.
     */
    override fun onStateChanged(sideEffect: PlayerEvent) {
        when (sideEffect) {
            PlayerEvent.Preparing -> {
            }
            PlayerEvent.Prepared -> {
            }
            PlayerEvent.Ready -> {
            }
            PlayerEvent.Seeking -> {
            }
            PlayerEvent.Playing -> {
                handleVideoInfo()
            }
            PlayerEvent.Paused -> {}
            PlayerEvent.Stopped -> {}
            PlayerEvent.Completed -> {}
            // After release it stops and resets, then offers the reload button as the way back.
            PlayerEvent.Released -> {
                stopAndReset()
                hideLoadingView()
                ViewUtils.show(binding.ivReLoad)
            }
            // Failure blackens the surface and, while the activity is paused, pauses the player
            // again.
            PlayerEvent.Failed -> {
                hideLoadingView()
                binding.txCVodVideoView.setBackgroundResource(android.R.color.black)
                if (isPaused) {
                    player?.pause()
                }
            }
            else -> {}
        }
    }

    /**
     * Buffering reuses the same loading indicator as source loading.
     */
    override fun onBufferStart() {
        startLoadingAnimation()
    }

    override fun onBufferEnd() {
        hideLoadingView()
    }

    /**
     * Progress updates are ignored.
     */
    override fun onProgress(position: Long, duration: Long) = Unit
}
