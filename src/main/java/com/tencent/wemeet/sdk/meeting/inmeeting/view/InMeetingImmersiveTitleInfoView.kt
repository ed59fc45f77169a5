/*
 * Shows or hides a meeting alarm title strip whenever the view model pushes alarm info to
 * onAlarmInfo. The lowest bit of the animation type decides the path. When it is set, slideIn or
 * slideOut runs a 500 ms animation, and both animations share one listener. Otherwise the strip is
 * sized directly, or it is cancelled and collapsed through hideTitle. layoutWidth records the
 * strip's measured width at the start of each slide.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.getDrawable
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.binding.ImmersiveTitleInfoBinding

@WemeetModule(name = "app")
class InMeetingImmersiveTitleInfoView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {

    val binding: ImmersiveTitleInfoBinding = ImmersiveTitleInfoBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * showAnimation is an ImmersiveCollapseAnimation and hideAnimation is an
     * ImmersiveExpandAnimation, each built with this view.
     */
    private val showAnimation: Animation = ImmersiveCollapseAnimation(this)
    private val hideAnimation: Animation = ImmersiveExpandAnimation(this)

    var layoutWidth = 0

    /**
     * A single listener instance serves both the show and hide animations.
     */
    private val animationListener = ImmersiveTitleAnimationListener(this)


    override val viewModelType: Int
        get() = 301

    init {
        binding.inMeetingImmersiveLayout.setOnThrottleClickListener(2000) {
            viewModel.handle(616468)
        }
        showAnimation.setAnimationListener(animationListener)
        hideAnimation.setAnimationListener(animationListener)
    }

    /**
     * When visible, sets the title and picks the icon: 1 gives the red icon, 2 gives the blue
     * icon, and anything else gives the default. When hidden, the same animation bit chooses
     * between slideOut and an immediate collapse.
     */
    @VMProperty(name = 1066128)
    fun onAlarmInfo(alarmInfo: Variant.Map){
        val alarmVisible = alarmInfo.getBoolean("MeetingAlarmAlarmInfoFields_kBooleanVisible")
        if (alarmVisible) {
            val content = alarmInfo.getString("MeetingAlarmAlarmInfoFields_kStringTitle")
            val alarmType = alarmInfo.getInt("MeetingAlarmAlarmInfoFields_kIntegerMeetingInfoType")
            binding.inMeetingImmersiveTitle.text = content
            binding.inMeetingImmersiveInfoIcon.background = when (alarmType) {
                1 -> getDrawable(R.drawable.tmsdk_meeting_info_red)
                2 -> getDrawable(R.drawable.tmsdk_meeting_info_blue)
                else -> getDrawable(R.drawable.tmsdk_meeting_info)
            }
            // bit 1 of the animation type selects the slide animation
            val animationType = alarmInfo.getInt("MeetingAlarmAlarmInfoFields_kIntegerAnimationType")
            // For example, animationType 3 gives 3 and 1 = 1, which slides. A value of 2 gives 0,
            // which sizes the strip at once.
            val slideAnimation = (animationType and 1) == 1
            if (slideAnimation) {
                slideIn(binding.inMeetingImmersiveLayout)
            } else {
                // Restores a wrap-content width and the fixed height, which undoes the 1x1 size
                // left by hideTitle.
                binding.inMeetingImmersiveLayout.layoutParams.width = LayoutParams.WRAP_CONTENT
                binding.inMeetingImmersiveLayout.layoutParams.height = resources.getDimension(R.dimen.tmsdk_in_meeting_top_title_info_height).toInt()
                binding.inMeetingImmersiveLayout.requestLayout()
                binding.inMeetingImmersiveLayout.visibility = VISIBLE
            }
        } else {
            val animationType = alarmInfo.getInt("MeetingAlarmAlarmInfoFields_kIntegerAnimationType")
            val slideAnimation = (animationType and 1) == 1
            if (slideAnimation) {
                slideOut(binding.inMeetingImmersiveLayout)
            } else {
                // Stops any running show or hide animation and clears it from the layout before
                // collapsing, so no animation keeps acting on the collapsed strip.
                if (showAnimation.hasStarted()) {
                    showAnimation.cancel()
                }
                if (hideAnimation.hasStarted()) {
                    hideAnimation.cancel()
                }
                binding.inMeetingImmersiveLayout.clearAnimation()
                hideTitle()
            }

        }
    }

    /**
     * Clears the text and shrinks the strip to 1x1 while INVISIBLE rather than GONE. Every later
     * show path resets the width and height.
     */
    fun hideTitle() {
        binding.inMeetingImmersiveTitle.text = ""
        binding.inMeetingImmersiveLayout.layoutParams.width = 1
        binding.inMeetingImmersiveLayout.layoutParams.height = 1
        binding.inMeetingImmersiveLayout.requestLayout()
        binding.inMeetingImmersiveLayout.visibility = INVISIBLE
    }

    /**
     * Measures with UNSPECIFIED specs to get the natural content width, then starts at half of it.
     * For example, a measured width of 300 px starts at 150 px before showAnimation runs.
     */
    private fun slideIn(view: View) {
        val widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)

        layoutWidth = view.measuredWidth
        view.layoutParams.width = layoutWidth / 2
        view.layoutParams.height = resources.getDimension(R.dimen.tmsdk_in_meeting_top_title_info_height).toInt()
        view.requestLayout()
        view.visibility = VISIBLE
        showAnimation.duration = 500
        view.startAnimation(showAnimation)
    }

    private fun slideOut(view: View) {
        // Uses the width from the last measure pass without measuring again.
        layoutWidth = view.measuredWidth
        hideAnimation.duration = 500
        view.startAnimation(hideAnimation)

    }

    companion object {
    }

}
