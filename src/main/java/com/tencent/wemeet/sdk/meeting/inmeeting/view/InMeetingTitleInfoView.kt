/*
 * A title bar that switches between two rows: an icon-only row (llTitleInfoHide with ivIcon) and
 * an alarm row (llTitleInfoShow with tvNium and ivTitleInfoIcon). onAlarmInfo takes alarm data
 * from the view model and calls showTitle or hideTitle, which start paired slide animations on the
 * two rows and record titleShown. zoomIcon and targetView use titleShown to pick the icon on
 * whichever row is in front. updateArrowStatus stores the arrow direction so that a later
 * showTitle draws the same arrow.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.getDrawable
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.binding.TitleInfoBinding

@WemeetModule(name = "app")
class InMeetingTitleInfoView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 300

    /**
     * The last direction from updateArrowStatus; the default false means the down arrow.
     */
    private var arrowUp = false
    /**
     * Holds bit 0 of the last alarm animation type. Other code in the module can read it, but only
     * onAlarmInfo writes it.
     */
    internal var alarmAnimating = false
        private set
    /**
     * Set to true by showTitle and false by hideTitle. It decides which icon zooms and which view
     * targetView returns.
     */
    private var titleShown = false
    val binding = TitleInfoBinding.inflate(LayoutInflater.from(context), this)
    private val slideOutAnimation =
        AnimationUtils.loadAnimation(context, R.anim.tmsdk_meeting_title_slide_out_animation)


    private val slideInAnimation =
        AnimationUtils.loadAnimation(context, R.anim.tmsdk_meeting_title_slide_in_animation)
    private val slideOutImmediatelyAnimation =
        AnimationUtils.loadAnimation(context, R.anim.tmsdk_meeting_title_slide_out_immediately)
    private val slideInImmediatelyAnimation =
        AnimationUtils.loadAnimation(context, R.anim.tmsdk_meeting_title_slide_in_immediately)
    private val iconZoomAnimation = AnimationUtils.loadAnimation(
        context, R.anim.tmsdk_meeting_title_icon_zoom_in_out_animation
    )

    private val animationListener = TitleInfoAnimationListener(this)

    /**
     * Only slideInAnimation gets the listener. The same instance runs on the show row when showing
     * and on the hide row when hiding, so the listener fires for both transitions.
     */
    init {
        slideInAnimation.setAnimationListener(animationListener)
    }

    private fun showTitle(title: String, animationType: Boolean) {
        binding.tvNium.text = title
        // The animated path replays both slides even when the title is already shown.
        if (animationType) {
            binding.llTitleInfoHide.startAnimation(slideOutAnimation)
            binding.llTitleInfoShow.startAnimation(slideInAnimation)
        } else {
            // The immediate path skips the animations when the title is already up, so a text-only
            // update does not restart them.
            if (!titleShown) {
                binding.llTitleInfoHide.startAnimation(slideOutImmediatelyAnimation)
                binding.llTitleInfoShow.startAnimation(slideInImmediatelyAnimation)
            }
        }
        // Set on every show (the row starts invisible). hideTitle leaves it visible: its slide-out
        // keeps the row out of sight once it ends.
        binding.llTitleInfoShow.visibility = View.VISIBLE
        // The arrow is reapplied on every show from the stored arrowUp, so it matches the last
        // updateArrowStatus call.
        if (arrowUp) {
            binding.ivTitleInfoIcon.background =
                getDrawable(com.tencent.wemeet.sdk.R.drawable.tmsdk_meeting_title_icon_arrow_up)
        } else {
            binding.ivTitleInfoIcon.background =
                getDrawable(com.tencent.wemeet.sdk.R.drawable.tmsdk_meeting_title_icon_arrow_down)
        }
        titleShown = true
    }

    private fun hideTitle() {
        // This reverses showTitle: the hide row slides in and the show row slides out. Visibility
        // is left as it was.
        binding.llTitleInfoHide.startAnimation(slideInAnimation)
        binding.llTitleInfoShow.startAnimation(slideOutAnimation)
        titleShown = false
    }

    @VMProperty(name = 1066128)
    fun onAlarmInfo(alarmInfo: Variant.Map) {
        val visible = alarmInfo.getBoolean("MeetingAlarmAlarmInfoFields_kBooleanVisible")
        val animationType = alarmInfo.getInt("MeetingAlarmAlarmInfoFields_kIntegerAnimationType")
        // Only the lowest bit is read. For example, type 3 gives 3 and 1 = 1, so it animates; type
        // 2 gives 0, so it shows immediately.
        alarmAnimating = (animationType and 1) == 1
        if (visible) {
            // The title string is read only when the alarm is visible.
            val title = alarmInfo.getString("MeetingAlarmAlarmInfoFields_kStringTitle")
            showTitle(title, alarmAnimating)
        } else {
            hideTitle()
        }
    }

    fun zoomIcon() {
        // Zooms the icon on the row currently in front.
        if (titleShown) {
            binding.ivTitleInfoIcon.startAnimation(iconZoomAnimation)
        } else {
            binding.ivIcon.startAnimation(iconZoomAnimation)
        }
    }

    fun isAlarmAnimating(): Boolean = alarmAnimating

    /**
     * Forwards to onTitleInfoAnimationEnd, which must run from a coroutine.
     */
    suspend fun titleInfoAnimationEnd() = onTitleInfoAnimationEnd(this)

    val targetView: View
        get() = if (titleShown) {
            binding.ivTitleInfoIcon
        } else {
            binding.ivIcon
        }

    // Stops the title's running animations: the icon zoom and the rows' slides.
    fun ability_addExtraAnimationView_stopAnimation() {
        // Only clears the animations; titleShown and row visibility stay unchanged.
        binding.ivTitleInfoIcon.clearAnimation()
        binding.ivIcon.clearAnimation()
        binding.llTitleInfoShow.clearAnimation()
        binding.llTitleInfoHide.clearAnimation()
    }

    @VMProperty(name = 274863)
    fun updateArrowStatus(isUp: Boolean) {
        // Stored first so that the next showTitle redraws the same direction.
        arrowUp = isUp
        // Both icons are updated, so whichever row becomes visible shows the current arrow.
        if (isUp) {
            binding.ivTitleInfoIcon.background =
                getDrawable(com.tencent.wemeet.sdk.R.drawable.tmsdk_meeting_title_icon_arrow_up)
            binding.ivIcon.background = getDrawable(com.tencent.wemeet.sdk.R.drawable.tmsdk_meeting_title_icon_arrow_up)
        } else {
            binding.ivTitleInfoIcon.background =
                getDrawable(com.tencent.wemeet.sdk.R.drawable.tmsdk_meeting_title_icon_arrow_down)
            binding.ivIcon.background = getDrawable(com.tencent.wemeet.sdk.R.drawable.tmsdk_meeting_title_icon_arrow_down)
        }
    }

}
