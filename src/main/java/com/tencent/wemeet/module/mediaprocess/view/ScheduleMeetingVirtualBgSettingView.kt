/*
 * Binds a settings row to a view model. After inflation it looks up its child item and sends a
 * throttled click event to the view model. Property handlers fill in the item's title,
 * description, tip text and red-dot path. The binding is only set in onFinishInflate, so no
 * handler may run before inflation finishes.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.mediaprocess.databinding.ScheduleMeetingVirtualBgSettingBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

@WemeetModule(name = "media_process")
class ScheduleMeetingVirtualBgSettingView @JvmOverloads constructor (context: Context, attrs: AttributeSet, style: Int = 0) :
    LinearLayout(context, attrs, style), MVVMStatefulView {
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(263756638)

    /**
     * This is lateinit and assigned in onFinishInflate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ScheduleMeetingVirtualBgSettingBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ScheduleMeetingVirtualBgSettingBinding.bind(this)
        // A second click within the 1000 interval of the last accepted one is dropped, so the view
        // model is not flooded.
        binding.meetingVirtualBgItem.setOnThrottleClickListener(1000) {
            getViewModel().handle(185447375)
        }
    }

    @VMProperty(1198702706)
    fun onUpdateUI(params: Variant.Map) {
        binding.meetingVirtualBgItem.setTableTitleText(params["title"].asString())
        binding.meetingVirtualBgItem.setDescText(params["apply_type"].asString())
        binding.meetingVirtualBgItem.infoButton.setInfoText(params["btn_tips"].asString())
    }

    @VMProperty(156883214)
    fun onUpdateMemberApplyType(params: Variant.Map) {
        // Only the description is refreshed here, and it reads the same "apply_type" key as
        // onUpdateUI; the title and tip text stay as they were.
        binding.meetingVirtualBgItem.setDescText(params["apply_type"].asString())
    }

    @VMProperty(150292384)
    fun onUpdateRedDot(params: Variant.Map) {
        binding.meetingVirtualBgItem.setRedDotPath(params["red_dot_path"].asString())
    }
}
