/*
 * Drives a floating small-video window on top of a draggable, edge-hideable base view. The view
 * model pushes values through the @VMProperty methods, and the view reports presses, taps and a
 * mode value back through numbered viewModel.handle commands. The user data from setSmallViews is
 * kept in data and bound to both the video view and the secondary view, but only while the window
 * is shown. uiMode is shared state: refreshSmallVideoState and setUIMode write it, while touches,
 * taps and updateVisibility read it to pick which view is shown. Hide-state callbacks from the
 * base class drive the edge hot areas, the mask and the arrow icons.
 */
package com.tencent.wemeet.module.video.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import com.tencent.wemeet.ktextensions.marginParams
import com.tencent.wemeet.module.api.SmallVideoCallback
import com.tencent.wemeet.module.api.VideoProvider
import com.tencent.wemeet.module.video.binding.VideoViewBinding
import com.tencent.wemeet.module.video.view.SmallVideoBaseView.HideDirection
import com.tencent.wemeet.module.video.view.SmallVideoBaseView.HideState
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.uikit.widget.popup.PopupController

@WemeetModule(name = "video")
class SmallVideoExtensionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SmallVideoBaseView(context, attrs, defStyleAttr),
    Animator.AnimatorListener,
    ValueAnimator.AnimatorUpdateListener,
    GestureDetector.OnGestureListener,
    SmallVideoCallback,
    VideoSizeUpdateListener,
    MVVMView<StatefulViewModel> {

    /**
     * Assigned in onFinishInflate; any member that touches binding before inflation finishes
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: VideoViewBinding

    override val viewModelType: Int get() = 1044825883
    /**
     * Null until the first setSmallViews; holds the last copied info so setSmallViewHidden(false)
     * can rebind it to both views when the window reappears.
     */
    var data: Variant? = null

    /**
     * 55dp converted to pixels once at construction; used as the minimum top margin in
     * fixSmallVideoLocationShowWebApp.
     */
    private val smallViewMargin = DimenUtil.dp2px(55)
    /**
     * Run after setSmallViewHidden and setSmallViews so the owner can recheck visibility; while
     * null, nobody is notified.
     */
    private var visibleRefresher: Runnable? = null

    override fun setVisibleRefresher(cb: Runnable) {
        visibleRefresher = cb
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = VideoViewBinding.bind(this)

        binding.videoLayout.videoView().setUpdateVideoSizeListener(this)
        // With the hide switch off, the arrow icons and hot areas are hidden and the mask made
        // fully transparent; this runs only at inflation, so a later setWindowSwitchEnable call
        // does not redo it.
        if (!smallWindowSwitchEnable) {
            ViewUtils.setVisible(binding.ivHidingLeft, false)
            ViewUtils.setVisible(binding.ivHidingRight, false)
            binding.hidingMask.alpha = 0f
            ViewUtils.setVisible(binding.hotAreaLeft, false)
            ViewUtils.setVisible(binding.hotAreaRight, false)
        }
    }

    /**
     * Starts at 0. updateVisibility shows the secondary view in mode 1 and the video view in modes
     * 0 and 2; only mode 0 forwards touches to the view model.
     */
    private var uiMode: Int = 0

    override fun onDragLayoutHook() {
        super.onDragLayoutHook()
        // Any open tip popup is closed whenever the base class runs its drag layout hook; the
        // popup's dismiss listener then clears tipsPopup.
        tipsPopup?.dismiss()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        // The window stays hidden until setSmallViewHidden(false) arrives, matching
        // smallVideoHidden's initial true.
        super.onViewModelAttached(vm)
        // 默认隐藏自己
        ViewUtils.setVisible(this, false)
    }

    /**
     * In mode 0, press and release/cancel each send a command; the event always reaches super,
     * whose result decides whether it is consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (uiMode == 0) viewModel.handle(64650328)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (uiMode == 0) viewModel.handle(787613675)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Reads layout params rather than the measured size, so the value can be the negative
     * MATCH_PARENT or WRAP_CONTENT constant.
     */
    override val currentWidth: Int get() {
        return binding.videoLayout.videoView().layoutParams.width
    }

    override val currentHeight: Int get() {
        return binding.videoLayout.videoView().layoutParams.height
    }

    /**
     * A tap on a window hidden at the edge only restores it and hides the hot areas. Otherwise
     * only mode 1 sends a command (with 0); modes 0 and 2 just log, and uiMode itself is not
     * changed here.
     */
    override fun onSingleTapFinished() {
        if (this.hideState2 == HideState.HIDE) {
            ViewUtils.setVisible(binding.hotAreaLeft, false)
            ViewUtils.setVisible(binding.hotAreaRight, false)
            setHideStateToNormal(true)
            logInfo("Switch hide UI to normal")
        } else {
            when (uiMode) {
                0 -> {
                    logInfo("SwitchUIMode to 2")
                }
                2 -> {
                    logInfo("SwitchUIMode to 0")
                }
                1 -> {
                    viewModel.handle(1136417375, Variant.ofInt(0))
                    logInfo("SwitchUIMode to 0")
                }
            }
        }
    }

    /**
     * Created lazily in showWebShareTips and reset to null by its dismiss listener, so the next
     * call builds a new popup.
     */
    private var tipsPopup: PopupController? = null

    @VMProperty(name = 472254239)
    fun showWebShareTips(data: Variant.Map) {
        if (activity.isDestroyed) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "destroyed, ignore", null, "unknown_file", "unknown_method", 0)
            return
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data = $data", null, "unknown_file", "unknown_method", 0)

        val tips = data.getString("tips")
        val visible = data.getBoolean("visible")
        val duration = data.getInteger("duration")

        if (tipsPopup == null) {
            tipsPopup = PopupController(context, Gravity.TOP, false).apply {
                setAutoDismissMillis(duration)
            }
        }
        tipsPopup?.apply {
            setPopupText(tips)
            setDismissListener { tipsPopup = null }
            if (visible) this.show(this@SmallVideoExtensionView)
            else dismiss()
        }
    }

    var smallVideoHidden: Boolean = true


    @VMProperty(name = 981074642)
    fun setSmallViewHidden(hidden: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "hidden = $hidden", null, "unknown_file", "unknown_method", 0)

        smallVideoHidden = hidden
        ViewUtils.setVisible(this, !hidden)

        if (!smallVideoHidden) {
            data?.let {
                binding.videoLayout.videoView().setUser(it)
                binding.secondaryLayout.secondaryView().setUser(it)
                applyStreamBackground(binding.videoLayout.videoView(), it.asMap())
            }
        }
        refreshSmallVideoState()
        visibleRefresher?.run()
    }

    /**
     * When shown and the video view has video, it shows that view, sets mode 2 and sends the same
     * command as a press. Without video, and with content visible, any mode but 1 is set to 0 and
     * the release command is sent; mode 1 is left alone. When hidden, it resets to mode 0 with the
     * video view showing.
     */
    fun refreshSmallVideoState() {
        if (!smallVideoHidden) {
            if (binding.videoLayout.videoView().hasVideo()) {
                binding.videoLayout.videoView().visibility = View.VISIBLE
                binding.secondaryLayout.secondaryView().visibility = View.GONE

                uiMode = 2

                viewModel.handle(64650328)
            } else {
                if (binding.videoLayout.videoContent.visibility == View.VISIBLE && uiMode != 1) {
                    uiMode = 0
                    viewModel.handle(787613675)
                }
            }
        } else {
            uiMode = 0
            binding.videoLayout.videoView().visibility = View.VISIBLE
            binding.secondaryLayout.secondaryView().visibility = View.GONE
        }
    }

    @VMProperty(name = 1007903980)
    fun fixSmallVideoLocationShowWebApp(show: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "fix sv location, show = $show", null, "unknown_file", "unknown_method", 0)
        if (show) marginParams?.also { mp ->
            LoggerHolder.log(6, LogTag.DEFAULT.name, "fix sv location, topMargin = ${mp.topMargin}", null, "unknown_file", "unknown_method", 0)
            if (mp.topMargin <= smallViewMargin) {
                marginVertical = smallViewMargin
            }
        }
    }

    @VMProperty(name = 1098452137)
    fun setSmallViews(info: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "info = $info", null, "unknown_file", "unknown_method", 0)

        data = info.copy()

        if (!smallVideoHidden && data != null) {
            binding.videoLayout.videoView().setUser(data!!)
            binding.secondaryLayout.secondaryView().setUser(data!!)
            applyStreamBackground(binding.videoLayout.videoView(), data!!.asMap())
        }

        visibleRefresher?.run()
    }

    /**
     * Applies the info like setSmallViews, then sends the same command a mode-1 tap sends, but
     * with 2 instead of 0.
     */
    override fun applyVariant(data: Variant) {
        setSmallViews(data)
        viewModel.handle(1136417375, Variant.ofInt(2))
    }

    @VMProperty(name = 1182652143)
    fun setUIMode(mode: Int) {
        logInfo("UI View visiable ， ${ViewUtils.isVisible(this)}")
        if (!ViewUtils.isVisible(this)) {
            return
        }

        logInfo("set ui mode to  $mode")
        uiMode = mode
        updateVisibility(true)
    }

    @VMProperty(name = 284433493)
    fun setWindowSwitchEnable(enable: Boolean) {
        logInfo("small window hide witch on $enable")
        smallWindowSwitchEnable = enable
    }

    @VMProperty(name = 758598377)
    fun enableAdaptFloatVideoSize(enable: Boolean) {
        binding.videoLayout.videoView().setEnableAdaptFloatVideoSize(enable)
    }

    /**
     * With opt false, both views become INVISIBLE and keep their layout space. With true, the view
     * follows uiMode, and values other than 0, 1 or 2 change nothing.
     */
    private fun updateVisibility(opt: Boolean) {
        if (opt) {
            when (uiMode) {
                1 -> {
                    binding.videoLayout.videoView().visibility = View.GONE

                    binding.secondaryLayout.secondaryView().visibility = View.VISIBLE

                }
                0, 2 -> {
                    binding.videoLayout.videoView().visibility = View.VISIBLE

                    binding.secondaryLayout.secondaryView().visibility = View.GONE
                }
            }
        } else {
            binding.videoLayout.videoView().visibility = View.INVISIBLE
            binding.secondaryLayout.secondaryView().visibility = View.INVISIBLE
        }
    }

    /**
     * Mirrors the last state given to applyHideState; onSingleTapFinished reads it to tell whether
     * a tap should restore the window.
     */
    private var hideState2: HideState = HideState.NORMAL

    override fun applyHideState(hideDirection: HideDirection, hideState: HideState, triggerAlpha: Float) {
        super.applyHideState(hideDirection, hideState, triggerAlpha)

        this.hideState2 = hideState

        // Hot areas are hidden while dragging; in any other non-NORMAL state, only the one on the
        // hide-direction side shows. NORMAL leaves them as they were.
        if (hideState == HideState.NORMAL_DRAGING) {
            ViewUtils.setVisible(binding.hotAreaLeft, false)
            ViewUtils.setVisible(binding.hotAreaRight, false)
        } else if (hideState != HideState.NORMAL) {
            if (hideDirection == HideDirection.LEFT) {
                ViewUtils.setVisible(binding.hotAreaLeft, true)
                ViewUtils.setVisible(binding.hotAreaRight, false)
            } else if (hideDirection == HideDirection.RIGHT) {
                ViewUtils.setVisible(binding.hotAreaRight, true)
                ViewUtils.setVisible(binding.hotAreaLeft, false)
            }
        }

        // The mask and frame are invisible only in HIDE and visible in every other state.
        val originalVisiable = if (hideState == HideState.HIDE) View.INVISIBLE else View.VISIBLE
        binding.hidingMask.visibility = originalVisiable
        binding.hidingFrame.visibility = originalVisiable

        if (hideState == HideState.NORMAL) {
            ViewUtils.setVisible(binding.ivHidingLeft, false)
            ViewUtils.setVisible(binding.ivHidingRight, false)
            binding.hidingMask.alpha = 0f
        } else if (hideState == HideState.WILL_HIDE) {
            if (hideDirection == HideDirection.LEFT) {
                ViewUtils.setVisible(binding.ivHidingRight, false)
                ViewUtils.setVisible(binding.ivHidingLeft, true)
                binding.ivHidingLeft.alpha = 1f
            } else if (hideDirection == HideDirection.RIGHT) {
                ViewUtils.setVisible(binding.ivHidingRight, true)
                ViewUtils.setVisible(binding.ivHidingLeft, false)
                binding.ivHidingRight.alpha = 1f
            }
            binding.hidingMask.alpha = 1f
        } else if (hideState == HideState.HIDE) {
            if (hideDirection == HideDirection.RIGHT) {
                binding.ivHidingRight.alpha = 1f
            } else if (hideDirection == HideDirection.LEFT) {
                binding.ivHidingLeft.alpha = 1f
            }
            binding.hidingMask.alpha = 1f
        } else if (hideState == HideState.HIDING) {
            // A triggerAlpha of -1 leaves everything unchanged. The icon alpha ramps over the last
            // 2%: 0.99 gives (0.01 * 50) = 0.5, 1.0 gives 1, and 0.5 clamps to 0.
            if (triggerAlpha != -1f) {
                binding.hidingMask.alpha = triggerAlpha
                if (hideDirection == HideDirection.LEFT) {
                    ViewUtils.setVisible(binding.ivHidingLeft, true)
                    binding.ivHidingLeft.alpha = ((triggerAlpha - 0.98f) * 50).coerceIn(0f, 1f)
                } else if (hideDirection == HideDirection.RIGHT) {
                    ViewUtils.setVisible(binding.ivHidingRight, true)
                    binding.ivHidingRight.alpha = ((triggerAlpha - 0.98f) * 50).coerceIn(0f, 1f)
                }
            }
        }
    }

    /**
     * Transparent only when the map has video_stream set to true; a missing key or false gives
     * dark gray.
     */
    private fun applyStreamBackground(view: View?, data: Variant.Map?) {
        if (view == null || data == null) return
        view.setBackgroundColor(
            if (data.has("video_stream") && data.getBoolean("video_stream")) Color.TRANSPARENT
            else Color.DKGRAY
        )
    }

    /**
     * Returns a new collector wrapping this view on every call.
     */
    override fun getICollectVisibleVideoCallback(): VideoProvider.CollectVisibleVideoCallback {
        return VisibleVideoCollector(this)
    }

    /**
     * Does nothing in the normal state; otherwise it recomputes the position the window settles
     * at.
     */
    override fun checkVisibility() {
        if (isNormalState()) return
        computeSettlePosition()
    }
}
