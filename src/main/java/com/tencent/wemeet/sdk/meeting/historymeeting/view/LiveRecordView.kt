/*
 * Builds the live-record page from a view binding and keeps it in step with a view model of type
 * 116. When the view model is attached, it first receives the launching activity's extras and is
 * then passed to the record list, whose row taps depend on it. After that, VMProperty callbacks
 * push the record list, the empty-state block and the title into the bound views.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.binding.LiveRecordViewBinding
import com.tencent.wemeet.sdk.util.DensityUtil

@WemeetModule(name = "app")
class LiveRecordView : ConstraintLayout, MVVMView<StatefulViewModel> {

    constructor(context: Context) : super(context) {
        binding = LiveRecordViewBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = LiveRecordViewBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = LiveRecordViewBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Has no initializer, so every constructor must assign it; each one inflates the layout into
     * this view.
     */
    val binding: LiveRecordViewBinding

    override val viewModelType: Int get() {
        return 116
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Sets the header's middle text size from a dimension resource and hands the hosting
        // activity to its default action.
        binding.headView.run {
            setMiddleTextSize(
                DensityUtil.dp2px(R.dimen.tmsdk_textSize16dp).toFloat()
            )
            setDefaultAction(getActivity())

        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        // hand the launching intent's extras to the view model
        getActivity().intent.extras?.let { it ->
            it.toVariant()?.copy()?.let {
                viewModel.handle(601357, it)
            }
        }

        // Until this runs, the list's view model is null and it drops row taps.
        binding.recordList.setViewModel(viewModel)
    }

    @VMProperty(name = 635507)
    fun onLiveRecordUpdate(newValue: Variant.List) {
        // Turns each incoming element into a map and replaces all rows with the result; an empty
        // input clears the list.
        val records: MutableList<Variant.Map> = mutableListOf()
        for (item in newValue) {
            records.add(item.copy().asMap())
        }
        binding.recordList.updateData(records)
    }

    @VMProperty(name = 1009785)
    fun onLiveRecordEmpty(newValue: Variant.Map) {
        val isVisible = newValue["LiveRecordListMobileEmptyDataFields_kBooleanIsVisible"].asBoolean()
        val text = newValue["LiveRecordListMobileEmptyDataFields_kStringText"].asString()
        // The text is set even when the block is hidden, so it is ready the next time the block
        // shows.
        binding.emptyView.visibility = if (isVisible) VISIBLE else GONE
        binding.emptyText.text = text
    }

    @VMProperty(name = 169283)
    fun onSubTitleUpdate(newValue: Variant.Map) {
        binding.headView.setMiddleText(newValue["LiveRecordListMobileUiDataFields_kStringTitle"].asString())
    }
}
