/*
 * Shows a bottom-sheet panel where the user picks one member for a private chat, from an
 * in-meeting list, a waiting-room list, or search results. The view model pushes state through the
 * VMProperty methods. onBindPrivateChatMemberIndexList rebuilds meetingItems, waitingItems and
 * tabTitles, wraps each map entry in a ListItem subclass, and hands the lists to two
 * PrivateChatAdapter instances. Row clicks reach selectItem through a WeakReference. selectItem
 * reports the choice to the view model, syncs checked state across both adapters, and then
 * Callback is told. updateListVisibility picks which list or result view shows from the search
 * flag, tabItem.selectedIndex and whether an IndicatorItem exists, and it does nothing while the
 * sub-search view is visible.
 */
package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.chat.R as ChatR
import com.tencent.wemeet.module.chat.binding.PrivateChatUserSelectBinding
import com.tencent.wemeet.module.chat.view.main.setKeyboardDismissOnTouchAll
import com.tencent.wemeet.module.chat.view.main.setNotchPadding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.doOnAttach
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetPanel
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.UserListTabIndicator
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingSearchResultView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchListView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SubSearchView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.scroll.TabScrollHelper
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setViewVisibleOrGone
import com.tencent.wemeet.sdk.view.visible
import java.lang.ref.WeakReference

@WemeetModule(name = "chat")
class PrivateChatSelectMemberView(context:Context, attrs:AttributeSet):
        ConstraintLayout(context, attrs),
        MVVMView<StatefulViewModel>, BottomSheetPanel,
        InMeetingSearchResultView.Observer,
        InMeetingSearchResultView.SearchListProvider
{

    // onMemberSelected fires after every user-row or search-result click. onCancelSelect fires
    // when the view model reports hide_menu while the panel is shown, or when onCancelSelectMember
    // receives true.
    interface Callback {
        fun onCancelSelect()
        fun onMemberSelected()
    }

    // Cleared in onDetachedFromWindow, so a host that reattaches this view must call setCallback
    // again.
    private var callback:Callback?=null

    // selectedIndex 0 shows the in-meeting list and 1 shows the waiting list (see
    // updateListVisibility). tabsIndicatorText is given the tabTitles ArrayList itself, not a
    // copy, so later clear/add calls on tabTitles show up here.
    data class TabItem(val showWaiting:Boolean, val tabsIndicatorText:List<String>) {
        var selectedIndex:Int = 0
    }
    // Stays null until onShowWaitingMembersChange(true). Nothing shown here sets it back to null;
    // a later false call only removes indicator rows.
    private var tabItem:TabItem?=null

    // Passes TabScrollHelper the direction of the last real movement once scrolling settles.
    // Callbacks with dy 0 are skipped so they can't wipe out that direction.
    private class ScrollListener(private val snappyScrollLogic: TabScrollHelper):RecyclerView.OnScrollListener() {

        private var lastDy = 0
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if(dy != 0){
                lastDy = dy
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                snappyScrollLogic.onScrollIdle(lastDy)
            }
        }
    }

    // Holds the panel only weakly, so memberView can be null and every use goes through ?.
    private abstract class MemberViewHolder(itemView: View, val isMeetingList: Boolean, private val memberViewReference: WeakReference<PrivateChatSelectMemberView>):
        BindableViewHolder<ListItem>(itemView){
        protected val memberView
            get() = memberViewReference.get()
    }

    private class UserItemViewHolder(itemView: View, isMeetingList: Boolean, memberViewReference: WeakReference<PrivateChatSelectMemberView>):
        MemberViewHolder(itemView, isMeetingList, memberViewReference), View.OnClickListener {
        private val userItemView
            get() = itemView as PrivateChatSelectMemberUserItemView

        /**
         * The listener is set again on each bind because holders are recycled. Any view type other
         * than section title or indicator gets this holder, and only the waiting and meeting types
         * are bound here.
         */
        override fun bindItem(position: Int, item: ListItem) {
            itemView.setOnClickListener(this)
            when (data.type) {
                ITEM_TYPE_WAITING -> {
                    (item as WaitingMemberItem).bindView(userItemView)
                }
                ITEM_TYPE_MEETING -> {
                    (item as MeetingMemberItem).bindView(userItemView)
                }
            }
        }

        override fun onClick(view: View?) {
            // Non-selectable rows are ignored. A WaitingMemberItem returns null here until its row
            // view has reported through onItemUpdated. In that case nothing is selected, but
            // onMemberSelected still fires.
            val selectable = data as? SelectableItem?:return
            val selectedItem = selectable.toVariant()
            if(selectedItem == null){
                LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid selected item", null, "unknown_file", "unknown_method", 0)
            }else{
                // adapterPosition tells the adapter which row to mark. isMeetingList tells
                // selectItem which of the two adapters owns that row.
                memberView?.selectItem(this@UserItemViewHolder.adapterPosition, selectedItem, isMeetingList)
            }
            memberView?.callback?.onMemberSelected()
        }
    }

    private class GroupTitleViewHolder(itemView: View, isMeetingList: Boolean, memberViewReference: WeakReference<PrivateChatSelectMemberView>):
        MemberViewHolder(itemView, isMeetingList, memberViewReference), View.OnClickListener{

        private var titleItem: SectionTitleItem?=null

        /**
         * The action label is hidden when its text is empty, so only titles with expand/collapse
         * text can be clicked.
         */
        override fun bindItem(position: Int, item: ListItem) {
            item as SectionTitleItem
            titleItem = item
            val title = itemView.findViewById<TextView>(ChatR.id.title)
            val action = itemView.findViewById<TextView>(ChatR.id.action)
            title.text = item.title
            action.text = item.actionText
            action.setViewVisibleOrGone(item.actionText.isNotEmpty())
            action.setOnClickListener(this)
        }

        /**
         * Sends CMD_SWITCH_LIST with the title's title_type as an int. A title whose toVariant
         * gives null sends nothing.
         */
        override fun onClick(view: View?) {
            val item = titleItem?:return
            val params = item.toVariant()?:return
            memberView?.getViewModel()?.handle(CMD_SWITCH_LIST, params)
        }
    }

    private class IndicatorViewHolder(itemView: View, isMeetingList: Boolean, memberViewReference: WeakReference<PrivateChatSelectMemberView>):
        MemberViewHolder(itemView, isMeetingList, memberViewReference){

        private val indicator = itemView.findViewById<UserListTabIndicator>(R.id.userListTabIndicator)

        /**
         * Binds nothing unless tabItem exists with showWaiting set and tabTitles is non-empty.
         * item.index picks the highlighted tab: the meeting list's indicator carries 0 and the
         * waiting list's carries 1.
         */
        override fun bindItem(position: Int, item: ListItem) {
            if(memberView?.tabItem?.showWaiting != true){
                return
            }
            item as IndicatorItem
            val tabItems = memberView?.tabItem?.tabsIndicatorText?:return
            val size = tabItems.size
            if(size <= 0) return
            memberView?.apply {
                indicator.bindTabs(tabItems, item.index, tabIndicatorCallback)
            }
        }
    }

    // Copies the source map so toVariant can return the row's own data later. The initial checked
    // state comes from the map's "checked" flag, and status is passed on to the row view.
    private class MeetingMemberItem(item:Variant.Map, private val status:Int):SelectableItem(){
        private val name = item.getString("title")
        private val itemMap = item.copy()
        private var checked:Boolean = item.getBoolean("checked")

        override val type: Int
            get() = ITEM_TYPE_MEETING

        override fun isChecked(): Boolean = checked

        override fun setChecked(checked: Boolean) {
            this.checked = checked
        }

        fun bindView(itemView:PrivateChatSelectMemberUserItemView){
            // Clearing the row callback means a recycled row last bound to a WaitingMemberItem no
            // longer reports into that item.
            itemView.setCallback(null)
            itemView.setUserInfo(name, null, "")
            itemView.setChecked(checked)
            itemView.setStatus(status)
        }

        override fun toVariant(): Variant? = itemMap.variant
    }

    // The row view fills itself from the raw map through bindData and reports back through
    // onItemUpdated. checked starts false whatever the map says.
    private class WaitingMemberItem(item:Variant.Map):SelectableItem(), PrivateChatSelectMemberUserItemView.UserItemCallback {
        private val itemMap = item.copy()
        private var checkedMap:Variant.Map?=null

        private var checked = false

        override val type: Int
            get() = ITEM_TYPE_WAITING

        override fun isChecked(): Boolean = checked
        override fun setChecked(checked: Boolean) {
            this.checked = checked
        }

        fun bindView(itemView:PrivateChatSelectMemberUserItemView){
            itemView.setCallback(this)
            itemView.bindData(itemMap.variant)
        }

        override fun toVariant(): Variant? = checkedMap?.variant

        /**
         * Keeps a copy of the row's latest map. toVariant returns that copy, so a selection only
         * works after at least one update.
         */
        override fun onItemUpdated(map: Variant.Map) {
            this.checkedMap = map.copy()
            checked = map.getBoolean("checked")
        }
    }

    // Extends SelectableItem, but it is never checked and setChecked ignores the value. toVariant
    // yields title_type for CMD_SWITCH_LIST.
    private class SectionTitleItem(item:Variant.Map):SelectableItem(){
        private val titleType = item.getInt("title_type")
        val title = item.getString("title")
        val actionText = item.getString("title_expand_collapse_desc")
        override val type: Int
            get() = ITEM_TYPE_SECTION_TITLE
        override fun isChecked(): Boolean = false
        override fun setChecked(checked: Boolean) {
        }

        override fun toVariant(): Variant? {
            return Variant.ofInt(titleType).variant
        }
    }

    private class IndicatorItem(val index:Int):ListItem {
        override val type: Int
            get() = ITEM_TYPE_INDICATOR
    }

    private abstract class SelectableItem:ListItem{
        abstract fun setChecked(checked:Boolean)
        abstract fun isChecked():Boolean
        abstract fun toVariant():Variant?
    }

    private interface ListItem{
        val type:Int
    }

    // The in-meeting adapter uses the default true and the waiting adapter is built with false.
    // The flag goes into every holder so clicks can tell selectItem where they came from.
    private class PrivateChatAdapter(private val memberViewReference: WeakReference<PrivateChatSelectMemberView>, private val isMeetingList:Boolean = true): LayoutBindableAdapter<ListItem>(){

        override fun getItemViewType(position: Int): Int {
            return getItem(position).type
        }

        override fun createHolder(inflater: LayoutBindableAdapter.ViewCreateParams, viewType: Int): BindableViewHolder<ListItem> {
            return when(viewType){
                ITEM_TYPE_SECTION_TITLE->{
                    return GroupTitleViewHolder(inflater.inflate(ChatR.layout.tmsdk_item_member_group_title), isMeetingList, memberViewReference)
                }
                ITEM_TYPE_INDICATOR->{
                    return IndicatorViewHolder(inflater.inflate(R.layout.tmsdk_in_meeting_user_indicator_bar), isMeetingList, memberViewReference)
                }
                else-> UserItemViewHolder(inflater.inflate(ChatR.layout.tmsdk_item_private_chat_member_select_item), isMeetingList, memberViewReference)
            }
        }

        //设置选中指定项目，-1表示取消选择
        fun setCheckedIndex(index: Int) {
            // Only the row at index ends up checked. A row is notified only when its state
            // actually changes. Example: member rows at 2 (checked) and 3; setCheckedIndex(3)
            // unchecks 2 and checks 3, notifying both rows. -1 matches no position, so every row
            // is unchecked.
            for (position in 0 until itemCount) {
                val item = getItem(position)
                if(item is SelectableItem){
                    val checked = index == position
                    if(checked != item.isChecked()){
                        item.setChecked(checked)
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    val binding:PrivateChatUserSelectBinding
    // Kotlin runs property initializers and init blocks in declaration order. meetingItems,
    // tabTitles, the animations and tabIndicatorCallback are declared below, so they are still
    // unset here. This block only registers listeners, which read those fields later.
    init {
        binding = PrivateChatUserSelectBinding.inflate(LayoutInflater.from(context), this, true)
        val layoutManager = LinearLayoutManager(context)
        binding.rvListMemberSelect.adapter = PrivateChatAdapter(WeakReference(this))
        binding.rvListMemberSelect.layoutManager = layoutManager
        // Item animations are off for both lists. Each list's TabScrollHelper is built on that
        // same list's layout manager.
        binding.rvListMemberSelect.itemAnimator = null
        binding.rvListMemberSelect.addOnScrollListener(ScrollListener(TabScrollHelper(context, layoutManager)))

        val waitingLayoutManager = LinearLayoutManager(context)
        binding.waitingRoomMembersRV.adapter = PrivateChatAdapter(WeakReference(this), false)
        binding.waitingRoomMembersRV.layoutManager = waitingLayoutManager
        binding.waitingRoomMembersRV.itemAnimator = null
        binding.waitingRoomMembersRV.addOnScrollListener(ScrollListener(TabScrollHelper(context, waitingLayoutManager)))
        // A first tap while the keyboard is up only hides the keyboard. A later tap scrolls both
        // lists to the top, including the hidden one.
        binding.titleBlock.setOnClickListener {
            onScrollToTopClick(it)
        }
        binding.privateChatSearchResult.setNeedSectionHeader(true)
        binding.searchSubView.setCallBack(object : SubSearchView.Callback {
            override fun onBack() {
                hideSubSearch()
            }

            override fun onCancel() {
                exitSearchMode()
            }
        })
    }

    // Records the chosen tab and re-runs visibility as not searching.
    private val tabIndicatorCallback = object : UserListTabIndicator.OnTabClickListener {
        override fun onTabClick(index: Int) {
            tabItem?.selectedIndex = index
            updateListVisibility(false)
        }
    }

    override fun getSearchListlayoutId(): Int {
        return ChatR.layout.tmsdk_private_search_list_view
    }

    override fun getViewParams(): Variant {
        return Variant.ofInt(viewParam).variant
    }

    override val viewModelType: Int get() {
        return 402327452
    }

    fun setCallback(cb:Callback){
        callback = cb
    }

    // Hiding the keyboard and returning early keeps a single tap from both closing the keyboard
    // and jumping the list.
    private fun onScrollToTopClick(view: View){
        if(KeyboardHelper.isVisible(getActivity())){
            KeyboardHelper.hide(this)
            return
        }
        binding.rvListMemberSelect.smoothScrollToPosition(0)
        binding.waitingRoomMembersRV.smoothScrollToPosition(0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        //禁用穿透
        isClickable = true

        // Touches on either member list or on the search result list dismiss the keyboard.
        setKeyboardDismissOnTouchAll(
            this, binding.rvListMemberSelect, binding.waitingRoomMembersRV,
            binding.privateChatSearchResult.listView
        )
        setNotchPadding(getActivity(), binding.root)
    }

    // The list must be a PrivateSearchListView, built from getSearchListlayoutId; any other
    // SearchListView fails the cast.
    override fun initList(list: SearchListView) {
        // 选中用户
        (list as PrivateSearchListView).setItemOnClickListener {
            onItemClicked(it)
        }
    }

    // With index -1 and a null list flag, selectItem unchecks every row in both adapters while the
    // view model still gets the clicked search entry. The sub-search view is then closed if it is
    // open.
    private fun onItemClicked(map: Variant.Map) {
        selectItem(-1, map.variant, null)
        callback?.onMemberSelected()
        hideSubSearchIfVisible()
    }

    private fun getMeetingAdapterImpl(): PrivateChatAdapter {
        return binding.rvListMemberSelect.adapter as PrivateChatAdapter
    }

    private fun getWaitingAdapterImpl(): PrivateChatAdapter {
        return binding.waitingRoomMembersRV.adapter as PrivateChatAdapter
    }

    override fun getPanelBackButton(): View? {
        return binding.back
    }

    override fun getPanelCloseButton(): View? {
        return binding.close
    }


    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        binding.searchSubView.attach()
        binding.privateChatSearchResult.setObserver(this)
        // Text changes only toggle between the lists and the result view while the real search
        // view is visible. An empty text brings the lists back. The text is then sent as
        // "search_text".
        binding.realSearchView.activateSearchListener = {
            vm.handle(CMD_ACTIVATE_SEARCH)
        }
        binding.realSearchView.cancelSearchListener = {
            searching = false
            vm.handle(CMD_CANCEL_SEARCH)
        }
        binding.realSearchView.textChangeListener = {
            searching = true
            if (binding.realSearchView.visible) {
                updateListVisibility(it.isNotEmpty())
            }
            val param = Variant.newMap()
            param.set("search_text", it)
            vm.handle(CMD_UPDATE_SEARCH_TEXT, param)
        }
    }

    // Written by the text and cancel listeners, resetSearchState and the view model's is_searching
    // value.
    private var searching = false
    private val viewParam = 1
    // Taken from is_webinar on each bind. In webinar mode onMoreClick switches lists through the
    // view model instead of opening the sub-search view.
    private var webinar = false
    // True between onPanelShow and onPanelHide. It gates collapsing the search and calling
    // onCancelSelect in onBindPrivateChatMemberIndexList.
    private var panelShown = false

    // Notch padding is recomputed for the new orientation. The view model gets 1 for portrait and
    // 2 for anything else, including a null config.
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        setNotchPadding(getActivity(), binding.root)
        doOnAttach {
            getViewModel().handle(CMD_CONFIGURATION_CHANGED, Variant.ofMap("orientation" to if(newConfig?.orientation == Configuration.ORIENTATION_PORTRAIT) 1 else 2))
        }
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        binding.searchSubView.detach()
        binding.privateChatSearchResult.detach()
    }

    // Dropping the callback keeps a detached panel from calling into its host.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        callback = null
    }

    override fun onSearchCleared(){
        super.onSearchCleared()
        // Search state 4 on clear. updateSearchInfo sets 2 for no entries and 3 otherwise.
        binding.privateChatSearchResult.setSearchState(4)
    }

    override fun onSearchItemClick(item: Variant.Map) {
        super.onSearchItemClick(item)
        onItemClicked(item)
    }

    private fun hideSubSearchIfVisible() {
        if (binding.searchSubView.visible) {
            hideSubSearch()
        }
    }

    // The current search word goes to the sub-search view so it can show the same query. The
    // title, real search box and result view are hidden while it shows.
    private fun showSubSearch(showMeeting: Boolean, showWaiting: Boolean, showSearch: Boolean) {
        binding.searchSubView.setArguments(showMeeting, showWaiting,  showSearch, binding.realSearchView.searchWord)
        binding.privateChatSearchResult.visibility = View.GONE
        binding.titleBlock.visibility = View.GONE
        binding.realSearchView.visibility = View.GONE
        binding.searchSubView.visibility = View.VISIBLE
        binding.privateChatSearchResult.startAnimation(slideOutLeft)
        binding.searchSubView.startAnimation(slideInRight)
    }

    private fun exitSearchMode() {
        // The sub-search view has to be hidden first, because updateListVisibility returns early
        // while it is visible. Only then can the lists be shown again, based on whether a search
        // word remains.
        hideSubSearch()
        resetSearchState()
        updateListVisibility(binding.realSearchView.hasSearchWord())
    }

    private fun resetSearchState() {
        searching = false
        binding.realSearchView.cancelSearch()
    }

    // The slide-out animation starts before GONE is set. The title, search box and result view are
    // restored together.
    private fun hideSubSearch() {
        binding.searchSubView.startAnimation(slideOutRight)
        binding.searchSubView.visibility = View.GONE
        binding.privateChatSearchResult.startAnimation(slideInLeft)
        binding.titleBlock.startAnimation(slideInLeft)
        binding.realSearchView.startAnimation(slideInLeft)
        binding.titleBlock.visibility = View.VISIBLE
        binding.realSearchView.visibility = View.VISIBLE
        binding.privateChatSearchResult.visibility = View.VISIBLE
    }

    override fun onMoreClick(showMeeting: Boolean, showWaiting: Boolean, showSearch: Boolean) {
        super.onMoreClick(showMeeting, showWaiting, showSearch)
        if (webinar) {
            // Sends 0 when the meeting section's "more" was clicked and 1 otherwise.
            getViewModel().handle(CMD_SWITCH_LIST, Variant.ofInt(if (showMeeting) 0 else 1))
            return
        }
        showSubSearch(showMeeting, showWaiting, showSearch)
    }

    // The view model hears about the selection before any checkbox changes. A click in one list
    // checks that row and clears the other list. A null flag (search result) applies index to both
    // adapters, and callers pass -1 there.
    private fun selectItem(index: Int, userItem: Variant, isMeetingList:Boolean?){
        getViewModel().handle(CMD_ON_MEMBER_SELECTED, userItem)
        if(isMeetingList != null){
            if(isMeetingList){
                getMeetingAdapterImpl().setCheckedIndex(index)
                getWaitingAdapterImpl().setCheckedIndex(-1)
            }else{
                getWaitingAdapterImpl().setCheckedIndex(index)
                getMeetingAdapterImpl().setCheckedIndex(-1)
            }
        }else{
            getMeetingAdapterImpl().setCheckedIndex(index)
            getWaitingAdapterImpl().setCheckedIndex(index)
        }
    }

    // Each time the panel opens, the search is cleared, the lists are shown for the current tab,
    // and the view model is asked to reset the member list.
    override fun onPanelShow(){
        panelShown = true
        binding.realSearchView.resetSearch()
        updateListVisibility(false)
        getViewModel().handle(CMD_RESET_MEMBER_LIST)
    }

    override fun onPanelHide() {
        panelShown = false
        binding.realSearchView.collapseSearch()
    }

    @VMProperty(name = 193188701)
    fun onShowWaitingMembersChange(show:Boolean){
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$show", null, "unknown_file", "unknown_method", 0)
        if(!show){
            meetingItems.removeAll {
                it is IndicatorItem
            }
            getMeetingAdapterImpl().replaceAll(meetingItems)
        }else{
            val indicator = meetingItems.firstOrNull {
                it is IndicatorItem
            }
            if(indicator == null){
                if(meetingItems.size > 1){
                    meetingItems.add(1, IndicatorItem(0))
                }else{
                    meetingItems.add(IndicatorItem(0))
                }
                getMeetingAdapterImpl().replaceAll(meetingItems)
            }
            val oldItem = tabItem
            tabItem = TabItem(true, tabTitles)
            tabItem?.selectedIndex = oldItem?.selectedIndex?:0
        }
    }

    @VMProperty(name = 746699491)
    fun onBindPrivateChatMemberIndexList(map:Variant.Map){
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isPanelShow=${panelShown}", null, "unknown_file", "unknown_method", 0)
        tabTitles.clear()
        val hide_menu:Boolean = map.getBoolean("hide_menu")
        val disable_search:Boolean = map.getBoolean("disable_search")
        if(panelShown && (hide_menu||disable_search)) {
            binding.realSearchView.collapseSearch()
        }
        val isSearching = map.getBoolean("is_searching")
        webinar = map.getBoolean("is_webinar")
        searching = isSearching
        val notFoundDesc = map.get("not_found_desc").asString()
        binding.privateChatSearchResult.setNotFoundDesc(notFoundDesc)
        // Visibility is decided before the lists are rebuilt, using the tab state as it stands.
        updateListVisibility(isSearching)

        // Exactly one path runs: a full rebuild of both member lists, or a refresh of the search
        // result views.
        if (!isSearching) {
            updateUserList(map)
        } else {
            updateSearchResults(map)
        }
        // Read after the updates, so search stays disabled while the sub-search view is open as
        // well as when disable_search is set.
        val subSearchIsShow = binding.searchSubView.visible
        binding.realSearchView.setEnableSearch(!disable_search && !subSearchIsShow)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "hide_menu:$hide_menu, disable_search:$disable_search, is_searching:$isSearching, is_webinar:$webinar, subSearchVisible:$subSearchIsShow", null, "unknown_file", "unknown_method", 0)
        // hide_menu while the panel is open also closes the selection through the host.
        if(map.get("hide_menu").asBoolean()&&panelShown){
            binding.realSearchView.collapseSearch()
            callback?.onCancelSelect()
        }
    }

    @VMProperty(name = 186833391)
    fun onCancelSelectMember(disableChat:Boolean){
        if(disableChat){
            callback?.onCancelSelect()
        }
    }

    @VMProperty(name = 1198872383)
    fun onPrivateMemberTips(tips:String){
        // An empty tips string hides the tips label.
        binding.tvTips.text=tips
        binding.tvTips.setViewVisibleOrGone(tips.isNotEmpty())
    }

    // The meeting rebuild runs before the waiting section, so tabTitles holds the meeting title at
    // 0 and any waiting title at 1. These match the indicator indexes 0 and 1. An open sub-search
    // view is refreshed from the same map.
    private fun updateUserList(map:Variant.Map){
        updateMeetingItems(map)
        updateWaitingSection(map)
        if (binding.searchSubView.visible) {
            updateSearchInfo(map)
            binding.searchSubView.updateSearchResult(map)
        }
    }

    private fun updateSearchResults(map: Variant.Map) {
        updateSearchInfo(map)
        binding.privateChatSearchResult.setIsWebinar(webinar)
        binding.privateChatSearchResult.updateSearchResult(map)
        binding.searchSubView.updateSearchResult(map)
    }

    // Counts every user_list entry in both sections before filtering. It marks each entry with
    // from_chat = true in place, keeps only entries with type 0 in search_list, and stores each
    // section back into the same map under a search key. Example: meeting types 0,1,0 with no
    // waiting info gives count 3, a two-entry search_list and state 3. Neither section present
    // gives count 0 and state 2.
    private fun updateSearchInfo(map: Variant.Map) {
        var count = 0
        val meetingInfo = map.getMap("in_meeting_info")
        val waitingInfo = map.getMap("waiting_member_info")
        if (meetingInfo != null) {
            val meetingUserList = meetingInfo.get("user_list").asList()
            count += meetingUserList.sizeDeprecated()
            val meetingSearchResultList = meetingUserList.onEach { item -> item.asMap()["from_chat"] =
                true
            }.filter { item ->
                item.asMap().getInt("type") == 0
            }
            meetingInfo["search_list"] = Variant.newList().apply { addAll(meetingSearchResultList) }
            map["in_meeting_search_info"] = meetingInfo
        }
        if (waitingInfo != null) {
            val waitingUserList = waitingInfo.get("user_list").asList()
            count += waitingUserList.sizeDeprecated()
            val waitingSearchList = waitingUserList.onEach { item -> item.asMap()["from_chat"] = true
            }.filter { item ->
                item.asMap().getInt("type") == 0
            }
            waitingInfo["search_list"] = Variant.newList().apply { addAll(waitingSearchList) }
            map["waiting_member_search_info"] = waitingInfo
        }
        val searchState = if (count == 0) 2 else 3
        binding.privateChatSearchResult.setSearchState(searchState)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "InMeetingSearchResultView, state:$searchState", null, "unknown_file", "unknown_method", 0)
    }

    private fun updateListVisibility(isSearching: Boolean) {
        if (binding.searchSubView.visible) {
            if(BaseSDKContext.isDebug()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "sub search view visible, ignore this", null, "unknown_file", "unknown_method", 0)
            }
            return
        }
        // With tabItem null, or no indicator row, the meeting list shows whenever not searching.
        // The waiting list needs tab 1 and an indicator row. So selectedIndex 1 without an
        // indicator still shows the meeting list.
        binding.rvListMemberSelect.setViewVisibleOrGone(!isSearching && (tabItem?.selectedIndex == 0||tabItem==null || !meetingItems.any { item -> item is IndicatorItem }))
        binding.waitingRoomMembersRV.setViewVisibleOrGone(!isSearching && tabItem?.selectedIndex == 1 && meetingItems.any { item -> item is IndicatorItem })
        // The result view shows only while searching.
        binding.privateChatSearchResult.setViewVisibleOrGone(isSearching&&!binding.searchSubView.visible)
    }

    // meetingItems and waitingItems are cleared and refilled in place by the update methods.
    // tabTitles is the same list object TabItem holds.
    private val meetingItems = ArrayList<ListItem>()
    private val waitingItems = ArrayList<ListItem>()
    private val tabTitles = ArrayList<String>()
    // Loaded once here and reused by every show and hide of the sub-search view.
    private val slideInLeft: Animation = AnimationUtils.loadAnimation(context, R.anim.tmsdk_meeting_fragment_slide_in_from_left)
    private val slideInRight: Animation = AnimationUtils.loadAnimation(context, R.anim.tmsdk_meeting_fragment_slide_in_from_right)
    private val slideOutLeft: Animation = AnimationUtils.loadAnimation(context, R.anim.tmsdk_meeting_fragment_slide_out_to_left)
    private val slideOutRight: Animation = AnimationUtils.loadAnimation(context, R.anim.tmsdk_meeting_fragment_slide_out_to_right)
    private fun updateMeetingItems(map:Variant.Map){
        // An existing indicator object is kept across rebuilds and put back as the first row.
        // tabTitles was cleared just before, so section_desc becomes tab 0.
        val indicatorItem = meetingItems.firstOrNull {
            it is IndicatorItem
        }
        meetingItems.clear()
        val userListInfo = map.get("in_meeting_info").asMap()
        // 构建用户列表
        val all = userListInfo.get("user_list").asList()
        tabTitles.add(userListInfo.getString("section_desc"))
        if(indicatorItem != null){
            meetingItems.add(indicatorItem)
        }
        for(item in all){
            val itemInfo = item.asMap()
            // status 0 gives a section title. 2 to 5 give a meeting row that keeps its status. 1
            // and 7 give a waiting-style row. Any other status is logged and the entry is dropped.
            when(val type = itemInfo.getInt("status")){
                0->{
                    meetingItems.add(SectionTitleItem(itemInfo))
                }

                2, 3, 4, 5->{
                    meetingItems.add(MeetingMemberItem(itemInfo, type))
                }

                1, 7->{
                    meetingItems.add(WaitingMemberItem(itemInfo))
                }

                else->{
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "unknown type $type", null, "unknown_file", "unknown_method", 0)
                }
            }
        }
        getMeetingAdapterImpl().replaceAll(meetingItems)
    }

    private fun updateWaitingSection(map: Variant.Map) {
        // If waiting_member_info is missing, the waiting list keeps its previous rows. A waiting
        // tab title is added only when section_desc is non-empty.
        val waitingInfoMap = map.getMap("waiting_member_info")
        //没有等候室成员列表信息，就不更新
        if (waitingInfoMap != null) {
            updateWaitingItems(waitingInfoMap)
            if(waitingInfoMap.getString("section_desc").isNotEmpty()) {
                tabTitles.add(waitingInfoMap.getString("section_desc"))
            }
        }
    }

    private fun updateWaitingItems(map:Variant.Map){
        if(BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, map.toString(), null, "unknown_file", "unknown_method", 0)
        }
        val all = map.get("user_list").asList()
        waitingItems.clear()
        // Each rebuild starts with an indicator whose index 1 highlights the waiting tab.
        waitingItems.add(IndicatorItem(1))
        for(item in all){
            val type = item.asMap().get("status").asInt()
            // status 3 gives a meeting-style row and 6 or 7 give a waiting row. Any other status
            // throws IllegalArgumentException. That exception stops the whole bind before
            // replaceAll and before the rest of onBindPrivateChatMemberIndexList runs.
            when(type){
                3->{
                    waitingItems.add(MeetingMemberItem(item.asMap(), type))
                }
                6, 7->{
                    waitingItems.add(WaitingMemberItem(item.asMap()))
                }
                else->{
                    throw IllegalArgumentException("unknown item type $type")
                }
            }
        }
        getWaitingAdapterImpl().replaceAll(waitingItems)
    }

    // The ITEM_TYPE values are ListItem.type and also the RecyclerView view types. The CMD values
    // are the command ids this view passes to the view model's handle.
    companion object {
        private const val ITEM_TYPE_SECTION_TITLE = 1
        private const val ITEM_TYPE_WAITING = 2
        private const val ITEM_TYPE_MEETING = 3
        private const val ITEM_TYPE_INDICATOR = 4

        private const val CMD_ON_MEMBER_SELECTED = 1
        private const val CMD_UPDATE_SEARCH_TEXT = 4
        private const val CMD_ACTIVATE_SEARCH = 5
        private const val CMD_CANCEL_SEARCH = 6
        private const val CMD_SWITCH_LIST = 7
        private const val CMD_RESET_MEMBER_LIST = 8
        private const val CMD_CONFIGURATION_CHANGED = 9
    }
}
