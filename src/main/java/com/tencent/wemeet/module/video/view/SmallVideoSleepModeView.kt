package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.module.video.binding.SmallVideoSleepModeBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.xcast.IRenderControl

/**
 * The small video's card while it shows no video (the floating view's mode 1): the member's
 * avatar, nickname, mic and raised hand, and the interruption and pause covers.
 */
@WemeetModule(name = "video")
class SmallVideoSleepModeView(ctx: Context, attrs: AttributeSet?) : BaseVideoView(ctx, attrs) {

    private lateinit var binding: SmallVideoSleepModeBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = SmallVideoSleepModeBinding.bind(this)
    }

    override fun applyUserInfo(userInfo: Variant.Map) {
        binding.inMeetingNickname.text = if (userInfo.has("nickname")) userInfo.getString("nickname") else ""
        binding.ivAvatar.setAvatarData(userInfo)
        binding.ivInMeetingTileMicOn.setUser(userInfo)
        binding.flLoadingProgress.visibility = if (userInfo.has("loading") && userInfo.getBoolean("loading")) VISIBLE else GONE
        binding.ivHandsUp.visibility = if (userInfo.has("is_raise_hand") && userInfo.getBoolean("is_raise_hand")) VISIBLE else GONE
        AudioInterruptUtil.updateFromParams(
            AudioInterruptUtil.InterruptUiParams(userInfo, binding.viewInterruptCover, binding.viewAudioInterrupt, sizeInfo = getInterruptSizeInfo())
        )
    }

    override fun onPauseStateChanged(isPause: Boolean, pauseText: String) {
        binding.inMeetingScreenPauseText.text = pauseText
        binding.inMeetingScreenPauseMask.visibility = if (isPause) VISIBLE else GONE
    }

    /** The card renders no stream. */
    override fun getVideoView(): IRenderControl? = null

    /** Nothing is rendered, so there is nothing to mirror. */
    override fun setMirrored(mirrored: Boolean) = Unit

    override fun getViewItemType(): Int = 4
}
