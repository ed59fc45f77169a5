package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.appbox.binding.AssistantIconBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * The meeting toolbar's assistant button ("extension:appbox.meeting_assistant"): title and red
 * dot; a tap goes to the core.
 *
 * The view-model type and its property and event ids are named nowhere in the tree; the numbers
 * below are chosen here.
 */
@WemeetModule(name = "appbox")
class AssistantIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle), MVVMStatefulView {

    companion object {
        const val TYPE = 1130800001
        const val PROP_UI_DATA = 1130800011
        const val EVENT_CLICK = 1130800021
    }

    override val viewModelMetadata get() = ViewModelMetadata(TYPE)

    private lateinit var binding: AssistantIconBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = AssistantIconBinding.bind(this)
        setOnThrottleClickListener(1000) { viewModel.handle(EVENT_CLICK) }
    }

    @VMProperty(PROP_UI_DATA)
    fun onUiData(data: Variant.Map) {
        binding.ivAssistantTitle.text = data.getString("title")
        binding.redDot.setRedDotPath(data.getString("red_dot_path"))
    }
}
