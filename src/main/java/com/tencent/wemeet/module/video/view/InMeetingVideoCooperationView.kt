/*
 * Hosts a whiteboard view and a touch layer over a video, driven by view-model properties and by
 * setters that the containing code calls. Layout values arrive as a map and are applied on the UI
 * scope. viewEnabled decides whether touches are consumed. The board's visibility is recomputed by
 * checkShowView from four flags whenever one of them changes. In two-video mode, enable and hidden
 * updates are ignored, so setIsTwoVideoMode must be set before those updates arrive if they are to
 * take effect.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.video.binding.CooperationViewBinding
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.security.SecurityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import kotlinx.coroutines.launch

@WemeetModule(name = "video")
class InMeetingVideoCooperationView : FrameLayout, MVVMView<StatefulViewModel> {
    override val viewModelType: Int = 743878029
    /**
     * Set only by updateViewEnable; while it is false the touch listener returns false, so touches
     * on the board and the touch layer pass through unconsumed.
     */
    private var viewEnabled: Boolean = false
    /**
     * While true, updateViewEnable and updateViewHidden log and return without changing any state.
     */
    private var twoVideoMode = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?)
            : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // Every constructor chains down to this one, so binding is assigned once construction
        // finishes and before any property callback can use it.
        binding = CooperationViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    val binding: CooperationViewBinding

    /**
     * Starts true, so until setVideoActiveState(false) is called, only visible and the sub-video
     * flags decide what checkShowView shows.
     */
    private var videoActive = true

    @VMProperty(name = 803976)
    fun onReceiveCooperationViewInfo(newValue: Variant.Map) {
        if (isInEditMode) return
        // The launched block reads its fields from the result of copy(), taken now, rather than
        // from newValue at the later time it runs.
        val info = newValue.copy()
        AppContextHolder.uiScope.launch {
            // Each field is a Double cut toward zero by toInt(); for example, a width of 320.9
            // becomes 320 pixels passed on to the layout update.
            ViewUtils.updateSizeAndMargin(
                binding.cooperationWbView,
                info.get("VideoCooperationVideoCooperationViewInfoFields_kDoubleWidth").asDouble()
                    .toInt(),
                info.get("VideoCooperationVideoCooperationViewInfoFields_kDoubleHeight").asDouble()
                    .toInt(),
                info.get("VideoCooperationVideoCooperationViewInfoFields_kDoubleMarginLeft").asDouble()
                    .toInt(),
                info.get("VideoCooperationVideoCooperationViewInfoFields_kDoubleMarginTop").asDouble()
                    .toInt()
            )
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        // One listener serves both the touch layer and the board, so both follow viewEnabled and
        // both report presses to the view model.
        binding.cooperationTouchView.setOnTouchListener(touchListener)
        binding.cooperationWbView.setOnTouchListener(touchListener)

        // When the GL check is skipped, the partial-redraw probe is not run and no statistic is
        // sent.
        if (SecurityUtil.shouldSkipGLCheck()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "tmboard CheckOpenGL Ignore,Because Not Support", null, "unknown_file", "unknown_method", 0)
        }else {
            val gpuExtensions = binding.cooperationWbView.supportsPartialRedraw()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "tmboard CheckSupportGLExtensions=$gpuExtensions", null, "unknown_file", "unknown_method", 0)
            // The statistic is sent only if a view model is still attached when the probe
            // finishes.
            if (isViewModelAttached()) {
                Statistics.stat("tmboard_gpu_support_partial_redraw", linkedMapOf("support_partial_redraw" to if (gpuExtensions) {
                    "1"
                } else {
                    "0"
                }))
            }
        }
    }

    private val touchListener: OnTouchListener = OnTouchListener { _, event ->

        return@OnTouchListener if (viewEnabled) {
        // The fifth ancestor is told not to intercept touches while the board is being touched
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                getViewModel().handle(947797)
                // Each DOWN first sends an action to the view model and then stops the ancestor
                // five levels up from intercepting the gesture.
                this@InMeetingVideoCooperationView.parent.parent.parent.parent.parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Interception is allowed again on UP or CANCEL; other actions, such as MOVE,
                // change nothing here but are still consumed while enabled.
                this@InMeetingVideoCooperationView.parent.parent.parent.parent.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
            true
        } else {
            false
        }
    }

    fun setBigViewSubVideo(subVideo: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[Signal Cooperation] updateBigViewSubVideo:$subVideo", null, "unknown_file", "unknown_method", 0)
        isBigViewSubVideo = subVideo
        // Leaving sub-video mode resets the first-frame flag, so after a return to sub-video the
        // board stays hidden until videoFirstFrameDraw(true) arrives again.
        if(!subVideo){
            isVideoFirstFrameDraw = false
        }
        checkShowView()
    }

    @VMProperty(name = 494887)
    fun updateViewEnable(enable: Boolean) {
        if (twoVideoMode) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "[Signal Cooperation] updateViewEnable error in two video mode ", null, "unknown_file", "unknown_method", 0)
            return
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[Signal Cooperation] updateViewEnable:$enable", null, "unknown_file", "unknown_method", 0)
        viewEnabled = enable
        binding.cooperationWbView.isEnabled = enable
    }

    @VMProperty(name = 871853)
    fun updateViewHidden(hide: Boolean) {
        if (twoVideoMode) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "[Signal Cooperation] updateViewHidden error in two video mode ", null, "unknown_file", "unknown_method", 0)
            return
        }
        // Acts only on a real change: with visible false and hide false, visible becomes true and
        // the view is rechecked; with visible true and hide false, nothing happens.
        if (visible == hide) {
            visible = !hide
            checkShowView()
            if(hide){
                // The bitmap is recycled only when hiding, after checkShowView has already set the
                // board to GONE.
                binding.cooperationWbView.recycleBitmap()
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "[Signal Cooperation] updateViewHidden:$hide isBigViewSubVideo:$isBigViewSubVideo", null, "unknown_file", "unknown_method", 0)
        }
    }

    private var visible = false
    private var isBigViewSubVideo:Boolean = false
    private var isVideoFirstFrameDraw:Boolean = false
    @VMProperty(name = 620736)
    fun videoFirstFrameDraw(isVideoFirstFrame:Boolean){
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[Signal Cooperation] videoFirstFrameDraw:$isVideoFirstFrame", null, "unknown_file", "unknown_method", 0)
        isVideoFirstFrameDraw = isVideoFirstFrame
        checkShowView()
    }

    fun setIsTwoVideoMode(state:Boolean){
        twoVideoMode = state
    }

    fun setVideoActiveState(state:Boolean){
        // A repeated value is dropped, so there is no extra log line or visibility recompute.
        if(state != videoActive) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "[Signal Cooperation] setVideoActiveState:$state", null, "unknown_file", "unknown_method", 0)
            videoActive = state
            checkShowView()
        }
    }

    fun setCooperationScaleState(state:Boolean){
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[Signal Cooperation] setCooperationScaleState:$state", null, "unknown_file", "unknown_method", 0)
        binding.cooperationWbView.setScalingMovingState(state)
    }

    /**
     * With visible and videoActive both true: sub-video with its first frame drawn gives VISIBLE;
     * sub-video without a first frame leaves visibility unchanged; not sub-video gives INVISIBLE.
     * If either of the two is false, the board is GONE.
     */
    private fun checkShowView(){
        if(visible && videoActive) {
            if(isBigViewSubVideo) {
                if (isVideoFirstFrameDraw) {
                    binding.cooperationWbView.visibility = View.VISIBLE
                }
            }else{
                binding.cooperationWbView.visibility = View.INVISIBLE
            }
        }else{
            binding.cooperationWbView.visibility = View.GONE
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[Signal Cooperation] checkShowView:$visible $videoActive $isBigViewSubVideo isVideoFirstFrameDraw = $isVideoFirstFrameDraw", null, "unknown_file", "unknown_method", 0)
    }

    @VMProperty(name = 537541)
    fun onDestroy() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "tmboardKP:CooperationWhiteBoardViewContainer destroy", null, "unknown_file", "unknown_method", 0)
        binding.cooperationWbView.clearAll()
    }
}
