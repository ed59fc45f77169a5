/*
 * Shows the auto-record setting as either a switch row or a tappable row, driven by a view model.
 * Once the view model attaches, the view asks for its initial state. The view model then pushes a
 * parameter map to onAutoRecordUiUpdate, whose auto_record_style picks which row is shown and
 * filled. Tapping the row sends an action that may lead to onAutoRecordItemPanelShow opening the
 * detail dialog, and toggling the switch sends its new state back through
 * AutoRecordSwitchListener.
 */
package com.tencent.wemeet.module.record.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.record.databinding.AutoRecordScheduleSettingBinding
import com.tencent.wemeet.module.record.dialog.RecordDetailDialog
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.uikit.widget.WMViewState
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

/**
 * 自动录制配置项
 */
@WemeetModule(name = "record")
class AutoRecordScheduleSettingView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0
) : LinearLayout(ctx, attrs, style), MVVMStatefulView {

    companion object {}

    /**
     * Set in onFinishInflate; if the view model attaches before inflation finishes, the first
     * access throws because the lateinit is still unset.
     */
    private lateinit var binding: AutoRecordScheduleSettingBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = AutoRecordScheduleSettingBinding.bind(this)
    }

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(25867059)
    }


    /**
     * Acts only on true, and only when the hosting activity is a
     * BaseBottomSheetFragment.BottomSheetHost; otherwise the call does nothing.
     */
    @VMProperty(name = 467023584)
    fun onAutoRecordItemPanelShow(visible: Boolean) {
        if (visible) {
            // 呈现Panel弹窗 RecordDetailDialog
            activity?.apply {
                (this as? BaseBottomSheetFragment.BottomSheetHost)?.apply {
                    RecordDetailDialog.showRecordDetail(this)
                }
            }
        }
    }

    /**
     * Listeners are wired here rather than at inflation because each one forwards events to the
     * attached view model.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        // 组件View初始化时，同步初始化状态
        viewModel.handle(1082120327)

        // Throttled so repeated quick taps do not send the action several times.
        binding.rlAutoRecord.setOnThrottleClickListener {
            viewModel.handle(352868971)
        }
        binding.clAutoReocrdSwitch.switch.setOnCheckedChangeListener(AutoRecordSwitchListener(this))
    }

    @VMProperty(name = 619644462)
    fun onAutoRecordUiUpdate(params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "params:${params}", null, "unknown_file", "unknown_method", 0)
        val style = params.getInt("auto_record_style")
        // The outer container follows auto_record_show in both modes, so hiding it hides whichever
        // row is active.
        ViewUtils.setVisible(binding.autoRecordSettingView,params.getBoolean("auto_record_show"))


        // Style 0 fills the switch row and hides the tappable row; any other value, such as 1,
        // does the reverse.
        if (style == 0) { // 开关模式
            ViewUtils.setVisible(binding.rlAutoRecord,false)
            ViewUtils.setVisible(
                binding.clAutoReocrdSwitch,
                params.getBoolean("auto_record_show")
            )
            binding.clAutoReocrdSwitch.setTableTitleText(
                params.getString(
                    "auto_record_text"
                )
            )
            binding.clAutoReocrdSwitch.infoButton.setInfoText(
                params.getString(
                    "auto_record_tips_text"
                )
            )
            binding.clAutoReocrdSwitch.showInfoButton = (
                params.getBoolean(
                    "auto_record_tips_show"
                )
            )
            // Restores the checked state from the view model rather than from the user's last
            // toggle.
            binding.clAutoReocrdSwitch.setChecked(
                params.getBoolean(
                    "auto_record_check"
                ), false
            )
            // A false auto_record_enable leaves the switch visible but in the disabled state.
            binding.clAutoReocrdSwitch.viewState = (
                    if(params.getBoolean("auto_record_enable"))
                        WMViewState.STATE_NORMAL else WMViewState.STATE_DISABLED
            )

        }else{
            // In this mode the switch row's title, tips and checked state are left untouched,
            // since only its visibility changes.
            ViewUtils.setVisible(binding.clAutoReocrdSwitch,false)
            binding.rlAutoRecord.setTableTitleText(params.getString("auto_record_text"))
            binding.rlAutoRecord.setDescText(params.getString("record_desc"))
            ViewUtils.setVisible(binding.rlAutoRecord, params.getBoolean("auto_record_show"))
            binding.rlAutoRecord.infoButton.setInfoText(params.getString("auto_record_tips_text"))
            binding.rlAutoRecord.showInfoButton = (params.getBoolean("auto_record_tips_show"))
        }


    }
}


/**
 * Bridges the switch back to the view model and holds a reference to the view in order to reach
 * it.
 */
class AutoRecordSwitchListener(val view: AutoRecordScheduleSettingView) : WMSwitch.WMSwitchCheckedChangeListener {
    override fun onPrepareChanged(wmSwitch: WMSwitch, willTurnTo: Boolean) {

    }

    /**
     * Sends the final state under auto_record_check, the same key onAutoRecordUiUpdate reads to
     * set the switch.
     */
    override fun onFinishChanged(wmSwitch: WMSwitch, turnTo: Boolean) {
        view.viewModel.handle(
            619644462,
            Variant.ofMap("auto_record_check" to turnTo)
        )
    }
}
