/*
 * A small floating tile for one participant that shows either a rendered video stream or an
 * avatar, and sizes itself to match. applyUserInfo takes the user's state map and switches between
 * video and avatar, rebinding the render view to stream_id. It then refreshes the audio interrupt
 * overlay, the raise-hand icon and the nearest enclosing extension view. applyLayoutParams picks
 * the tile size from videoVisible, adaptFloatVideoSize and landscapeVideo, and it runs on avatar
 * updates, on configuration changes and on frame size changes. binding is only set in
 * onFinishInflate, so every method that touches it needs inflation to have finished.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewParent
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.module.video.binding.VideoBinding
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.event.UpdateSmallVideoSizeEvent
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.RoundedOutlineProvider
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.xcast.IRenderControl
import org.greenrobot.eventbus.EventBus

@WemeetModule(name = "video")
class SmallVideoView(ctx: Context, attrs: AttributeSet) : BaseVideoView(ctx, attrs), VideoViewCallback {

    /**
     * Set on each applyUserInfo call, and used by applyLayoutParams to choose between the video
     * and the audio dimensions.
     */
    private var videoVisible = false
    private var videoStream = false
    /**
     * Reading this before onFinishInflate throws, because it is lateinit.
     */
    private lateinit var binding: VideoBinding
    /**
     * Only consulted while videoVisible is true, and a change only takes effect at the next
     * applyLayoutParams call.
     */
    private var adaptFloatVideoSize: Boolean = false
    /**
     * Derived from the decoded frame size in onImageSizeChange, where a square frame counts as
     * portrait.
     */
    private var landscapeVideo: Boolean = false
    private var updateVideoSizeListener: VideoSizeUpdateListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = VideoBinding.bind(this)
        // The rounded outline only clips the children because clipToOutline is enabled on the next
        // line.
        outlineProvider = RoundedOutlineProvider(8f)
        clipToOutline = true
    }

    override fun onDestroy() {
        binding.singleVideoView.release()
    }

    override fun getVideoView(): IRenderControl? {
        return binding.singleVideoView.getGLSingleVideoViewMayNull()
    }

    val isVideoStream: Boolean
        get() = videoStream

    /** Whether the last user shown has visible video with a stream behind it. */
    fun hasVideo(): Boolean = videoVisible && videoStream

    override fun applyUserInfo(item: Variant.Map) {
        videoVisible = item.getBoolean("video_visible")
        videoStream = item.getBoolean("video_stream")
        // The video branch does not resize the tile itself; video sizing waits for
        // onImageSizeChange or a configuration change.
        if (videoVisible) {
            visibility = VISIBLE
            binding.avatarView.visibility = GONE
            binding.loadingView.visibility = if (item.getBoolean("loading")) VISIBLE else GONE
            if (item.getBoolean("video_stream")) {
                val streamId = item.getString("stream_id")
                val glSingleVideoView = binding.singleVideoView.getGLSingleVideoViewMayNull()
                // The render view is released only when one exists and is tied to a different
                // stream, so an update for the same stream keeps the current view.
                if (glSingleVideoView != null && streamId != glSingleVideoView.viewId) {
                    binding.singleVideoView.release()
                }
                val singleVideoView = binding.singleVideoView.attach(this)
                // When the attached view reports another id, it is relabelled with streamId, and
                // the change is logged with the view's hash.
                if (singleVideoView.viewId != streamId) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "view_id_ ${singleVideoView.hashCode()} $streamId", null, "unknown_file", "unknown_method", 0)
                    singleVideoView.viewId = streamId
                    singleVideoView.contentDescription = streamId
                }
            }
        } else {
            binding.avatarView.visibility = VISIBLE
            binding.avatarView.setTextAvatarSizeRatio(0.4f)
            binding.avatarView.setBoarderWidth(DensityUtil.dpToPx(1.0f))
            binding.avatarView.setUserInfo(item)
            binding.avatarView.refresh()
            val glSingleVideoView = binding.singleVideoView.getGLSingleVideoViewMayNull()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "view_id_ ${glSingleVideoView?.hashCode()} ${glSingleVideoView?.viewId}", null, "unknown_file", "unknown_method", 0)
            // In avatar mode the render view is released and the tile shrinks to the audio size at
            // once.
            binding.singleVideoView.release()
            binding.loadingView.visibility = GONE
            applyLayoutParams()
        }

        // The interrupt overlay is refreshed in both the video and the avatar branch.
        AudioInterruptUtil.updateFromParams(
            AudioInterruptUtil.InterruptUiParams(
                info = item,
                coverView = binding.viewInterruptCover,
                interruptView = binding.viewAudioInterrupt,
                sizeInfo = getInterruptSizeInfo()
            )
        )

        updateRaiseHandIcon(item)
        getExtensionView()?.refreshSmallVideoState()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "SmallItemChanged ${toStringWithoutNickname(item)}", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Walks up the parent chain and returns the first SmallVideoExtensionView, or null when no
     * ancestor is one.
     */
    private fun getExtensionView(): SmallVideoExtensionView? {
        var parent: ViewParent? = parent
        while (parent != null) {
            if (parent is SmallVideoExtensionView) {
                return parent
            }
            parent = parent.parent
        }
        return null
    }

    override fun onInterruptSizeChanged(sizeType: AudioInterruptUtil.SizeType) {
        // The overlay is sized against mLastAvatarSize, which BaseVideoView keeps.
        AudioInterruptUtil.applySizeInfo(
            sizeType = sizeType,
            avatarSize = mLastAvatarSize,
            coverView = binding.viewInterruptCover,
            interruptView = binding.viewAudioInterrupt
        )
    }

    override fun setMirrored(mirrored: Boolean) {
        binding.singleVideoView.setMirrored(mirrored)
    }

    override fun onPauseStateChanged(isPaused: Boolean, pauseText: String) {
        binding.pauseText.text = pauseText
        binding.pauseMask.visibility = if (isPaused) VISIBLE else GONE
        if (isPaused) {
            binding.pauseMask.setBackgroundColor(resources.getColor(R.color.tmsdk_in_meeting_screen_pause_mask_bg))
        } else {
            binding.pauseMask.setBackgroundColor(resources.getColor(com.tencent.wemeet.module.base.R.color.tmsdk_in_meeting_screen_pause_default_mask_bg))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        applyLayoutParams()
    }

    /**
     * Does nothing while layoutParams is null, for example before the view has a parent.
     */
    private fun applyLayoutParams() {
        val params = layoutParams
        if (params != null) {
            val oldWidth = params.width
            val res = resources
            if (videoVisible) {
                if (adaptFloatVideoSize) {
                    if (landscapeVideo) {
                        params.width = res.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_small_video_width_landscape)
                        params.height = res.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_small_video_height_landscape)
                    } else {
                        params.width = res.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_small_video_width_portrait)
                        params.height = res.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_small_video_height_portrait)
                    }
                } else {
                    params.width = res.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_small_video_width)
                    params.height = res.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_small_video_height)
                }
            } else {
                params.width = res.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_small_audio_width)
                params.height = res.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_small_audio_height)
            }
            // Assigning layoutParams back is what makes the new width and height take effect in
            // the next layout pass.
            layoutParams = params
            // The listener only fires when a positive earlier width actually changes. For example,
            // going from the audio width to the portrait width notifies it, while an old width of
            // 0 or a negative WRAP_CONTENT or MATCH_PARENT value does not.
            if (oldWidth > 0 && oldWidth != params.width) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "adapt_float_video_size width:${params.width}, height=${params.height}", null, "unknown_file", "unknown_method", 0)
                LoggerHolder.log(6, LogTag.DEFAULT.name, "adapt_float_video_size isLandscapeVideo:$landscapeVideo", null, "unknown_file", "unknown_method", 0)
                updateVideoSizeListener?.onVideoSizeUpdated()
            }
            // The size event is posted on every call, even when the size did not change.
            EventBus.getDefault().post(UpdateSmallVideoSizeEvent(params.width, params.height))
        }
    }

    private fun updateRaiseHandIcon(item: Variant.Map) {
        if (BaseSDKContext.isVerboseLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "small video view, item:$item", null, "unknown_file", "unknown_method", 0)
        }
        // The has check makes a missing key count as not raised.
        if (item.has("is_raise_hand") && item.getBoolean("is_raise_hand")) {
            binding.raiseHandView.visibility = VISIBLE
        } else {
            binding.raiseHandView.visibility = GONE
        }
    }

    override fun onImageSizeChange(width: Int, height: Int) {
        if (BaseSDKContext.isVerboseLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onImageSizeChange width: $width, height $height", null, "unknown_file", "unknown_method", 0)
        }
        // This call uses the view's current size on the calling thread. The orientation flag and
        // the relayout are posted to the main thread, because layout params must be changed there.
        // For example, a 1280x720 frame sets landscapeVideo to true.
        setVideoAndWindowSize(getWidth(), getHeight(), width, height)
        AppContextHolder.runOnMainThread {
            landscapeVideo = width > height
            applyLayoutParams()
        }
    }

    override fun onViewAction(action: Int) {
        if (isViewModelAttached) {
            // The action is forwarded only while a view model is attached; otherwise it is
            // dropped.
            viewModel.handle(21, Variant.ofInt(action))
        }
    }

    fun setUpdateVideoSizeListener(listener: VideoSizeUpdateListener) {
        this.updateVideoSizeListener = listener
    }

    /**
     * This does not relayout, so the caller needs a later resize trigger for the change to show.
     */
    fun setEnableAdaptFloatVideoSize(enable: Boolean) {
        this.adaptFloatVideoSize = enable
    }

    override fun getViewItemType(): Int = 3
}
