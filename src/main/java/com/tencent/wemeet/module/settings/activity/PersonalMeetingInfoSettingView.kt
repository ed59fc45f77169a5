/*
 * Summary screen for the personal meeting's room name, join URL and meeting code, a
 * ConstraintLayout bound to a StatefulViewModel. Taps on the name and URL rows go through onClick.
 * The code row's right-hand text and the header's back image are wired separately, and each of
 * these taps becomes a handle call on the view model or closes the activity. The view model fills
 * the labels through onInitUiData and the row contents through onPmiInfoUpdated, and these two
 * updates may arrive separately.
 */
package com.tencent.wemeet.module.settings.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.settings.binding.PersonalMeetingInfoSettingBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.R

@WemeetModule(name = "settings")
class PersonalMeetingInfoSettingView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet),
    View.OnClickListener,
    MVVMView<StatefulViewModel> {

    private val binding = PersonalMeetingInfoSettingBinding.inflate(LayoutInflater.from(context), this)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The name row gets a throttled listener with 1000, while the URL row gets a plain one;
        // both end in onClick.
        binding.pmiMeetingRoomName.setOnThrottleClickListener(this, 1000)
        binding.pmiMeetingUrl.setOnClickListener(this)
        // The right-hand text of the code row sends a handle call with no payload.
        binding.pmiMeetingCode.setRightTextClickCallback {
            viewModel.handle(988176414)
        }

        binding.pmiSettingInfoHeader.run {
            // 16 dp is converted to pixels, then to Float, for the header's title size.
            setMiddleTextSize(DensityUtil.dpToPx(16f).toFloat())
            setLeftOnlyImage(R.drawable.tmsdk_back_normal)
            setLeftClickListener {
                activity.finish()
            }
        }
    }

    @VMProperty(name = 383564359)
    fun onInitUiData(uiData: Variant.Map) {
        binding.pmiSettingInfoHeader.setMiddleText(uiData.getString("main_title"))
        binding.pmiMeetingRoomName.setItemTitle(uiData.getString("meeting_name_title"))
        binding.pmiMeetingCode.setItemTitle(uiData.getString("meeting_code_title"))
        binding.pmiMeetingUrl.setItemTitle(uiData.getString("meeting_url_title"))

        // Puts the change-button label in the code row's right-hand text, which is the target of
        // the callback set above.
        binding.pmiMeetingCode.setRightOnlyText(uiData.getString("meeting_code_change_button"))
    }


    @VMProperty(name = 224686229)
    fun onPmiInfoUpdated(pmiData: Variant.Map) {
        // Each row changes only when its key is present, so a partial map leaves the other rows as
        // they were.
        if (pmiData.has("pmi_name")) {
            binding.pmiMeetingRoomName.setItemContent(pmiData.getString("pmi_name"))
        }
        if (pmiData.has("join_meeting_url")) {
            binding.pmiMeetingUrl.setItemContent(pmiData.getString("join_meeting_url"))
        }
        if (pmiData.has("personal_meeting_id")) {
            binding.pmiMeetingCode.setItemContent(pmiData.getString("personal_meeting_id"))
        }
    }

    override fun onClick(v: View?) {
        // Matches by equality with the bound rows; a null or any other view does nothing.
        when (v) {
            binding.pmiMeetingRoomName -> viewModel.handle(689850925)
            binding.pmiMeetingUrl -> viewModel.handle(199771724)
        }
    }

    override val viewModelType: Int get() = 142390577
}
