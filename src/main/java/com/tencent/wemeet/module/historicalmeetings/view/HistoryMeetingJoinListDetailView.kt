/*
 * Shows join records in a pull-up-to-load list, one row per record with its begin time and
 * duration. A pull starts the ScrollTracker and then calls Callback.onRefresh. The owner later
 * passes the rows to setJoinList, which stops tracking and, if the list did not scroll in the
 * meantime, scrolls it down by the loading footer height. The owner ends the spinner with
 * finishLoadMore and turns the gesture off with setEnableLoadMore.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.historicalmeetings.databinding.HistoryMeetingJoinItemBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.HistoryMeetingJoinListBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.SwipeUpRefreshLayout

@WemeetModule(name = "historical_meetings")
class HistoryMeetingJoinListDetailView : SwipeUpRefreshLayout {
	companion object

	interface Callback {
		/**
		 * 上拉刷新触发时回调
		 */
		fun onRefresh()
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	/**
	 * Inflated with this view as parent in a property initializer, which runs before init, so init
	 * can already use binding.
	 */
	private val binding = HistoryMeetingJoinListBinding.inflate(LayoutInflater.from(context), this)

	private val joinListAdapter = JoinListAdapter()

	private var callback: Callback? = null

	/**
	 * 滚动监听器，用于记录开始刷新后列表是否未发生滚动。
	 */
	private val scrollTracker = ScrollTracker()

	/**
	 * 上拉加载底部控件高度
	 */
	private val loadingBottomHeight = resources
		.getDimensionPixelSize(R.dimen.tmsdk_core_common_swipe_up_refresh_loading_bottom_height)

	/**
	 * Alias for this view itself, so the refresh listener, enabled flag and refreshing state are
	 * all set on this layout.
	 */
	private val loadMoreLayout : SwipeUpRefreshLayout
		get() = this

	/**
	 * Runs after the properties above are initialized; applyRefreshStyle reads
	 * loadingBottomHeight, which would still be 0 if this block came before its declaration.
	 */
	init {
		applyRefreshStyle()

		// Tracking starts before the callback fires, so any scroll from the moment of the pull
		// counts.
		loadMoreLayout.setOnRefreshListener {
			// 开始刷新列表前，开始跟踪浏览位置
			binding.joinListRecyclerView.let {
				scrollTracker.startTracking(it)
			}
			callback?.onRefresh()
		}

		binding.joinListRecyclerView.apply {
			layoutManager = LinearLayoutManager(context)
			adapter = joinListAdapter
		}
	}

	/**
	 * True while the list can still scroll toward its end (direction 1), and false once the last
	 * row is fully shown.
	 */
	override fun canChildScrollUp(): Boolean = binding.joinListRecyclerView.canScrollVertically(1)

	fun setCallback(callback: Callback?) {
		this.callback = callback
	}

	/**
	 * 设置是否可以上拉刷新
	 */
	fun setEnableLoadMore(enable: Boolean) {
		loadMoreLayout.isEnabled = enable
	}

	/**
	 * 结束加载更多
	 *
	 * @param notifyNoMore 为 true 时结束刷新状态
	 */
	fun finishLoadMore(notifyNoMore: Boolean) {
		if (notifyNoMore) {
			loadMoreLayout.isRefreshing = false
		}
	}

	fun setJoinList(joinList: Variant.List) {
		joinListAdapter.replaceAll(joinList)
		binding.joinListRecyclerView.let {
			// True only if startTracking ran and no onScrolled came since; on a first load with no
			// pull the result is false, and nothing scrolls.
			if (scrollTracker.stopTracking(it)) {
				// 刷新期间列表未发生滚动时，滚过底部加载控件的高度
				it.scrollBy(0, loadingBottomHeight)
			}
		}
}

	/**
	 * 设置刷新控件的 Style：
	 * - 加载动画颜色
	 * - 去除圆形背景色
	 * - 设置上拉距离和终止位置
	 */
	private fun applyRefreshStyle() {
		setColorSchemeColors(ContextCompat.getColor(context, R.color.tmsdk_main_theme_blue))
		progressDrawable.setStrokeWidth(
			resources.getDimension(R.dimen.tmsdk_core_common_swipe_up_refresh_stroke_width)
		)
		setCenterRadius(resources.getDimension(R.dimen.tmsdk_core_common_swipe_up_refresh_center_radius))
		circleView.background = null
		setDistanceToPullCircleUp(
			resources.getDimensionPixelSize(R.dimen.tmsdk_core_common_swipe_up_refresh_circle_margin_top)
		)
		setProgressViewEndTarget(false, -loadingBottomHeight)
	}

	/**
	 * 记录开始跟踪后 [RecyclerView] 是否未发生滚动。
	 */
	private class ScrollTracker : RecyclerView.OnScrollListener() {
		/**
		 * Set to true by startTracking and cleared by any onScrolled call, so true means no scroll
		 * has happened since tracking began.
		 */
		private var scrolled = false

		override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
			scrolled = false
		}

		fun startTracking(recyclerView: RecyclerView) {
			scrolled = true
			recyclerView.addOnScrollListener(this)
		}

		/**
		 * Returns the flag, resets it and detaches the listener, so each startTracking pairs with
		 * exactly one result.
		 */
		fun stopTracking(recyclerView: RecyclerView): Boolean {
			val scrolled = scrolled
			this.scrolled = false
			recyclerView.removeOnScrollListener(this)
			return scrolled
		}
	}

	private inner class JoinListAdapter : LayoutBindableAdapter<Variant>() {
		/**
		 * A single view type for every row.
		 */
		override fun getItemViewType(position: Int): Int = 1

		override fun createHolder(
			inflater: LayoutBindableAdapter.ViewCreateParams,
			viewType: Int
		): BindableViewHolder<Variant> =
			JoinListItemHolder(inflater.inflate2(com.tencent.wemeet.module.historicalmeetings.R.layout.tmsdk_wm_historical_meetings_item_join_list))
	}

	private inner class JoinListItemHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
		private val itemBinding = HistoryMeetingJoinItemBinding.bind(itemView)

		override fun bindItem(position: Int, item: Variant) {
			val joinInfoMap = data.asMap()
			itemBinding.apply {
				// 开始时间文本
				beginTimeText.text = joinInfoMap.getString(
					"HistoryMeetingJoinedTimeInfoJoinedTimeInfoListFields_kStringJoinedTimeInfoItemBeginTime")

				// 时长文本
				durationText.text = joinInfoMap.getString(
					"HistoryMeetingJoinedTimeInfoJoinedTimeInfoListFields_kStringJoinedTimeInfoItemDurationTime")
			}
		}
	}
}
