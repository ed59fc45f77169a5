/*
 * Shows one large meeting video. User info from the view model binds a stream to the watermark
 * render view, and the renderer's frame-size callback fits that frame into the view. Fitting,
 * pinch, double tap and drag all edit the mainVideoDisplay* rectangle and end in
 * updateVideoBoundsInternal. That method pushes even-pixel bounds to the GL view and the PiP
 * controller, stores them in mViewBounds and reports them. A bottom panel's slide progress,
 * arriving over EventBus or from a bound provider, then scales, moves or fades the render view
 * from those stored bounds. EventBus delivery follows window attach and detach, and a user bound
 * before the view model attaches is held until it does.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.getContentViewInvisibleHeight
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.module.video.binding.VideoSpeakerBinding
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.scope.ProviderScopes
import com.tencent.wemeet.sdk.base.widget.meeting.BaseMeetingFragment
import com.tencent.wemeet.sdk.base.widget.meeting.BottomDialogPosition
import com.tencent.wemeet.sdk.base.widget.meeting.PanelDisableState
import com.tencent.wemeet.sdk.base.widget.meeting.SlideProgress
import com.tencent.wemeet.sdk.base.widget.meeting.SlideProgressEvent
import com.tencent.wemeet.sdk.base.widget.meeting.invert
import com.tencent.wemeet.sdk.base.widget.meeting.toRoundedFloat
import com.tencent.wemeet.sdk.event.ItemClickEvent
import com.tencent.wemeet.sdk.event.VideoTouchEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.ChatDismissEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.PIPController
import com.tencent.wemeet.sdk.meeting.inmeeting.VideoStateEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingServiceProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.MeetingPipProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.MeetingShareProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.MeetingVideoInfoProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.MeetingWindowProvider
import com.tencent.wemeet.sdk.provider.ProviderBinder
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.uikit.toast.DialogToast
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.ViewSize
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.TouchHelper
import com.tencent.wemeet.sdk.view.SimpleGestureListener
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.xcast.IRenderControl
import com.tencent.xcast.XCRootView
import java.lang.ref.WeakReference
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The display rectangle of the video lives in the mainVideoDisplay* fields, in pixels relative to
 * the render view. Every gesture, fit and clamp edits those fields and then calls
 * updateVideoBoundsInternal to apply them, so a new transform must do the same or the GL view, PiP
 * rect and mViewBounds fall out of step.
 */
@WemeetModule(name = "video")
class InMeetingVideosSpeakerView(ctx: Context, attrs: AttributeSet?) : BaseVideoView(ctx, attrs),
    VideoViewAttachListener,
    VideoViewAttachListener.SpeakerViewProvider {

    /**
     * SCREEN_SHARE_TIP_SHOWN is shared by every instance in the process, so the screen-share
     * gesture tip is shown at most once until setScreenShareTipShown(false) clears the flag again.
     */
    companion object {
        private var SCREEN_SHARE_TIP_SHOWN: Boolean = false

        fun setScreenShareTipShown(isScreenShareTipShown: Boolean) {
            SCREEN_SHARE_TIP_SHOWN = isScreenShareTipShown
        }

        /**
         * Converts a dp value to pixels through DisplayUtil; the fixed dp sizes in the panel
         * scaling math below all pass through here, so their pixel values depend on screen
         * density.
         */
        private fun Dp(dpVal: Float): Int = DisplayUtil.dpToPx(dpVal)
    }

    /**
     * Set by onEnterImmersiveMode; it selects the top margin of the raise-hand label in both
     * orientation layouts.
     */
    private var isImmersive: Boolean = false

    // 流状态、用户信息中转类
    private var mRelayData: InMeetingVideoContainer.OffsetProvider? = null

    // 是否屏幕分享视频item
    private var isScreenItem = false

    /**
     * Set from user info on every applyUserInfo; wherever isScreenItem is tested for gestures,
     * fitting and background colour, this flag is tested beside it.
     */
    private var isTogetherModeStream = false

    /**
     * While true, a screen item is not active share content, so double tap, pinch and
     * isVideoOverflowing ignore it; a together-mode stream is not affected by this flag.
     */
    private var isScreenPaused = false

    // 视频手势提示
    private var mGestureTip: DialogToast? = null

    // 共享类视频显示的中位线
    private var mScreenShareMidY = 0
    /**
     * Size of the render view as last seen in onLayout; zero before the first layout, which stops
     * fitting and the share midline calculation.
     */
    private var mainVideoWidgetWidth = 0
    private var mainVideoWidgetHeight = 0
    /**
     * Frame size reported by the renderer through VideoEventListener; zero until the first frame
     * size arrives, and calcMainVideoSizeInternal returns an empty size until then.
     */
    private var mainVideoSrcWidth = 0
    private var mainVideoSrcHeight = 0
    /**
     * Current on-screen rectangle of the video inside the render view. Left and top go negative
     * when zoomed content is dragged, and width and height exceed the widget size when zoomed.
     */
    private var mainVideoDisplayWidth = 0
    private var mainVideoDisplayHeight = 0
    private var mainVideoDisplayTop = 0
    private var mainVideoDisplayLeft = 0
    /**
     * Zoom limits recomputed on every fit in calcMainVideoSizeInternal: the max pair is 4 times
     * the fitted size, so a 1080x607 fit allows up to 4320x2428.
     */
    private var mainVideoDisplayMaxWidth = 0
    private var mainVideoDisplayMaxHeight = 0
    /**
     * Edge limits set beside the max and min pairs: 128 times and 0.5 times the fitted size
     * respectively.
     */
    private var mainVideoDisplayMaxEdgeWidth = 0
    private var mainVideoDisplayMaxEdgeHeight = 0
    /**
     * The min pair equals the fitted size itself; a pinch that ends smaller than this width is
     * refitted by restrictVideoScaleInternal.
     */
    private var mainVideoDisplayMinWidth = 0
    private var mainVideoDisplayMinHeight = 0
    private var mainVideoDisplayMinEdgeWidth = 0
    private var mainVideoDisplayMinEdgeHeight = 0

    /**
     * Set when a drag or pinch starts on shared content; the next ACTION_UP or ACTION_CANCEL seen
     * by onVideoTouch clears it, ends the cooperation scale state and clamps the position.
     */
    private var isDragging = false
    private var isXcasting = false
    private var mLastScaleFactor = 0f

    /**
     * Holds a user bound before the view model was attached; onViewModelAttached applies it once
     * and clears it, and a later bindUser before attach replaces it.
     */
    private var mPendingUser: Variant.Map? = null

    /**
     * Set by onUploadVideoInfoChanged; turning it on triggers an immediate state report.
     */
    private var mIsUploadVideo = false

    /**
     * Fitted width divided by source width, e.g. a 1920-wide source fitted to 1080 gives 0.5625;
     * sent as video_first_src_scale in reportVideoState.
     */
    private var firstSrcScale = 0.0

    /**
     * Last progress from onBottomDialogProgress or the provider path; together with mLastProgress
     * it decides whether logVideoState writes anything.
     */
    private var mProgress = 0f
    /**
     * Last progress from onBottomDialogScaleEvent; read only by logVideoState and its log text.
     */
    private var mLastProgress = 0f

    /**
     * Left edge of the bottom dialog in landscape, from BottomDialogPosition; the landscape
     * scaling uses it as the target width, so it is 0 until that event arrives.
     */
    private var landscapeProgressWidth = 0

    /**
     * Mirrors PanelDisableState; while true, every panel progress handler returns at once and the
     * transform has just been reset.
     */
    private var mFullScreenState = false

    /**
     * Width from MeetingWindowProvider; plays the part of landscapeProgressWidth on the
     * provider-driven path in onSimulatorDialogProgress.
     */
    private var mSimulatorProgressWidth = 0

    /**
     * Status bar height from InMeetingServiceProvider, subtracted in getSimulatorTopMargin; 0
     * until that provider delivers a value.
     */
    private var mVirtualStatusBarHeight: Int = 0

    /**
     * From MeetingVideoInfoProvider; while true, each reportVideoState replays provider progress
     * 1.0 through recenterIfNeeded.
     */
    private var mNeedRefreshMainVideoImageParamsAfterLeaveCooperator = false

    /**
     * Kept so that a render view created later in bindVideoStream gets the same mirroring that
     * setMirrored last asked for.
     */
    private var mIsMirrored = true

    /**
     * View id of the bound stream, empty when none; an id containing "sub-video" enables state
     * reporting and sub-video mode on the render view.
     */
    private var streamId = ""
    /**
     * Pointer positions by pointer id, written by onVideoTouch while a two-finger pinch on shared
     * content is in progress.
     */
    private var mMultiPoints: MutableMap<Int, PointF> = mutableMapOf()
    private var mLastMultiPoints: MutableMap<Int, PointF> = mutableMapOf()

    override var mInterruptSizeType: AudioInterruptUtil.SizeType = AudioInterruptUtil.SizeType.BIGGER

    /**
     * Last bounds pushed to the GL view, starting as an all-zero rectangle; the panel-slide math
     * reads it through the getOrigin* helpers and treats zero size as no video.
     */
    private var mViewBounds = VideoBounds()

    /**
     * One TouchHelper serves the GestureDetector as both gesture and double-tap listener, both
     * backed by SpeakerGestureListener.
     */
    private val mTouchHelper = TouchHelper(this, SpeakerGestureListener(this))
    private val mScaleGestureListener = SpeakerScaleGestureListener(this)

    /**
     * Inflated with this view as parent during construction, before init runs, so initView can
     * reach every bound child.
     */
    val binding: VideoSpeakerBinding = VideoSpeakerBinding.inflate(LayoutInflater.from(context), this)

    private val mGestureDetector = GestureDetector(ctx, mTouchHelper)
    private val mScaleDetector = ScaleGestureDetector(ctx, mScaleGestureListener)

    /**
     * Property initializers and init blocks run in declaration order, so binding and both
     * detectors exist here while mRenderEventListener below is still unset; initView must not use
     * it.
     */
    init {
        initView()
    }

    /**
     * Held strongly here because the render view only receives it inside VideoViewEventWrapper's
     * weak reference; the listener lives as long as this view does.
     */
    private val mRenderEventListener = VideoEventListener(this)

    /**
     * Until updateScreenShareMidY has computed a midline, centring uses half the widget height,
     * e.g. 1000 for a 2000-pixel-tall view.
     */
    private fun getScreenShareMidY(): Int {
        return if (mScreenShareMidY == 0) mainVideoWidgetHeight / 2 else mScreenShareMidY
    }

    /**
     * Walks up the parents until one implements VideoViewDoubleClickCallback; it expects such an
     * ancestor, because reaching a parent that is not a ViewGroup makes the cast throw.
     */
    private val mInMeetingBigViewDoubleClickCallback: VideoViewDoubleClickCallback
        get() {
            var parent = parent as ViewGroup
            while (parent !is VideoViewDoubleClickCallback) {
                parent = parent.parent as ViewGroup
            }
            return parent as VideoViewDoubleClickCallback
        }

    /**
     * isInMultiWindowMode exists from API 24 (N); earlier versions, and contexts without an
     * activity, count as not multi-window.
     */
    private val mIsMultiWindow: Boolean
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val activity = context.asActivity()
                if (activity?.isInMultiWindowMode == true) return true
            }
            return false
        }

    private fun isVideoFitting() = !isVideoOverflowing()

    /**
     * Sets the raise-hand label margins for the orientation in effect when inflation finishes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLandscapeRaiseHandLayout()
        } else {
            applyPortraitRaiseHandLayout()
        }
    }

    override fun onDestroy() {
        binding.inMeetingWatermarkVideoView.release()
    }

    /**
     * Returns null while no GL render view exists, for example before any stream has been bound.
     */
    override fun getVideoView(): IRenderControl? =
        binding.inMeetingWatermarkVideoView.glSingleVideoViewMayNull as IRenderControl?

    override fun onPauseStateChanged(isPaused: Boolean, pauseText: String) {
        // The flag is stored first because isVideoShareActive, isVideoOverflowing and
        // showGestureTip read it. Pausing also hides the gesture tip and gives the mask the pause
        // colour, while resuming hides the mask and restores the default colour.
        isScreenPaused = isPaused
        binding.pauseTextView.text = pauseText
        binding.pauseMaskView.visibility = if (isPaused) View.VISIBLE else View.GONE
        if (isPaused) {
            toggleGestureTipInternal(false)
            binding.pauseMaskView.setBackgroundColor(resources.getColor(R.color.tmsdk_in_meeting_screen_pause_mask_bg))
        } else {
            binding.pauseMaskView.setBackgroundColor(resources.getColor(com.tencent.wemeet.module.base.R.color.tmsdk_in_meeting_screen_pause_default_mask_bg))
        }
    }

    //布局初始化
    fun initView() {
        // A tap anywhere on this view posts ItemClickEvent; taps on the render view reach it
        // through onSingleTapConfirmed calling performClick.
        setOnClickListener {
            EventBus.getDefault().post(ItemClickEvent())
        }
        contentDescription = context.getString(R.string.tmsdk_abt_in_meeting_video_panel)

        // Double taps reach SpeakerGestureListener.onDoubleTap only through this registration on
        // the same TouchHelper.
        mGestureDetector.setOnDoubleTapListener(mTouchHelper)
        // Touches on the render view go through onVideoTouch, and its return value decides whether
        // that view keeps receiving the gesture.
        binding.inMeetingWatermarkVideoView.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            onVideoTouch(view, motionEvent)
        }

        binding.pauseTextView.text = ""
        binding.pauseMaskView.visibility = View.GONE
    }

    /**
     * Every non-move event on share or together-mode content posts VideoTouchEvent, and every
     * touch of any kind hides the gesture tip.
     */
    private fun onVideoTouch(view: View, motionEvent: MotionEvent): Boolean {
        if ((isScreenItem || isTogetherModeStream) && motionEvent.actionMasked != MotionEvent.ACTION_MOVE) EventBus.getDefault().post(VideoTouchEvent())

        toggleGestureTipInternal(false)

        // Action is compared unmasked, so only the last finger lifting or a cancel matches;
        // ACTION_POINTER_UP does not end a pinch. The clamp runs before the detectors see the
        // event, so the end position is brought back inside the view.
        if ((motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) && isDragging) {
            //重置标志位
            isDragging = false
            setCooperationScaleState(false)
            clampVideoPositionInternal()
        }
        // Both detectors see every event, and the event counts as handled when either of them
        // handled it.
        val touchResult = mGestureDetector.onTouchEvent(motionEvent)
        val result = mScaleDetector.onTouchEvent(motionEvent) or touchResult

        val pointerCount = motionEvent.pointerCount
        // Positions are recorded only for shared content while a pinch runs and exactly two
        // pointers are down, keyed by pointer id.
        if ((isScreenItem || isTogetherModeStream) && mScaleDetector.isInProgress) {
            if (pointerCount == 2) {
                for (i in 0 until pointerCount) {
                    val x = motionEvent.getX(i)
                    val y = motionEvent.getY(i)
                    val id = motionEvent.getPointerId(i)
                    mMultiPoints[id] = PointF(x, y)
                }
            }
        }

        return result
    }

    // MVVM
    override fun onViewModelAttached(viewModel: StatefulViewModel) {
        // A user bound too early is applied first, now that setUser can reach the view model.
        super.onViewModelAttached(viewModel)
        if (mPendingUser != null) {
            setUser(mPendingUser!!.variant)
            mPendingUser = null
        }
        // These bindings feed state read later: the refresh flag for recenterIfNeeded, the window
        // width for the provider landscape math, the progress handled by
        // onSimulatorDialogProgress, and PiP entry, which updates the aspect ratio.
        ProviderBinder.bind(
            ProviderRegistry.Resolver(MeetingVideoInfoProvider::class.java).resolve(ProviderScopes.of(this)),
            viewModelScope
        ) { needRefresh: Boolean ->
            mNeedRefreshMainVideoImageParamsAfterLeaveCooperator = needRefresh
        }
        ProviderBinder.bind(
            ProviderRegistry.Resolver(MeetingWindowProvider::class.java).resolve(ProviderScopes.of(this)),
            viewModelScope
        ) { width: Int ->
            mSimulatorProgressWidth = width
        }
        ProviderBinder.bind(
            ProviderRegistry.Resolver(MeetingShareProvider::class.java).resolve(ProviderScopes.of(this)),
            viewModelScope
        ) { progress: Float ->
            onSimulatorDialogProgress(progress)
        }
        // 监听画中画回调信息
        ProviderBinder.bind(
            ProviderRegistry.Resolver(MeetingPipProvider::class.java).resolve(ProviderScopes.of(this)),
            viewModelScope
        ) { inPipMode: Boolean ->
            if (inPipMode) {
                updatePipAspectRatio()
            }
        }
    }

    /**
     * Provider-driven counterpart of onBottomDialogProgress with the same three guards. It
     * measures against getSimulatorTopMargin and mSimulatorProgressWidth instead of the chat
     * margin and landscapeProgressWidth.
     */
    private fun onSimulatorDialogProgress(progress: Float) {
        if (mFullScreenState) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "disableBigView:$mFullScreenState", null, "unknown_file", "unknown_method", 0)
            return
        }

        // A zoomed video is left alone, because the slide transforms assume the fitted bounds.
        if (isVideoZoomed()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "big video view is zoomed", null, "unknown_file", "unknown_method", 0)
            return
        }

        // Zero-size bounds mean nothing has been fitted yet, and the scale ratios below divide by
        // these sizes.
        if (getOriginWidth() == 0 || getOriginHeight() == 0) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "have no big video view", null, "unknown_file", "unknown_method", 0)
            return
        }
        // Dispatch: a portrait device with portrait bounds scales and lifts, a portrait device
        // with landscape bounds only moves vertically, and a landscape device takes the horizontal
        // path.
        mProgress = progress
        if (isPortrait()) {
            if (isVideoPortrait()) {
                handleSimulatorScalePortraitVideoView(progress)
            } else {
                scaleSimulatorBigVideoY(progress)
            }
        } else {
            scaleSimulatorVideo(progress)
        }
    }

    private fun postVideoStateEvent(visible: Boolean, fromUser: Boolean = false) {
        EventBus.getDefault().post(VideoStateEvent(visible, fromUser))
    }

    /**
     * Bounds at least as tall as the provider top margin slide by the full distance; shorter
     * bounds are moved to sit centred above that margin.
     */
    private fun scaleSimulatorBigVideoY(progress: Float) {
        if (getOriginHeight() >= getSimulatorTopMargin()) {
            translateSimulatorVideoY(progress)
        } else {
            translateSimulatorVideoYToCenter(progress)
        }
    }

    /**
     * Translation grows linearly with progress, e.g. a distance of 600 at progress 0.5 gives
     * translationY -300.
     */
    private fun translateSimulatorVideoY(progress: Float) {
        val translationY = 0 - getSimulatorTranslationDistance() * progress
        binding.inMeetingWatermarkVideoView.translationY = translationY
        logVideoState { "translateSimulatorVideoY: translationY:$translationY" }
    }

    /**
     * In portrait, distance is the bounds bottom minus the top margin; in landscape it is the
     * bounds left edge.
     */
    private fun getSimulatorTranslationDistance(): Int {
        val distance = if (isPortrait()) {
            getOriginBottom() - getSimulatorTopMargin()
        } else {
            getOriginLeft()
        }
        logVideoState { "getSimulatorTranslationDistance: $distance" }
        return distance
    }

    /**
     * Both factors pass through invert before being applied, then the view is lifted in the same
     * step so scale and position stay together.
     */
    private fun handleSimulatorScalePortraitVideoView(progress: Float) {
        val scaleX = invert(getSimulatorPortraitScaleXDistance() * progress)
        val scaleY = invert(getSimulatorPortraitScaleYDistance() * progress)

        binding.inMeetingWatermarkVideoView.scaleX = scaleX
        binding.inMeetingWatermarkVideoView.scaleY = scaleY

        logVideoState { "handleSimulatorScalePortraitVideoView: scaleX:$scaleX" }
        logVideoState { "handleSimulatorScalePortraitVideoView: scaleY:$scaleY" }
        scaleSimulatorPortraitVideoWithTranslateY(progress)
    }

    private fun scaleSimulatorPortraitVideoWithTranslateY(progress: Float) {
        val translationY = 0 - getSimulatorTranslationDistanceWithPortraitScale() * progress
        binding.inMeetingWatermarkVideoView.translationY = translationY
        logVideoState { "scaleSimulatorPortraitVideoWithTranslateY: translationY:$translationY" }
    }

    /**
     * Bounds bottom minus half the bounds height scaled by invert(scaleY), minus the top margin.
     * E.g. bottom 1800, height 1600, a factor of 0.5 and margin 1000 give 1800 - 400 - 1000 = 400.
     */
    private fun getSimulatorTranslationDistanceWithPortraitScale(): Int {
        val scaleY = invert(getSimulatorPortraitScaleY())
        val distance = getOriginBottom() - (getOriginHeight() * scaleY / 2).toInt() - getSimulatorTopMargin()
        logVideoState { "getSimulatorTranslationDistanceWithPortraitScale: $distance" }
        return distance
    }

    /**
     * Screen height minus the status bar height plus 10dp. E.g. 2400 - 100 + 30 at 3x density
     * gives 2330.
     */
    private fun getSimulatorTopMargin(): Int {
        val margin = DisplayUtil.getScreenHeight(context) - mVirtualStatusBarHeight + DimenUtil.dp(10)
        logVideoState { "getSimulatorTopMargin: $margin" }
        return margin
    }

    private fun getSimulatorPortraitScaleXDistance(): Float {
        val scaleX = invert(getSimulatorPortraitScaleX())
        logVideoState { "getSimulatorPortraitScaleXDistance: $scaleX" }
        return scaleX
    }

    private fun getSimulatorPortraitScaleYDistance(): Float {
        val scaleY = invert(getSimulatorPortraitScaleY())
        logVideoState { "getSimulatorPortraitScaleYDistance: $scaleY" }
        return scaleY
    }

    /**
     * Ratio of a fixed 274dp width to the current bounds width, rounded through
     * BigDecimal.toRoundedFloat. At 3x density, 822 / 1080 gives about 0.761.
     */
    private fun getSimulatorPortraitScaleX(): Float {
        val scaleX = BigDecimal(Dp(274f) / getOriginWidth().toDouble()).toRoundedFloat()
        logVideoState { "getSimulatorPortraitScaleX: $scaleX" }
        return scaleX
    }

    /**
     * Same as the X ratio but with a fixed 479dp against the bounds height; zero height is
     * excluded by the caller's guard.
     */
    private fun getSimulatorPortraitScaleY(): Float {
        val scaleY = BigDecimal(Dp(479f) / getOriginHeight().toDouble()).toRoundedFloat()
        logVideoState { "getSimulatorPortraitScaleY: $scaleY" }
        return scaleY
    }

    /**
     * Bound at creation rather than at attach, so the status bar height is usually known before
     * any progress arrives.
     */
    override fun onViewModelCreated(viewModel: StatefulViewModel) {
        super.onViewModelCreated(viewModel)
        ProviderBinder.bind(
            ProviderRegistry.Resolver(InMeetingServiceProvider::class.java).resolve(ProviderScopes.of(this)),
            viewModelScope
        ) { statusBarHeight: Int ->
            mVirtualStatusBarHeight = statusBarHeight
        }
    }

    /**
     * Triggers a relayout, and onLayout's refit can then use the new offsets in the share midline
     * calculation.
     */
    override fun setRelayData(data: InMeetingVideoContainer.OffsetProvider) {
        mRelayData = data
        requestLayout()
    }

    /**
     * Computed at most once per nonzero result. It returns for landscape-shaped widgets, once a
     * midline exists, while part of the content view is hidden, before layout, or without relay
     * data.
     */
    override fun updateScreenShareMidY(containerHeight: Int) {
        if (mainVideoWidgetWidth > mainVideoWidgetHeight || mScreenShareMidY != 0)
            return
        if (getContentViewInvisibleHeight(activity) > 0) return
        if (mainVideoWidgetWidth == 0 || mainVideoWidgetHeight == 0) return
        val offsetProvider = mRelayData ?: return
        val viewOffset = offsetProvider.getViewOffset(this)
        val offset = offsetProvider.topOffset - viewOffset
        // 双列中单个小视频底部Y坐标（距顶部距离）
        val lowerVideoY = (resources.getDimensionPixelOffset(R.dimen.tmsdk_video_speaker_small_video_margin_vertical) + offset
                + resources.getDimensionPixelOffset(R.dimen.tmsdk_in_meeting_small_video_height))
        val containerOffset = if (lowerVideoY < containerHeight) {
            (lowerVideoY + containerHeight) / 2
        } else {
            mainVideoWidgetHeight / 2
        }
        // Only a changed value refits the video, which avoids a refit loop through onLayout.
        if (mScreenShareMidY != containerOffset) {
            mScreenShareMidY = containerOffset
            LoggerHolder.log(6, LogTag.DEFAULT.name, "mScreenShareMidY:$containerOffset $offset $lowerVideoY $containerHeight", null, "unknown_file", "unknown_method", 0)
            adaptMainVideoImageToWidget()
        }
    }

    /**
     * Only a size change of the render view refits, and only once a frame size is known; fitting
     * before that would produce an empty size.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val watermarkVideoView = binding.inMeetingWatermarkVideoView
        if (mainVideoWidgetWidth != watermarkVideoView.width || mainVideoWidgetHeight != watermarkVideoView.height) {
            mainVideoWidgetWidth = watermarkVideoView.width
            mainVideoWidgetHeight = watermarkVideoView.height
            LoggerHolder.log(6, LogTag.DEFAULT.name, "onLayout mMainVideoWidgetWidth=$mainVideoWidgetWidth mMainVideoWidgetHeight=$mainVideoWidgetHeight", null, "unknown_file", "unknown_method", 0)
            if (mainVideoWidgetWidth > 0 && mainVideoSrcWidth > 0) {
                adaptMainVideoImageToWidget()
            }
        }
    }

    /**
     * Empty maps are ignored. Before the view model attaches, the user waits in mPendingUser and
     * any earlier pending user is replaced.
     */
    fun bindUser(user: Variant.Map) {
        if (user.isNotEmpty()) {
            if (!isViewModelAttached)
                mPendingUser = user
            else
                setUser(user.variant)
        }
    }

    /**
     * Applied on each user update. The share and together-mode flags are read first because the
     * background colour and the stream binding below depend on them.
     */
    override fun applyUserInfo(userInfo: Variant.Map) {
        val videoVisible = userInfo.getBoolean("video_visible")
        val videoStream = userInfo.getBoolean("video_stream")
        isScreenItem = userInfo.getBoolean("is_screen_item")
        isTogetherModeStream = userInfo.getBoolean("is_together_mode_stream")
        // Together-mode streams show their loading layout with its text until the video is
        // visible; every other stream hides it.
        when {
            isTogetherModeStream -> {
                val togetherModeLoadingText = userInfo.getString("together_mode_loading_text")
                binding.togetherModeLoadingLL.visibility = if (videoVisible) View.GONE else View.VISIBLE
                binding.togetherModeLoadingText.text = togetherModeLoadingText
            }
            else                 -> {
                binding.togetherModeLoadingLL.visibility = View.GONE
            }
        }

        // 在渲染视频流时，禁止录屏与截屏
        if (videoStream && userInfo.has("watermark_id")) {
            val glVideoView = binding.inMeetingWatermarkVideoView.glSingleVideoViewMayNull
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "streamID:${userInfo.getString("stream_id")} viewID:${glVideoView?.viewId} watermark id:${userInfo.getString("watermark_id")}", null, "unknown_file", "unknown_method", 0)
            }
            // FLAG_SECURE acts on the whole activity window, so this view's update turns
            // screenshot and recording protection on or off for everything in that window.
            context.asActivity()?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            context.asActivity()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        // The stream is bound before the visibility branch, so the render view shown below already
        // carries the current stream id.
        bindVideoStream(userInfo, videoStream)

        val showLoading = userInfo.getBoolean("loading")
        val streamActive = userInfo.getBoolean("stream_active")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "videoVisible = $videoVisible, hasVideoStream = $videoStream, loading = $showLoading, streamActive = $streamActive ($this)", null, "unknown_file", "unknown_method", 0)

        // Visible video hides the offline view and clears this view's background. Otherwise the
        // render view is hidden, the offline view shows the user data, and a dark background fills
        // the area.
        if (videoVisible) {
            val videoView = binding.inMeetingWatermarkVideoView.glSingleVideoView
            videoView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            videoView.setBackgroundColor(getGLViewBackgroundColor())
            binding.inMeetingWatermarkVideoView.visibility = View.VISIBLE
            binding.inMeetingWatermarkVideoView.show()
            binding.offlineView.visibility = View.GONE
            background = null
        } else {
            binding.inMeetingWatermarkVideoView.visibility = View.GONE
            binding.offlineView.visibility = View.VISIBLE
            binding.offlineView.bindData(userInfo)
            setBackgroundResource(com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_bg_dark)
        }

        // The plain loading view appears only when loading is requested and
        // ViewUtils.isLoadingVisible reports the together-mode loading layout as not visible, so
        // the two never show together.
        if (showLoading && !ViewUtils.isLoadingVisible(binding.togetherModeLoadingLL)) {
            binding.loadingView.visibility = View.VISIBLE
        } else {
            binding.loadingView.visibility = View.GONE
        }

        binding.inMeetingWatermarkVideoView.setPortraitVideoShowState(streamActive)

        // 更新占用麦克风状态
        val vInterruptCover = binding.viewInterruptCover
        val vAudioInterrupt = binding.viewAudioInterrupt
        val tvInterrupt = binding.interruptText
        // Microphone interrupt views are updated from the same user map, sized by
        // getInterruptSizeInfo.
        AudioInterruptUtil.updateFromParams(
            AudioInterruptUtil.InterruptUiParams(userInfo, vInterruptCover, vAudioInterrupt, tvInterrupt, getInterruptSizeInfo())
        )

        // 更新举手状态
        updateRaiseHand(userInfo)
        // Logged through toStringWithoutNickname so the user's nickname does not reach the log.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "big_view = ${toStringWithoutNickname(userInfo)}", null, "unknown_file", "unknown_method", 0)
        // A missing pause_text key is passed as an empty string, which clears the pause label.
        this.onPauseStateChanged(
            userInfo.getBoolean("is_screen_pause"),
            if (userInfo.has("pause_text")) userInfo.getString("pause_text") else ""
        )
    }

    /**
     * A missing is_raise_hand key counts as not raised. The label layout is then refreshed for the
     * current orientation.
     */
    private fun updateRaiseHand(userInfo: Variant.Map) {
        val isRaiseHand = userInfo.has("is_raise_hand") && userInfo.getBoolean("is_raise_hand")
        binding.overlapRaisehandText.visibility = if (isRaiseHand) View.VISIBLE else View.GONE
        // 横竖屏适配举手布局
        updateOrientationLayout()
    }

    private fun updateOrientationLayout() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLandscapeRaiseHandLayout()
        } else {
            applyPortraitRaiseHandLayout()
        }
    }

    /**
     * 透明(0)会透出view下的背景
     */
    private fun getGLViewBackgroundColor(): Int {
        // Rotation is rounded to whole degrees, e.g. 89.7 + 0.5 gives 90. Share items always get
        // the share colour; a camera stream turned by 90 or 270 degrees gets 0, and an upright one
        // gets the camera colour.
        val degree = (binding.inMeetingWatermarkVideoView.rotation + 0.5f).toInt()

        return when {
            isScreenItem || isTogetherModeStream -> {
                resources.getColor(com.tencent.wemeet.module.base.R.color.tmsdk_in_meeting_video_view_bg_color_share_screen)
            }
            degree % 180 != 0 -> {
                0
            }
            else -> {
                resources.getColor(com.tencent.wemeet.module.base.R.color.tmsdk_in_meeting_video_view_bg_color_user_camera)
            }
        }
    }

    /**
     * Orientation changes relayout the raise-hand label and drop any panel translation and scale.
     * The fit itself is redone by onLayout when the render view's size changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLandscapeRaiseHandLayout()
        } else {
            applyPortraitRaiseHandLayout()
        }
        resetVideoTransform()
    }

    /**
     * Reads and writes the label's RelativeLayout params, so the label must stay a RelativeLayout
     * child. The top margin depends on isImmersive.
     */
    private fun applyLandscapeRaiseHandLayout() {
        val lp = binding.overlapRaisehandText.layoutParams as RelativeLayout.LayoutParams
        lp.marginStart = resources.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_immersive_big_video_hands_up_margin_start)
        lp.topMargin = if (isImmersive) resources.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_immersive_big_video_hands_up_margin_top)
            else resources.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_big_video_hands_up_margin_top)
        binding.overlapRaisehandText.layoutParams = lp
    }

    private fun applyPortraitRaiseHandLayout() {
        val lp = binding.overlapRaisehandText.layoutParams as RelativeLayout.LayoutParams
        lp.marginStart = resources.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_immersive_big_video_hands_up_margin_start)
        lp.topMargin = if (isImmersive) resources.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_immersive_big_video_hands_up_margin_top)
            else resources.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_big_video_hands_up_margin_top)
        binding.overlapRaisehandText.layoutParams = lp
    }

    /**
     * Stored even without a GL view, so bindVideoStream can apply it to a view created later.
     */
    override fun setMirrored(isMirrored: Boolean) {
        mIsMirrored = isMirrored
        binding.inMeetingWatermarkVideoView.glSingleVideoViewMayNull?.setVideoViewMirrored(isMirrored)
    }

    /**
     * The offline avatar is kept square at the given size, truncated to whole pixels.
     */
    override fun onAvatarSizeChanged(avatarSize: Float) {
        binding.offlineView.layoutParams.width = avatarSize.toInt()
        binding.offlineView.layoutParams.height = avatarSize.toInt()
        binding.offlineView.requestLayout()
    }

    override fun onInterruptSizeChanged(sizeType: AudioInterruptUtil.SizeType) {
        AudioInterruptUtil.applySizeInfo(sizeType, mLastAvatarSize, binding.viewInterruptCover, binding.viewAudioInterrupt, binding.interruptText)
    }

    /**
     * Reports the current geometry as soon as upload turns on, without waiting for the next bounds
     * change.
     */
    @VMProperty(name = 656586267)
    fun onUploadVideoInfoChanged(isUpload: Boolean) {
        mIsUploadVideo = isUpload
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUploadVideoInfoChanged: $mIsUploadVideo", null, "unknown_file", "unknown_method", 0)
        if (mIsUploadVideo) {
            reportVideoState()
        }
    }

    /**
     * Needs the activity to be an InMeetingController. The source size is swapped when the render
     * view is rotated by 90 or 270 degrees, e.g. a 1920x1080 source at 90 degrees gives 1080:1920.
     */
    private fun updatePipAspectRatio() {
        val inMeetingController = context.asActivity() as InMeetingController
        val pipController = inMeetingController.pipController
        if ((binding.inMeetingWatermarkVideoView.rotation + 0.5).toInt() % 180 == 0) {
            pipController.setAspectRatio(mainVideoSrcWidth, mainVideoSrcHeight)
        } else {
            pipController.setAspectRatio(mainVideoSrcHeight, mainVideoSrcWidth)
        }
    }

    /**
     * Returns 0x0 before layout or before a frame size, and leaves the zoom limits unchanged in
     * that case. Panel scale is reset to 1 first; translation and alpha stay, and the replay in
     * reportVideoState applies the panel state again.
     */
    private fun calcMainVideoSizeInternal(): ViewSize {
        val resultSize = ViewSize(0, 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "calcMainVideoImageAdaptToWidgetSize\n" +
                "mMainVideoWidgetWidth = $mainVideoWidgetWidth " +
                "mMainVideoWidgetHeight = $mainVideoWidgetHeight\n" +
                "mMainVideoSrcWidth = $mainVideoSrcWidth " +
                "mMainVideoSrcHeight = $mainVideoSrcHeight", null, "unknown_file", "unknown_method", 0
        )
        if (mainVideoWidgetWidth <= 0 || mainVideoSrcWidth <= 0) {
            return resultSize
        }
        binding.inMeetingWatermarkVideoView.scaleX = 1f
        binding.inMeetingWatermarkVideoView.scaleY = 1f
        // Share content fits inside the widget with its aspect ratio kept. E.g. widget 1080x2000
        // (0.54) against source 1920x1080 (1.78) gives width 1080 and height 607; widget 2000x1080
        // gives height 1080 and width 1920.
        if (isScreenItem || isTogetherModeStream) {
            val vidRatio = mainVideoSrcWidth.toFloat() / mainVideoSrcHeight
            val mainVideoWidgetRatio = mainVideoWidgetWidth.toFloat() / mainVideoWidgetHeight
            // 分享模式下视频规则
            if (mainVideoWidgetRatio > vidRatio) {
                // 以最小的尺寸去拉伸
                resultSize.height = mainVideoWidgetHeight
                resultSize.width = (mainVideoWidgetHeight * vidRatio).toInt()
            } else {
                // 以最小的尺寸去拉伸
                resultSize.width = mainVideoWidgetWidth
                resultSize.height = (mainVideoWidgetWidth / vidRatio).toInt()
            }
        } else {
            //camera视频规则
            AspectRatioHelper.fitSize(mainVideoSrcWidth, mainVideoSrcHeight, mainVideoWidgetWidth, mainVideoWidgetHeight, resultSize)
        }
        // The guard above already ensures a positive source width, so this always runs when
        // fitting succeeded.
        if (mainVideoSrcWidth > 0) {
            firstSrcScale = resultSize.width.toDouble() / mainVideoSrcWidth.toDouble()
        }
        // 假设能放大四倍
        mainVideoDisplayMaxWidth = (resultSize.width * 4f).toInt()
        mainVideoDisplayMaxHeight = (resultSize.height * 4f).toInt()
        mainVideoDisplayMaxEdgeWidth = (resultSize.width * 128f).toInt()
        mainVideoDisplayMaxEdgeHeight = (resultSize.height * 128f).toInt()
        mainVideoDisplayMinWidth = (resultSize.width * 1f).toInt()
        mainVideoDisplayMinHeight = (resultSize.height * 1f).toInt()
        mainVideoDisplayMinEdgeWidth = (resultSize.width * 0.5f).toInt()
        mainVideoDisplayMinEdgeHeight = (resultSize.height * 0.5f).toInt()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "calcMainVideoImageAdaptToWidgetSize\n" +
                "resultSize.width = ${resultSize.width} resultSize.height = ${resultSize.height}\n" +
                "mMainVideoDisplayMaxWidth = $mainVideoDisplayMaxWidth mMainVideoDisplayMaxHeight = $mainVideoDisplayMaxHeight\n" +
                "mMainVideoDisplayMaxEdgeWidth = $mainVideoDisplayMaxEdgeWidth mMainVideoDisplayMaxEdgeHeight = $mainVideoDisplayMaxEdgeHeight\n" +
                "mMainVideoDisplayMinWidth = $mainVideoDisplayMinWidth mMainVideoDisplayMinHeight = $mainVideoDisplayMinHeight\n" +
                "mMainVideoDisplayMinEdgeWidth = $mainVideoDisplayMinEdgeWidth mMainVideoDisplayMinEdgeHeight = $mainVideoDisplayMinEdgeHeight",
                null, "unknown_file", "unknown_method", 0
        )
        // The render view receives the fitted size as its target size only when the fit produced a
        // width.
        if (mainVideoDisplayMinWidth > 0) {
            binding.inMeetingWatermarkVideoView.setTargetViewSize(mainVideoDisplayMinWidth, mainVideoDisplayMinHeight)
        }
        return resultSize
    }

    /**
     * Only share content on a portrait widget whose display is wider than tall, outside
     * multi-window, is centred on the share midline instead of the widget centre.
     */
    private fun shouldCenterShareScreenInternal(): Boolean {
        return (isScreenItem || isTogetherModeStream) && mainVideoWidgetHeight > mainVideoWidgetWidth  // 竖屏
                && mainVideoDisplayWidth > mainVideoDisplayHeight // 视频为横向
                && !mIsMultiWindow // 排除分屏模式下的异常视频布局
    }

    private fun adaptMainVideoImageToWidget() {
        // The calculation and bound update run through runOnMainThread, because they touch views.
        // E.g. widget 1080x2000 and a 1080x607 fit give left 0 and top 1000 - 303 = 697, or
        // midline - 303 when share centring applies.
        AppContextHolder.runOnMainThread {
            val resultSize = calcMainVideoSizeInternal()
            mainVideoDisplayWidth = resultSize.width
            mainVideoDisplayHeight = resultSize.height
            mainVideoDisplayLeft = (mainVideoWidgetWidth - mainVideoDisplayWidth) / 2
            mainVideoDisplayTop = (if (shouldCenterShareScreenInternal()) getScreenShareMidY() else mainVideoWidgetHeight / 2) - mainVideoDisplayHeight / 2
            updateVideoBoundsInternal()
        }
    }

    private fun updateVideoBoundsInternal() {
        //防止拉伸时出现半个像素误差
        val left = mainVideoDisplayLeft / 2 * 2
        val top = mainVideoDisplayTop / 2 * 2
        val right = (mainVideoDisplayLeft + mainVideoDisplayWidth + 2 - 1) / 2 * 2
        val bottom = (mainVideoDisplayTop + mainVideoDisplayHeight + 2 - 1) / 2 * 2

        // With a GL view present, the PiP rect, mViewBounds and the render bounds all get the same
        // rounded values; setDisplayRect takes left, right, top, bottom in that order.
        val glView = binding.inMeetingWatermarkVideoView.glSingleVideoViewMayNull
        glView?.apply {
            val inMeetingController = context.asActivity() as InMeetingController
            val pipController = inMeetingController.pipController
            pipController.setDisplayRect(left, right, top, bottom)
            // mViewBounds changes only here, so the panel math always reads the last bounds
            // actually pushed, including dragged ones.
            mViewBounds = VideoBounds(left, top, right, bottom)
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "videoViewBounds:left$left, top:$top, right$right, bottom$bottom", null, "unknown_file", "unknown_method", 0)
            }
            setVideoViewBounds(left, top, right, bottom)
            setVideoViewScale(XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_CROP)
            requestLayout()
        }

        // The actual scale passed on is display width over fitted width, e.g. 2160 / 1080 = 2
        // after one double tap.
        if (mainVideoDisplayWidth > 0) {
            binding.inMeetingWatermarkVideoView.setPortraitVideoViewBounds(mainVideoDisplayWidth, mainVideoDisplayHeight, left, top, (mainVideoDisplayWidth.toFloat() / mainVideoDisplayMinWidth), mainVideoDisplayMinWidth, mainVideoDisplayMinHeight)
        }

        // Every bounds change ends with a report, and that report also replays the panel state.
        reportVideoState()
    }

    /**
     * A paused screen item is not active, while a together-mode stream always is.
     */
    private fun isVideoShareActive() = (isScreenItem && !isScreenPaused) || isTogetherModeStream

    /**
     * Only active share content can overflow. A display larger than the widget in either dimension
     * enables dragging in onScroll and the zoom-out branch of double tap.
     */
    fun isVideoOverflowing(): Boolean {
        return ((isScreenItem && !isScreenPaused) || isTogetherModeStream) && (mainVideoDisplayWidth > mainVideoWidgetWidth || mainVideoDisplayHeight > mainVideoWidgetHeight)
    }

    /**
     * Runs when a pinch ends: wider than the max snaps back to the max size around the focus,
     * narrower than the fitted size refits fully. Only widths are compared because height changes
     * by the same factor.
     */
    private fun restrictVideoScaleInternal(px: Float, py: Float) {
        if (mainVideoDisplayWidth > mainVideoDisplayMaxWidth) {
            zoomVideoToInternal(mainVideoDisplayMaxWidth.toFloat(), mainVideoDisplayMaxHeight.toFloat(), px, py)
        } else if (mainVideoDisplayWidth < mainVideoDisplayMinWidth) {
            adaptMainVideoImageToWidget()
        }
    }

    private fun clampVideoPositionInternal() {
        // Both padding values are zero, so the widget rectangle starts at 0,0 and matches the
        // render view.
        val defaultDropBottomPaddingHeight = 0
        val defaultDropRightPaddingWidth = 0
        val mainVideoWidgetLeft = defaultDropRightPaddingWidth
        val mainVideoWidgetRight = mainVideoWidgetLeft + mainVideoWidgetWidth
        val mainVideoWidgetTop = defaultDropBottomPaddingHeight
        val mainVideoWidgetBottom = mainVideoWidgetTop + mainVideoWidgetHeight
        if (mainVideoDisplayHeight == 0 || mainVideoDisplayWidth == 0) {
            return
        }

        // A gap on the left pulls the video to 0, and a gap on the right pushes its right edge to
        // the widget's. E.g. widget 1080 and display 2160 at left -1500 end at 660 < 1080, so left
        // becomes -1080.
        if (mainVideoDisplayLeft > 0) {
            mainVideoDisplayLeft = 0
        } else if (mainVideoDisplayLeft + mainVideoDisplayWidth < mainVideoWidgetRight) {
            mainVideoDisplayLeft = mainVideoWidgetRight - mainVideoDisplayWidth
        }

        val mainVideoDisplayBottom = mainVideoDisplayTop + mainVideoDisplayHeight
        // Runs only when the video crosses a widget edge and also leaves a gap. E.g. widget 2000
        // and video 3000 at top -1500 (bottom 1500) has its centre above the widget centre and is
        // taller, so it aligns bottom: top = -1000. A 600-tall video at top -100 instead goes back
        // to top 0.
        if ((mainVideoDisplayTop < mainVideoWidgetTop || mainVideoDisplayBottom > mainVideoWidgetBottom)
            && (mainVideoDisplayTop > mainVideoWidgetTop || mainVideoDisplayBottom < mainVideoWidgetBottom)) {
            val alignBottom = if (mainVideoDisplayTop + mainVideoDisplayBottom < mainVideoWidgetTop + mainVideoWidgetBottom) {
                mainVideoDisplayHeight >= mainVideoWidgetBottom - mainVideoWidgetTop
            } else {
                mainVideoDisplayHeight <= mainVideoWidgetBottom - mainVideoWidgetTop
            }
            mainVideoDisplayTop = if (alignBottom) mainVideoWidgetBottom - mainVideoDisplayHeight else mainVideoWidgetTop
        }

        //宽度如果视频小于被控件宽度则用居中显示
        if (mainVideoDisplayWidth < mainVideoWidgetWidth) {
            // A video narrower than the widget is centred horizontally, overriding the left and
            // right edge rules above.
            mainVideoDisplayLeft = (mainVideoWidgetWidth - mainVideoDisplayWidth) / 2
        }

        updateVideoBoundsInternal()
    }

    /**
     * Keeps the pinch focus fixed on screen. E.g. left 0, focus x 540 and factor 1.5 give left 540
     * - 810 = -270, and width 1080 becomes 1620; each call applies the detector's incremental
     * factor.
     */
    private fun scaleVideoAtInternal(scaleFactor: Float, px: Float, py: Float) {
        //width 的中心
        val wMiddlePointX = px - mainVideoDisplayLeft
        val wMiddlePointY = py - mainVideoDisplayTop

        //缩放后的中心
        mainVideoDisplayLeft = (px - wMiddlePointX * scaleFactor).toInt()
        mainVideoDisplayTop = (py - wMiddlePointY * scaleFactor).toInt()

        //改变宽高
        mainVideoDisplayWidth = (mainVideoDisplayWidth * scaleFactor).toInt()
        mainVideoDisplayHeight = (mainVideoDisplayHeight * scaleFactor).toInt()

        // When shrinking leaves a vertical gap, the video is recentred on the midline rather than
        // around the fingers, which avoids a floating band.
        if (scaleFactor < 1 && (mainVideoDisplayTop > 0 || mainVideoDisplayTop + mainVideoDisplayHeight < mainVideoWidgetHeight)) {
            val midY = if (shouldCenterShareScreenInternal()) getScreenShareMidY() else mainVideoWidgetHeight / 2
            mainVideoDisplayTop = midY - mainVideoDisplayHeight / 2
        }

        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "\n" +
                    "mMainVideoDisplayWidth = $mainVideoDisplayWidth mMainVideoDisplayHeight = $mainVideoDisplayHeight" +
                    "\nmMainVideoDisplayLeft = $mainVideoDisplayLeft mMainVideoDisplayTop = $mainVideoDisplayTop",
                    null, "unknown_file", "unknown_method", 0
            )
        }
        updateVideoBoundsInternal()
    }

    /**
     * Zooms to an absolute size, and the factor comes from width alone, e.g. a target of 2160 over
     * a display of 1080 gives 2. The given height is used as is, so callers must pass a
     * proportional pair.
     */
    private fun zoomVideoToInternal(width: Float, height: Float, px: Float, py: Float) {
        val scaleFactor = width / mainVideoDisplayWidth
        //width 的中心
        val wMiddlePointX = px - mainVideoDisplayLeft
        val wMiddlePointY = py - mainVideoDisplayTop

        //缩放后的中心
        mainVideoDisplayLeft = (px - wMiddlePointX * scaleFactor).toInt()
        mainVideoDisplayTop = (py - wMiddlePointY * scaleFactor).toInt()

        //改变宽高
        mainVideoDisplayWidth = width.toInt()
        mainVideoDisplayHeight = height.toInt()

        LoggerHolder.log(6, LogTag.DEFAULT.name, "\n" +
                "mMainVideoDisplayWidth = $mainVideoDisplayWidth mMainVideoDisplayHeight = $mainVideoDisplayHeight" +
                "\nmMainVideoDisplayLeft = $mainVideoDisplayLeft mMainVideoDisplayTop = $mainVideoDisplayTop",
                null, "unknown_file", "unknown_method", 0
        )
        updateVideoBoundsInternal()
    }

    /**
     * Hiding acts immediately and drops the reference; showing is posted so it runs after the
     * current message, where showGestureTip checks its own conditions.
     */
    private fun toggleGestureTipInternal(needShow: Boolean) {
        if (!needShow) {
            mGestureTip?.cancel()
            mGestureTip = null
        } else post {
            showGestureTip()
        }
    }

    private fun showGestureTip() {
        // Needs the activity to be an InMeetingController. Nothing is shown once the activity is
        // destroyed or finishing, or in PiP mode.
        val inMeetingController = context.asActivity() as InMeetingController
        val pipController = inMeetingController.pipController
        if (activity.isDestroyed
            || activity.isFinishing
            || pipController.isInPipMode()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "The activity has been destroyed.", null, "unknown_file", "unknown_method", 0)
            return
        }
        // Once any instance has shown the tip, no instance shows it again until the shared flag is
        // reset.
        if (SCREEN_SHARE_TIP_SHOWN) return

        // && binds tighter than ||, so this reads as: an unpaused screen item, or a together-mode
        // stream.
        if (this.isScreenItem && !this.isScreenPaused || this.isTogetherModeStream) {
            // Dismisses when touched outside, and the flag is set right after showing so the tip
            // appears only once.
            val tipMessage = (WmToast.make(context, R.string.tmsdk_in_meeting_screen_share_gesture_tips, 1) as DialogToast).apply {
                setDismissOnTouchOutside(true)
            }
            tipMessage.show()
            mGestureTip = tipMessage
            SCREEN_SHARE_TIP_SHOWN = true
        }
    }

    fun setIsTwoVideoMode(state: Boolean) {
        binding.inMeetingWatermarkVideoView.setIsTwoVideoMode(state)
    }

    /**
     * Set true when a drag or pinch starts and false when onVideoTouch sees the lift.
     */
    fun setCooperationScaleState(state: Boolean) {
        binding.inMeetingWatermarkVideoView.setCooperationScaleState(state)
    }

    /**
     * 上报视频流的基本信息数据
     */
    private fun reportVideoState() {
        // Without an attached view model nothing runs, including the panel replay below.
        if (!isViewModelAttached) return
        // Sent only for a sub-video stream whose source and display sizes are known. The actual
        // display scale is display width over fitted width, e.g. 2160 / 1080 = 2.
        if (mainVideoSrcWidth != 0 && mainVideoDisplayWidth != 0 && streamId.contains("sub-video")) {
            viewModel.handle(
                3,
                Variant.ofMap(
                    "video_widget_width" to mainVideoWidgetWidth.toDouble(),
                    "video_widget_height" to mainVideoWidgetHeight.toDouble(),
                    "video_display_width" to mainVideoDisplayWidth.toDouble(),
                    "video_display_height" to mainVideoDisplayHeight.toDouble(),
                    "video_display_left" to mainVideoDisplayLeft.toDouble(),
                    "video_display_top" to mainVideoDisplayTop.toDouble(),
                    "video_first_src_scale" to firstSrcScale,
                    "video_actual_display_scale" to mainVideoDisplayWidth / mainVideoDisplayMinWidth.toDouble(),
                    "stream_id" to streamId,
                )
            )
        }
        // Each bounds update re-applies the panel transforms, because the slide math depends on
        // mViewBounds. Neither call below updates bounds again, so there is no loop.
        replayBottomDialogState()
        recenterIfNeeded()
    }

    private fun recenterIfNeeded() {
        // Replays provider progress 1.0 only while MeetingVideoInfoProvider last reported that a
        // refresh is needed.
        if (mNeedRefreshMainVideoImageParamsAfterLeaveCooperator) {
            onSimulatorDialogProgress(1.0f)
        }
    }

    @VMProperty(name = 787860452)
    fun onRecevierPicInPicStart(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onRecevierPicInPicStart data$data", null, "unknown_file", "unknown_method", 0)
        // Start passes true and modify passes false with the same position data, while stop clears
        // the portrait video from the render view.
        binding.inMeetingWatermarkVideoView.setPortraitPositionInfo(data, true)
    }

    @VMProperty(name = 628693425)
    fun onRecevierPicInPicStop() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        binding.inMeetingWatermarkVideoView.stopPortraitVideo()
    }

    @VMProperty(name = 1143388645)
    fun onRecevierPicInPicModify(data: Variant.Map) {
        binding.inMeetingWatermarkVideoView.setPortraitPositionInfo(data, false)
    }

    @VMProperty(name = 1102693184)
    fun onEnterImmersiveMode(enterImmersive: Boolean) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "on enter immersive mode:$enterImmersive", null, "unknown_file", "unknown_method", 0)
        }
        // The new immersive flag picks the label's top margin in the layout refresh that follows.
        isImmersive = enterImmersive
        updateOrientationLayout()
    }

    /**
     * 视频流
     */
    private fun bindVideoStream(userInfo: Variant.Map, videoStream: Boolean) {
        // A GL view bound to a different stream id is released first; a matching id keeps the
        // current view and only refreshes its settings.
        if (videoStream) {
            val streamIdNew = userInfo.getString("stream_id")
            val originView = binding.inMeetingWatermarkVideoView.glSingleVideoViewMayNull
            if (originView != null) {
                if (streamIdNew != originView.viewId) {
                    binding.inMeetingWatermarkVideoView.release()
                }
            }
            // 设置新流
            val videoView = binding.inMeetingWatermarkVideoView.glSingleVideoView
            videoView.setViewId(streamIdNew)
            // streamId is read back from the view rather than copied from the map, so it matches
            // what the renderer holds.
            streamId = videoView.viewId
            LoggerHolder.log(6, LogTag.DEFAULT.name, "view_id_ ${videoView.hashCode()} ${videoView.viewId}", null, "unknown_file", "unknown_method", 0)
            videoView.contentDescription = videoView.viewId
            videoView.setVideoViewMirrored(mIsMirrored)
            // Events reach mRenderEventListener through a weak reference, so the render view does
            // not keep this view alive.
            binding.inMeetingWatermarkVideoView.setVideoViewEvent(VideoViewEventWrapper(mRenderEventListener))
            // A user map with pic_in_pic_stream also binds that stream, together with the user id,
            // as the portrait video.
            if (userInfo.has("pic_in_pic_stream")) {
                binding.inMeetingWatermarkVideoView.setPortraitVideoStream(userInfo.getString("user_id"), userInfo.getString("pic_in_pic_stream"))
            }
        } else {
            // Without a stream the render view is released and the id cleared, which turns off
            // reporting and sub-video mode.
            binding.inMeetingWatermarkVideoView.release()
            streamId = ""
        }

        binding.inMeetingWatermarkVideoView.setSubVideo(streamId.contains("sub-video"))
    }

    override fun getInMeetingSpeakerView(): InMeetingVideosSpeakerView = this

    /**
     * 左下角扩展区布局参数
     */
    override val leftBottomExtensionLayoutParams: RelativeLayout.LayoutParams
        get() {
            // Needs the activity to be an InMeetingController. Always bottom-aligned; the margins
            // are set only outside PiP, so in PiP the layout params have zero margins.
            val inMeetingController = context.asActivity() as InMeetingController
            val pipController = inMeetingController.pipController
            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                //扩展区底对齐
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                if (!pipController.isInPipMode()) {
                    setMargins(DimenUtil.dp(12), resources.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_top_panel_video_master_status_margin_top), 0, DimenUtil.dp(10))
                }
            }
            return lp
        }

    /**
     * 更新名牌位置
     */
    override fun showNameBadge(panelBottomMargin: Int, offsetX: Int, userInfo: Variant.Map) {
        // Margins are set in a post, after the badge has been measured, because its height is
        // needed. Top = this view's height - offsetX - badge height, e.g. 1000 - 50 - 40 = 910,
        // and the left margin takes panelBottomMargin.
        ViewUtils.setVisible(binding.nameBadgeView, true)
        binding.nameBadgeView.userInfo = userInfo
        binding.nameBadgeView.post {
            val layoutParams = binding.nameBadgeView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                panelBottomMargin,
                this.height - offsetX - binding.nameBadgeView.height,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
            // 应用修改后的布局参数
            binding.nameBadgeView.requestLayout()
        }
    }

    override fun hideIndependentNameBadge() {
        ViewUtils.setVisible(binding.nameBadgeView, false)
    }

    override fun getViewItemType(): Int {
        return 2
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows window attachment; each attach must be balanced by a detach,
        // because EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserChatDismiss(event: ChatDismissEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        //如果聊天界面关闭，那么大窗口的缩放尺寸也要请0
        resetVideoTransform()
    }

    //聊天窗口 不可收起或者展开时，恢复大窗口
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomDialogDisableBigView(event: PanelDisableState) {
        // Disabling the panel resets the transform once. While disabled, every progress handler
        // returns early, so the video stays at its plain fitted size.
        mFullScreenState = event.isDisable

        if (mFullScreenState) {
            resetVideoTransform()
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onBottomDialogDisableBigView:${event.isDisable}", null, "unknown_file", "unknown_method", 0)
    }

    //获取横屏模式下被聊天框挤压后的面板宽度
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomDialogLeft(event: BottomDialogPosition) {
        // Only stored; the landscape path reads it at the next progress event, so this event must
        // arrive before that progress to take effect.
        landscapeProgressWidth = event.bottomDialogLeft

        LoggerHolder.log(6, LogTag.DEFAULT.name, "onBottomDialogLeft:$landscapeProgressWidth", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Portrait device only, with the same guards as onBottomDialogProgress. Portrait bounds, or
     * landscape bounds at least as tall as the chat margin, fade through alpha; other bounds scale
     * uniformly to the progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomDialogScaleEvent(event: SlideProgressEvent) {
        if (mFullScreenState) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "disableBigView:$mFullScreenState", null, "unknown_file", "unknown_method", 0)
            return
        }

        if (isVideoZoomed()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "big video view is zoomed", null, "unknown_file", "unknown_method", 0)
            return
        }

        if (getOriginWidth() == 0 || getOriginHeight() == 0) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "have no big video view", null, "unknown_file", "unknown_method", 0)
            return
        }

        if (!isPortrait()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "device in landscape", null, "unknown_file", "unknown_method", 0)
            return
        }

        val progress = event.progress
        mLastProgress = progress

        LoggerHolder.log(6, LogTag.DEFAULT.name, "onBottomDialogScaleEvent:$progress", null, "unknown_file", "unknown_method", 0)
        if (mViewBounds.isPortraitBounds() || isLandscapeScaleActive()) {
            binding.inMeetingWatermarkVideoView.alpha = progress
        } else {
            binding.inMeetingWatermarkVideoView.scaleX = progress
            binding.inMeetingWatermarkVideoView.scaleY = progress
            logVideoState { "onBottomDialogScaleEvent: mLastProgress:$mLastProgress 横图 横版半屏，3宫格" }
            logVideoState { "onBottomDialogScaleEvent: mProgress:$mProgress 横图 横版半屏，3宫格" }
        }
    }

    /**
     * True on a portrait device for bounds that are not portrait and at least as tall as the chat
     * top margin.
     */
    private fun isLandscapeScaleActive() =
        (isPortrait() && !isVideoPortrait() && getOriginHeight() >= getChatTopMargin())

    /**
     * EventBus-driven panel progress; it stores mProgress and picks among portrait scaling,
     * vertical movement and the landscape path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomDialogProgress(event: SlideProgress) {
        if (mFullScreenState) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "disableBigView:$mFullScreenState", null, "unknown_file", "unknown_method", 0)
            return
        }

        if (isVideoZoomed()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "big video view is zoomed", null, "unknown_file", "unknown_method", 0)
            return
        }

        if (getOriginWidth() == 0 || getOriginHeight() == 0) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "have no big video view", null, "unknown_file", "unknown_method", 0)
            return
        }
        val progress = event.progress
        mProgress = progress
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onBottomDialogProgress:$progress", null, "unknown_file", "unknown_method", 0)
        if (isPortrait()) {
            if (isVideoPortrait()) {
                scalePortraitVideoView(progress)
            } else {
                scaleBigVideoY(progress)
            }
        } else {
            // Landscape orientation
            scaleVideoLandscape(progress)// 横屏下视频处理函数
        }
    }

    private fun replayBottomDialogState() {
        // While the dialog is visible, full progress is replayed and, if scaling is enabled, a
        // scale event at 0, which sets alpha or scale to 0. A refit therefore does not undo the
        // panel layout.
        if (BaseMeetingFragment.isDialogVisible) {
            onBottomDialogProgress(SlideProgress(1.0f))
            if (BaseMeetingFragment.isScaleEnabled) {
                onBottomDialogScaleEvent(SlideProgressEvent(0.0f))
            }
        }
    }

    /**
     * Clears only translation and scale; alpha set by onBottomDialogScaleEvent is kept.
     */
    private fun resetVideoTransform() {
        binding.inMeetingWatermarkVideoView.translationX = 0f
        binding.inMeetingWatermarkVideoView.translationY = 0f
        binding.inMeetingWatermarkVideoView.scaleX = 1.0f
        binding.inMeetingWatermarkVideoView.scaleY = 1.0f
    }

    /**
     * Immutable rectangle whose defaults are all zero, so width and height stay 0 before the first
     * bounds update.
     */
    class VideoBounds(
        private val viewBoundsLeft: Int = 0,
        private val viewBoundsTop: Int = 0,
        private val viewBoundsRight: Int = 0,
        private val viewBoundsBottom: Int = 0
    ) {

        fun getLeft() = viewBoundsLeft

        fun getTop() = viewBoundsTop

        fun getRight() = viewBoundsRight

        fun getBottom() = viewBoundsBottom

        fun getWidth() = viewBoundsRight - viewBoundsLeft

        fun getHeight() = viewBoundsBottom - viewBoundsTop

        /**
         * A square counts as not portrait, e.g. 600x600 takes the landscape-video branches.
         */
        fun isPortraitBounds() = getHeight() > getWidth()

    }

    /**
     * Unlike isVideoOverflowing, this ignores share and pause state, so any display larger than
     * the widget blocks the panel transforms.
     */
    private fun isVideoZoomed() = mainVideoDisplayWidth > mainVideoWidgetWidth || mainVideoDisplayHeight > mainVideoWidgetHeight

    private fun isPortrait(): Boolean {
        // Falls back to portrait when any link in the chain is null.
        val orientation = context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
        return orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * 竖屏
     */
    private fun scalePortraitVideoView(progress: Float) {
        // Both factors are distance times progress and pass through invert before use, then the
        // view is lifted by the matching distance.
        val scaleX = getPortraitScaleXDistance() * progress
        val scaleY = getPortraitScaleYDistance() * progress

        binding.inMeetingWatermarkVideoView.scaleX = invert(scaleX)
        binding.inMeetingWatermarkVideoView.scaleY = invert(scaleY)

        logVideoState { "scalePortraitVideoView: scaleX:${invert(scaleX)} 竖图 竖版半屏" }
        logVideoState { "scalePortraitVideoView: scaleY:${invert(scaleY)} 竖图 竖版半屏" }
        scalePortraitVideoWithTranslateY(progress)
    }

    /**
     * 横屏
     */
    private fun scaleLandscapeVideoView(progress: Float) {
        // Landscape device with landscape bounds: scale toward the dialog-width target, then shift
        // left by the matching distance.
        val scaleX = getLandscapeScaleXDistance() * progress
        val scaleY = getLandscapeScaleYDistance() * progress

        binding.inMeetingWatermarkVideoView.scaleX = invert(scaleX)
        binding.inMeetingWatermarkVideoView.scaleY = invert(scaleY)

        logVideoState { "scaleLandscapeVideoView: scaleX:${invert(scaleX)} 竖图 横版半屏，3宫格" }
        logVideoState { "scaleLandscapeVideoView: scaleY:${invert(scaleY)} 竖图 横版半屏，3宫格" }
        scaleLandscapeVideoWithTranslateX(progress)
    }

    private fun scaleSimulatorLandscapeVideoView(progress: Float) {
        // Same as scaleLandscapeVideoView but the target width comes from mSimulatorProgressWidth.
        val scaleX = getSimulatorLandscapeScaleXDistance() * progress
        val scaleY = getSimulatorLandscapeScaleYDistance() * progress

        binding.inMeetingWatermarkVideoView.scaleX = invert(scaleX)
        binding.inMeetingWatermarkVideoView.scaleY = invert(scaleY)

        logVideoState { "scaleSimulatorLandscapeVideoView: scaleX:${invert(scaleX)} 横图 横版半屏，3宫格" }
        logVideoState { "scaleSimulatorLandscapeVideoView: scaleY:${invert(scaleY)} 横图 横版半屏，3宫格" }
        scaleSimulatorLandscapeVideoWithTranslateX(progress)
    }

    private fun scaleBigVideoY(progress: Float) {
        // Bounds at least as tall as the chat top margin shrink and move; shorter ones only move
        // to the centre of the space above the margin.
        if (getOriginHeight() >= getChatTopMargin()) {
            translateBigHeightVideoY(progress) // 横图 竖版2/3
        } else {
            translateVideoYToCenter(progress) // 横图 竖版平移
        }
    }

    private fun translateBigHeightVideoY(progress: Float) {
        // The Y factor is used for both axes, so the video shrinks uniformly while it moves up.
        val scaleY = invert(getPortraitScaleYDistance() * progress)

        binding.inMeetingWatermarkVideoView.scaleX = scaleY
        binding.inMeetingWatermarkVideoView.scaleY = scaleY

        val y = -getTranslationDistanceWithBigHeightVideo() * progress
        binding.inMeetingWatermarkVideoView.translationY = y

        logVideoState { "translateBigHeightVideoY: y:$y 横图 竖版2/3" }
    }

    private fun getTranslationDistanceWithBigHeightVideo(): Int {
        // Moves the bounds centre toward a fixed line: the centre is scaled about the view centre,
        // then that line is subtracted. E.g. view height 2000, centre 1200 and scale 0.5 give 1000
        // + 200 * 0.5 = 1100, and with 687 and 612 pixels at 3x density the line is 381, so 719.
        val topMariginDistance = Dp(229f) - Dp(204f) / 2

        val bottom = getOriginBottom() - getOriginHeight() / 2
        val halfViewHeight = binding.inMeetingWatermarkVideoView.height / 2
        val newBottom = halfViewHeight + (bottom - halfViewHeight) * getPortraitScaleY()

        return (newBottom - topMariginDistance).toInt()
    }

    private fun translateVideoYToCenter(progress: Float) {
        // 计算视频视图需要向上移动的距离
        val distance = getTranslationYToCenterDistance()
        val translationY = distance * progress
        binding.inMeetingWatermarkVideoView.translationY = 0 - translationY
        logVideoState { "translateVideoYToCenter: translationY:${0 - translationY} 横图 竖版平移" }
    }

    private fun translateSimulatorVideoYToCenter(progress: Float) {
        val distance = getSimulatorTranslationYToCenterDistance()
        val translationY = distance * progress
        binding.inMeetingWatermarkVideoView.translationY = 0 - translationY
        logVideoState { "translateSimulatorVideoYToCenter: translationY:${0 - translationY}" }
    }

    private fun scaleVideoLandscape(progress: Float) {
        // On a landscape device, portrait bounds only move sideways, while landscape bounds scale
        // and move.
        if (isVideoPortrait()) {
            translateVideoXToCenter(progress)
        } else {
            scaleLandscapeVideoView(progress)
        }
    }

    private fun scaleSimulatorVideo(progress: Float) {
        if (isVideoPortrait()) {
            translateSimulatorVideoXToCenter(progress)
        } else {
            scaleSimulatorLandscapeVideoView(progress)
        }
    }

    private fun translateVideoXToCenter(progress: Float) {
        // Moves left by the centring distance times progress, e.g. 300 at 0.5 gives translationX
        // -150.
        val distance = getTranslationXToCenterDistance()
        val translationX = distance * progress
        binding.inMeetingWatermarkVideoView.translationX = 0 - translationX
        logVideoState { "translateVideoXToCenter: translationX:${0 - translationX} 横图 横版半屏，3宫格" }
    }

    private fun translateSimulatorVideoXToCenter(progress: Float) {
        val distance = getSimulatorTranslationXToCenterDistance()
        val translationX = distance * progress
        binding.inMeetingWatermarkVideoView.translationX = 0 - translationX
        logVideoState { "translateSimulatorVideoXToCenter: translationX:${0 - translationX} 横图 横版半屏，3宫格" }
    }

    /**
     * Returns the invert of the X ratio; the name keeps a scaleY local but the value is
     * horizontal.
     */
    private fun getPortraitScaleXDistance(): Float {
        val scaleY = invert(getPortraitScaleX())
        logVideoState { "getPortraitScaleXDistance: $scaleY 竖图 竖版半屏" }
        return scaleY
    }

    private fun getPortraitScaleX(): Float {
        // Ratio of a fixed 115dp to the bounds width, rounded through BigDecimal.toRoundedFloat.
        val scaleX = BigDecimal(Dp(115f) / getOriginWidth().toDouble()).toRoundedFloat()
        logVideoState { "getPortraitScaleX: $scaleX 竖图 竖版半屏" }
        return scaleX
    }

    private fun getPortraitScaleYDistance(): Float {
        val scaleY = invert(getPortraitScaleY())
        logVideoState { "getPortraitScaleYDistance: $scaleY 竖图 竖版半屏" }
        return scaleY
    }

    private fun getPortraitScaleY(): Float {
        // Ratio of a fixed 204dp to the bounds height, e.g. 612 / 1224 = 0.5 at 3x density.
        val scaleY = BigDecimal(Dp(204f) / getOriginHeight().toDouble()).toRoundedFloat()
        logVideoState { "getPortraitScaleY: $scaleY 竖图 竖版半屏" }
        return scaleY
    }

    private fun getLandscapeScaleXDistance(): Float {
        val scaleY = invert(getLandscapeScaleX())
        logVideoState { "getLandscapeScaleXDistance: $scaleY 竖图 横版半屏，3宫格" }
        return scaleY
    }

    private fun getSimulatorLandscapeScaleXDistance(): Float {
        val scaleY = invert(getSimulatorLandscapeScaleX())
        logVideoState { "getSimulatorLandscapeScaleXDistance: $scaleY 横图 横版半屏，3宫格" }
        return scaleY
    }

    private fun getLandscapeScaleX(): Float {
        // Dialog-width target over the bounds width; before BottomDialogPosition arrives the
        // target is 0 and so is the ratio.
        val scaleX = BigDecimal(getLandscapeVideoViewScaleWidth() / getOriginWidth().toDouble()).toRoundedFloat()
        logVideoState { "getLandscapeScaleX: $scaleX 竖图 横版半屏，3宫格" }
        return scaleX
    }

    private fun getSimulatorLandscapeScaleX(): Float {
        val scaleX = BigDecimal(getSimulatorLandscapeVideoViewScaleWidth() / getOriginWidth().toDouble()).toRoundedFloat()
        logVideoState { "getSimulatorLandscapeScaleX: $scaleX 横图 横版半屏，3宫格" }
        return scaleX
    }

    private fun getLandscapeScaleYDistance(): Float {
        val scaleY = invert(getLandscapeScaleY())
        logVideoState { "getLandscapeScaleYDistance: $scaleY 竖图 横版半屏，3宫格" }
        return scaleY
    }

    private fun getSimulatorLandscapeScaleYDistance(): Float {
        val scaleY = invert(getSimulatorLandscapeScaleY())
        logVideoState { "getSimulatorLandscapeScaleYDistance: $scaleY 横图 横版半屏，3宫格" }
        return scaleY
    }

    private fun getLandscapeScaleY(): Float {
        // The height target is derived as 9/16 of the dialog-width target, so the Y ratio follows
        // the dialog width as well.
        val scaleY = BigDecimal(getLandscapeVideoViewScaleHeight() / getOriginHeight().toDouble()).toRoundedFloat()
        logVideoState { "getLandscapeScaleY: $scaleY 竖图 横版半屏，3宫格" }
        return scaleY
    }

    private fun getSimulatorLandscapeScaleY(): Float {
        val scaleY = BigDecimal(getSimulatorLandscapeVideoViewScaleHeight() / getOriginHeight().toDouble()).toRoundedFloat()
        logVideoState { "getSimulatorLandscapeScaleY: $scaleY 横图 横版半屏，3宫格" }
        return scaleY
    }

    private fun scalePortraitVideoWithTranslateY(progress: Float) {
        // 计算视频视图需要向上移动的距离
        val distance = getTranslationDistanceWithPortraitScale()
        val translationY = distance * progress
        binding.inMeetingWatermarkVideoView.translationY = 0 - translationY

        logVideoState { "scalePortraitVideoWithTranslateY: translationY:${0 - translationY} 竖图 竖版半屏" }
    }

    private fun scaleLandscapeVideoWithTranslateX(progress: Float) {
        // Moves left by the distance times progress, reaching the aligned position at progress 1.
        val distance = getTranslationDistanceWithLandscapeScale()
        val translationX = distance * progress
        binding.inMeetingWatermarkVideoView.translationX = 0 - translationX

        logVideoState { "scaleLandscapeVideoWithTranslateX: translationX:${0 - translationX} 竖图 横版半屏，3宫格" }
    }

    private fun scaleSimulatorLandscapeVideoWithTranslateX(progress: Float) {
        val distance = getSimulatorTranslationDistanceWithLandscapeScale()
        val translationX = distance * progress
        binding.inMeetingWatermarkVideoView.translationX = 0 - translationX

        logVideoState { "scaleSimulatorLandscapeVideoWithTranslateX:$mSimulatorProgressWidth  translationX:${0 - translationX} 横图 横版半屏，3宫格" }
    }

    /**
     * Bottom minus half the height scaled by invert(scaleY), minus the chat margin. E.g. bottom
     * 2000, height 1600, factor 0.5 and margin 687 give 2000 - 400 - 687 = 913.
     */
    private fun getTranslationDistanceWithPortraitScale(): Int {
        // 计算视频视图需要向上移动的距离
        val scaleY = invert(getPortraitScaleY())
        val halfTargetHeight = (getOriginHeight() * scaleY / 2).toInt()
        val bottomMargin = getOriginBottom() - halfTargetHeight
        val distance = bottomMargin - getChatTopMargin()

        logVideoState { "getTranslationDistanceWithPortraitScale: $distance 竖图 竖版半屏" }
        return distance
    }

    /**
     * Right edge minus half the scaled width, minus the target width. E.g. right 2000, width 1600,
     * factor 0.5 and target 1200 give 2000 - 400 - 1200 = 400.
     */
    private fun getTranslationDistanceWithLandscapeScale(): Int {
        val scaleX = invert(getLandscapeScaleX())
        val rightMargin = getOriginRight()
        val halfTargetHeight = (getOriginWidth() * scaleX / 2).toInt()
        val newRight = rightMargin - halfTargetHeight
        // 横向移动总距离为（平齐左）-> （平齐右）
        val distance = newRight - getLandscapeVideoViewScaleWidth()

        logVideoState { "getTranslationDistanceWithLandscapeScale: $distance 竖图 横版半屏，3宫格" }
        return distance
    }

    /**
     * Same as the landscape distance but measured against mSimulatorProgressWidth.
     */
    private fun getSimulatorTranslationDistanceWithLandscapeScale(): Int {
        val scaleX = invert(getSimulatorLandscapeScaleX())
        val rightMargin = getOriginRight()
        val halfTargetHeight = (getOriginWidth() * scaleX / 2).toInt()
        val newRight = rightMargin - halfTargetHeight
        // 横向移动总距离为（平齐左）-> （平齐右）
        val distance = newRight - getSimulatorLandscapeVideoViewScaleWidth()

        logVideoState { "getSimulatorTranslationDistanceWithLandscapeScale: $distance 横图 横版半屏，3宫格" }
        return distance
    }

    /**
     * In portrait: bounds bottom minus chat margin; in landscape: bounds left edge.
     */
    private fun getTranslationDistance(): Int {
        val distance = if (isPortrait()) {
            getOriginBottom() - getChatTopMargin()
        } else {
            getOriginLeft()
        }
        logVideoState { "getTranslationDistance: $distance" }
        return distance
    }

    private fun getTranslationYToCenterDistance(): Int {
        // 计算视频新顶部边缘与聊天窗口顶部边缘的距离
        val marginHeight = (getChatTopMargin() - getOriginHeight()) / 2
        val distance = getOriginBottom() - getChatTopMargin() + marginHeight
        logVideoState { "getTranslationYToCenterDistance: $distance 横图 竖版平移" }
        return distance
    }

    private fun getSimulatorTranslationYToCenterDistance(): Int {
        val marginHeight = (getSimulatorTopMargin() - getOriginHeight()) / 2
        val distance = getOriginBottom() - getSimulatorTopMargin() + marginHeight
        logVideoState { "getSimulatorTranslationYToCenterDistance: $distance" }
        return distance
    }

    private fun getTranslationXToCenterDistance(): Int {
        // 计算视频新左边缘与视频容器左边缘的距离
        val marginWidth = if (getOriginWidth() > landscapeProgressWidth) {
            (getOriginLeft())
        } else {
            (getOriginLeft() - (landscapeProgressWidth - getOriginWidth()) / 2)
        }
        logVideoState { "getTranslationXToCenterDistance: $marginWidth 横图 横版半屏，3宫格" }
        return marginWidth
    }

    private fun getSimulatorTranslationXToCenterDistance(): Int {
        // 计算视频新左边缘与视频容器左边缘的距离
        val marginWidth = if (getOriginWidth() > mSimulatorProgressWidth) {
            (getOriginLeft())
        } else {
            (getOriginLeft() - (mSimulatorProgressWidth - getOriginWidth()) / 2)
        }
        logVideoState { "getSimulatorTranslationXToCenterDistance: $marginWidth 横图 横版半屏，3宫格" }
        return marginWidth
    }

    private fun getLandscapeVideoViewScaleWidth(): Int {
        // 横屏下视频与聊天窗口宽度保持一致
        val width = landscapeProgressWidth
        logVideoState { "getLandscapeVideoViewScaleWidth: $width 竖图 横版半屏，3宫格" }
        return width
    }

    private fun getSimulatorLandscapeVideoViewScaleWidth(): Int {
        // 横屏下视频与聊天窗口宽度保持一致
        val width = mSimulatorProgressWidth
        logVideoState { "getSimulatorLandscapeVideoViewScaleWidth: $width 横图 横版半屏，3宫格" }
        return width
    }

    private fun getLandscapeVideoViewScaleHeight(): Int {
        // 根据缩放后的宽度比例计算高度比例
        val height = getLandscapeVideoViewScaleWidth() * 9 / 16
        logVideoState { "getLandscapeVideoViewScaleHeight: $height 竖图 横版半屏，3宫格" }
        return height
    }

    private fun getSimulatorLandscapeVideoViewScaleHeight(): Int {
        // 根据缩放后的宽度比例计算高度比例
        val height = getSimulatorLandscapeVideoViewScaleWidth() * 9 / 16
        logVideoState { "getSimulatorLandscapeVideoViewScaleHeight: $height 横图 横版半屏，3宫格" }
        return height
    }

    /**
     * The getOrigin* helpers read mViewBounds, the last pushed bounds, rather than the current
     * display fields.
     */
    private fun isVideoPortrait() = mViewBounds.isPortraitBounds().also {
        logVideoState { "isVideoPortrait: $it" }
    }

    private fun getOriginLeft() = mViewBounds.getLeft().also {
        logVideoState { "getOriginLeft: $it" }
    }

    private fun getOriginTop() = mViewBounds.getTop().also {
        logVideoState { "getOriginTop: $it" }
    }

    private fun getOriginRight() = mViewBounds.getRight().also {
        logVideoState { "getOriginRight: $it" }
    }

    private fun getOriginBottom() = mViewBounds.getBottom().also {
        logVideoState { "getOriginBottom: $it" }
    }

    private fun getOriginHeight() = mViewBounds.getHeight().also {
        logVideoState { "getOriginHeight: $it" }
    }

    private fun getOriginWidth() = mViewBounds.getWidth().also {
        logVideoState { "getOriginWidth: $it" }
    }

    /**
     * Chat top margin is a fixed 229dp converted to pixels at each call.
     */
    private fun getChatTopMargin() = Dp(229f).also {
        logVideoState { "getChatTopMargin: $it" }
    }

    // 仅在进度为 0 或 1 时输出日志
    private fun logVideoState(function: () -> String) {
        // Logs only while both progress values sit at 0 or 1, so the formatting lambda never runs
        // during a slide.
        if (mProgress != 0f && mProgress != 1f) return
        if (mLastProgress != 1f && mLastProgress != 0f) return
        LoggerHolder.log(6, LogTag(javaClass.simpleName).name, function(), null, "unknown_file", "unknown_method", 0)
    }

    /** Taps and drags on the video. A drag moves shared content that is larger than the view. */
    private class SpeakerGestureListener(private val view: InMeetingVideosSpeakerView) : SimpleGestureListener() {
        /**
         * Returning true makes onVideoTouch report the down as handled, so the render view keeps
         * receiving the rest of the gesture.
         */
        override fun onDown(e: MotionEvent): Boolean = true

        /**
         * Fires after the double-tap timeout, so a double tap never also posts ItemClickEvent.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = view.performClick()

        /** Shared content: a fitted video doubles around the tap, an enlarged one is fitted again. */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Ignored unless share content is active. A fitted 1080x607 video doubles to 2160x1214
            // around the tap; otherwise it returns to the fitted size.
            if (!view.isVideoShareActive()) return false
            if (view.isVideoFitting()) {
                view.zoomVideoToInternal(view.mainVideoDisplayWidth * 2f, view.mainVideoDisplayHeight * 2f, e.x, e.y)
            } else {
                view.adaptMainVideoImageToWidget()
            }
            return true
        }

        /**
         * Only overflowing content can be dragged. The distances are the previous minus the
         * current position, so subtracting them moves the content with the finger; onVideoTouch
         * clamps it on lift.
         */
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!view.isVideoOverflowing()) return false
            view.isDragging = true
            view.setCooperationScaleState(true)
            view.mainVideoDisplayLeft -= distanceX.toInt()
            view.mainVideoDisplayTop -= distanceY.toInt()
            view.updateVideoBoundsInternal()
            return true
        }
    }

    /** Pinches on shared content scale it around the fingers, between its fitted size and 4 times it. */
    private class SpeakerScaleGestureListener(private val view: InMeetingVideosSpeakerView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // Returning false for non-share content stops the detector from sending onScale for
            // this gesture.
            if (!view.isVideoShareActive()) return false
            // The finger's lift clamps the video back in place (onVideoTouch).
            view.isDragging = true
            view.setCooperationScaleState(true)
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The detector's factor is relative to the previous event, so each call multiplies the
            // current size.
            view.scaleVideoAtInternal(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            // Pinch limits are checked only at the end, so the video may exceed them while the
            // fingers are down.
            view.restrictVideoScaleInternal(detector.focusX, detector.focusY)
        }
    }

    /** The rendered stream's frame size and actions. */
    private class VideoEventListener(private val view: InMeetingVideosSpeakerView) : VideoViewCallback {
        override fun onImageSizeChange(width: Int, height: Int) {
            // Passes this view's size and the frame size to the base class, then compares and
            // refits through runOnMainThread.
            view.setVideoAndWindowSize(view.width, view.height, width, height)
            AppContextHolder.runOnMainThread {
                // A new frame size fits the video again.
                if (width != view.mainVideoSrcWidth || height != view.mainVideoSrcHeight) {
                    view.mainVideoSrcWidth = width
                    view.mainVideoSrcHeight = height
                    view.adaptMainVideoImageToWidget()
                    // VideoStateEvent(true) is posted only when the size changed, not for every
                    // frame.
                    view.postVideoStateEvent(true)
                }
            }
        }

        override fun onViewAction(action: Int) {
            // Actions from the render view are forwarded only while a view model is attached and
            // are dropped otherwise.
            if (view.isViewModelAttached) {
                view.viewModel.handle(21, Variant.ofInt(action))
            }
        }
    }

    /** Passes the render view's events on without the render view holding the speaker view. */
    private class VideoViewEventWrapper(listener: VideoViewCallback) : VideoViewCallback {
        /**
         * Events after the listener has been collected are dropped silently.
         */
        private val listener = WeakReference(listener)

        override fun onImageSizeChange(width: Int, height: Int) {
            listener.get()?.onImageSizeChange(width, height)
        }

        override fun onViewAction(action: Int) {
            listener.get()?.onViewAction(action)
        }
    }
}
