/*
 * Shows a vertical white bar holding one pause button for the in-meeting safety view model. Taps
 * on the button are sent to the view model. The view model's onShowBottomView sets both the bar's
 * visibility and the button's label.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.member.binding.InMeetingSafetySuspendBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "member")
class InMeetingSafetySuspendParticipantsView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, defStyleAttr:Int = 0)
    : LinearLayout(context, attributeSet, defStyleAttr),
    MVVMStatefulView {
    /**
     * Initialised before the init block runs, with this layout as parent, so the pause button
     * already exists when onFinishInflate attaches its listener.
     */
    private val binding: InMeetingSafetySuspendBinding = InMeetingSafetySuspendBinding.inflate(LayoutInflater.from(context), this)
    init {
        orientation = LinearLayout.VERTICAL
        // 重置 LinearLayout 背景为白色
        background = ColorDrawable(Color.WHITE)
    }

    override val viewModelMetadata: ViewModelMetadata get() {
        // Same view model type value that InMeetingSafetySettingsRecyclerView returns.
        return ViewModelMetadata(1138021665)
    }

    /**
     * The click handler is attached only here, so it is in place only when this view is inflated
     * from a layout file.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.safetyPauseBtn.setOnThrottleClickListener {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "safety pause click.....", null, "unknown_file", "unknown_method", 0)
            getViewModel().handle(35765382)
        }
    }
    @VMProperty(name = 394592851)
    fun onShowBottomView(value: Variant.Map){
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onShowBottomView::value: $value", null, "unknown_file", "unknown_method", 0)
        // Visibility and title are both read on every call, and the label is set even when the bar
        // is hidden.
        if (value.get("visible").asBoolean()){
            ViewUtils.show(this)
        } else {
            ViewUtils.hide(this)
        }
        binding.safetyPauseBtn.text = value.get("title").asString()
    }

}
