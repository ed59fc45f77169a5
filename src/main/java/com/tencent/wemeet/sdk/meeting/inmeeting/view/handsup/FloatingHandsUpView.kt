/*
 * Shows or hides a floating hands-up control according to view-model property 0, and places it
 * inside an ImmersiveBarsLayout based on orientation, the immersive flag and the interactive
 * panel's visibility. The layout is inflated in onFinishInflate. The click action is wired only
 * once a view model is attached, and the EventBus subscription lasts from window attach to detach.
 * Hands-up state, hands-down content and confirm-alert requests are not handled here. They are
 * passed to the InMeetingController found for the hosting activity. Layout recomputation happens
 * in three cases: when the view becomes visible, when setImmersive is called, and when an
 * InteractiveVisibleEvent arrives while in landscape.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.binding.HandsUpBinding
import com.tencent.wemeet.sdk.event.InteractiveVisibleEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.view.immersive.ImmersiveBarsLayout
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.DeviceUtil2

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "app")
class FloatingHandsUpView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView,
    ImmersiveBarsLayout.ImmersiveLayoutCallback {

    /** ViewBinding，绑定布局中的所有子视图 */
    private lateinit var binding: HandsUpBinding

    /**
     * Last value received from an InteractiveVisibleEvent. Only the immersive landscape branch
     * reads it, to choose a bottom margin.
     */
    private var interactivePanelVisible: Boolean = false

    /** 是否处于沉浸式状态 */
    private var immersive = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The inflated layout is attached as a child of this view, because attachToParent is true.
        binding = HandsUpBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The controller is told the new state before visibility changes, so it hears both on and off.
     * When the view is hidden, the method returns early and never touches the layout params.
     */
    @VMProperty(name = 0)
    fun updateUi(isOn: Boolean) {
        syncHandsUpState(isOn)
        if (!isOn) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        updateLayoutParams()
    }

    @VMProperty(name = 1)
    fun updateHandsDownUi(content: Variant.Map) {
        // Each call looks up the controller again for the current activity instead of caching it.
        ProviderRegistry.Finder(InMeetingController::class.java).find(getBaseActivity())
            .updateHandsDownUi(content.copy())
    }

    @VMProperty(name = 2)
    fun showConfirmAlert(data: Boolean) {
        ProviderRegistry.Finder(InMeetingController::class.java).find(getBaseActivity())
            .showHandsUpConfirmAlert(data)
    }

    fun putHandsDown() {
        // The action is sent inside viewModelScope, so it runs as a coroutine.
        viewModelScope.launch {
            getViewModel().handle(0)
        }
    }

    fun cancelHandsDown() {
        viewModelScope.launch {
            getViewModel().handle(2)
        }
    }

    /**
     * A new metadata object is built on every read.
     */
    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata(296)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // 设置 按钮点击事件
        setOnThrottleClickListener {
            getViewModel().handle(1)
        }
    }


    fun setImmersive(enable: Boolean) {
        immersive = enable
        // The new flag is applied at once, but only while the parent is an ImmersiveBarsLayout.
        updateLayoutParams()
    }

    private fun syncHandsUpState(isHandsUp: Boolean) {
        ProviderRegistry.Finder(InMeetingController::class.java).find(getBaseActivity())
            .setHandsUpState(isHandsUp)
    }

    // 仅在父布局为 ImmersiveBarsLayout 时按屏幕方向调整布局参数
    private fun updateLayoutParams() {
        // When the parent is not an ImmersiveBarsLayout, the method returns here, so the cast
        // below is never reached.
        val parent = parent
        if (parent !is ImmersiveBarsLayout) {
            return
        }
        val params = layoutParams as ImmersiveBarsLayout.LayoutParams
        // Any other orientation value leaves the params untouched.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyPortraitParams(params)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLandscapeParams(params)
        }
    }

    private fun clearCenterRule(params: RelativeLayout.LayoutParams) {
        // Both branches start with the centering rule removed. Immersive portrait then positions
        // the view with a left margin instead, and the other branches add the rule back once.
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
    }

    override fun applyPortraitParams(params: ImmersiveBarsLayout.LayoutParams) {
        clearCenterRule(params)
        if (!immersive) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.bottomMargin =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_in_meeting_hands_up_portrait_margin_bottom)
        } else {
            val portraitMarginBottom =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_in_meeting_hands_up_immersive_portrait_margin_bottom)
            // Example: a screen width of 1080 with dp2px results of 40 and 120 gives 540 - 20 -
            // 120 = 400.
            val immersiveMarginLeft =
                DeviceUtil2.getScreenWidth() / 2 - DensityUtil.dp2px(R.dimen.tmsdk_in_meeting_hands_up_immersive_margin_right) / 2 - DensityUtil.dp2px(
                    R.dimen.tmsdk_in_meeting_hands_up_bg_width
                )
            // The margins are written only when one of them differs from the target values.
            if (params.bottomMargin != portraitMarginBottom || params.leftMargin != immersiveMarginLeft) {
                params.bottomMargin = portraitMarginBottom
                params.leftMargin = immersiveMarginLeft
            }
        }
        // Assigning layoutParams through setLayoutParams triggers a new layout pass.
        layoutParams = params
    }

    override fun applyLandscapeParams(params: ImmersiveBarsLayout.LayoutParams) {
        clearCenterRule(params)
        // Landscape is always centered horizontally. Only the bottom margin depends on state.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        if (!immersive) {
            params.bottomMargin =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_in_meeting_hands_up_portrait_margin_bottom)
        } else {
            // Example: immersive is on, the panel is visible and this view is VISIBLE, so the
            // emoji margin is used. If any one of these is false, the plain immersive landscape
            // margin is used.
            if (interactivePanelVisible && visibility == View.VISIBLE) {
                params.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.tmsdk_in_meeting_hands_up_emoji_immersive_la_margin_bottom)
            } else {
                params.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.tmsdk_in_meeting_hands_up_immersive_landscape_margin_bottom)
            }
        }
        layoutParams = params
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check avoids registering twice. EventBus throws if a subscriber is registered while
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The check makes detach harmless even if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInMeetingInteractivePanelVisibleChanged(event: InteractiveVisibleEvent) {
        interactivePanelVisible = event.visible
        // Portrait margins do not depend on the panel, so only landscape is reapplied. The cast
        // is only made while the parent is an ImmersiveBarsLayout.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && parent is ImmersiveBarsLayout) {
            applyLandscapeParams(layoutParams as ImmersiveBarsLayout.LayoutParams)
        }
    }
}
