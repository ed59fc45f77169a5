/*
 * Shows a guide alert whose content comes from the view model. Each data push fills the title,
 * banner, introduction, confirm and cancel texts and loads a picture from a URL. The confirm,
 * cancel and delete-icon taps send actions back to the view model. The binding is created when the
 * view is constructed, so its views exist before data arrives or listeners are attached.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.mediaprocess.databinding.BizGuideAlertBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.launch

@WemeetModule(name = "media_process")
class BizGuideAlertView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet), MVVMStatefulView {

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(130295028)

    /**
     * Inflating with this view as the parent puts the layout's views directly inside this
     * ConstraintLayout as soon as the object is constructed.
     */
    private val binding = BizGuideAlertBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Every text is replaced on each push, so a later map fully overwrites the earlier content.
     */
    @VMProperty(name = 620119)
    fun onReceiveUiData(data: Variant.Map) {
        // Logs the whole incoming map, which helps trace which keys actually arrived.
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)

        val bottomText =
            data.getString("ScheduleVirtualBkgPayGuideUIDataFields_kStringIntroductionText")
        val tvTitleText =
            data.getString("ScheduleVirtualBkgPayGuideUIDataFields_kStringTitle")
        val title =
            data.getString("ScheduleVirtualBkgPayGuideUIDataFields_kStringBannerContent")
        val confirmText =
            data.getString("ScheduleVirtualBkgPayGuideUIDataFields_kStringConfirmText")
        val cancelText =
            data.getString("ScheduleVirtualBkgPayGuideUIDataFields_kStringCancelText")
        val url = data.getString("ScheduleVirtualBkgPayGuideUIDataFields_kStringPicUrl")

        // Go by the keys, not the local names: the title key feeds tvTitle, the banner-content
        // value (named title) feeds tvBanner, and the introduction value (named bottomText) feeds
        // tvIntroduction.
        binding.tvTitle.text = tvTitleText
        binding.tvBanner.text = title
        binding.tvIntroduction.text = bottomText
        binding.tvConfirm.text = confirmText
        binding.tvCancel.text = cancelText

        // Glide shows the bundled placeholder until the picture from url has loaded.
        viewModelScope.launch {
            Glide.with(context).load(url)
                .placeholder(R.drawable.tmsdk_wm_media_process_bg_vbg_guide)
                .into(binding.ivPicture)
        }
    }

    /**
     * The listeners are attached here rather than in a constructor, so they exist only when the
     * framework calls onFinishInflate after XML inflation.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Each tap launches a coroutine in viewModelScope that sends this action to the view
        // model.
        binding.tvConfirm.setOnThrottleClickListener {
            viewModelScope.launch {
                viewModel.handle(102164)
            }
        }
        binding.tvCancel.setOnThrottleClickListener {
            viewModelScope.launch {
                viewModel.handle(1003467)
            }
        }
        // The delete icon sends the same action as the cancel button
        binding.ivDeleteIcon.setOnThrottleClickListener {
            viewModelScope.launch {
                viewModel.handle(1003467)
            }
        }
    }
}
