/*
 * Shows an in-meeting cloud recording status bar whose icon, title, tips and pause/resume button
 * are redrawn from a Variant.Map passed to setCloudRecordUi. A row of pause and stop buttons can
 * open below it with a height animation. The `expanded` flag is written only in setExpandedState,
 * which also shows or hides the expand button and starts or cancels the countdown. Clicks on the
 * bar and two EventBus events, outside touches and immersive mode changes, change that state. The
 * view registers with EventBus on attach, and on detach it unregisters and cancels the countdown.
 */
package com.tencent.wemeet.module.record.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.module.record.databinding.InMeetingCloudRecordBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.event.CloudRecordExpandEvent
import com.tencent.wemeet.sdk.event.CloudRecordTouchEvent
import com.tencent.wemeet.sdk.event.ImmersiveModeEvent
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会中云录制状态栏控件
 */
@WemeetModule(name = "record")
class InMeetingCloudRecordView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Passing true attaches the inflated layout as a child of this FrameLayout.
     */
    private val binding = InMeetingCloudRecordBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 云录制状态栏是否展开
     */
    private var expanded = false

    /**
     * 倒计时
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * 是否有背景颜色
     */
    private var hasBgColor = false

    /**
     * 事件监听器
     */
    interface ButtonClickListener {
        fun onPauseClick()
        fun onStopClick()
    }

    private var buttonClickListener: ButtonClickListener? = null

    //是否在浸入式模式
    private var inImmersiveMode = false

    /**
     * It starts at 2, the type whose clicks are ignored outside immersive mode, until
     * setCloudRecordUi stores another value.
     */
    private var recordIconType: Int = 2

    /**
     * 闪烁动画
     */
    private val blinkAnimation = AlphaAnimation(1f, 0f)

    /**
     * 旋转动画
     */
    private val spinAnimation = RotateAnimation(
        0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
    )

    /**
     * Click listeners are wired first; the animations are then configured and assigned to their
     * icons, and setCloudRecordUi decides which one runs.
     */
    init {
        binding.cloudRecordContainer.setOnClickListener {
            onRecordButtonClick(it)
        }

        binding.btnPauseResume.setOnClickListener {
            onPauseButtonClick(it)
        }

        binding.btnStop.setOnClickListener {
            onStopButtonClick(it)
        }
        initAnimations()
    }

    private fun onRecordButtonClick(view: View) {
        // In immersive mode the click only posts an event, and `expanded` is left unchanged.
        if (inImmersiveMode) { //如果是浸入式模式，点击响应点击事件处理
            EventBus.getDefault().post(CloudRecordExpandEvent())
        } else {
            //图标类型为 2 或已展开时不响应点击
            if (recordIconType != 2 && !expanded) {
                setExpandedState(true)
            }
        }
    }

    /**
     * The panel is collapsed before the listener is called, so the countdown is already cancelled
     * when the callback runs.
     */
    private fun onPauseButtonClick(view: View) {
        setExpandedState(false)
        buttonClickListener?.onPauseClick()
    }

    private fun onStopButtonClick(view: View) {
        setExpandedState(false)
        buttonClickListener?.onStopClick()
    }

    /**
     * 初始化动画
     */
    private fun initAnimations() {
        // With INFINITE repeat and REVERSE mode, the icon fades out over 1000 ms and back in over
        // the next 1000 ms, and this keeps going.
        blinkAnimation.apply {
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
            duration = 1000
        }
        binding.ivBlink.animation = blinkAnimation

        // The spinner starts visible; each icon type in setCloudRecordUi then sets its visibility
        // again.
        binding.ivSpin.visibility = View.VISIBLE

        spinAnimation.apply {
            repeatCount = Animation.INFINITE
            duration = 1000
        }
        binding.ivSpin.animation = spinAnimation
    }

    /**
     * 停止动画
     */
    private fun stopAnimations() {
        // Only an animation that has started is cancelled.
        if (blinkAnimation.hasStarted()) {
            blinkAnimation.cancel()
        }
        if (spinAnimation.hasStarted()) {
            spinAnimation.cancel()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Animations left over from before a detach are cancelled; the next setCloudRecordUi call
        // starts the one that fits the current icon type.
        stopAnimations()

        // The isRegistered check is needed because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // The timer is cancelled so it does not keep running after the view leaves the window.
        cancelCountdown()
    }

    /**
     * 开始倒计时
     */
    private fun startCountdown() {
        // Cancelling first keeps at most one timer pending, so each call starts the countdown
        // over.
        cancelCountdown()
        countDownTimer = RecordCountdownTimer(this).apply {
            start()
        }
    }

    /**
     * 取消倒计时
     */
    private fun cancelCountdown() {
        // Inside apply the receiver is the timer, and the field is cleared once it is cancelled.
        countDownTimer?.apply {
            cancel()
            countDownTimer = null
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloudRecordOutsideTouch(motionEvent: CloudRecordTouchEvent) {
        // The touch is checked against the container's on-screen bounds. A touch inside does
        // nothing; an outside touch while collapsed is logged and ignored, and one while expanded
        // collapses the panel.
        if (!isTouchInside(binding.cloudRecordContainer, motionEvent.x, motionEvent.y)) {
            if (!expanded) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "switchCloudRecord ignore animator", null,
                    "unknown_file", "unknown_method", 0)
                return
            }
            setExpandedState(false)
        }
    }

    //浸入式模式切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImmersiveMode(event: ImmersiveModeEvent) {
        // The immersive flag is stored on every event, but the panel collapses only when the bar
        // has a background and the event turns immersive mode on.
        inImmersiveMode = event.isImmersive
        if (hasBgColor && inImmersiveMode) {
            setExpandedState(false)
        }
    }

    fun setButtonClick(buttonClick: ButtonClickListener) {
        this.buttonClickListener = buttonClick
    }

    /**
     * Runs three steps in order: the icon-type branch, then the first-button type, which overrides
     * the pause/resume look set by the branch, then a countdown restart based on whether the
     * button panel is visible.
     */
    fun setCloudRecordUi(data: Variant.Map) {
        //是否有背景颜色
        hasBgColor = !data.getBoolean("RecordStatusBarUiDataFields_kBooleanBgColorClear")
        when (data.getInteger("RecordStatusBarUiDataFields_kIntegerRecordIconType").toInt()
            .also { recordIconType = it }) {
            // Type 2 shows the spinner and hides the button panel by setting it GONE directly;
            // setExpandedState is not called, so `expanded` keeps its previous value.
            2 -> {
                binding.tvTitle.text = data.getString("RecordStatusBarUiDataFields_kStringTitle")
                binding.ivRecordIcon.visibility = View.VISIBLE
                binding.ivBlink.visibility = View.GONE
                binding.ivSpin.visibility = View.VISIBLE
                binding.btnExpand.visibility = View.GONE
                //不显示停止和暂停按钮
                binding.llCloudRecordExpand.visibility = View.GONE
                binding.cloudRecordContainer.isClickable = false
                binding.cloudRecordContainer.background = ResourcesCompat.getDrawable(
                    resources, R.drawable.tmsdk_bg_in_meeting_cloud_record_normal, null
                )
                // Both animations are stopped before the spinner starts, so only one runs at a
                // time.
                stopAnimations()
                binding.ivSpin.startAnimation(spinAnimation)

                //如果没有背景颜色，则隐藏收拢按钮
                if (!hasBgColor) {
                    binding.btnExpand.visibility = View.GONE
                    // Without a background, the member icon is switched to the cloud-record member
                    // drawable.
                    binding.ivMember.setImageResource(R.drawable.tmsdk_icon_cloud_record_member)
                }
            }
            3 -> {
                //录制中的状态
                binding.tvTitle.text = data.getString("RecordStatusBarUiDataFields_kStringTitle")
                binding.ivRecordIcon.visibility = View.VISIBLE
                binding.ivBlink.visibility = View.VISIBLE
                binding.ivSpin.visibility = View.GONE
                binding.cloudRecordContainer.isClickable = true
                binding.cloudRecordContainer.background = ResourcesCompat.getDrawable(
                    resources, R.drawable.tmsdk_bg_in_meeting_cloud_record_normal, null
                )
                // The expand button is shown only while the panel is collapsed.
                binding.btnExpand.visibility = if (expanded) View.GONE else View.VISIBLE

                //处理云录制提示文案
                val iconTipsText = data.getString("RecordStatusBarUiDataFields_kStringIconTipsText")
                val isHost = data.getBoolean("RecordStatusBarUiDataFields_kStringIsHost")
                // Tips appear only when the text is non-empty and the host flag is set. In that
                // case the button row gets 12dp top padding, zero margins and a 156dp minimum
                // width; otherwise it gets 19dp margins, no padding and no minimum width.
                if (iconTipsText.isNotEmpty() && isHost) {
                    binding.tvTips.visibility = View.VISIBLE
                    binding.tvTips.text = iconTipsText
                    //有文案时\触发条件是主持人
                    ViewUtils.setMarginTop(binding.llCloudRecordStopAndPause, 0)
                    ViewUtils.setMarginBottom(binding.llCloudRecordStopAndPause, 0)
                    ViewUtils.setPaddingTop(binding.llCloudRecordStopAndPause, DimenUtil.dpToPx(12))
                    binding.llCloudRecordStopAndPause.minimumWidth = DimenUtil.dpToPx(156)
                } else {
                    binding.tvTips.visibility = View.GONE
                    //无文案时恢复
                    ViewUtils.setPaddingTop(binding.llCloudRecordStopAndPause, 0)
                    ViewUtils.setMarginTop(binding.llCloudRecordStopAndPause, DimenUtil.dpToPx(19))
                    ViewUtils.setMarginBottom(binding.llCloudRecordStopAndPause, DimenUtil.dpToPx(19))
                    binding.llCloudRecordStopAndPause.minimumWidth = 0
                }
                // In the recording state the first button shows pause, unless the first-button
                // type below changes it.
                binding.btnPauseResume.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.tmsdk_btn_selector_cloud_record_pause, 0, 0
                )
                binding.btnPauseResume.setText(R.string.tmsdk_cloud_recording_pause)
                stopAnimations()
                binding.ivBlink.startAnimation(blinkAnimation)

                if (!hasBgColor) {
                    // 隐藏收拢按钮，点击事件不响应
                    binding.cloudRecordContainer.isClickable = false
                    binding.btnExpand.visibility = View.GONE
                    binding.ivMember.setImageResource(R.drawable.tmsdk_icon_cloud_record_member)
                }
            }
            1 -> {
                binding.tvTitle.text = data.getString("RecordStatusBarUiDataFields_kStringTitle")
                // Type 1 hides the record icon and stops both animations. The blink and spin icons
                // keep whatever visibility they had before.
                binding.ivRecordIcon.visibility = View.GONE

                binding.cloudRecordContainer.isClickable = true
                binding.cloudRecordContainer.background = ResourcesCompat.getDrawable(
                    resources, R.drawable.tmsdk_bg_in_meeting_cloud_record_normal, null
                )
                binding.btnExpand.visibility = if (expanded) View.GONE else View.VISIBLE
                binding.btnPauseResume.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.tmsdk_btn_selector_cloud_record_restore, 0, 0
                )
                binding.btnPauseResume.setText(R.string.tmsdk_cloud_recording_resume)
                stopAnimations()

                //如果没有背景颜色，则点击事件不响应、并隐藏收拢按钮
                if (!hasBgColor) {
                    binding.cloudRecordContainer.isClickable = false
                    binding.btnExpand.visibility = View.GONE
                    binding.ivMember.setImageResource(R.drawable.tmsdk_icon_cloud_record_member)
                }
            }
        }

        // Because this runs after the icon-type branch, its choice wins. For example, type 3 with
        // first-button type 1 ends up showing resume. Any other value leaves the branch's choice
        // in place.
        when (data.getInteger("RecordStatusBarUiDataFields_kIntegerFirstBtnType").toInt()) {
            2 -> {
                binding.btnPauseResume.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.tmsdk_btn_selector_cloud_record_pause, 0, 0
                )
                binding.btnPauseResume.setText(R.string.tmsdk_cloud_recording_pause)
            }
            1 -> binding.btnPauseResume.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.tmsdk_btn_selector_cloud_record_restore, 0, 0
            ).also {
                binding.btnPauseResume.setText(R.string.tmsdk_cloud_recording_resume)
            }
        }

        // 重新启动倒计时
        when {
            // The countdown follows the panel's visibility. After type 2 sets the panel GONE it is
            // cancelled, and while the panel is visible it restarts from the beginning.
            binding.llCloudRecordExpand.visibility == View.VISIBLE -> {
                startCountdown()
            }
            else -> cancelCountdown()
        }
    }

    /**
     * 设置展开状态
     */
    internal fun setExpandedState(isExpanded: Boolean) {
        expanded = isExpanded
        if (isExpanded) {
            binding.btnExpand.visibility = View.GONE
            // The height animation runs only when the context resolves to an Activity; the flag,
            // expand button and countdown are updated either way.
            context.asActivity()?.run {
                animateView(this, binding.llCloudRecordExpand, true, 300)
            }
            startCountdown()
        } else {
            binding.btnExpand.visibility = View.VISIBLE
            context.asActivity()?.run {
                animateView(this, binding.llCloudRecordExpand, false, 300)
            }
            cancelCountdown()
        }
        // Without a background the expand button stays hidden whatever the expanded state is.
        if (!hasBgColor) {
            binding.btnExpand.visibility = View.GONE
        }
    }

    /**
     * param startHeight 起始高度
     * param endHeight 结束高度
     * param show 显示或者隐藏
     * param duration 动画时间
     */
    private fun animateHeight(view: View, startHeight: Int, endHeight: Int, show: Boolean, duration: Long) {
        // Each animation frame writes the current height through updateHeight; at the end,
        // ExpandAnimatorListener receives the show flag and the view.
        val heightAnimator = ValueAnimator.ofInt(startHeight, endHeight)
        val layoutParams = view.layoutParams
        heightAnimator.addUpdateListener {
            updateHeight(layoutParams, view, show, it)
        }
        heightAnimator.addListener(ExpandAnimatorListener(show, view))
        heightAnimator.duration = duration
        heightAnimator.start()
    }

    private fun updateHeight(layoutParams: ViewGroup.LayoutParams, view: View, show: Boolean, animator: ValueAnimator) {
        // The cast holds because the animator was built with ofInt. The view becomes VISIBLE on
        // the first showing frame whose height is above 0; hiding frames never change visibility
        // here.
        val value = animator.animatedValue as Int
        layoutParams.height = value
        view.layoutParams = layoutParams
        view.requestLayout()

        if (show && value > 0) {
            view.visibility = View.VISIBLE
        }

    }

    /**
     * param activity 调用该方法的当前Activity
     * param view 需要设置动画的View
     * param show 动画展示还是隐藏
     * param duration 动画持续时长
     */
    private fun animateView(activity: Activity, view: View, show: Boolean, duration: Long) {
        when (show) {
            true -> {
                val metrics = activity.resources.displayMetrics
                // The view is set INVISIBLE so it can be measured without being drawn until
                // updateHeight reveals it. A raw pixel count has zero mode bits, so measure treats
                // these sizes as UNSPECIFIED specs.
                view.visibility = View.INVISIBLE
                view.measure(metrics.widthPixels, metrics.heightPixels)
                val measuredHeight = view.measuredHeight
                // The target height is the measured height capped at 78dp, and a measured height
                // of 0 or less also falls back to 78dp. For example, if the cap is 200 px, a
                // measured 150 px gives 150, while 0 or 300 gives 200.
                val endHeight = if (measuredHeight > DimenUtil.dpToPx(78) || measuredHeight <= 0) {
                    DimenUtil.dpToPx(78)
                } else measuredHeight
                animateHeight(view, 0, endHeight, show, duration)
            }
            false -> {
                // Collapsing animates from whatever height the layout params currently hold, which
                // is the last value written by the expand animation, down to 0.
                val layoutParams = view.layoutParams
                animateHeight(view, layoutParams.height, 0, show, duration)
            }
        }
    }

    /**
     * 判断视图是否包含在坐标中
     * param view  View
     * param x     x坐标
     * param y     y坐标
     * return 是否包含
     */
    private fun isTouchInside(view: View?, x: Int, y: Int): Boolean {
        if (view == null) return false
        // The screen position plus the measured size gives inclusive bounds, and the event's x and
        // y are compared against them as given; a null view counts as outside.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight
        return y in top..bottom && x >= left && x <= right
    }
}
