/*
 * Vote entry row in a settings screen, tied to a view model through fixed metadata. Inflation
 * binds the layout and wires a throttled click that sends an event. Attaching the view model sends
 * a second event. The @VMProperty callbacks then update the new-version icon, the visibility, the
 * limit-free icon, the label and the message text.
 */
package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.setRightCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.module.appbox.binding.VoteScheduleSettingBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.LimitFreeIconUtil

@WemeetModule(name = "appbox")
class VoteScheduleSettingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * Set in onFinishInflate. Every callback below reads it, so none may run before inflation
     * finishes.
     */
    private lateinit var binding: VoteScheduleSettingBinding

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(258024383)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = VoteScheduleSettingBinding.bind(this)
        // Throttled, so rapid taps don't send the event repeatedly.
        binding.vote.setOnThrottleClickListener {
            getViewModel().handle(708785133)
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Sends a fixed event as soon as a view model attaches, after the superclass handling.
        getViewModel().handle(44560582)
    }

    @VMProperty(name = 977097009)
    fun onBindGuideIsVisible(visible: Boolean) {
        // Shows the new-version drawable on the right when visible is true; otherwise resource id
        // 0 is passed.
        binding.vote.getContentView().setRightCompoundDrawablesWithIntrinsicBounds(
            if (visible) com.tencent.wemeet.module.base.R.drawable.tmsdk_new_version else 0
        )
    }

    @VMProperty(name = 911341427)
    fun onVoteEntryInfoChanged(data: Variant.Map) {
        binding.vote.setDescText(data.getString("vote_msg"))
        binding.vote.isVisible =
            data.getBoolean("show_vote_entry")
        // The limit-free icon counts only when its key is present and true, so a missing key means
        // false. The whole map is also passed along.
        LimitFreeIconUtil.updateForLimitFree(binding.vote.getContentView(),
            data.has("is_show_limit_free_icon") &&
                    data.getBoolean("is_show_limit_free_icon"),
            data)
    }

    @VMProperty(name = 565643038)
    fun onUiDataChanged(data: Variant.Map) {
        binding.vote.setTableTitleText(
            data.getString("vote_label")
        )
        // vote_msg is also written by onVoteEntryInfoChanged, so whichever update arrives last
        // sets the text.
        binding.vote.setDescText(data.getString("vote_msg"))
    }
}
