/*
 * Shows a bottom-sheet panel for choosing automatic recording options: an auto-record switch, then
 * a cloud row and a local row, each with a check icon. A view model pushes state through the two
 * VMProperty methods. onAutoRecordUiUpdate reads one Variant.Map and passes it to the private
 * setters in a fixed order, while onPanelShow only toggles whether the two rows can be used. Every
 * view access goes through binding, which is set in onFinishInflate, so inflation must finish
 * before any property callback arrives. Row clicks report to the view model and then close the
 * sheet through dismiss.
 */
package com.tencent.wemeet.module.record.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.module.record.databinding.RecordScheduleBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setMarginEnd
import com.tencent.wemeet.sdk.view.setMarginStart
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

@WemeetModule(name = "record")
class RecordScheduleFragmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr),
    MVVMStatefulView {
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(377571246)

    /**
     * Assigned only in onFinishInflate, so a property callback that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RecordScheduleBinding

    /**
     * Read by applyCompactLayout on every full update. Only the value 1 changes the layout; the
     * default 0 or any other value leaves the inflated layout untouched. It must be set before an
     * update arrives for that update to use the compact look.
     */
    var style = 0

    /**
     * Built the first time a help tip is shown and reused for every later tip.
     */
    private val bubbleTipHelper by lazy {
        TopBubbleView.BubbleController()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = RecordScheduleBinding.bind(this)
        // The close icon and the cancel row both close the sheet. The style-1 layout shows close
        // and hides cancel, so either style leaves one way out.
        binding.close.setOnThrottleClickListener {
            dismiss()
        }
        binding.rlCancel.setOnThrottleClickListener {
            dismiss()
        }
    }

    /**
     * Lets the view model gray out or re-enable both rows without resending the whole map.
     */
    @VMProperty(name = 999385884)
    fun onPanelShow(enable: Boolean) {
        setRecordStateShow(enable)
    }

    /**
     * style 为 1 时调整布局样式
     * - 需要有群组间隔线
     * - 标题改为居中，显示关闭按钮
     * - 隐藏取消按钮
     * - 部分样式修改
     *  1. 调整内间距
     *  2. 字号调整大小
     */
    private fun applyCompactLayout() {
        // The changes only go one way: nothing here resets them when style is not 1, so setting
        // style back to 0 after an update keeps the compact look.
        val isFullScreen = style == 1
        if (isFullScreen) {
            binding.rlTitle.layoutParams.height = DensityUtil.dipToPx(24f)

            // The cast assumes title sits in a RelativeLayout; any other parent throws
            // ClassCastException here.
            val layoutParams = binding.title.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            layoutParams.marginStart = 0
            layoutParams.marginEnd = 0

            binding.title.setTextColor(getColor(R.color.tmsdk_normal_text))
            // The unit is COMPLEX_UNIT_PX because dp2px has already converted the dimension to
            // pixels.
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(BaseR.dimen.tmsdk_core_text_size_16).toFloat())

            binding.close.setVisible(true)

            binding.titleSeperator.layoutParams.height = DensityUtil.dp2px(BaseR.dimen.tmsdk_schedule_common_group_space)
            binding.titleSeperator.setBackgroundColor(0xFFF8F9FB.toInt())

            binding.rlAutoRecord.setMarginEnd(0)
            binding.autoRecordSeperator.setVisible(false) // 隐藏分割线

            // Both rows use the same common space for text padding and icon margin, so their
            // labels and check icons line up.
            binding.tvItemTypeCloudRecord.setPaddingRelative(DensityUtil.dp2px(BaseR.dimen.tmsdk_schedule_common_space), 0, 0, 0)
            binding.ivItemTypeCloudRecord.setMarginStart(DensityUtil.dp2px(BaseR.dimen.tmsdk_schedule_common_space))
            binding.cloudRecordSeperator.setMarginEnd(DensityUtil.dp2px(BaseR.dimen.tmsdk_schedule_common_space))

            binding.tvItemTypeLocalRecord.setPaddingRelative(DensityUtil.dp2px(BaseR.dimen.tmsdk_schedule_common_space), 0, 0, 0)
            binding.ivItemTypeLocalRecord.setMarginStart(DensityUtil.dp2px(BaseR.dimen.tmsdk_schedule_common_space))

            binding.rlCancel.setVisible(false)
        }
    }

    /**
     * @param params
     *  {
     *      "auto_record_text":自动录制标题,
     *      "auto_record_enable":自动录制enable,
     *      "auto_record_check":自动录制check,
     *      "auto_record_show":自动录制显示,
     *      "auto_record_second_item_text":本地录制标题,
     *      "auto_record_second_item_enable":本地录制enable,
     *      "auto_record_second_item_check":本地录制check,
     *      "auto_record_second_item_show":本地录制显示,
     *      "auto_record_first_item_text":云录制标题,
     *      "auto_record_first_item_enable":云录制enable,
     *      "auto_record_first_item_check":云录制check,
     *      "auto_record_first_item_show":云录制显示,
     *      "auto_record_item_panel_show":录制选择panel是否展示,
     *      "auto_record_tips_text":帮助提示tips,
     *  }
     */
    @VMProperty(name = 325661184)
    fun onAutoRecordUiUpdate(params: Variant.Map) {
        // Logs the full map on every update.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "params:$params", null, "unknown_file", "unknown_method", 0)

        // Runs before the fields are filled on every update. Repeating it is harmless because it
        // only assigns fixed values.
        applyCompactLayout()

        binding.title.text = params.getString("auto_record_text")

        // Inside this block, later calls overwrite earlier ones on the same views. For example,
        // "auto_record_first_item_enable" true with "auto_record_item_panel_show" false ends with
        // the cloud row disabled, its text gray and its icon in the disabled form.
        binding.scheduleView.apply {
            setVisible(params.getBoolean("auto_record_show"))
            val autoRecordEnable = params.getBoolean("auto_record_enable")
            val autoRecordCheck = params.getBoolean("auto_record_check")
            val autoRecordShow = params.getBoolean("auto_record_show")
            setAutoRecordState(autoRecordEnable, autoRecordCheck, autoRecordShow)
            setRecordUIState(params.getString("auto_record_text"))
            setLocalRecordItem(
                params.getString("auto_record_second_item_text"),
                params.getBoolean("auto_record_second_item_show"),
                params.getBoolean("auto_record_second_item_enable")
            )
            setCloudRecordItem(
                params.getString("auto_record_first_item_text"),
                params.getBoolean("auto_record_first_item_show"),
                params.getBoolean("auto_record_first_item_enable")
            )
            // The item setters above make each check icon visible from its show flag, and these
            // calls then override that with the check flag. So show true with check false ends
            // with the icon gone.
            setLocalRecordSelected(params.getBoolean("auto_record_second_item_check"))
            setCloudRecordSelected(params.getBoolean("auto_record_first_item_check"))
            setRecordStateShow(params.getBoolean("auto_record_item_panel_show"))
            setRecordStateShow(params.getBoolean("auto_record_item_panel_show"))

            // The tip text is captured per update, and the listener is replaced each time, so a
            // tap always shows the latest text.
            val tips = params.getString("auto_record_tips_text")
            setHelpIconClickListener { anchor -> showHostTip(anchor, tips) }

            setRecordOnCheckedChangeListener(DismissProvider(this))
            // Order of the click handler: notify the view model with no payload, swap the visible
            // check icon, then close the sheet.
            setRlCloudRecordClickListener {
                getViewModel().handle(88647209, Variant.NULLPTR)
                binding.scheduleView.showCloudRecordItem()
                dismiss()
            }
            setRlLocalRecordClickListener {
                getViewModel().handle(886627961, Variant.NULLPTR)
                binding.scheduleView.showLocalRecordItem()
                dismiss()
            }
        }
    }

    /**
     * 设置帮助提示点击事件
     * @param l 点击事件
     */
    private fun setHelpIconClickListener(l: OnClickListener) {
        // Taps are throttled with an interval of 1000 through setOnThrottleClickListener. The row
        // click listeners below use the same interval.
        binding.rlAutoRecord.infoButton.setOnThrottleClickListener(l, 1000)
    }

    /**
     * 显示帮助提示信息
     * @param anchor 显示基于哪个 View
     * @param tips
     */
    private fun showHostTip(anchor: View, tips: String) {
        // The bubble is drawn in binding.bubbleTip and placed against the tapped anchor view.
        bubbleTipHelper.show(binding.bubbleTip, anchor, tips)
    }

    /**
     * Does nothing when the host activity is not a BottomSheetHost. Otherwise it dismisses the
     * sheet registered under the tag "dialog_record_detail".
     */
    private fun dismiss() {
        (getActivity() as? BaseBottomSheetFragment.BottomSheetHost)?.let {
            BaseBottomSheetFragment.dismissByTag("dialog_record_detail", it)
        }
    }

    /**
     * 设置自动录制状态改变监听器
     * @param l 监听器
     */
    private fun setRecordOnCheckedChangeListener(l: WMSwitch.SwitchChangeListener) {
        binding.rlAutoRecord.switch.setOnCheckedChangeListener(l)
    }

    /**
     * 设置录制相关UI样式
     */
    private fun setRecordUIState(record: String?) {
        val autoRecordSettingItem = binding.rlAutoRecord
        // A null title is shown as an empty string.
        autoRecordSettingItem.setTableTitleText(record.orEmpty())
        autoRecordSettingItem.tableTitleColor = getColor(R.color.tmsdk_normal_text)
    }

    /**
     * 设置自动录制状态
     * @param enable 开关是否可用
     * @param check 开关是否打开
     * @param show 是否显示
     */
    private fun setAutoRecordState(enable: Boolean, check: Boolean, show: Boolean) {
        // 自动录制
        binding.rlAutoRecord.switch.isEnabled = enable
        binding.rlAutoRecord.isSwitchOn = check
        // GONE removes the row from the layout entirely, so the rows below move up.
        binding.rlAutoRecord.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 设置本地录制点击事件
     * @param l 本地录制点击事件监听器
     */
    private fun setRlLocalRecordClickListener(l: OnClickListener) {
        binding.rlLocalRecord.setOnThrottleClickListener(l, 1000)
    }

    /**
     * 设置云录制点击事件
     * @param l 点击事件回调
     */
    private fun setRlCloudRecordClickListener(l: OnClickListener) {
        binding.rlCloudRecord.setOnThrottleClickListener(l, 1000)
    }

    /**
     * 设置帮助提示显示
     * @param visible 是否显示
     */
    private fun setHelpIconVisible(visible: Boolean) {
        binding.rlAutoRecord.showInfoButton = visible
    }

    /**
     * 显示本地录制
     */
    private fun showLocalRecordItem() {
        // The guard reads the cloud row's enabled state for both swaps. After
        // setRecordStateShow(false) disables the rows, the icons stay as they are.
        if (binding.rlCloudRecord.isEnabled) {
            binding.apply {
                ivItemTypeCloudRecord.visibility = GONE
                ivItemTypeLocalRecord.visibility = VISIBLE
            }
        }
    }

    /**
     * 显示云录制
     */
    private fun showCloudRecordItem() {
        if (binding.rlCloudRecord.isEnabled) {
            binding.apply {
                ivItemTypeCloudRecord.visibility = VISIBLE
                ivItemTypeLocalRecord.visibility = GONE
            }
        }
    }

    /**
     * 设置自动录制状态显示
     */
    private fun setRecordStateShow(enable: Boolean) {
        // Overwrites the enabled flags that setCloudRecordItem and setLocalRecordItem set. Text
        // color and icon form follow the same flag, so a disabled row looks gray.
        binding.rlCloudRecord.isEnabled = enable
        binding.rlLocalRecord.isEnabled = enable
        binding.tvItemTypeCloudRecord.setTextColor(getColor(if (enable) R.color.tmsdk_normal_text else R.color.tmsdk_disable_text))
        binding.tvItemTypeLocalRecord.setTextColor(getColor(if (enable) R.color.tmsdk_normal_text else R.color.tmsdk_disable_text))
        setCheckIcon(binding.ivItemTypeLocalRecord, enable)
        setCheckIcon(binding.ivItemTypeCloudRecord, enable)
    }

    /**
     * 设置Check图标
     * @param imageView
     * @param enable
     */
    private fun setCheckIcon(imageView: ImageView, enable: Boolean) {
        // Chooses only the icon image from the enabled state. Whether a row looks selected is
        // controlled separately through the icon's visibility.
        if (enable) {
            imageView.setImageResource(BaseR.drawable.tmsdk_water_mark_check_selected)
        } else {
            imageView.setImageResource(BaseR.drawable.tmsdk_water_mark_check_disable)
        }
    }

    /**
     * 设置本地录制是否被选中
     * @param isChecked
     */
    private fun setLocalRecordSelected(isChecked: Boolean) {
        binding.ivItemTypeLocalRecord.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    /**
     * 设置云录制选中状态
     * @param isChecked
     */
    private fun setCloudRecordSelected(isChecked: Boolean) {
        binding.ivItemTypeCloudRecord.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    /**
     * 设置云录制样式
     */
    private fun setCloudRecordItem(text: String?, show: Boolean, enable: Boolean) {
        binding.tvItemTypeCloudRecord.text = text
        // With show false, both the row and its check icon are hidden. The enable flag does not
        // change the text color here; setRecordStateShow sets that.
        binding.rlCloudRecord.visibility = if (show) View.VISIBLE else View.GONE
        binding.rlCloudRecord.isEnabled = enable
        binding.ivItemTypeCloudRecord.setVisible(show)
        setCheckIcon(binding.ivItemTypeCloudRecord, enable)
    }

    /**
     * 设置本地录制样式
     */
    private fun setLocalRecordItem(text: String?, show: Boolean, enable: Boolean) {
        binding.tvItemTypeLocalRecord.text = text
        binding.rlLocalRecord.visibility = if (show) View.VISIBLE else View.GONE
        binding.rlLocalRecord.isEnabled = enable
        binding.ivItemTypeLocalRecord.setVisible(show)
        setCheckIcon(binding.ivItemTypeLocalRecord, enable)
    }

    companion object
}
