/*
 * Shows a more-apps toolbox entry whose red dot follows the item data pushed by its view model,
 * and forwards throttled clicks to the view model only while the host activity reports an active
 * meeting. Child views are bound in onFinishInflate, which must run before showUiData. On
 * view-model attach it subscribes to EventBus and sends the extension id from its MVVM context; on
 * detach it unsubscribes, and its single subscriber only logs more-menu toggles.
 */
package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.appbox.binding.ToolBoxMoreAppBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.mvvmContext
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingMenuView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "appbox")
class ToolBoxMoreAppView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet,
    @Suppress("LocalVariableName") defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * A new metadata object is built on each read, always with the same fixed id.
     */
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(661982614)

    /**
     * Interval in milliseconds handed to the throttled click listener below.
     */
    private val clickThrottleMillis: Int = 1_000


    /**
     * Set in onFinishInflate; calling showUiData before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ToolBoxMoreAppBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ToolBoxMoreAppBinding.bind(this)
        setOnThrottleClickListener(clickThrottleMillis) {
            // The host activity must implement InMeetingController or this cast throws; outside a
            // meeting the click does nothing.
            if ((activity as InMeetingController).isInMeeting()) {
                viewModel.handle(411878426)
            }
        }
    }

    @VMProperty(name = 135709179)
    fun showUiData(item: Variant.Map) {
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            // The whole item is logged only when the feature check passes.
            LoggerHolder.log(7, LogTag.DEFAULT.name, "web app item: $item", null, "unknown_file", "unknown_method", 0)
        }
        binding.redDotView.setRedDotPath(item.getString("red_dot_path"))
    }

    // MVVMStatefulView

    override fun onViewModelAttached(vm: StatefulViewModel) {
        // Registration comes before super and unregistration after it, so the subscription spans
        // the whole attachment.
        EventBus.getDefault().register(this)
        super.onViewModelAttached(vm)
        viewModel.handle(1154961706, Variant.ofString(mvvmContext.extensionId))
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    // The subscriber its registration needs (EventBus refuses a class without one), as its
    // toolbar sibling ToolboxWebAppView has it.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMoreMenuToggle(event: InMeetingMenuView.MoreMenuToggleEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, event.toString(), null, "unknown_file", "unknown_method", 0)
    }
}
