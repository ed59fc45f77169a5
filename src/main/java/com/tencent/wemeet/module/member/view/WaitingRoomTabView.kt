/*
 * Builds the waiting room tab: a RecyclerView of waiting users, led by header rows, and a row of
 * control buttons. refreshItems flattens the rows into one list: search row, indicator (tab bar)
 * row, an optional tips row, then one map per user. getItemViewType maps each row to a holder type
 * from its "holder_view_type" entry. Positions are shifted by the 2 or 3 header rows whenever a
 * list position becomes a user index, both in updateLastVisibleIndex and in the tips click. Tab
 * titles, enablement and indicator state are kept in fields so the indicator holder, which may be
 * created later, gets them replayed in createHolder.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.components.professional.view.UpgradeGuideView
import com.tencent.wemeet.module.member.binding.WaitingRoomBinding
import com.tencent.wemeet.module.member.view.util.WaitingListUtil
import com.tencent.wemeet.module.member.view.viewholder.HeaderIndicatorHolder
import com.tencent.wemeet.module.member.view.viewholder.HeaderSearchHolder
import com.tencent.wemeet.module.member.view.viewholder.UpgradeTipsHolder
import com.tencent.wemeet.module.member.view.waitingroom.WaitingRoomItemView
import com.tencent.wemeet.sdk.app.MainThreadHelper
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.view.scroll.TabScrollHelper
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.R

/**
 * 等候室入口
 */
@WemeetModule(name = "member")
class WaitingRoomTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    companion object

    /**
     * Receives the Variant map of one waiting member row.
     */
    interface WaitingMemberClickListener {
        fun onWaitingMemberClick(itemData: Variant.Map)
    }

    /**
     * Both contacts flags are written into the search row map by refreshItems, and into existing
     * search rows by notifySearchItemChanged.
     */
    private var contactsVisible = true
    private var contactsSwitch = false

    var waitingMemberClickListener: WaitingMemberClickListener? = null

    // 等候室列表滚动的监听器
    private var scrollListener: RecyclerView.OnScrollListener = WaitingRoomScrollListener(this)

    // 等候室列表数据变化的观察者
    private val dataObserver = WaitingRoomDataObserver(this)

    // 第一个未展示的用户项索引
    var firstUnShownIndex = -1

    // 缓存tips显示的状态
    private var tipsVisible = false
    /**
     * Called with (user index, false) from updateLastVisibleIndex and with (null, true) on every
     * tap of the unshown-users tips bar; null until setWaitingUserListCallback.
     */
    private var waitingUserListCallback: ((Int?, Boolean) -> Unit)? = null

    /**
     * Inflated once in init; the action classes and every method here reach the members
     * RecyclerView through it.
     */
    val binding: WaitingRoomBinding

    /**
     * Starts as the no-op DefaultSwitchTabListener until setSwitchTabListener replaces it.
     */
    internal var switchTabListener: (tabPosition: Int) -> Unit = DefaultSwitchTabListener

    /**
     * Cached so a newly created indicator holder gets it; createHolder replays it for tab position
     * 1 only, whatever position setTabItemEnabled was given.
     */
    private var tabEnabled = false

    private var visibleIndex: Int = 0

    /**
     * Tab titles keyed by tab index; createHolder replays every entry, in key order, into a new
     * indicator holder.
     */
    var mTitleMap: SparseArray<String> = SparseArray(3)

    /**
     * Cached with indicatorEnabled for replay into the indicator holder when it is created.
     */
    private var indicatorVisible = false

    private var indicatorEnabled = true

    private var tabScrollHelper: TabScrollHelper

    // 等候室用户列表相关逻辑
    var waitingListUtil: WaitingListUtil? = null

    /**
     * The layout manager is set before anything casts it back to LinearLayoutManager, which the
     * scroll helper, the action classes and the tips click all do.
     */
    init {
        binding = WaitingRoomBinding.inflate(LayoutInflater.from(context), this)

        binding.waitingRoomMembersRV.layoutManager = LinearLayoutManager(context)

        val adapter = WaitingRoomAdapter(context)
        binding.waitingRoomMembersRV.adapter = adapter
        binding.waitingRoomMembersRV.addOnScrollListener(scrollListener)

        waitingListUtil = WaitingListUtil(binding.waitingRoomMembersRV)

        // View type 1 is the user row in getItemViewType, the only row type that repeats; the call
        // is given that type and 20.
        binding.waitingRoomMembersRV.setRecycledViewPoolMaxSize(1, 20)

        // 注册adapter变化的观察者
        adapter.registerAdapterDataObserver(dataObserver)

        // The scroll helper shares the same layout manager instance that the list uses.
        val lm = binding.waitingRoomMembersRV.layoutManager as LinearLayoutManager
        tabScrollHelper = TabScrollHelper(context, lm)
    }

    // 屏幕横竖屏切换时调用，更新一下相关的滚动索引
    fun onScreenOrientationChanged() {
        // The action reads the last visible position and reports it through
        // updateLastVisibleIndex.
        MainThreadHelper.post(ScreenOrientationAction(this))
    }

    // 变为可见时更新最后可见项的索引
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // onVisibilityChanged also fires when an ancestor changes visibility, so only this view
        // itself turning VISIBLE triggers an update.
        if (changedView == this && visibility == View.VISIBLE) {
            MainThreadHelper.post(VisibilityChangedAction(this))
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Logs each touch event at level 6, then uses the default handling.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onTouchEvent $event", null, "unknown_file", "unknown_method", 0)
        return super.onTouchEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "dispatchTouchEvent $ev", null, "unknown_file", "unknown_method", 0)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Rebuilds the whole control button row on each update of this bound view model property.
     */
    @VMProperty(name = 196368383)
    fun onWaitingRoomDataUpdate(newValue: Variant.Map) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "MeetingHostControlVm_kWaitingRoomUiData $newValue", null,
            "unknown_file", "unknown_method", 0
        )

        // 先清空之前的按钮
        binding.controlButtonContainer.removeAllViews()

        // 获取新的按钮列表
        val buttonList = newValue["control_button_list"].asList()
        // With an empty "control_button_list" the loop adds nothing and the container stays empty.
        val size = buttonList.size

        // 添加按钮到容器
        for (i in 0 until size) {
            val buttonMap = buttonList[i].asMap()
            val text = buttonMap.getString("title")
            val type = buttonMap.getInt("type")
            val action = buttonMap.getInt("action")
            // Each button starts as centered 14sp white text; every type but 0 then overrides the
            // color.
            val buttonView = TextView(context).apply {
                this.text = text
                textSize = 14f
                setTextColor(ContextCompat.getColor(context, R.color.tmsdk_white))
                gravity = Gravity.CENTER

                // Types 0, 6, 3 and 2 each get their own background; any other type is styled the
                // same as 2.
                when (type) {
                    0 -> {
                        setBackgroundResource(com.tencent.wemeet.module.member.R.drawable.tmsdk_waitingroom_in_bg)
                    }
                    6 -> {
                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                com.tencent.wemeet.module.member.R.color.tmsdk_wm_member_waitingroom_unable_allow_color
                            )
                        )
                        setBackgroundResource(com.tencent.wemeet.module.member.R.drawable.tmsdk_wm_member_waitingroom_in_unable_bg)
                    }
                    3 -> {
                        setTextColor(ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k9))
                        setBackgroundResource(com.tencent.wemeet.module.member.R.drawable.tmsdk_wm_member_waitingroom_in_enable_bg)
                    }
                    2 -> {
                        setTextColor(ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_b3))
                        setBackgroundResource(com.tencent.wemeet.module.member.R.drawable.tmsdk_waitingroom_remove_bg)
                    }
                    else -> {
                        setTextColor(ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_b3))
                        setBackgroundResource(com.tencent.wemeet.module.member.R.drawable.tmsdk_waitingroom_remove_bg)
                    }
                }
            }

            // 设置布局参数
            val params = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                // Width 0 with weight 1 splits the container equally among the buttons.
                weight = 1f
                // Only gaps get a margin: with 3 buttons, buttons 0 and 1 get 17dp at their end
                // and button 2 none.
                if (i < buttonList.size - 1) { // 不是最后一个按钮时添加右边距
                    marginEnd = DisplayUtil.dpToPx(17f)
                }
            }

            // Each listener captures its own button's action code and hands it to the view model's
            // handle.
            buttonView.setOnClickListener {
                viewModel.handle(action)
            }
            // 添加到容器
            binding.controlButtonContainer.addView(buttonView, params)
        }
    }

    /**
     * Binds the adapter's three view model properties; pendingButtonInfo and pendingFlag stay at
     * their defaults until something updates them.
     */
    fun setMemberActionViewModel(viewModel: StatefulViewModel) {
        (binding.waitingRoomMembersRV.adapter as WaitingRoomAdapter).bindViewModel(viewModel)
    }

    fun setWaitingUserListCallback(callback: (Int?, Boolean) -> Unit) {
        waitingUserListCallback = callback
    }

    /**
     * Rows are search, indicator, optional tips, then users. The one search map is changed and
     * copied at each add, so every header row has its own map, and the indicator and tips rows
     * also carry the contacts flags. Example: with tips on and 4 users there are 7 rows and the
     * first user sits at position 3.
     */
    fun refreshItems(waitingUserList: Variant.List) {
        val list = ArrayList<Variant.Map>()

        val searchMap = Variant.CREATOR.ofMap("holder_view_type" to "search")
        searchMap["contacts_switch"] = contactsSwitch
        searchMap["contacts_visible"] = contactsVisible
        list.add(searchMap.copy())

        searchMap["holder_view_type"] = "indicator"
        list.add(searchMap.copy())

        if (tipsVisible) {
            searchMap["holder_view_type"] = "tips"
            list.add(searchMap.copy())
        }
        for (i in 0 until waitingUserList.size) {
            val userItem = waitingUserList[i].asMap()
            list.add(userItem.copy())
        }
        (binding.waitingRoomMembersRV.adapter as WaitingRoomAdapter).replaceAll(list)
    }

    /**
     * The tips bar shows only when "show" is present and true; a missing "content" gives empty
     * text, and a missing "unshow_index" gives -1.
     */
    fun updateUnshownTips(buttonInfo: Variant.Map) {
        if (buttonInfo.has("show") && buttonInfo.getBoolean("show")) {
            // 有新增的未展示数据，展示tips，显示对应文案
            binding.tipsLayout.visibility = VISIBLE
            // Falls back to empty text when "content" is absent.
            binding.tipsText.text = if (buttonInfo.has("content")) buttonInfo.getString("content") else ""

            // 记录此时unShownIndex的值
            val currentUnShownIndex = if (buttonInfo.has("unshow_index")) buttonInfo.getInt("unshow_index") else -1
            // Stored in a field so the click handler reads the newest index, not one captured by
            // an older call.
            firstUnShownIndex = currentUnShownIndex
            binding.tipsLayout.setOnClickListener {
                val lm = binding.waitingRoomMembersRV.layoutManager as LinearLayoutManager
                // Header count is taken at click time from tipsVisible. Example: unshown index 5
                // with tips off targets position 7; if the last visible position is 6, the list
                // scrolls to 7, and at 7 or more it does not scroll.
                var lastVisibleIndex = lm.findLastVisibleItemPosition()
                val searchCount = 2
                val headViewCount = if (tipsVisible) searchCount + 1 else searchCount
                if (firstUnShownIndex != -1 && firstUnShownIndex + headViewCount > lastVisibleIndex) {
                    // 第一个未展示元素的索引 + 头部项的数目大于当前最后可见的索引，则需要滚动到第一个未展示元素的位置
                    waitingListUtil?.scrollToIndex(firstUnShownIndex + headViewCount)
                }
                // Runs on every tap, scrolled or not.
                waitingUserListCallback?.invoke(null, true)
            }
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "current_unshown_index: $currentUnShownIndex", null,
                "unknown_file", "unknown_method", 0
            )
        } else {
            // 没有新增用户，消失
            firstUnShownIndex = -1
            // Resetting to -1 stops a later tap from scrolling to an index that is no longer
            // valid.
            binding.tipsLayout.visibility = GONE
        }
    }

    /**
     * Does nothing when the state is unchanged; otherwise rebuilds every row from the caller's
     * user list, adding or dropping the tips row.
     */
    fun updateTipsVisibility(visibility: Boolean, waitingUserList: Variant.List) {
        if (tipsVisible == visibility) {
            return
        }
        tipsVisible = visibility
        refreshItems(waitingUserList)
    }

    /**
     * Patches the existing search rows in place rather than rebuilding the list.
     */
    fun setContactsVisible(visible: Boolean) {
        contactsVisible = visible
        notifySearchItemChanged()
    }

    fun setContactsSwitch(switch: Boolean) {
        contactsSwitch = switch
        notifySearchItemChanged()
    }

    /**
     * With no adapter there is nothing to update. Every row is checked, but only search rows are
     * changed and notified, so user rows are not rebound.
     */
    private fun notifySearchItemChanged() {
        val adapter = binding.waitingRoomMembersRV.adapter ?: return
        val bindableAdapter = adapter as BaseBindableAdapter<*>
        bindableAdapter.data.forEachIndexed { index, item ->
            val itemMap = item as Variant.Map
            if (itemMap.getString("holder_view_type") == "search") {
                itemMap["contacts_switch"] = contactsSwitch
                itemMap["contacts_visible"] = contactsVisible
                bindableAdapter.notifyItemChanged(index)
            }
        }
    }

    // 1、初始展示
    // 2、数据改变
    // 3、列表滚动
    // 的时候计算
    internal fun updateLastVisibleIndex(lm: LinearLayoutManager) {
        // Turns the last visible list position into a user index by subtracting the header rows.
        // Example: position 9 with tips off reports 7; with tips on it reports 6. When no row is
        // visible, findLastVisibleItemPosition gives -1, which reports -3 or -4.
        val lastItemViewIndex = lm.findLastVisibleItemPosition()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "updateLastVisibleIndex: $lastItemViewIndex", null,
            "unknown_file", "unknown_method", 0
        )
        val searchCount = 2
        waitingUserListCallback?.invoke(
            lastItemViewIndex - if (tipsVisible) searchCount + 1 else searchCount,
            false
        )
    }

    /**
     * Replaces the default no-op listener.
     */
    fun setSwitchTabListener(block: (tabPosition: Int) -> Unit) {
        switchTabListener = block
    }

    /**
     * The title is always cached; it reaches the holder only if one already exists, otherwise
     * createHolder replays it later.
     */
    fun setTabTitle(index: Int, title: String) {
        mTitleMap.put(index, title)
        val adapter = binding.waitingRoomMembersRV.adapter as WaitingRoomAdapter
        adapter.indicatorHolder?.setTabTitle(index, title)
    }

    /**
     * Cached for replay; pushed now only when the indicator holder exists.
     */
    fun setTabItemEnabled(position: Int, enabled: Boolean) {
        tabEnabled = enabled
        val adapter = binding.waitingRoomMembersRV.adapter as WaitingRoomAdapter
        adapter.indicatorHolder?.setTabItemEnabled(position, enabled)
    }

    /**
     * Both flags are cached and replayed to any indicator holder created later.
     */
    fun setIndicatorState(isVisible: Boolean, isEnabled: Boolean) {
        indicatorVisible = isVisible
        indicatorEnabled = isEnabled
        val adapter = binding.waitingRoomMembersRV.adapter as WaitingRoomAdapter
        adapter.indicatorHolder?.setIndicatorState(isVisible, isEnabled)
    }

    /** Shows the waiting (1) and invite (2) tabs of the tab row as given. */
    fun updateTabsVisibility(showWaiting: Boolean, showInvite: Boolean) {
        (binding.waitingRoomMembersRV.adapter as WaitingRoomAdapter).indicatorHolder?.updateHeaderFlags(showWaiting, showInvite)
    }

    /**
     * Not cached: with no indicator holder yet, the red dot change is lost.
     */
    fun setTabRedDot(index: Int, show: Boolean) {
        (binding.waitingRoomMembersRV.adapter as WaitingRoomAdapter).indicatorHolder?.updateTabFlag(index, show)
    }

    override val viewModelType: Int get() {
        return 275642744
    }

    /**
     * Inner, so createHolder can read the tab view's cached tab state and hand the tab view to
     * callbacks.
     */
    inner class WaitingRoomAdapter constructor(private val mContext: Context) :
        LayoutBindableAdapter<Variant.Map>() {

        /**
         * Assigned only in bindViewModel.
         */
        lateinit var mViewModel: StatefulViewModel
        /**
         * Set when a type 3 row's holder is created; null before that, so the tab setters above
         * only cache. A later type 3 holder replaces it.
         */
        var indicatorHolder: HeaderIndicatorHolder? = null
        /**
         * Applied to every user row at bind time in bindViewHolder; null means button texts are
         * left alone.
         */
        var pendingButtonInfo: Variant.Map? = null
        var pendingFlag = true
        /**
         * Each of the three bound properties gets a handler that holds this adapter.
         */
        internal fun bindViewModel(viewModel: StatefulViewModel) {
            this.mViewModel = viewModel
            viewModel.bindProp(162331279, WaitingRoomListChangeHandler(this))
            viewModel.bindProp(1176714881, WaitingRoomActionDataHandler(this))
            viewModel.bindProp(1169018528, WaitingRoomPermissionHandler(this@WaitingRoomAdapter))
        }

        /**
         * Routes through bindViewHolder so the user-row handling there runs on every bind.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            @Suppress("UNCHECKED_CAST")
            bindViewHolder(holder as BindableViewHolder<Variant.Map>, position)
        }

        /**
         * View types: 1 user row, 2 search, 3 indicator tab bar, 4 upgrade tips; any other type
         * throws.
         */
        override fun createHolder(
            parent: LayoutBindableAdapter.ViewCreateParams,
            viewType: Int
        ): BindableViewHolder<Variant.Map> {
            var itemView: View
            return when (viewType) {
                1 -> {
                    itemView = parent.inflate2(com.tencent.wemeet.module.member.R.layout.tmsdk_item_waiting_room)
                    WaitingRoomItemHolder(itemView as WaitingRoomItemView, WaitingRoomItemCallback(this, this@WaitingRoomTabView))
                }
                2 -> {
                    itemView = parent.inflate2(com.tencent.wemeet.module.member.R.layout.tmsdk_view_in_search_input_item_data)
                    HeaderSearchHolder(itemView)
                }
                3 -> {
                    itemView = parent.inflate2(com.tencent.wemeet.module.base.R.layout.tmsdk_in_meeting_user_indicator_bar)
                    // The new indicator holder becomes the target of later tab setters, then gets
                    // the cached state and every cached title.
                    var itemHolder = HeaderIndicatorHolder(itemView, 1)
                    this.indicatorHolder = itemHolder
                    itemHolder.setIndicatorState(this@WaitingRoomTabView.indicatorVisible, this@WaitingRoomTabView.indicatorEnabled)
                    itemHolder.setTabItemEnabled(1, this@WaitingRoomTabView.tabEnabled)
                    // 填充数据
                    for (i in 0 until this@WaitingRoomTabView.mTitleMap.size()) {
                        val position = this@WaitingRoomTabView.mTitleMap.keyAt(i)
                        val title = this@WaitingRoomTabView.mTitleMap.valueAt(i)
                        itemHolder.setTabTitle(position, title)
                    }

                    // Tab taps go to a handler that holds the tab view.
                    itemHolder.setTabClickListener(
                        WaitingRoomTabClickHandler(this@WaitingRoomTabView)
                    )
                    itemHolder
                }
                4 -> {
                    itemView = parent.inflate2(com.tencent.wemeet.module.member.R.layout.tmsdk_wm_member_item_upgrade_tips)
                    // The attach handler gets both the tab view and this adapter.
                    UpgradeTipsHolder(
                        itemView as UpgradeGuideView, WaitingRoomAttachHandler(this@WaitingRoomTabView, this)
                    )
                }
                else -> throw IllegalArgumentException("wrong viewType $viewType")
            }
        }

        /**
         * A map without "holder_view_type" is a user row; an unknown value throws.
         */
        override fun getItemViewType(position: Int): Int {
            val item = data[position]
            return when {
                !item.has("holder_view_type") -> 1
                "search" == item.getString("holder_view_type") -> 2
                "indicator" == item.getString("holder_view_type") -> 3
                "tips" == item.getString("holder_view_type") -> 4
                else -> throw IllegalArgumentException()
            }
        }

        override fun bindViewHolder(holder: BindableViewHolder<Variant.Map>, position: Int) {
            // User rows get the pending button texts (when set) and the allow flag before the base
            // class binds the item data.
            if (getItemViewType(position) == 1) {
                if (pendingButtonInfo != null) {
                    (holder as WaitingRoomItemHolder).setButtonTexts(pendingButtonInfo!!)
                }
                (holder as WaitingRoomItemHolder).allowEnabled = pendingFlag
            }
            super.bindViewHolder(holder, position)
        }
    }
}
