package com.tencent.wemeet.sdk.meeting.inmeeting.view.togethermode

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.binding.TogetherModeIconBinding
import com.tencent.wemeet.sdk.view.setVisible

/**
 * The meeting toolbar's together-mode button ("extension:toolbar.togethermode"): title, "new"
 * mark and red dot. A tap goes to the core, which opens the together-mode setting page.
 *
 * The view-model type and its property and event ids are named nowhere in the tree; the numbers
 * below are chosen here.
 */
@WemeetModule(name = "app")
class TogetherModeIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle), MVVMStatefulView {

    companion object {
        const val TYPE = 1130700001
        const val PROP_UI_DATA = 1130700011
        const val EVENT_CLICK = 1130700021
    }

    override val viewModelMetadata get() = ViewModelMetadata(TYPE)

    private lateinit var binding: TogetherModeIconBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = TogetherModeIconBinding.bind(this)
        setOnThrottleClickListener(1000) { viewModel.handle(EVENT_CLICK) }
    }

    @VMProperty(PROP_UI_DATA)
    fun onUiData(data: Variant.Map) {
        binding.nameText.text = data.getString("title")
        binding.newIcon.setVisible(data.getBoolean("new_visible"))
        binding.redDot.setRedDotPath(data.getString("red_dot_path"))
    }
}
