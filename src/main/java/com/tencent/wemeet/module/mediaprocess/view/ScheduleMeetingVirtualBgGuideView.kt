/*
 * Binds one guide item to a view model through MVVMStatefulView. After inflation, a tap on the
 * item sends an action to the view model, throttled to 1000 ms. The view model pushes the title,
 * state text and tip text back through onUpdateUI.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.mediaprocess.databinding.ScheduleMeetingVirtualBgGuideBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

@WemeetModule(name = "media_process")
class ScheduleMeetingVirtualBgGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    style: Int = 0
) : LinearLayout(context, attrs, style), MVVMStatefulView {
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(85407348)

    private lateinit var binding: ScheduleMeetingVirtualBgGuideBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // binding is lateinit and set only here, so onUpdateUI must not run before inflation
        // finishes.
        binding = ScheduleMeetingVirtualBgGuideBinding.bind(this)
        // With the 1000 ms throttle, a quick double tap sends a single action rather than two.
        binding.meetingVirtualBgItem.setOnThrottleClickListener(1000) {
            getViewModel().handle(750165)
        }
    }

    @VMProperty(name = 989443)
    fun onUpdateUI(params: Variant.Map) {
        binding.meetingVirtualBgItem.setTableTitleText(
            params["ScheduleMeetingVirtualBkgGuideUIDataFields_kStringTitle"].asString()
        )
        binding.meetingVirtualBgItem.setDescText(
            params["ScheduleMeetingVirtualBkgGuideUIDataFields_kStringStateText"].asString()
        )
        binding.meetingVirtualBgItem.infoButton.setInfoText(
            params["ScheduleMeetingVirtualBkgGuideUIDataFields_kStringTipsDesc"].asString()
        )
    }
}
