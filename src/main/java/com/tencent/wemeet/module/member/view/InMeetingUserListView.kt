/*
 * Shows meeting participants in a RecyclerView, choosing one of four row layouts per data map, and
 * keeps a floating entry for the user at mSelfIndex pinned above or below the viewport whenever
 * that row is scrolled out of sight. New data goes through updateData, which posts
 * updateFloatingPosition. Scrolling, scroll-state changes and orientation changes run the same
 * check. The adapter keeps references to the indicator and search header holders, so setters can
 * push tab flags, header flags and titles to them at once. Stored values are replayed when those
 * holders are created later, and clicking the floating view scrolls to and highlights the self
 * row.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.content.res.Configuration
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.member.view.viewholder.HeaderIndicatorHolder
import com.tencent.wemeet.module.member.view.viewholder.HeaderSearchHolder
import com.tencent.wemeet.module.member.view.viewholder.UserItemHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.UserListTabIndicator
import com.tencent.wemeet.sdk.meeting.inmeeting.view.BaseUserListView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import kotlin.math.abs

@WemeetModule(name = "member")
class InMeetingUserListView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyle: Int = 0
) :
    BaseUserListView<Variant.Map>(context, attributes, defStyle) {

    companion object {}

    private val mAdapter = InMeetingUserListAdapter()
    /**
     * -1 means there is no self row, and both onScrolled and updateFloatingPosition then skip all
     * floating-view work. Otherwise it is compared against visible positions after header rows
     * have been subtracted.
     */
    var mSelfIndex = -1

    private var mUserId: String? = null
    private var mMemberMenuDialog: InMeetingMemberMenuDialogView? = null
    /**
     * Rebuilt from zero on each updateFloatingPosition run, counting one per existing header
     * holder, and passed to scrollToItemAndHighlight so the scroll target accounts for the
     * headers.
     */
    private var mHeaderCount = 0

    var mFloatingUserViewListener: FloatingUserViewListener? = null

    private var mOnMemberMenuShowListener: (() -> Unit)? = null
    private var mFloatingViewManager: InMeetingUserListFloatingViewManager =
        InMeetingUserListFloatingViewManager()

    // 页头标签开关，由业务端设置
    private var mTabFlag = false
    /**
     * Replayed into a newly created indicator holder together with mTabFlag, so a holder built
     * after setTabFlag still shows the last requested state.
     */
    private var mTabFlagStatus = 1
    /**
     * mFlagFirst holds the indicator flag and mFlagSecond the search flag from setHeaderFlags;
     * both are replayed into each new indicator holder.
     */
    private var mFlagFirst = false
    private var mFlagSecond = false

    // 是否支持滚动动画,param为true，滚动动画
    var mSupportSmoothAnimation: Boolean = false

    /**悬浮条刷新，每5次刷新一次*/
    private var mScrollCount = 1

    /**
     * Starts undefined, so the first configuration change with a defined orientation refreshes the
     * floating view.
     */
    private var mOrientation = Configuration.ORIENTATION_UNDEFINED

    /**显示悬浮条所需的最少条目数*/
    private val mMinItemCount = 7

    init {
        adapter = mAdapter
        // Only view types 0 and 1, the user rows, get a pool size of 20; the header types 2 and 3
        // keep the pool default.
        setRecycledViewPoolMaxSize(0, 20)
        setRecycledViewPoolMaxSize(1, 20)
        mFloatingViewManager.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                handleFloatingViewLayout(v)
            }
        })
    }

    /**
     * The listener's prepare callback runs before the manager scrolls, so it can adjust the
     * manager first.
     */
    private fun handleFloatingViewLayout(v: View?) {
        mFloatingUserViewListener?.onFloatingViewPrepare(mFloatingViewManager)
        with(mFloatingViewManager) {
            this.scrollToItemAndHighlight(
                this@InMeetingUserListView,
                mSelfIndex,
                mHeaderCount,
                mSupportSmoothAnimation
            )
        }
    }

    fun setSelfUserInfo(info: Variant.Map) {
        mFloatingViewManager.userInfoMap = info
    }

    fun setMemberMenuDialogView(view: InMeetingMemberMenuDialogView?) {
        mMemberMenuDialog = view
    }

    private fun getLayoutManagerCasted(): LinearLayoutManager {
        return layoutManager as LinearLayoutManager
    }

    private fun getMemberMenuDialog() = mMemberMenuDialog

    fun notifyDataChanged() {
        mAdapter.notifyDataSetChanged()
    }

    override fun updateData(data: List<Variant.Map>) {
        super.updateData(data)
        // Posted so the layout pass for the new data has run before the first and last visible
        // positions are read.
        post {
            updateFloatingPosition()
        }
    }

    /** The list's scroll position, for [restoreScrollState] after a search. */
    fun saveScrollState(): Parcelable? = layoutManager?.onSaveInstanceState()

    /**
     * A null or non-Parcelable state is ignored and leaves the scroll position unchanged.
     */
    fun restoreScrollState(state: Any?) {
        (state as? Parcelable)?.let { layoutManager?.onRestoreInstanceState(it) }
    }

    fun setUserId(userId: String) {
        mUserId = userId
    }

    private inner class InMeetingUserListAdapter() :
        LayoutBindableAdapter<Variant.Map>() {

        private var mIndicatorHolder: HeaderIndicatorHolder? = null
        private var mSearchHolder: HeaderSearchHolder? = null


        /**
         * A map without "index" is a header when holder_view_type is "search" (2) or "indicator"
         * (3); otherwise its status picks the row. A map with "index" but no "status" gives 0. In
         * both branches status 0 gives 0 and any other status gives 1, so status 2 maps to the
         * invite layout.
         */
        override fun getItemViewType(position: Int): Int {
            val map = data[position]
            return if (!map.has("index")) {
                if (map.has("holder_view_type")) {
                    val value = map.getString("holder_view_type")
                    // 可能是搜索框或顶部tab行
                    if (value == "search") {
                        return 2
                    } else if (value == "indicator") {
                        return 3
                    }
                }
                if (map.getInt("status") == 0) {
                    0
                } else {
                    1
                }
            } else {
                // 列表内容区分item
                if (!map.has("status")) {
                    return 0
                }
                if (map.getInt("status") == 0) {
                    0
                } else {
                    1
                }
            }

        }

        override fun createHolder(
            inflater: LayoutBindableAdapter.ViewCreateParams,
            viewType: Int
        ): BindableViewHolder<Variant.Map> {
            // The dialog and the menu-show listener are read when a holder is created, so holders
            // built before a later setter call keep the earlier values; invite rows (type 1) get
            // no menu-show listener.
            return when (viewType) {
                0 -> {
                    UserItemHolder(inflater.inflate2(com.tencent.wemeet.module.member.R.layout.tmsdk_in_meeting_user_info_item)).apply {
                        setMemberMenuDialog(getMemberMenuDialog())
                        this.setOnMenuShowListener(mOnMemberMenuShowListener)
                    }
                }

                1 -> {
                    UserItemHolder(inflater.inflate2(com.tencent.wemeet.module.member.R.layout.tmsdk_in_meeting_user_invite_item)).apply {
                        setMemberMenuDialog(getMemberMenuDialog())
                    }
                }

                2 -> {
                    HeaderSearchHolder(inflater.inflate2(com.tencent.wemeet.module.member.R.layout.tmsdk_view_in_search_input_item_data)).apply {
                        // Only the most recently created search holder is kept, and a non-null
                        // reference is what updateFloatingPosition counts as a search header row.
                        mSearchHolder = this
                    }
                }
                3 -> {
                    HeaderIndicatorHolder(inflater.inflate2(R.layout.tmsdk_in_meeting_user_indicator_bar)).apply {
                        // 按个设置各标签文案
                        updateHeaderFlags(mFlagFirst, mFlagSecond)
                        // Titles set through setTabTitle before this holder existed are replayed
                        // here from mTitleMap.
                        for (index in 0 until mTitleMap.size()) {
                            val key = mTitleMap.keyAt(index)
                            val text = mTitleMap.valueAt(index)
                            this.setTabTitle(key, text)
                        }
                        // The stored flag is replayed with the status last given to setTabFlag,
                        // or status 1 if it has not been called.
                        updateTabFlag(mTabFlagStatus, mTabFlag)
                        setOnTabSwitchListener(TabSwitchListener())
                        mIndicatorHolder = this
                    }
                }
                else -> throw IllegalArgumentException()
            }
        }

        fun getIndicatorHolder(): HeaderIndicatorHolder? {
            return mIndicatorHolder
        }

        fun getSearchHolder(): HeaderSearchHolder? {
            return mSearchHolder
        }
    }

    /**
     * onFloatingViewPrepare fires before a click-triggered scroll; onFloatingViewShow fires only
     * when showAtTop or showAtBottom returns true.
     */
    interface FloatingUserViewListener {
        fun onFloatingViewShow(manager: InMeetingUserListFloatingViewManager)
        fun onFloatingViewPrepare(manager: InMeetingUserListFloatingViewManager)
    }

    /**
     * 滚动时检查是否展示悬浮条
     * */
    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        // mSelfIndex默认==-1，表示没有自己，无需计算
        if (mSelfIndex >= 0 && abs(dy) > 0) {
            if (scrollState == SCROLL_STATE_DRAGGING) {
                if (mScrollCount % 5 == 0) {
                    mScrollCount = 1
                    updateFloatingPosition()
                } else {
                    mScrollCount++
                }
            } else {
                updateFloatingPosition()
            }
        } else if ((dx == 0) && (dy == 0) && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            mFloatingViewManager.onSmoothScrollFinished(this)
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            mFloatingViewManager.onSmoothScrollFinished(this)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "onConfigurationChanged new orientation=${newConfig.orientation} old orientation =$mOrientation",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // mOrientation is updated only after the refresh, so repeated callbacks with the same
        // orientation do nothing.
        if (newConfig.orientation != mOrientation) {
            updateFloatingPosition()
            mOrientation = newConfig.orientation
        }
    }

    /**
     * 刷新悬浮窗的显示状态
     * */
    private fun updateFloatingPosition() {
        if (mSelfIndex < 0) {
            return
        }
        mHeaderCount = 0
        val manager = layoutManager as LinearLayoutManager
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        // A first position of -1 (nothing laid out) or fewer than mMinItemCount items, header rows
        // included, hides the floating view.
        if (first >= 0 && last < mAdapter.itemCount && mAdapter.itemCount >= mMinItemCount) {
            var offset = first
            var offsetLast = last
            // 因为first,last没有办法区分页头，因此在这里先处理掉顶部的非真实内容部分
            if (mAdapter.getIndicatorHolder() != null) {
                offset -= 1
                offsetLast -= 1
                mHeaderCount += 1
            }
            if (mAdapter.getSearchHolder() != null) {
                offset -= 1
                offsetLast -= 1
                mHeaderCount += 1
            }
            if (mSelfIndex in 0 until mAdapter.getItemCount()) {
                if (offset >= mSelfIndex) {
                    // The list's parent is cast to ViewGroup, so the list must be attached to a
                    // ViewGroup when this runs.
                    if (with(mFloatingViewManager) { this.showAtTop(parent as ViewGroup) }) {
                        mFloatingUserViewListener?.onFloatingViewShow(mFloatingViewManager)
                    }

                } else if (offsetLast <= mSelfIndex) {
                    if (with(mFloatingViewManager) { this.showAtBottom(parent as ViewGroup) }) {
                        mFloatingUserViewListener?.onFloatingViewShow(mFloatingViewManager)
                    }
                } else {
                    with(mFloatingViewManager) { this.hideFloatingViews() }
                }
            } else {
                with(mFloatingViewManager) { this.hideFloatingViews() }
            }
        } else {
            with(mFloatingViewManager) { this.hideFloatingViews() }
        }
    }

    /**
     * 页头内容标签，需要业务设置是否开启以及标签文案
     * */

    fun setTabFlag(status: Int, flag: Boolean) {
        // The flag is stored for later holders and also forwarded at once if the indicator holder
        // already exists.
        mTabFlag = flag
        mTabFlagStatus = status
        mAdapter.getIndicatorHolder()?.updateTabFlag(status, flag)
    }

    fun setHeaderFlags(indicatorFlag: Boolean, searchFlag: Boolean) {
        mFlagFirst = indicatorFlag
        mFlagSecond = searchFlag
        mAdapter.getIndicatorHolder()?.updateHeaderFlags(mFlagFirst, mFlagSecond)
    }

    fun setFirstUserIndex(index: Int) {
        // The index is not stored; if no dialog is set, the value is dropped.
        getMemberMenuDialog()?.firstUserIndex = index
    }

    fun setOnMemberMenuShowListener(listener: () -> Unit) {
        mOnMemberMenuShowListener = listener
    }

    /**
     * A no-op default lets tab switches arrive before setSwitchTabListener without a null check.
     */
    private var mSwitchTabListener: (Int) -> Unit = { }

    fun setSwitchTabListener(block: (position: Int) -> Unit) {
        mSwitchTabListener = block
    }

    /**
     * 页头标签切换事件，转发给mSwitchTabListener
     * */
    private inner class TabSwitchListener : UserListTabIndicator.OnTabSwitchListener {

        override fun onSwitchTab(position: Int) {
            mSwitchTabListener.invoke(position)
        }
    }

    fun setTabTitle(position: Int, title: String) {
        // 根据输入的title设置文案
        mTitleMap.put(position, title)
        mAdapter.getIndicatorHolder()?.setTabTitle(position, title)
    }

    var mTitleMap: SparseArray<String> = SparseArray<String>(3)
}
