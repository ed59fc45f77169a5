/*
 * Shows the list of times a user joined a historical meeting, with begin-time, duration and
 * confirm labels above it. The view model pushes data through the three VMProperty methods.
 * Load-more requests from the list and taps on the confirm button go back to the view model
 * through handle calls launched in viewModelScope. Both listeners are attached in onFinishInflate.
 * Every list delivery replaces the rows, ends any pending load-more and resizes the list to fit at
 * most five rows.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.historicalmeetings.databinding.HistoryMeetingJoinListViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils

import kotlinx.coroutines.launch

@WemeetModule(name = "historical_meetings")
class HistoryMeetingJoinListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * Inflated during construction, so the child views exist before onFinishInflate runs and
     * before any VMProperty callback.
     */
    val binding = HistoryMeetingJoinListViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Android calls this only after inflating the view from XML; an instance built in code skips
     * it and gets neither listener.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.joinListDetail.setCallback(object : HistoryMeetingJoinListDetailView.Callback {
            override fun onRefresh() {
                // Sent through a launched coroutine, so onRefresh returns without waiting for the
                // view model.
                viewModelScope.launch {
                    viewModel.handle(1071853)
                }
            }
        })
        binding.tvConfirm.setOnThrottleClickListener {
            viewModelScope.launch {
                viewModel.handle(758376)
            }
        }
    }


    @VMProperty(name = 992051)
    fun onJoinedTimeInfoUI(data: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "hmJT:data=$data", null, "unknown_file", "unknown_method", 0)
        // All three labels come from fixed keys in this one map, so every delivery sets them
        // together.
        val map = data.asMap()
        binding.tvBeginTime.text = map.getString("HistoryMeetingJoinedTimeInfoJoinedTimeInfoUIFields_kStringJoinedTimeInfoTitleBeginTime")
        binding.tvDuration.text = map.getString("HistoryMeetingJoinedTimeInfoJoinedTimeInfoUIFields_kStringJoinedTimeInfoTitleDurationTime")
        binding.tvConfirm.text = map.getString("HistoryMeetingJoinedTimeInfoJoinedTimeInfoUIFields_kStringJoinedTimeInfoTitleKnow")
    }

    @VMProperty(name = 422291)
    fun onJoinedTimeInfoList(list: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "hmJT:data=$list", null, "unknown_file", "unknown_method", 0)
        binding.joinListDetail.setJoinList(list.copy())
        // Each list delivery closes any pending load-more started by onRefresh, reporting it as
        // successful.
        binding.joinListDetail.finishLoadMore(true)
        // The height uses the size of the list just delivered, so it shrinks or grows with each
        // update.
        setListHeight(list.sizeDeprecated())
    }

    @VMProperty(name = 102137)
    fun onEnableLoadMore(enable: Boolean) {
        // The view model switches load-more on or off; any load-more it starts is closed by the
        // next list delivery.
        binding.joinListDetail.setEnableLoadMore(enable)
    }

    private fun setListHeight(listSize: Int) {
        // At most 5 rows are shown; beyond that the list scrolls
        val contentItemCount = if (listSize > 5) 5 else listSize
        // Three rows give 3 × 32dp + 5dp = 101dp; eight rows are capped to five, giving 165dp, and
        // the remaining rows scroll.
        ViewUtils.setHeight(binding.joinListDetail, contentItemCount * DimenUtil.dpToPx(32) + DimenUtil.dpToPx(5))
    }

    /**
     * Fixed ID telling the MVVM framework which view model to bind to this view.
     */
    override val viewModelType: Int
        get() = 153943761

    companion object
}
