/*
 * A vote entry row, `binding.vote`, inside a LinearLayout, driven by a view model. Inflation binds
 * the row, and stateless init then sets its label and installs the throttled click that sends an
 * action id. A state change of 4 finishes the host activity. The entry property callback shows or
 * hides the row and updates its arrow, text, colour and limit-free icon from one map.
 */
package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.appbox.binding.VoteMeetingInfoViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.LimitFreeIconUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "appbox")
class VoteMeetingInfoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle), MVVMStatefulView {

    override val viewModelMetadata get() = ViewModelMetadata.of(245111119)

    private lateinit var binding: VoteMeetingInfoViewBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = VoteMeetingInfoViewBinding.bind(this)
    }

    /**
     * The click listener is installed here rather than in onFinishInflate, so the row sends
     * nothing until stateless init has run.
     */
    override fun onStatelessInit(data: Variant.Map) {
        super.onStatelessInit(data)
        binding.vote.setTableTitleText(data.getString("vote_label"))
        binding.vote.setOnThrottleClickListener {
            getViewModel().handle(876670524)
        }
    }

    override fun onStateChange(data: StatefulData) {
        super.onStateChange(data)
        // Only state 4 is acted on, and it closes the whole activity rather than just this view.
        if (data.state == 4) {
            getActivity().finish()
        }
    }

    @VMProperty(name = 356150316)
    fun onVoteEntryChanged(vote_entry_data: Variant.Map) {
        // Both the message string and the log call are skipped unless logging is enabled.
        if (BaseSDKContext.isLoggable()) {
            val message = "onVoteEntryInfoChanged:$vote_entry_data"
            LoggerHolder.log(7, LogTag.DEFAULT.name, message, null, "unknown_file", "unknown_method", 0)
        }
        val show_vote_entry = vote_entry_data.getBoolean("show_vote_entry")

        // Visibility and the arrow are always updated. Text, colour and the icon change only while
        // the entry is shown, so a hidden row keeps its last values.
        binding.vote.setVisible(show_vote_entry)
        binding.vote.rightArrowVisible = vote_entry_data.getBoolean("show_right_arrow")
        if(show_vote_entry){
            binding.vote.setDescText(vote_entry_data.getString("vote_msg"))
            binding.vote.descColor = vote_entry_data.getInt("desc_color")

            // The `has` check guards against a missing key. For example, a map without
            // "is_show_limit_free_icon" passes false instead of reading an absent boolean.
            LimitFreeIconUtil.updateForLimitFreeGreen(
                binding.vote.getContentView(),
                vote_entry_data.has("is_show_limit_free_icon") && vote_entry_data.getBoolean("is_show_limit_free_icon"),vote_entry_data
            )
        }
    }

}
