/*
 * Shows a warm-up screen with meeting info, an invite button and one media area that plays an
 * image, a video or music over an image, all driven by a stateful view model. The view model
 * pushes data in through the @VMProperty methods and onStateChange. setMediaInfo chooses a
 * WarmUpModel from the material type, and showMedia then swaps which of the image view and the
 * media player view is visible. User actions such as leave, invite, copy code and full-screen
 * changes go back out as numbered handle calls on the view model. The fullScreen and inviteVisible
 * fields are combined so that the invite button and its divider stay hidden while in full screen.
 */
package com.tencent.wemeet.module.joinmeeting.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.module.joinmeeting.binding.WarmUpBinding2
import com.tencent.wemeet.module.joinmeeting.util.FullScreenUtil
import com.tencent.wemeet.module.joinmeeting.util.UrlUtil
import com.tencent.wemeet.module.joinmeeting.util.WarmUpModel
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.dp2px
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.hide
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.sdk.view.show
import java.net.URLDecoder

@WemeetModule(name = "join_meeting")
class WarmUpModeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView {

    /**
     * Inflated in init with this view as parent, so the child views exist before onFinishInflate
     * and before any view-model callback touches them.
     */
    private val binding: WarmUpBinding2
    /**
     * Read only by updateInviteVisibility, together with inviteVisible; the invite button shows
     * only when invites are allowed and the view is not in full screen.
     */
    private var fullScreen: Boolean = false
    private var inviteVisible: Boolean = false
    /**
     * Records the mode last passed to showMedia; it stays NONE until setMediaInfo runs with a
     * handled material type.
     */
    private var warmUpModel = WarmUpModel.NONE;

    init {
        (context as? AppCompatActivity)?.window?.let {
            // Registered only when the context is an AppCompatActivity with a window, so other
            // contexts skip it; the callback only logs the visibility flag.
            FullScreenUtil.addSystemUIVisibilityListener(it) { visible ->
                LoggerHolder.log(6, LogTag.DEFAULT.name, "addSystemUIVisibilityListener:$visible", null,
                    "unknown_file", "unknown_method", 0)
            }
        }
        binding = WarmUpBinding2.inflate(LayoutInflater.from(context), this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Sets up the header with no left image, a white title and red right text; the right text
        // acts as the leave button through the click listener set at the end.
        binding.warmUpHeadView.apply {
            setMiddleTextSize(R.dimen.tmsdk_warm_up_title_text_size.dp2px())
            setLeftImageVisibility(false)
            setMiddleTextColor(Color.parseColor("#FFFFFFFF"))
            setMiddleText(com.tencent.wemeet.sdk.wmp.R.string.tmsdk_wemeet_app_name)
            setRightTextImage(0)
            setRightTextColor(Color.parseColor("#FFFF3C33"))
            // setUIData overwrites this right text whenever its map carries the leave-title key.
            setRightText(com.tencent.wemeet.sdk.wmp.R.string.tmsdk_wemeet_app_name)
            setRightTextSize(R.dimen.tmsdk_warm_up_title_right_text_size.dp2px())
            setRightClickListener(onWarmUpMediaViewFinishClickListener)
        }
        // The default view stays visible until setMediaInfo hides it.
        binding.defaultView.show()
    }

    /**
     * Lazy, so the listener is built on first use in onFinishInflate even though it is declared
     * below it; a click routes through the companion's onFinishClick to handleLeave.
     */
    private val onWarmUpMediaViewFinishClickListener by lazy { OnClickListener { onFinishClick(this) } }

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(487973718)

    /**
     * If no view model is attached, the leave event is dropped silently, so a leave press before
     * attachment does nothing.
     */
    private fun handleLeave() {
        if (isViewModelAttached()) {
            getViewModel().handle(1025399)
        }
    }

    /**
     * Hides the header while in full screen and recomputes invite visibility, so entering full
     * screen also hides the invite button.
     */
    private fun setFullScreen(fullScreen: Boolean) {
        this.fullScreen = fullScreen
        binding.warmUpHeadView.setVisible(!fullScreen)
        updateInviteVisibility()
    }

    /**
     * Example: with inviteVisible true, entering full screen hides the button and leaving full
     * screen shows it again, with no new push from the view model.
     */
    private fun updateInviteVisibility() {
        val visible = inviteVisible && !fullScreen
        binding.infoBottomLine.setVisible(visible)
        binding.warmUpInviteBtn.setVisible(visible)
    }

    private fun sendBooleanState(boolean: Boolean) {
        if (isViewModelAttached()) {
            getViewModel().handle(
                554738,
                Variant.ofBoolean(boolean)
            )
        }
    }

    /**
     * Sends the flag as a one-entry map keyed by the full-screen field name, whereas
     * sendBooleanState sends a bare boolean.
     */
    private fun sendFullScreenState(boolean: Boolean) {
        if (isViewModelAttached()) {
            val stateMap = Variant.newMap().apply {
                set(
                    "WarmupMediaImageSizeAdjustFields_kBooleanFullScreen",
                    boolean
                )
            }
            getViewModel().handle(
                640156,
                stateMap
            )
        }
    }

    /**
     * Listeners are wired here and not in onFinishInflate because their events are forwarded to
     * the view model; each helper is given this view.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        binding.warmUpMediaPlayerView.setFullScreenListener(
            ActivityCallback(this)
        )
        binding.warmUpImageView.setFullScreenListener(
            HistoryRecordCallback(this)
        )
        binding.warmUpImageView.setOnDataReportingListener(ExpandAnimatorListener(this))
        // No attached check is needed here, because this listener is only installed once a view
        // model has attached.
        binding.warmUpInviteBtn.setOnThrottleClickListener {
            getViewModel().handle(818024)
        }
    }

    private fun isSystemFullScreen(): Boolean {
        return FullScreenUtil.isFullScreen(this)
    }

    /**
     * True if the system reports full screen or if the image view holds its own full-screen flag.
     */
    private fun isAnyFullScreen(): Boolean {
        return FullScreenUtil.isFullScreen(this) || binding.warmUpImageView.mFullScreen
    }

    private fun exitVideoFullScreen() {
        binding.warmUpMediaPlayerView.onBackPressed()
    }

    private fun exitImageFullScreen() {
        binding.warmUpImageView.onBackPressed()
    }

    /**
     * The order matters: system full screen is checked first and exits the video player, then
     * image full screen is exited, and only then is leave sent. It always returns true, so every
     * back press counts as consumed.
     */
    fun handleBackPressed(): Boolean {
        if (isSystemFullScreen()) {
            exitVideoFullScreen()
            return true
        }
        // System full screen is already false at this point, so this branch is taken only on the
        // image view's own flag.
        if (isAnyFullScreen()) {
            exitImageFullScreen()
            return true
        }
        handleLeave()
        return true
    }

    @VMProperty(name = 1026451)
    fun setUIData(data: Variant.Map) {
        if (data.has("WarmupMediaUiDataFields_kStringLeaveTitle")) {
            binding.warmUpHeadView.setRightText(data.getString("WarmupMediaUiDataFields_kStringLeaveTitle"))
        }
        if (data.has("WarmupMediaUiDataFields_kStringWarmupTitle")) {
            binding.warmUpTitleView.text = data.getString("WarmupMediaUiDataFields_kStringWarmupTitle")
        }
        if (data.has("WarmupMediaUiDataFields_kStringNavHeaderTitle")) {
            binding.warmUpHeadView.setMiddleText(
                data.getString(
                    "WarmupMediaUiDataFields_kStringNavHeaderTitle"
                )
            )
        }
        if (data.has("WarmupMediaUiDataFields_kStringInviteBtnText")) {
            binding.warmUpInviteBtn.setText(data.getString("WarmupMediaUiDataFields_kStringInviteBtnText"))
        }
        // The meeting info view receives a copy of the whole map, and the copy-code listener is
        // set again on every call, forwarding the code string to the view model.
        binding.meetingInfoView.setUIData(data.copy())
        binding.meetingInfoView.setCopyMeetingCodeClickListener {
            getViewModel().handle(
                549802,
                Variant.ofString(it)
            )
        }
    }

    @VMProperty(name = 825677)
    fun onCopyMeetingCode(msg: String) {
        ClipboardUtil.copyText(context, msg)
    }

    @VMProperty(name = 492139)
    fun onCopyMeetingCodeButtonVisible(visible: Boolean) {
        binding.meetingInfoView.setCopyMeetingCodeButtonVisible(visible)
    }

    @VMProperty(name = 660614)
    fun onInviteButtonVisible(visible: Boolean) {
        inviteVisible = visible
        updateInviteVisibility()
    }

    /**
     * State 1 shows progress and disables the invite button, and state 2 stops progress and
     * enables it again; any other state changes nothing.
     */
    override fun onStateChange(state: Variant.Map) {
        super.onStateChange(state)
        val stateType = state.getInt("state")
        if (stateType == 1) {
            binding.warmUpInviteBtn.setProgressEnable(true)
            binding.warmUpInviteBtn.setEnabled(false)
        }
        if (stateType == 2) {
            val data = state.get("data")
            // When the data variant's type is 7 it is read as a map. Only an explicit
            // invite_disable of false gives the enabled selector; a missing key or a true value
            // gives the disabled-looking shape, though the button itself stays enabled.
            if (data.type() == 7) {
                val dataMap = data.asMap()
                binding.warmUpInviteBtn.setProgressEnable(false)
                binding.warmUpInviteBtn.setEnabled(true)
                if(dataMap.has("invite_disable") && !dataMap.getBoolean("invite_disable")){//可以邀请
                    binding.warmUpInviteBtn.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_selector_can_disable_btn)
                }else{//邀请 按钮 不能点击
                    binding.warmUpInviteBtn.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_shape_light_blue_disabled)
                }
            } else {
                binding.warmUpInviteBtn.setProgressEnable(false)
                binding.warmUpInviteBtn.setEnabled(true)
            }
        }
    }

    @VMProperty(name = 264515)
    fun setMediaInfo(data: Variant.Map) {
        val streamUrl = data.getString("WarmupMediaMediaInfoFields_kStringStreamUrl")
        val imageUrl = data.getString("WarmupMediaMediaInfoFields_kStringImageUrl")
        val webUrl = data.getString("WarmupMediaMediaInfoFields_kStringWebUrl")
        val materialType = data.getInteger("WarmupMediaMediaInfoFields_kIntegerMaterialType").toInt()
        val logInfo =
            "streamUrl: ${UrlUtil.urlSummary(streamUrl)} ${UrlUtil.mediaUrlInfo(streamUrl)}" +
                    " webUrl:${webUrl} ${UrlUtil.urlSummary(webUrl)} ${UrlUtil.mediaUrlInfo(webUrl)}" +
                    "imageUrl:${imageUrl} ${UrlUtil.urlSummary(imageUrl)} ${UrlUtil.imageUrlInfo(imageUrl)}" +
                    "materialType:${materialType}"
        LoggerHolder.log(6, LogTag.DEFAULT.name, logInfo, null, "unknown_file", "unknown_method", 0)
        binding.defaultView.hide()
        // 0: picture, 1: video (picture when there is no web url), 2: music
        when (materialType) {
            0 -> {
                showMedia(webUrl, streamUrl, imageUrl, WarmUpModel.PICTURE)
            }
            1 -> {
                if (webUrl.isEmpty()) {
                    showMedia(webUrl, streamUrl, imageUrl, WarmUpModel.PICTURE)
                } else {
                    showMedia(webUrl, streamUrl, imageUrl, WarmUpModel.VIDEO)
                }
            }
            2 -> {
                val musicUrl = data.getString("WarmupMediaMediaInfoFields_kStringMusicUrl")
                showMedia(webUrl, musicUrl, imageUrl, WarmUpModel.MUSIC)
            }
        }
    }

    @VMProperty(name = 884902)
    fun dismissWarmupView() {
        (context as? AppCompatActivity)?.finish()
    }

    // Entry points for the listener callbacks created in onViewModelAttached
    companion object {
        @JvmStatic
        fun onFinishClick(view: WarmUpModeView) {
            view.handleLeave()
        }

        @JvmStatic
        fun setFullScreenFromView(view: WarmUpModeView, boolean: Boolean) {
            view.setFullScreen(boolean)
        }

        @JvmStatic
        fun sendBooleanStateFromView(view: WarmUpModeView, boolean: Boolean) {
            view.sendBooleanState(boolean)
        }

        @JvmStatic
        fun sendFullScreenStateFromView(view: WarmUpModeView, boolean: Boolean) {
            view.sendFullScreenState(boolean)
        }
    }


    /**
     * Records the mode and then toggles the two views. Picture mode also clears and resets the
     * player, so playback stops when switching to an image. Video and music pass the URL-decoded
     * media URL, so "a%20b" reaches the player as "a b", while the logs show the raw value. Music
     * mode also passes the image URL with image mode on. NONE falls through to the else branch and
     * only logs.
     */
    private fun showMedia(webUrl: String, mediaUrl: String, imageUrl: String, wm :WarmUpModel) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "media path:$mediaUrl", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "image path:$imageUrl", null, "unknown_file", "unknown_method", 0)
        warmUpModel = wm;
        when (warmUpModel) {
            WarmUpModel.PICTURE -> {
                binding.warmUpImageView.setUrl(imageUrl)
                binding.warmUpMediaPlayerView.clearUrls()
                binding.warmUpMediaPlayerView.stopAndReset()
                binding.warmUpImageView.show()
                binding.warmUpMediaPlayerView.hide()
            }
            WarmUpModel.VIDEO -> {
                binding.warmUpMediaPlayerView.setUrl(webUrl, URLDecoder.decode(mediaUrl, "UTF-8"))
                binding.warmUpImageView.hide()
                binding.warmUpMediaPlayerView.show()
            }
            WarmUpModel.MUSIC -> {
                binding.warmUpMediaPlayerView.setUrl(
                    webUrl,
                    URLDecoder.decode(mediaUrl, "UTF-8"),
                    imageUrl,
                    isImageMode = true
                )
                binding.warmUpImageView.hide()
                binding.warmUpMediaPlayerView.show()
            }
            else -> {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "not support", null, "unknown_file", "unknown_method", 0)
            }
        }

    }

}
