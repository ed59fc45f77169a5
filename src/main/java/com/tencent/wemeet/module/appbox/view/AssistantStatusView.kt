/*
 * Shows an assistant recording status bar that a tap expands into a panel with pause or resume,
 * stop and open actions. The view model pushes a Variant.Map into onUpdateUI, which fills in text,
 * icons and buttons and then collapses the bar. User taps go back to the view model as handle
 * calls with numeric ids. setExpanded is the one place that flips the expanded flag, swaps titles,
 * animates the panel height and starts or cancels the countdown, so those stay in step. EventBus
 * registration follows attach and detach, so outside touches reach the view only while it is
 * attached.
 */
package com.tencent.wemeet.module.appbox.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.module.appbox.binding.AssistantStatusBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.event.AssistantRecordOutsideTouchEvent
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "appbox")
class AssistantStatusView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle), MVVMView<StatefulViewModel> {

    override val viewModelType: Int get() = 805520372

    /**
     * 云录制的状态
     */
    private var status = 2
    /**
     * Assigned in onFinishInflate; any listener, subscriber or property update that runs before
     * inflation finishes would throw UninitializedPropertyAccessException.
     */
    internal lateinit var binding: AssistantStatusBinding
    /**
     * Holds the last value passed to setExpanded; onExpandClick, the outside-touch handler and
     * onUpdateUI read it.
     */
    private var expanded = false
    /**
     * Null whenever no countdown is running; startCountdown and stopCountdown are the only places
     * that set it.
     */
    private var countDownTimer: CountDownTimer? = null


    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = AssistantStatusBinding.bind(this)
        // A tap on the root can only expand the bar. Collapsing comes from the three buttons, an
        // outside touch or a property update.
        binding.llAiRecordRoot.setOnClickListener(this::onExpandClick)

        // Each action button collapses the panel first, which also cancels the countdown, and only
        // then reports to the view model.
        binding.aiRecordPauseBtn.setOnThrottleClickListener {
            setExpanded(false)
            // 录制暂停上报
            viewModel.handle(1087058291)
        }

        // 单击停止录制录制按钮上报的
        binding.aiRecordStopBtn.setOnThrottleClickListener {
            setExpanded(false)
            // 录制结束上报
            viewModel.handle(813771195)
        }
        binding.tvOpen.setOnThrottleClickListener {
            setExpanded(false)
            // The navigation bar state is read from the hosting activity's window at click time,
            // not cached, and sent as a Boolean Variant.
            val isNavBarVisible = StatusBarUtil.isNavBarVisible(activity.window)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "navBarVisible = $isNavBarVisible", null, "unknown_file", "unknown_method", 0)
            // 点击打开上报，附带导航栏是否可见
            viewModel.handle(35536692, Variant.ofBoolean(isNavBarVisible))
        }
    }

    /**
     * The report is sent only on a collapsed-to-expanded change, so further taps while the bar is
     * open send nothing.
     */
    private fun onExpandClick(view: View) {
        if (!expanded) {
            setExpanded(true)
            // 点击展开上报
            viewModel.handle(341391559)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The guard matters because EventBus throws if the same subscriber registers twice, for
        // example after a re-attach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Cancelling here keeps the timer, which holds a reference to this view, from running
        // after the view leaves the window.
        stopCountdown()
    }

    /**
     * Runs on the main thread because it changes views. A touch inside the root is ignored, so the
     * root's own expand tap is not undone at once. Any other touch collapses an open bar and only
     * logs when the bar is already closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssistantRecordOutsideTouch(event: AssistantRecordOutsideTouchEvent) {
        // 点击了自己的范围内
        if (isPointInside(binding.llAiRecordRoot, event.x, event.y)) {
            return
        }
        // 展开模块
        val view = binding.llAiRecordExpand
        if (expanded) {
            setExpanded(false)
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "switchCloudRecord ignore animator", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Missing keys become "", so the isEmpty checks on icon paths below fall back to the built-in
     * drawables.
     */
    private fun getStringOrEmpty(vm: Variant.Map, key: String): String {
        return if (vm.has(key)) {
            vm.getString(key)
        } else {
            ""
        }
    }

    /**
     * Rebuilds the whole bar from one map on every update. For example, status 3 with no
     * pause_path shows the pause icon at alpha 0.3, labels the button "resume" and uses the resume
     * selector. Any other status uses the normal icon, the pause label and the pause selector.
     */
    @VMProperty(name = 644565074)
    fun onUpdateUI(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "AssistantInMeetingStatus : $data", null, "unknown_file", "unknown_method", 0)
        // title : string
        // content : string
        val title = getStringOrEmpty(data, "title")
        val content = getStringOrEmpty(data, "content")
        val secondText = getStringOrEmpty(data, "second_text")
        val normalPath = getStringOrEmpty(data, "normal_path")
        val pausePath = getStringOrEmpty(data, "pause_path")
        val usingText = getStringOrEmpty(data, "using_text")
        val pauseText = getStringOrEmpty(data, "pause_text")
        val linkContent = getStringOrEmpty(data, "link_content")
        val buttonVisible = data.getBoolean("button_visible")
        status = data.getInt("status")

        binding.tvOpen.text = linkContent
        binding.aiRecordTitle.text = title
        binding.tvAiRecordTips.text = content
        // The same content string goes into both the tips text and the place text; the place text
        // stays hidden until an expand animation shows it.
        binding.tvAiRecordPlace.text = content

        // Hides the panel and the place text up front, so the bar starts from its collapsed look
        // before the final setExpanded(false).
        ViewUtils.setVisible(binding.llAiRecordExpand, false)
        ViewUtils.setVisible(binding.tvAiRecordPlace, false)

        binding.llTitle.background =
            ResourcesCompat.getDrawable(resources, R.drawable.tmsdk_wm_appbox_assistant_status_bg, null)
        if (expanded) {
            binding.llTitle.background =
                ResourcesCompat.getDrawable(resources, R.drawable.tmsdk_wm_appbox_assistant_status_bg_top, null)
            ViewUtils.setVisible(binding.aiRecordSpread, false)
            ViewUtils.setVisible(binding.aiRecordTitle, true)
            ViewUtils.setVisible(binding.aiRecordLocalTitle, false)
        } else {
            binding.llTitle.background =
                ResourcesCompat.getDrawable(resources, R.drawable.tmsdk_wm_appbox_assistant_status_bg, null)
            ViewUtils.setVisible(binding.aiRecordSpread, true)
            ViewUtils.setVisible(binding.aiRecordTitle, false)
            ViewUtils.setVisible(binding.aiRecordLocalTitle, true)
        }

        // 3: 暂停
        if (status == 3) {
            binding.aiRecordLocalTitle.text = pauseText
            binding.aiRecordPauseBtn.setText(R.string.tmsdk_wm_appbox_ai_recording_resume)

            val default = R.drawable.tmsdk_wm_appbox_pause_icon
            if (pausePath.isEmpty()) {
                binding.aiRecordIcon.setImageResource(default)
            } else {
                // The same default drawable is also handed to the target, so the remote icon has a
                // fallback.
                GlideImageLoader.loadImageWithPlaceholder(
                    context,
                    pausePath,
                    ImageViewTarget2(binding.aiRecordIcon, default)
                )
            }
            // The dimmed alpha marks the paused state; the else branch sets it back to 1 so a
            // resumed bar is not left dimmed.
            binding.aiRecordIcon.alpha = 0.3f
        } else {
            binding.aiRecordLocalTitle.text = usingText
            binding.aiRecordPauseBtn.setText(R.string.tmsdk_wm_appbox_ai_recording_pause)
            val default = R.drawable.tmsdk_wm_appbox_vector_aihelper
            if (normalPath.isEmpty()) {
                binding.aiRecordIcon.setImageResource(default)
            } else {
                GlideImageLoader.loadImageWithPlaceholder(
                    context,
                    normalPath,
                    ImageViewTarget2(binding.aiRecordIcon, default)
                )
            }
            binding.aiRecordIcon.alpha = 1f
        }

        // 第二行文案
        if (buttonVisible) {
            ViewUtils.setVisible(binding.llAiRecordStopAndPause, true)
            binding.aiRecordStopBtn.text = secondText
            // 暂停和继续的差异
            if (status == 3) {
                binding.aiRecordPauseBtn.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.tmsdk_wm_appbox_selector_assistant_record_resume, 0, 0
                )
            } else {
                binding.aiRecordPauseBtn.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.tmsdk_wm_appbox_selector_assistant_record_pause, 0, 0
                )
            }
        } else {
            ViewUtils.setVisible(binding.llAiRecordStopAndPause, false)
        }

        // 更新之后展开状态， 则重置计时器
        if (binding.llAiRecordExpand.visibility == View.VISIBLE) {
            startCountdown()
        } else {
            stopCountdown()
        }
        // 更新 ui 默认收起状态
        setExpanded(false)
    }

    internal fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        if (this.expanded) {
            binding.llTitle.background =
                ResourcesCompat.getDrawable(resources, R.drawable.tmsdk_wm_appbox_assistant_status_bg_top, null)
            // 展开标题
            ViewUtils.setVisible(binding.aiRecordTitle, true)
            ViewUtils.setVisible(binding.aiRecordLocalTitle, false)
            binding.aiRecordSpread.visibility = View.GONE
            // The height animation runs only when the context resolves to an Activity; otherwise
            // only the titles and the expand arrow change.
            context.asActivity()?.let { activity ->
                animateExpand(activity, binding.llAiRecordExpand, true, 300)
            }
            // 展开开始计时
            startCountdown()
        } else {
            // 收起 展示本地标题
            ViewUtils.setVisible(binding.aiRecordTitle, false)
            ViewUtils.setVisible(binding.aiRecordLocalTitle, true)
            binding.aiRecordSpread.visibility = View.VISIBLE
            context.asActivity()?.let { activity ->
                animateExpand(activity, binding.llAiRecordExpand, false, 300)
            }
            // 收起 计时取消
            stopCountdown()
        }
    }

    private fun startCountdown() {
        // Cancelling first ensures at most one timer is held, so repeated expands or updates never
        // leave an earlier timer running.
        stopCountdown()
        countDownTimer = AssistantStatusTimer(this)
        countDownTimer?.start()
    }

    private fun stopCountdown() {
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }

    /**
     * The same LayoutParams object is changed on every frame. The listener also receives the
     * expand flag, the view and this view.
     */
    private fun animateHeight(view: View, start: Int, end: Int, expand: Boolean, duration: Long) {
        val animator = ValueAnimator.ofInt(start, end)
        val params = view.layoutParams
        animator.addUpdateListener {
            applyAnimatedHeight(params, view, expand, it)
        }
        animator.addListener(AssistantStatusAnimatorListener(expand, view, this))
        animator.duration = duration
        animator.start()
    }

    /**
     * Example: expanding from 0 to 120 px keeps the panel INVISIBLE while a frame's height is 0,
     * and the first frame above 0 shows both the panel and the place text. Collapse frames never
     * change visibility.
     */
    private fun applyAnimatedHeight(params: ViewGroup.LayoutParams, v: View, expand: Boolean, animation: ValueAnimator) {
        val height = animation.animatedValue as Int
        params.height = height
        v.layoutParams = params
        v.requestLayout()
        if (expand && height > 0) {
            v.visibility = View.VISIBLE
            binding.tvAiRecordPlace.visibility = View.VISIBLE
        }
    }

    private fun animateExpand(activity: Activity, view: View, expand: Boolean, duration: Long) {
        if (expand) {
            val metrics = activity.resources.displayMetrics
            // 在执行 measure 操作时，View 可能尚未完全显示
            // 设置 View 的可见性为 INVISIBLE 可以延迟 View 的实际显示，直到所有测量和布局计算已经完成
            view.visibility = View.INVISIBLE
            // The measured height becomes the animation target, so the panel grows from 0 to the
            // height it asks for.
            view.measure(metrics.widthPixels, metrics.heightPixels)
            animateHeight(view, 0, view.measuredHeight, expand, duration)
        } else {
            // 收起的时候 还是保留区域 不然 place 会掉下来
            animateHeight(view, view.layoutParams.height - DimenUtil.dp2px(8), 0, expand, duration)
        }
    }

    /**
     * Works in screen coordinates with the measured size and inclusive bounds. Example: a view at
     * (100, 50) measuring 200×40 covers x 100..300 and y 50..90, so (300, 90) counts as inside. A
     * null view counts as outside.
     */
    private fun isPointInside(view: View?, x: Int, y: Int): Boolean {
        if (view == null) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewX = location[0]
        val viewY = location[1]
        // y 轴和 x 轴都在 view 的范围内时返回 true
        return y in viewY..(viewY + view.measuredHeight) && (x in viewX..(viewX + view.measuredWidth))
    }

    companion object
}
