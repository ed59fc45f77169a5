/*
 * Shows the screen-share cooperation permission settings: once inflated it binds its child views,
 * and the view model pushes a map of flags through updateCooperationInfo. That method sets both
 * switches, whether the allow-others switch can be used, the title colour and whether that row is
 * shown. It must not be called before onFinishInflate, because binding is not set until then.
 */
package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.screenshare.databinding.CooperationSettingBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "screen_share")
class CooperationSettingView constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), MVVMView<StatefulViewModel> {
    override val viewModelType: Int
        get() = R.id.vmt_module_screenshare_cooperationsettingview

    /**
     * Set only in onFinishInflate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CooperationSettingBinding
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = CooperationSettingBinding.bind(this)
    }

    @VMProperty(name = R.id.vmp_module_screenshare_cooperationsettingview_setcooperationpermissioninfo)
    fun updateCooperationInfo(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "updateCooperationInfo data:$data", null, "unknown_file", "unknown_method", 0)

        // Checked states are overwritten from the map on every call, whatever the enable flag
        // says.
        binding.switchAllowOtherCooperation.isChecked =
            data.get("CooperationSettingCooperationPermissionInfoFields_kBooleanAllowOtherCooperation").asBoolean()
        binding.switchShowCooperationName.isChecked =
            data.get("CooperationSettingCooperationPermissionInfoFields_kBooleanShowCooperationName").asBoolean()

        val enabled =
            data.get("CooperationSettingCooperationPermissionInfoFields_kBooleanAllowOtherCooperationEnable").asBoolean()
        // The switch is enabled and clickable only when the enable flag is true, while the
        // surrounding layout gets the inverse value, so with true the switch is live and its row
        // container is disabled.
        binding.switchAllowOtherCooperation.isEnabled = enabled
        binding.switchAllowOtherCooperation.isClickable = enabled
        binding.allowOtherCooperationLayout.isEnabled = !enabled
        // The title colour follows the same enable flag: the normal text colour when true, the
        // disabled button colour when false.
        if (data.get("CooperationSettingCooperationPermissionInfoFields_kBooleanAllowOtherCooperationEnable").asBoolean()) {
            binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.tmsdk_schedule_common_text_color))
        } else {
            binding.tvTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.tmsdk_core_chat_send_button_title_color_disable
                )
            )
        }
        // GONE, not INVISIBLE, so the hidden row gives up its space in the LinearLayout.
        if (data.get("CooperationSettingCooperationPermissionInfoFields_kBooleanAllowOtherCooperationVisible").asBoolean()) {
            binding.allowOtherCooperationLayout.visibility = View.VISIBLE
        } else {
            binding.allowOtherCooperationLayout.visibility = View.GONE
        }
    }
}
