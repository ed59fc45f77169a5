/*
 * Shows the hybrid cloud recording export setting row, driven by a stateful view model. The
 * binding is built once inflation finishes. When a view model attaches, the view sends it a handle
 * call, and the view model answers by pushing a Variant.Map to onHybridCloudRecordExportUiUpdate.
 * That update sets the export item's enabled state, checked state, title and help tip. User
 * toggles go back to the view model as a Variant boolean.
 */
package com.tencent.wemeet.module.record.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.record.databinding.CloudRecordScheduleSettingBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.TipHost

@WemeetModule(name = "record")
class CloudRecordScheduleSettingView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : LinearLayout(ctx, attrs, style), MVVMStatefulView {
    /**
     * Only available after onFinishInflate, so the view model must not push updates before
     * inflation completes.
     */
    private lateinit var binding: CloudRecordScheduleSettingBinding
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(373548622)
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = CloudRecordScheduleSettingBinding.bind(this)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        vm.handle(389904189)
    }

    @VMProperty(name = 1181530585)
    fun onHybridCloudRecordExportUiUpdate(params: Variant.Map) {
        // Both flags are passed on together, with isShowUi fixed to true, so every update leaves
        // the export row visible.
        val canEnable = params.getBoolean("hybrid_cloud_record_export_item_enable")
        val isChecked = params.getBoolean("hybrid_cloud_record_export_item_check")
        binding.exportItem.updateExportUi(
            canEnable,
            isChecked,
            true
        )
        binding.exportItem.setCloudRecordExportUITitle(params.getString("hybrid_cloud_record_export_title"))
        // Each update installs a new listener in place of the previous one. The listener forwards
        // the switch's new checked value to the view model.
        binding.exportItem.setRecordOnCheckedChangeListener { _, isChecked ->
            viewModel.handle(970743264, Variant.ofBoolean(isChecked))
        }
        // The tip text is captured at update time, so the help icon shows the text from the latest
        // update until the next update replaces the listener.
        val tipText = params.getString("hybrid_cloud_record_export_tips_text")
        binding.exportItem.setHelpIconClickListener {
            showHostTip(it, tipText)
        }
    }

    private fun showHostTip(view: View, s: String) {
        // Nothing is shown if there is no activity or if the activity does not implement TipHost.
        activity?.let {
            if (it is TipHost) {
                it.showTip(view, s)
            }
        }
    }

    private fun updateExportUi(canClick: Boolean, isChecked: Boolean, isShowUi: Boolean) {
        binding.recordSwitch.run {
            isEnabled = canClick
            this.isChecked = isChecked
        }
        binding.exportRow.run {
            // GONE rather than INVISIBLE, so a hidden row takes up no layout space.
            visibility = if (isShowUi) {
                VISIBLE
            } else {
                GONE
            }
        }
    }

    private fun setCloudRecordExportUITitle(msg: String) {
        binding.exportTitle.text = msg
    }

    private fun setRecordOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.recordSwitch.setOnCheckedChangeListener(listener)
    }

    private fun setHelpIconClickListener(l: OnClickListener) {
        // Uses the throttling click extension with 1_000 as its interval, so repeated taps in
        // quick succession do not all open tips.
        binding.ivCloudRecordExportTips.setOnThrottleClickListener(l, 1_000)
    }

    companion object
}
