package com.tencent.wemeet.module.record.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.BaseSettingView

/**
 * 录制设置: the record page of the in-meeting setting panel, which member's setting views inflate
 * by class name and give their back and close listeners. The tree names neither its view-model type
 * nor its ids: the rows and the tap are those of the chat-mode page beside it.
 */
@WemeetModule(name = "record")
class RecordSettingView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : BaseSettingView<Any>(ctx, attrs, style), MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 880621907

    override fun getRootViewAccessibilityPaneTitle(): Int = R.string.tmsdk_record_setting_title

    init {
        titleTextView.text = context.getString(R.string.tmsdk_record_setting_title)
    }

    override fun onItemClick(param: Variant) {
        viewModel.handle(0, param)
    }

    // "type" 1 is a one-choice row, 2 a switch row; any other type is dropped.
    override fun createItem(map: Variant.Map): Item<Any>? = when (map.getInt("type")) {
        1 -> ItemOption(map.getString("wording"), map.variant, map.getBoolean("checked"))
        2 -> ItemCheckBox(map.getString("wording"), map.variant, map.getBoolean("checked"))
        else -> null
    }

    @VMProperty(name = 180900)
    fun bindRecordSettingList(list: Variant.List) {
        setItems(list)
    }
}
