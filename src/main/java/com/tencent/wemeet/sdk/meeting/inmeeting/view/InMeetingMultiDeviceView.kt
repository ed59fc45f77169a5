/*
 * Shows a multi-device status area made of a title and a device icon, and drives a separate toast
 * row (multiJoinLL) that it looks up in the host activity. View-model properties feed it:
 * setDeviceToast rebuilds the row with an icon and text, and setToastTimeOut stores the toast id
 * and breath flag, then collapses the row and flies it onto this view. When that flight ends, the
 * row is hidden, the view model gets the toast id, and the icon may pulse white to green.
 * Immersive enter and leave animate the title width between one digit and the full text.
 * setDeviceToast should run before setToastTimeOut, because the collapse width reads the icon it
 * creates.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.content.res.ResourcesCompat

import com.tencent.wemeet.ktextensions.getDrawable
import com.tencent.wemeet.ktextensions.getLocationOnScreen
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.binding.InMeetingMultiDeviceBinding
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.R

import kotlinx.coroutines.launch

@WemeetModule(name = "app")
class InMeetingMultiDeviceView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {
    val binding = InMeetingMultiDeviceBinding.inflate(LayoutInflater.from(context), this)
    private var toastTextView: TextView? = null
    private var deviceIconView: ImageView? = null
    /**
     * Resting translation of the row, captured before the first toast and restored by
     * resetMultiJoinLayout, so that each later toast starts from there instead of where the last
     * flight left it.
     */
    private var multiJoinTranslationX: Float = 0f
    private var multiJoinTranslationY: Float = 0f
    /**
     * Last id from setToastTimeOut, sent back to the view model when the flight animation ends.
     */
    private var toastId = 0
    /**
     * Gates scheduleBreathing. It is kept across calls because setToastTimeOut only updates it
     * when its key is present.
     */
    private var needBreathEffect = false
    /**
     * Full title kept so animateTitleToTextWidth can measure it when leaving immersive mode.
     */
    private var titleText = ""
    override val viewModelType: Int
        get() = 351
    /**
     * Layer 0 is white and layer 1 is green, so startTransition fades toward green and
     * reverseTransition fades back.
     */
    private val breathTransitionDrawable: TransitionDrawable by lazy {
        val drawableWhite = ResourcesCompat.getDrawable(
            resources,
            com.tencent.wemeet.sdk.R.drawable.tmsdk_multi_device_icon_white,
            null
        )
        val drawableGreen = ResourcesCompat.getDrawable(
            resources,
            com.tencent.wemeet.sdk.R.drawable.tmsdk_multi_device_icon_green,
            null
        )
        TransitionDrawable(arrayOf(drawableWhite, drawableGreen))
    }
    /**
     * The row is looked up in the activity, not in this view's binding, so its position and size
     * are independent of this layout.
     */
    private val multiJoinLL: LinearLayout by lazy {
        activity.findViewById<LinearLayout>(com.tencent.wemeet.sdk.R.id.multiJoinLL)
    }

    init {
        binding.deviceLayout.setOnThrottleClickListener(2000) {
            viewModel.handle(196394)
        }

        // The icon shows the shared transition drawable, so the breathing calls change what is on
        // screen directly.
        binding.deviceIcon.setImageDrawable(breathTransitionDrawable)
    }

    private fun startMultiDeviceJoinAnimator() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "startMultiDeviceJoinAnimator", null, "unknown_file", "unknown_method", 0)
        // Collapses the row to the icon plus twice the 10 dimen. Example: a 400 px row, a 66 px
        // icon and a 30 px dimen animate 400 to 126.
        val joinAnimator = ValueAnimator.ofInt(multiJoinLL.width,
            imageViewWidth + DensityUtil.dp2px(R.dimen.tmsdk_uikit_dimen_10) * 2)
        joinAnimator.addUpdateListener {
            val value = joinAnimator.animatedValue as Int
            val layoutParams = multiJoinLL.layoutParams
            layoutParams.width = value
            multiJoinLL.layoutParams = layoutParams
        }

        // The set's 200 ms duration overrides the width animator's own duration.
        val delayAnimator = AnimatorSet()
        delayAnimator.duration = 200L
        delayAnimator.playTogether(joinAnimator)

        val scaleDownXAnimator = ObjectAnimator.ofFloat(multiJoinLL, "scaleX", 0.80f)
        scaleDownXAnimator.duration = 100L
        val scaleDownYAnimator = ObjectAnimator.ofFloat(multiJoinLL, "scaleY", 0.80f)
        scaleDownYAnimator.duration = 100L

        // Both screen positions are read once, now. The offsets are fixed targets computed before
        // anything moves.
        val source = multiJoinLL.getLocationOnScreen()
        val dest = this@InMeetingMultiDeviceView.getLocationOnScreen()

        // Subtracting delta takes off half the width the collapse removes. With the numbers above,
        // delta is (400 - 126) / 2 = 137.
        val offsetXAnimator = ObjectAnimator.ofFloat(multiJoinLL, "translationX",
            (dest[0] - source[0] - delta).toFloat())
        val offsetYAnimator = ObjectAnimator.ofFloat(multiJoinLL, "translationY",
            (dest[1] - source[1]).toFloat())

        val floatAnimator = AnimatorSet()
        floatAnimator.duration = 200 + 60L
        floatAnimator.interpolator = AccelerateInterpolator()
        floatAnimator.playTogether(offsetXAnimator, offsetYAnimator)
        // Runs once the row has landed: it hides the row, reports the toast id and maybe starts
        // the pulse.
        floatAnimator.doOnEnd {
            // 转移成功,发送成功后状态
            multiJoinLL.visibility = View.GONE
            viewModelScope.launch {
                viewModel.handle(918141, Variant.ofInt(toastId))
            }
            scheduleBreathing()
        }

        val animator = AnimatorSet()
        animator.interpolator = LinearInterpolator()
        // Every builder call anchors on floatAnimator. So the 200 ms collapse and the 100 ms
        // scaleX start together, and floatAnimator and scaleY start once the longest prerequisite
        // (the collapse, longer than the 60 ms delay) ends, at about 200 ms.
        animator.play(floatAnimator).after(scaleDownXAnimator).with(scaleDownYAnimator)
            .after(60L).after(delayAnimator)
        animator.start()
    }

    /**
     * Gives two pulses 1000 ms apart, only when needBreathEffect is true.
     */
    private fun scheduleBreathing() {
        if (needBreathEffect) {
            startBreathingLightAnimation()
            postDelayed({
                startBreathingLightAnimation()
            }, 1000L)
        }
    }

    /**
     * Each pulse goes white to green in 500 ms and back in 500 ms. The reset makes a pulse start
     * from white even if the previous one was still running.
     */
    private fun startBreathingLightAnimation() {
        viewModelScope.launch {
            breathTransitionDrawable.resetTransition()
            breathTransitionDrawable.startTransition(500)
            postDelayed({
                breathTransitionDrawable.reverseTransition(500) // 反向渐变
            }, 500)
        }
    }

    private fun animateImmersiveTitle(enter: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, enter.toString(), null, "unknown_file", "unknown_method", 0)
        if (enter) {
            animateTitleToDigitWidth(300)
        } else {
            animateTitleToTextWidth(300)
        }
    }

    /**
     * Shrinks the title from its measured width to the width of one "3" glyph. The float width is
     * truncated to int.
     */
    private fun animateTitleToDigitWidth(duration: Long) {
        binding.titleView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val digitWidth = binding.titleView.paint.measureText("3")
        val animator = ValueAnimator.ofInt(binding.titleView.measuredWidth, digitWidth.toInt())
        animator.addUpdateListener {
            val layoutParams = binding.titleView.layoutParams
            layoutParams.width = it.animatedValue as Int
            binding.titleView.layoutParams = layoutParams
        }
        animator.interpolator = LinearInterpolator()
        animator.duration = duration
        animator.start()
    }

    /**
     * Grows the title to the full titleText width. With duration 0, as from setViewVisible, it
     * reaches the final width on the first frame.
     */
    private fun animateTitleToTextWidth(duration: Long) {
        binding.titleView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val textWidth = binding.titleView.paint.measureText(titleText)
        val animator = ValueAnimator.ofInt(binding.titleView.measuredWidth, textWidth.toInt())
        animator.addUpdateListener {
            val layoutParams = binding.titleView.layoutParams
            layoutParams.width = it.animatedValue as Int
            binding.titleView.layoutParams = layoutParams
        }
        animator.interpolator = LinearInterpolator()
        animator.duration = duration
        animator.start()
    }

    @VMProperty(name = 206738)
    fun setTitleInfo(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "device res , $newValue", null, "unknown_file", "unknown_method", 0)
        // Only the text changes here. The title width is not re-animated until a visibility or
        // immersive change.
        titleText = newValue.getString("MultiDeviceStateTitleFields_kStringFullText")
        binding.titleView.text = titleText
    }

    @VMProperty(name = 657878)
    fun setViewVisible(visible: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "visible= $visible", null, "unknown_file", "unknown_method", 0)
        // INVISIBLE rather than GONE keeps this view's layout space while hidden.
        val visibility = if (visible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        this.visibility = visibility
        binding.deviceLayout.visibility = visibility
        animateTitleToTextWidth(0)

    }

    @VMProperty(name = 962016)
    fun setDeviceToast(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "setDeviceToast , $newValue", null, "unknown_file", "unknown_method", 0)
        // When detached, the row is left untouched and the values in this update are dropped.
        if (!isAttachedToWindow) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "view is detached, not allow show toast!", null, "unknown_file", "unknown_method", 0)
            return
        }
        val content = newValue.getString("MultiDeviceStateToastFields_kStringTitle")
        val deviceType = newValue.getInt("MultiDeviceStateToastFields_kIntegerIcon")
        val visible = newValue.getBoolean("MultiDeviceStateToastFields_kBooleanVisible")

        // The row is emptied and rebuilt on every call. When visible is false it is GONE but still
        // rebuilt.
        multiJoinLL.removeAllViews()
        multiJoinLL.visibility = if (visible) View.VISIBLE else View.GONE

        // The existing views mean an earlier toast moved or scaled the row, so it is restored.
        // These fields are never set back to null, so the resting translation is captured only on
        // the first call.
        if (toastTextView != null || deviceIconView != null) {
            resetMultiJoinLayout()
        } else {
            multiJoinTranslationX = multiJoinLL.translationX
            multiJoinTranslationY = multiJoinLL.translationY
        }
        toastTextView = createToastTextView()
        deviceIconView = createDeviceIconView()
        multiJoinLL.addView(deviceIconView)
        multiJoinLL.addView(toastTextView)
        toastTextView?.text = content
        // 1 maps to window, 2 to mac, 3 and 4 to phone, 7 to pad. Any other value gets the generic
        // icon.
        val iconResId = when (deviceType) {
            1 -> com.tencent.wemeet.sdk.R.drawable.tmsdk_account_multi_device_window
            2 -> com.tencent.wemeet.sdk.R.drawable.tmsdk_account_multi_device_mac
            3, 4 -> com.tencent.wemeet.sdk.R.drawable.tmsdk_account_multi_device_phone
            7 -> com.tencent.wemeet.sdk.R.drawable.tmsdk_account_multi_device_pad
            else -> com.tencent.wemeet.sdk.R.drawable.tmsdk_account_multi_device
        }
        deviceIconView?.setImageDrawable(getDrawable(iconResId))
    }

    override fun onDetachedFromWindow() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onDetachedFromWindow", null, "unknown_file", "unknown_method", 0)
        super.onDetachedFromWindow()
    }


    @VMProperty(name = 148539)
    fun showBreathEffect(showBreathEffect: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showBreathEffect , $showBreathEffect", null, "unknown_file", "unknown_method", 0)
        // False does not stop a running pulse, and true still needs needBreathEffect to be set.
        if (showBreathEffect)
            scheduleBreathing()
    }

    @VMProperty(name = 678664)
    fun setToastTimeOut(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "setToastTimeOut $newValue", null, "unknown_file", "unknown_method", 0)
        // Absent keys keep the previous values. The join animation starts on every call.
        if (newValue.has("MultiDeviceStateToastAnimationFields_kIntegerToastId"))
            toastId = newValue.getInt("MultiDeviceStateToastAnimationFields_kIntegerToastId")

        if (newValue.has("MultiDeviceStateToastAnimationFields_kBooleanNeedBreathEffect"))
            needBreathEffect =
                newValue.getBoolean("MultiDeviceStateToastAnimationFields_kBooleanNeedBreathEffect")
        startMultiDeviceJoinAnimator()
    }

    /**
     * Narrows the title to one digit over 300 ms.
     */
    @VMProperty(name = 293079)
    fun enterImmersiveAnim() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enterImmersiveAnim", null, "unknown_file", "unknown_method", 0)
        animateImmersiveTitle(true)
    }

    /**
     * Restores the title to full text width over 300 ms.
     */
    @VMProperty(name = 720325)
    fun leaveImmersiveAnim() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enterImmersiveAnim", null, "unknown_file", "unknown_method", 0)
        animateImmersiveTitle(false)
    }

    /**
     * Width and height are written into the existing params object, which does not trigger layout
     * by itself, so requestLayout is needed to apply them.
     */
    private fun resetMultiJoinLayout() {
        multiJoinLL.translationX = multiJoinTranslationX
        multiJoinLL.translationY = multiJoinTranslationY
        multiJoinLL.scaleX = 1.0f
        multiJoinLL.scaleY = 1.0f
        multiJoinLL.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        multiJoinLL.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        multiJoinLL.requestLayout()
    }

    /**
     * The icon is 24 dp square, but width reads 0 until the row has been laid out.
     */
    fun createDeviceIconView(): ImageView {
        return ImageView(context).apply {
            val width = dpToPx(context, 24f)
            val height = dpToPx(context, 24f)
            layoutParams = ViewGroup.LayoutParams(width, height)
        }
    }

    /**
     * The text is 16 sp, opaque white (-0x1 is 0xFFFFFFFF), vertically centered and offset 8 dp
     * from the icon.
     */
    fun createToastTextView(): TextView {
        return TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            textSize = 16f
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dpToPx(context, 8f), 0, 0, 0)
            setTextColor(-0x1)
        }
    }

    /**
     * dp转px
     *
     * @param context [Context]
     * @param dpVal   尺寸
     * @return px
     */
    private fun dpToPx(context: Context, dpVal: Float): Int {
        // Adding 0.5 rounds to the nearest pixel. Example: 24 dp at density 1.33 gives 31.92 + 0.5
        // = 32.42, truncated to 32.
        return (dpVal * context.applicationContext.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Half the difference between the row's current width and its collapsed width. It is read when
     * the offset animator is built, before the collapse runs.
     */
    private val delta: Int
        get() = (multiJoinLL.width -
                (imageViewWidth +
                        DensityUtil.dp2px(R.dimen.tmsdk_uikit_dimen_10) * 2)) / 2

    /**
     * This is 0 before any toast exists or before the icon is laid out, which makes the collapse
     * target just the two margins.
     */
    private val imageViewWidth: Int
        get() = deviceIconView?.width ?: 0

    companion object
}
