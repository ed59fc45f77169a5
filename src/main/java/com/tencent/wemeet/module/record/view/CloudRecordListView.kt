/*
 * Shows the cloud recording list, with pull-down refresh and pull-up load-more handled by two
 * nested layers. This view itself is the outer pull-up layer, and the inner swipeRefreshContainer
 * handles pull-down. Both gestures, and item taps, are forwarded to a single Callback. submitList
 * swaps in the new data. ScrollWaitListener records whether the user scrolled while a load-more
 * was pending, so the load-more footer is scrolled past only when the list stayed put.
 */
package com.tencent.wemeet.module.record.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.record.databinding.CloudRecordListViewBinding
import com.tencent.wemeet.module.record.databinding.LoadMoreBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.SwipeUpRefreshLayout
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "record")
class CloudRecordListView : SwipeUpRefreshLayout {
    val binding: CloudRecordListViewBinding
    private var adapter: LayoutBindableAdapter<Variant>
    private val scrollListener = ScrollWaitListener()
    /**
     * Pixel height of the load-more area. setupStyle uses it as a negative progress end target,
     * and submitList uses it as the scroll distance.
     */
    private val loadMoreBottomHeight: Int

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding =
            CloudRecordListViewBinding.inflate(
                LayoutInflater.from(context),
                this
            )
        // Must be assigned before setupStyle runs, because setProgressViewEndTarget reads it.
        loadMoreBottomHeight =
            resources.getDimensionPixelSize(R.dimen.tmsdk_core_common_swipe_up_refresh_loading_bottom_height)
        setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                com.tencent.wemeet.module.base.R.color.tmsdk_meeting_detail_background_color,
                null
            )
        )
        setupStyle()
        loadMoreLayout.run {
            setOnRefreshListener {
                onLoadMore()
            }
        }
        refreshLayout.run {
            setOnRefreshListener {
                onRefresh()
            }
        }
        binding.run {
            with(cloudRecordRecyclerView) {
                layoutManager = LinearLayoutManager(context)
                // The adapter starts with an empty Variant.List, and the same instance is kept in
                // the field so that submitList can replace its contents later.
                this@CloudRecordListView.adapter = CloudRecordListAdapter(this@CloudRecordListView, Variant.newList())
                adapter = this@CloudRecordListView.adapter
            }
        }
    }

    /**
     * The JvmName avoids a JVM signature clash: without it, the property's generated setter would
     * be setCallback(Callback?), which is the same as the explicit setCallback function below.
     */
    @set:JvmName("applyCallback") var callback: Callback? = null

    /**
     * The outer pull-up layer is this view itself, so enabling it or stopping its spinner acts on
     * the whole view.
     */
    private val loadMoreLayout: SwipeUpRefreshLayout
        get() = this

    private val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshContainer

    /**
     * Direction 1 asks whether the list can still scroll toward its end. The result is true until
     * the last row is fully in view.
     */
    override fun canChildScrollUp(): Boolean {
        return binding.cloudRecordRecyclerView.canScrollVertically(1)
    }

    private fun onLoadMore() {
        // Arms the listener before the callback starts loading, so any scroll made while waiting
        // for data cancels the footer skip.
        scrollListener.armLoadMore(binding.cloudRecordRecyclerView)
        callback?.onLoadMore()
    }

    private fun onRefresh() {
        callback?.onRefresh()
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun setEnableLoadMore(enableLoadMore: Boolean) {
        // Enables only the outer pull-up layer; pull-down refresh keeps its own flag.
        loadMoreLayout.isEnabled = enableLoadMore
    }

    fun setEnableRefresh(enableRefresh: Boolean) {
        refreshLayout.isEnabled = enableRefresh
    }

    fun setLoadMoreRefreshing(refreshing: Boolean) {
        if (refreshing) loadMoreLayout.isRefreshing = false
    }

    fun setRefreshing2(refreshing: Boolean) {
        if (refreshing) refreshLayout.isRefreshing = false
    }

    fun submitList(list: Variant.List) {
        // consumePending always detaches the listener and clears the flag. A submitList that was
        // not preceded by a load-more therefore never scrolls.
        adapter.replaceAll(list)
        val recyclerView = binding.cloudRecordRecyclerView
        // scroll past the load-more footer if the list has not moved since loading started
        if (scrollListener.consumePending(recyclerView)) {
            binding.cloudRecordRecyclerView.scrollBy(0, loadMoreBottomHeight)
        }
    }

    private fun setupStyle() {
        setColorSchemeColors(
            ContextCompat.getColor(
                context,
                com.tencent.wemeet.module.base.R.color.tmsdk_main_theme_blue
            )
        )
        progressDrawable.setStrokeWidth(resources.getDimension(R.dimen.tmsdk_core_common_swipe_up_refresh_stroke_width))
        setCenterRadius(resources.getDimension(R.dimen.tmsdk_core_common_swipe_up_refresh_center_radius))
        circleView.background = null
        setDistanceToPullCircleUp(resources.getDimensionPixelSize(R.dimen.tmsdk_core_common_swipe_up_refresh_circle_margin_top))
        // Negative so the spinner's resting position sits inside the bottom load-more area rather
        // than at the top.
        setProgressViewEndTarget(false, -loadMoreBottomHeight)
    }

    /**
     * The holder for normal recording rows. It reads each field from the row's Variant map by its
     * string key.
     */
    inner class RecordItemHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
        private val binding = LoadMoreBinding.bind(itemView)

        override fun onItemClick(position: Int, data: Variant) {
            dispatchItemClick(position, data)
        }

        fun dispatchItemClick(position: Int, data: Variant) {
            // The position is not used; only the row's Variant is passed to the callback.
            callback?.onItemClick(data)
        }

        override fun bindItem(position: Int, data: Variant) {
            val map = data.asMap()
            // 设置顶部间距，第一条较大，其余较小
            if (position == 0) {
                ViewUtils.setTopMargin(itemView, DimenUtil.dp(12))
            } else {
                ViewUtils.setTopMargin(itemView, DimenUtil.dp(6))
            }
            binding.theme.text =
                map["HistoricalCloudRecordRecordListFields_kStringCloudRecordTitle"].asString()
            binding.content.text =
                map["HistoricalCloudRecordRecordListFields_kStringCloudRecordContent"].asString()
            val disableClick =
                map["HistoricalCloudRecordRecordListFields_kBooleanCloudRecordIsTranscoding"].asBoolean()
            // A row whose transcoding flag is true is disabled, so it cannot be tapped.
            itemView.isEnabled = !disableClick
            binding.time.text = map["HistoricalCloudRecordRecordListFields_kStringCloudRecordTime"].asString()
            binding.uiState.expandTouchArea()
            val isShowUiState = map["HistoricalCloudRecordRecordListFields_kBooleanCloudRecordShowUiState"].asBoolean()
            // Can be overridden to false below when the state icon is hidden.
            binding.uiState.isEnabled = map["HistoricalCloudRecordRecordListFields_kBooleanCloudRecordTipsEnableClick"].asBoolean()
            // Every branch sets the visibility of both the spinner and the state icon, because
            // recycled holders keep whatever an earlier row left behind. For example, state 0
            // shows the spinner and hides the icon, and any other value hides both.
            if (isShowUiState) {
                when (map["HistoricalCloudRecordRecordListFields_kIntegerCloudRecordUiState"].asInt()) {
                    // 加载中
                    0 -> {
                        ViewUtils.show(binding.loadMoreLoading)
                        ViewUtils.hide(binding.uiState)
                    }
                    // 导出失败
                    1 -> {
                        binding.uiState.setBackgroundResource(com.tencent.wemeet.module.record.R.drawable.tmsdk_cloud_record_export_failed)
                        ViewUtils.hide(binding.loadMoreLoading)
                        ViewUtils.show(binding.uiState)
                    }
                    // 导出成功
                    2 -> {
                        binding.uiState.setBackgroundResource(com.tencent.wemeet.module.record.R.drawable.tmsdk_cloud_record_export_sucessful)
                        ViewUtils.hide(binding.loadMoreLoading)
                        ViewUtils.show(binding.uiState)
                    }
                    // unknown
                    else -> {
                        ViewUtils.hide(binding.uiState)
                        ViewUtils.hide(binding.loadMoreLoading)
                    }
                }
            } else {
                ViewUtils.hide(binding.uiState)
                ViewUtils.hide(binding.loadMoreLoading)
                binding.uiState.isEnabled = false
            }
        }
    }

    /**
     * The holder for the trailing tips row. It shows the row's content string in the moreTips
     * TextView.
     */
    inner class MoreTipsHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
        override fun bindItem(position: Int, data: Variant) {
            bindMoreTips(position, data)
        }

        protected fun bindMoreTips(position: Int, data: Variant) {
            val map = data.asMap()
            val tvTips = itemView.findViewById<TextView>(com.tencent.wemeet.module.record.R.id.moreTips)
            tvTips.text =
                map["HistoricalCloudRecordRecordListFields_kStringCloudRecordContent"].asString()
        }
    }

    interface Callback {
        fun onRefresh()
        fun onLoadMore()
        fun onItemClick(item: Variant)
    }

    /**
     * Tracks a single pending load-more. armLoadMore sets the flag and starts listening. Any
     * onScrolled call clears the flag. consumePending returns the flag, resets it and stops
     * listening.
     */
    private class ScrollWaitListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            pendingLoadMore = false
        }

        private var pendingLoadMore = false

        fun armLoadMore(recyclerView: RecyclerView) {
            pendingLoadMore = true
            recyclerView.addOnScrollListener(this)
        }

        fun consumePending(recyclerView: RecyclerView): Boolean {
            val r = pendingLoadMore
            pendingLoadMore = false
            // The listener is removed before submitList calls scrollBy, so the programmatic scroll
            // does not feed back into the flag.
            recyclerView.removeOnScrollListener(this)
            return r
        }
    }

    companion object
}
