/*
 * Shows a meeting's enrollment count, ticket price and enrollee-limit section, and sends two taps
 * back to the view model. The binding is created in onFinishInflate, so the property callbacks and
 * onStateChange rely on inflation having finished first. The view model pushes data through the
 * VMProperty-annotated methods and onStateChange. Each one reads optional keys from a Variant.Map
 * and falls back to empty text or a hidden view when a key is absent. onStatelessInit sets the
 * fixed tips text and wires the expansion entry, and both that entry and the guide's close button
 * call viewModel.handle with fixed action numbers.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.schedulemeeting.binding.EnrollCountMeetingInfoBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.view.hide
import com.tencent.wemeet.sdk.view.show

@WemeetModule(name = "schedule_meeting")
class EnrollCountMeetingInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), MVVMStatefulView {
    /**
     * Reading this before onFinishInflate throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: EnrollCountMeetingInfoBinding


    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(554174164)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds to children that are already inflated, so it must run after super.onFinishInflate.
        binding = EnrollCountMeetingInfoBinding.bind(this)
        // A plain click listener, unlike the throttled listener on the expansion entry, so
        // repeated taps each reach onMeetingGuideClick.
        binding.meetingGuideClose.setOnClickListener {
            onMeetingGuideClick(it)
        }
    }

    // Closes the expansion guide and tells the view model it has been dismissed.
    private fun onMeetingGuideClick(view: View) {
        binding.clMeetingGuide.hide()
        viewModel.handle(661156710)
    }

    override fun onStatelessInit(value: Variant.Map) {
        super.onStatelessInit(value)
        binding.textMeetingRegisterCountTips.text = value.getString("text_meeting_enroll_count")
        // Throttling drops rapid repeat taps, so quick double taps do not send the expansion
        // action twice.
        binding.tvMeetingMemberLimitCountExpansion.setOnThrottleClickListener {
            viewModel.handle(707171040)
        }
    }

    @VMProperty(name = 11126064)
    fun onVisibleChanged(visible: Boolean) {
        // Toggles the whole register-count block at once.
        binding.clMeetingRegisterCount.show(visible)
    }

    @VMProperty(name = 993414712)
    fun onWebinarRegisterCountVisible(map: Variant.Map) {
        // onStateChange writes this same text view, so whichever runs last decides the text.
        binding.textMeetingRegisterCount.text =
            if (map.has("meeting_enroll_count_des")) map.getString(
                "meeting_enroll_count_des"
            ) else ""
    }

    @VMProperty(name = 337437018)
    fun onEnrollCountWithPayInfo(map: Variant.Map) {
        // Only the title key reveals the price block, so a map holding just the price text keeps
        // the block hidden.
        binding.clMeetingTicketPrice.show(map.has("meeting_info_ticket_price_title"))
        binding.textMeetingTicketPriceTitle.text =
            if (map.has("meeting_info_ticket_price_title")) map.getString("meeting_info_ticket_price_title") else ""
        binding.textMeetingTicketPrice.text =
            if (map.has("meeting_info_ticket_price_text")) map.getString("meeting_info_ticket_price_text") else ""
    }


    @VMProperty(name = 578199523)
    fun onEnrollMemberCountLimitInfo(map: Variant.Map) {
        // A missing "visible" key counts as hidden.
        val visible = if (map.has("visible")) {
            map.getBoolean("visible")
        } else false
        binding.clMeetingMemberLimitCount.show(visible)
        // This only sets a default for the guide, which the later guide flag overrides when
        // visible is true. When visible is false, both views are hidden and the inner fields keep
        // their earlier text.
        binding.clMeetingGuide.show(visible)
        if (visible) {
            binding.tvMeetingMemberLimitCountTitle.text =
                if (map.has("meeting_enroll_limit_title"))
                    map.getString("meeting_enroll_limit_title")
                else ""
            binding.tvMeetingMemberLimitCountContent.text =
                if (map.has("meeting_enroll_limit_content")) {
                    map.getString("meeting_enroll_limit_content")
                } else ""
            binding.ivMeetingMemberLimitCountFree.show(
                if (map.has("meeting_enroll_limit_show_free_icon"))
                    map.getBoolean("meeting_enroll_limit_show_free_icon")
                else false
            )

            binding.tvMeetingMemberLimitCountExpansion.show(
                if (map.has("meeting_enroll_limit_show_expansion_title")) {
                    map.getBoolean("meeting_enroll_limit_show_expansion_title")
                } else false
            )
            binding.tvMeetingMemberLimitCountExpansion.text =
                if (map.has("meeting_enroll_limit_expansion_entrance_title")) {
                    map.getString("meeting_enroll_limit_expansion_entrance_title")
                } else ""

            // Overrides the earlier show(visible). For example, if visible is true and there is no
            // guide flag, the guide stays hidden.
            binding.clMeetingGuide.show(
                if (map.has("meeting_enroll_limit_show_expansion_guide")) {
                    map.getBoolean("meeting_enroll_limit_show_expansion_guide")
                } else false
            )
            binding.textMeetingGuide.text =
                if (map.has("meeting_enroll_limit_expansion_guide_title")) {
                    map.getString("meeting_enroll_limit_expansion_guide_title")
                } else ""
        }
    }

    override fun onStateChange(value: StatefulData) {
        super.onStateChange(value)
        // If the data has no "meeting_item" map, the let block is skipped and the count text keeps
        // its current value.
        val itemData = value.data.asMap().getMap("meeting_item")
        itemData?.let { _ ->
            binding.textMeetingRegisterCount.text =
                if (itemData.has("meeting_enroll_count_des")) itemData.getString(
                    "meeting_enroll_count_des"
                ) else ""
        }
    }


}
