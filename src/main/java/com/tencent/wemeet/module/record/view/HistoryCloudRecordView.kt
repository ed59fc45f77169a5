/*
 * Acts as the view for a stateful view model, where the model pushes values into the @VMProperty
 * methods and each method forwards one value to the header or to the record list widget. On
 * finishing inflation it sets up the header using the hosting activity and gives the list a
 * callback that refers back to this view. When the view model attaches, the activity's intent
 * extras are turned into a Variant and passed to the view model.
 */
package com.tencent.wemeet.module.record.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.record.databinding.CloudRecordHistoryBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.util.DensityUtil

/**
 * 历史云录制视图
 */
@WemeetModule(name = "record")
class HistoryCloudRecordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView {

    /**
     * The two-argument inflate adds the inflated children directly to this layout, so the
     * binding's views exist as soon as the constructor finishes.
     */
    val binding = CloudRecordHistoryBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A new metadata object with the same fixed id is built on every read.
     */
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(685248028)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The default action is tied to the hosting activity found through getActivity.
        binding.headView.apply {
            setMiddleTextSize(DensityUtil.dp2px(R.dimen.tmsdk_textSize16dp))
            setDefaultAction(getActivity())
        }

        binding.cloudRecordView.setCallback(HistoryRecordCallback(this))
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // 将 Activity 的 intent 参数交给 ViewModel 处理
        getActivity().intent.extras?.toVariant()?.copy()?.run {
            getViewModel().handle(515546, this)
        }
    }

    /**
     * 标题
     */
    @VMProperty(name = 170261)
    fun onTitleChanged(title: String) {
        binding.headView.setMiddleText(title)
    }

    /**
     * 更新录制回放列表
     */
    @VMProperty(name = 413506)
    fun onUpdateRecordList(list: Variant.List) {
        // The Variant list is handed to the list widget unchanged.
        binding.cloudRecordView.submitList(list)
    }

    /**
     * 结束上拉刷新
     */
    @VMProperty(name = 306277)
    fun onStopLoadMore(stop: Boolean) {
        // The flag is passed as-is to the list's load-more refreshing state.
        binding.cloudRecordView.setLoadMoreRefreshing(stop)
    }

    /**
     * 结束下拉刷新
     */
    @VMProperty(name = 912452)
    fun onStopRefresh(stop: Boolean) {
        binding.cloudRecordView.setRefreshing2(stop)
    }

    /**
     * 上拉刷新
     */
    @VMProperty(name = 148481)
    fun onEnableLoadMore(data: Variant.Map) {
        // Load-more is turned on or off from the boolean stored under this key in the pushed map.
        val hasMore = data.getBoolean("HistoricalCloudRecordMoreListDataFields_kBooleanHasMore")
        binding.cloudRecordView.setEnableLoadMore(hasMore)
    }

    /**
     * 下拉刷新
     */
    @VMProperty(name = 733426)
    fun onEnableRefresh(data: Variant.Map) {
        // Pull-to-refresh is turned on or off from the boolean stored under this key in the pushed
        // map.
        val enable = data.getBoolean("HistoricalCloudRecordRefreshListDataFields_kBooleanEnable")
        binding.cloudRecordView.setEnableRefresh(enable)
    }

}
