/*
 * Builds the meeting member panel: a tab container with three panels (in-meeting members, waiting
 * area, invite list), of which only the selected child is visible, plus a search bar and a search
 * result layer. View-model updates arrive through the @VMProperty methods. These copy and reshape
 * the lists, forward them to the child panels, and mirror them into the search layer while it is
 * open with an empty keyword. User actions go back through viewModel.handle with numeric action
 * ids. The inner SearchStateHelperImpl drives the search layer from state codes 2 to 6. Contacts
 * flags, the current tab, the cached waiting list and the two menu dialogs are shared across these
 * paths.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.binding.MemberBinding
import com.tencent.wemeet.module.member.view.waitingroom.WaitingMemberMenuDialogView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.launchWhenAttached
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.doOnAttach
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.event.CloseSearchEvent
import com.tencent.wemeet.sdk.event.HostControlPanelHiddenEvent
import com.tencent.wemeet.sdk.event.UserListMemberUpdateEvent
import com.tencent.wemeet.sdk.event.MemberWaitingStateChangedEvent
import com.tencent.wemeet.sdk.event.SearchMemberTargetTabEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.SearchStateHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.ControllerOwner
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.MembersController
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.wwlink.IWeWorkLinkSDK
import com.tencent.wemeet.sdk.wwlink.WeWorkLinkManager
import org.greenrobot.eventbus.EventBus

@WemeetModule(name = "member")
class UserListMemberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>, ControllerOwner {

    companion object {

        /**
         * Row-kind marker read by refreshSearchItems. dispatchUserList writes the same key as a
         * literal, with the values "search" and "indicator".
         */
        private const val KEY_HOLDER_VIEW_TYPE = "holder_view_type"
        /**
         * This flag and the next are copied into every "search" row, so the search bar row can
         * show the contacts entry.
         */
        private const val KEY_CONTACTS_SWITCH = "contacts_switch"
        private const val KEY_CONTACTS_VISIBLE = "contacts_visible"

        /**
         * Matched against "from_type" in onQueryProfileWWLinkOrgInfo. showWaitingMemberMenu sends
         * 1 and handleMemberMenuShow sends 2 under that same key.
         */
        private const val WAITING_MANAGER_DIALOG_FROM_WAITING_TAB = 1
        private const val WAITING_MANAGER_DIALOG_FROM_MEMBER_LIST = 2

        /**
         * Key that holds a member's position. It is used both for rows built from integer items
         * and for the first-user lookup in onUpdateUserList.
         */
        private const val INDEX = "index"
    }

    override val viewModelType get() = 1152926688

    /**
     * Every view of this class sends the same string parameter to its view model.
     */
    override fun getViewParams(): Variant =
        Variant.ofString("from_list").variant

    /**
     * Inflated into this layout at construction, so the child panels exist before any property
     * callback runs.
     */
    val binding: MemberBinding =
        MemberBinding.inflate(LayoutInflater.from(context), this)

    // 联系人入口是否可见
    private var contactsVisible = true

    // 联系人开关是否打开
    private var contactsSwitchOn = false
    /**
     * Must be assigned from outside before controller is read. A lateinit read before assignment
     * throws.
     */
    lateinit var membersController: MembersController

    /**
     * Shared with the member list view and the invite panel by setMemberMenuDialogView and again
     * in onViewTreeInflated. onQueryProfileWWLinkOrgInfo reads its userInfo when from_type is 2.
     */
    private var memberMenuDialogView: InMeetingMemberMenuDialogView? = null

    // 会控：点击等待区成员展示的管理菜单
    private var waitingMemberMenuDialogView: WaitingMemberMenuDialogView? = null

    /**
     * Optional mirror that receives the same user-list, waiting-list and search-result updates as
     * this view.
     */
    private var memberSubSearchView: MemberSubSearchView? = null

    // 当前选中的tab
    private var currentItem = 0

    /**
     * Registered on the search result view in bindSearchListeners.
     */
    private val searchObserver = SearchResultListener(this)
    /**
     * Exposed through getSearchHelper. Its onAttached and onViewModelDetached follow this view's
     * view-model lifecycle.
     */
    val searchStateHelper: SearchStateHelper = SearchStateHelperImpl()

    // 会控：等待区成员列表
    private var waitingUserList: Variant.List? = null

    /**
     * Satisfies ControllerOwner by returning the lateinit field, so it has the same
     * must-be-set-first rule.
     */
    override val controller: MembersController
        get() = membersController

    /**
     * 设置：成员弹出窗
     * @param memberMenuDialogView 会中成员弹出窗
     * @param waitingMemberMenuDialogView 会控等待区成员弹出窗
     */
    fun setMemberMenuDialogView(
        memberMenuDialogView: InMeetingMemberMenuDialogView?,
        waitingMemberMenuDialogView: WaitingMemberMenuDialogView?
    ) {
        // Both references are kept so that later calls, such as the profile query and the waiting
        // menu, can reach them even if they are set before inflation.
        this.memberMenuDialogView = memberMenuDialogView
        this.waitingMemberMenuDialogView = waitingMemberMenuDialogView
        // The waiting-area dialog is not passed down. Only this view uses it, in
        // showWaitingMemberMenu and onQueryProfileWWLinkOrgInfo.
        binding.memberListPanel.binding.memberListView.setMemberMenuDialogView(
            this.memberMenuDialogView
        )
        binding.inviteListPanel.setMemberMenuDialogView(this.memberMenuDialogView)
    }

    /**
     * 设置：成员子搜索视图
     * @param memberSubSearchView 成员子搜索
     */
    fun setMemberSubSearchView(memberSubSearchView: MemberSubSearchView?) {
        this.memberSubSearchView = memberSubSearchView
    }

    /**
     * Passed to the member list view as its menu-show listener. from_type 2 equals
     * WAITING_MANAGER_DIALOG_FROM_MEMBER_LIST.
     */
    val handleMemberMenuShow: () -> Unit = {
        viewModel.handle(
            1128242867,
            Variant.ofMap("from_type" to 2)
        )
    }

    /**
     * The item is handed to the view model first and the click action second. Long click uses the
     * same first call, so both actions follow the same item-selection step.
     */
    fun handleMemberClick(item: Variant.Map) {
        viewModel.handle(1052742469, item)
        viewModel.handle(952478575)
    }

    fun handleMemberLongClick(item: Variant.Map) {
        viewModel.handle(1052742469, item)
        viewModel.handle(63844178)
    }

    /**
     * Binds the row data to the waiting dialog before asking the view model to show the menu, so
     * the dialog already holds userInfo when the profile query reads it. from_type 1 equals
     * WAITING_MANAGER_DIALOG_FROM_WAITING_TAB.
     */
    fun showWaitingMemberMenu(itemData: Variant.Map) {
        waitingMemberMenuDialogView?.bindUserInfo(itemData)

        viewModel.handle(
            1128242867,
            Variant.ofMap("from_type" to 1)
        )
    }

    /**
     * Public entry for the contacts-entry visibility. The search-state LEAVE branch also calls it
     * with true. dispatchUserList reads the stored value for new lists.
     */
    fun setContactsVisible(visible: Boolean) {
        contactsVisible = visible
        // 同步联系人状态给搜索框条目
        refreshSearchItems()
        binding.waitingTabView.setContactsVisible(contactsVisible)
        binding.inviteListPanel.setContactsVisible(visible)
    }

    /**
     * 设置联系人开关状态
     * @param switchOn 是否打开联系人tab开关
     */
    private fun setContactsSwitch(switchOn: Boolean) {
        contactsSwitchOn = switchOn
        // 同步联系人状态给搜索框条目
        refreshSearchItems()
        binding.waitingTabView.setContactsSwitch(switchOn)
        binding.inviteListPanel.setContactsSwitch(switchOn)
    }

    /**
     * Updates the existing search rows in place, so the list does not need to be rebuilt when a
     * contacts flag changes.
     */
    private fun refreshSearchItems() {
        val listView = binding.memberListPanel.binding.memberListView
        (listView.adapter as BaseBindableAdapter<Variant.Map>?)?.apply {
            data.forEachIndexed { index, it ->
                if (it.has(KEY_HOLDER_VIEW_TYPE) && it.getString(KEY_HOLDER_VIEW_TYPE) == "search") {
                    it.set(KEY_CONTACTS_SWITCH, contactsSwitchOn)
                    it.set(KEY_CONTACTS_VISIBLE, contactsVisible)
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * 切换tab：只显示选中的页面，并通知VM当前的tab
     *
     * @param idx 要切换的tab； 0: 会中成员; 1: 等待区; 2: 邀请列表
     * @param fromInit 为true时通知VM的操作延后到下一帧执行
     */
    private fun setCurrentItem(idx: Int, fromInit: Boolean = false) {
        // 输入预设值判断
        val selectedTabPos =
            if (idx < binding.tabContainer.childCount) idx else binding.tabContainer.childCount - 1
        // 更新观察值
        currentItem = idx
        // 设置选中
        for (index in 0 until binding.tabContainer.childCount) {
            // Makes exactly one child visible and all the others GONE, so the panels stack in one
            // container instead of paging.
            if (selectedTabPos == index) {
                binding.tabContainer.getChildAt(index).visibility = View.VISIBLE
            } else {
                binding.tabContainer.getChildAt(index).visibility = View.GONE
            }
        }
        // Uses the unclamped idx, so the view model receives the requested tab rather than the
        // panel that was shown.
        notifyCurrentTabState(currentItem, fromInit)
    }

    /**
     * Maps 1 to 1 and 2 to 2, and sends every other value, including negatives, as 0 (the member
     * tab).
     */
    private fun notifyCurrentTabState(newPos: Int, fromState: Boolean) {
        val newState = when (newPos) {
            1 -> 1
            2 -> 2
            else -> 0
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$fromState", null, "unknown_file", "unknown_method", 0)
        // With fromState true the notification waits for the next main-thread post. The send
        // itself runs inside viewModelScope.launchWhenAttached, so it is also tied to the
        // view-model attachment.
        postTabAction(fromState) {
            // 通知VM当前的UI状态
            viewModelScope.launchWhenAttached {
                viewModel.handle(
                    579278564,
                    Variant.ofInteger(newState.toLong())
                )
            }
        }
    }

    /**
     * post() queues the action on this view's message queue. Otherwise the action runs
     * synchronously on the caller's thread.
     */
    private fun postTabAction(post: Boolean, tabAction: () -> Unit) {
        if (post) {
            post { tabAction() }
        } else {
            tabAction()
        }
    }

    private inner class SearchStateHelperImpl : SearchStateHelper() {
        /**
         * Scroll state of the member list, taken on search ENTER and cleared after LEAVE restores
         * it. A LEAVE with no earlier ENTER restores null.
         */
        private var savedState: Any? = null
        override fun hasSearchResult(): Boolean {
            return binding.searchResultView.hasSearchResult()
        }

        override fun getSearchWord(): String {
            return binding.userSearchBar.getSearchWord()
        }

        private fun saveSelection() {
            savedState = binding.memberListPanel.binding.memberListView.saveScrollState()
        }

        private fun restoreSelection() {
            binding.memberListPanel.binding.memberListView.restoreScrollState(savedState)
            savedState = null
        }

        private fun scrollListToTop() {
            binding.memberListPanel.binding.memberListView.scrollToPosition(0)
        }

        /**
         * A null keyword is sent as an empty search_text rather than being left out.
         */
        override fun doSearchUsers(keyword: String?) {
            val params = Variant.newMap()
            params.set("search_text", keyword.orEmpty())
            Log.i("UserListMemberView", "doSearchUsers: $keyword.orEmpty()")
            viewModel.handle(570045517, params)
        }

        override fun onStateChanged(state: Int) {
            Log.i("UserListMemberView", "onStateChanged: $state")
            when (state) {
                // ENTER: shows the result layer in state 0 and hides the host-control strip. It
                // saves the member list position before jumping to the top, so LEAVE can bring the
                // list back to where the user was.
                2 -> {
                    Log.i("UserListMemberView", "onStateChanged: STATE_ENTER")
                    binding.searchResultView.setVisibility(View.VISIBLE)
                    binding.searchResultView.setSearchState(0)
                    binding.tabContainer.setVisibility(View.VISIBLE)
                    binding.memberListPanel.binding.hostControlContainer.setVisibility(View.GONE)

                    binding.userSearchBar.onEnterSearch()
                    saveSelection()
                    scrollListToTop()
                }

                // READY keeps the tab container visible. Both result states (4 and 5) hide it, so
                // results cover the whole area.
                3 -> {
                    Log.i("UserListMemberView", "onStateChanged: STATE_READY")
                    binding.searchResultView.setVisibility(View.VISIBLE)
                    binding.searchResultView.setSearchState(1)
                    binding.tabContainer.setVisibility(View.VISIBLE)
                    scrollListToTop()
                }

                // RESULT_NONE is the only result state that does not scroll the member list to the
                // top.
                4 -> {
                    Log.i("UserListMemberView", "onStateChanged: STATE_RESULT_NONE")
                    binding.searchResultView.setVisibility(View.VISIBLE)
                    binding.searchResultView.setSearchState(2)
                    binding.tabContainer.setVisibility(View.GONE)
                }

                5 -> {
                    Log.i("UserListMemberView", "onStateChanged: STATE_RESULT_FOUND")
                    binding.searchResultView.setVisibility(View.VISIBLE)
                    binding.searchResultView.setSearchState(3)
                    binding.tabContainer.setVisibility(View.GONE)
                    scrollListToTop()
                }

                // LEAVE undoes ENTER step by step. It posts CloseSearchEvent, resets contacts
                // visibility to true, hides the bar and the result layer, drops focus and the
                // keyboard, clears the input, shows the host-control strip again and restores the
                // saved scroll position last.
                6 -> {
                    Log.i("UserListMemberView", "onStateChanged: STATE_LEAVE")
                    EventBus.getDefault().post(CloseSearchEvent())
                    setContactsVisible(true)
                    binding.userSearchBar.setVisibility(View.GONE)
                    binding.searchResultView.setVisibility(View.GONE)
                    binding.searchResultView.setSearchState(4)
                    binding.tabContainer.setVisibility(View.VISIBLE)
                    binding.userSearchBar.clearInputFocus()
                    KeyboardHelper.hideKeyboard(binding.userSearchBar)
                    binding.userSearchBar.setSearchNull()
                    binding.memberListPanel.binding.hostControlContainer.setVisibility(View.VISIBLE)
                    binding.userSearchBar.onLeaveSearch()
                    restoreSelection()
                }
            }
        }
    }

    /**
     * Sets the host-control strip to 69 dp in landscape and 94 dp in portrait.
     * onConfigurationChanged repeats the same rule for later rotations.
     */
    private fun updateHeaderHeight() {
        val isLand = context.resources.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        val height = if (isLand) DimenUtil.dp2px(69) else DimenUtil.dp2px(94)
        binding.memberListPanel.binding.hostControlContainer.layoutParams.height = height
    }

    /**
     * Reports the floating user view with action 3 and the current floatingPosition value as a
     * string. onFloatingExposure sends the same map with action 1.
     */
    private fun onFloatingClick(manager: InMeetingUserListFloatingViewManager) {
        viewModelScope.launchWhenAttached {
            viewModel.handle(
                174210324,
                Variant.ofMap(
                    "action" to 3,
                    "location" to manager.floatingPosition.value.toString()
                )
            )
        }
    }

    private fun onFloatingExposure(manager: InMeetingUserListFloatingViewManager) {
        viewModelScope.launchWhenAttached {
            viewModel.handle(
                174210324,
                Variant.ofMap(
                    "action" to 1,
                    "location" to manager.floatingPosition.value.toString()
                )
            )
        }
    }

    /**
     * Runs the one-time wiring once the children exist: tab switching, the menu dialog, search
     * callbacks, the scroll-to-top button, the host buttons, the floating-view listener and the
     * waiting-list paging callback.
     */
    override fun onViewTreeInflated() {
        super<MVVMView>.onViewTreeInflated()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onViewTreeInflated", null, "unknown_file", "unknown_method", 0)
        // The same listener goes to all three panels, so a tab tap in any panel goes through
        // setCurrentItem and reaches the view model.
        val tabSwitchListener: (Int) -> Unit = { setCurrentItem(it) }
        binding.memberListPanel.binding.memberListView.setSwitchTabListener(tabSwitchListener)
        // Passes the dialog again in case setMemberMenuDialogView ran before the member list view
        // was ready.
        binding.memberListPanel.binding.memberListView.setMemberMenuDialogView(memberMenuDialogView)
        binding.waitingTabView.setSwitchTabListener(tabSwitchListener)
        binding.inviteListPanel.setSwitchTabListener(tabSwitchListener)
        updateHeaderHeight()
        bindSearchListeners()
        binding.scrollToTopButton.setOnClickListener { scrollListsToTop(it) }
        binding.waitingTabView.setMemberActionViewModel(viewModel)

        // Looks up the host-control view inside the strip by id. The non-null type means a missing
        // id would fail here, not later.
        val hostControlView =
            binding.memberListPanel.binding.hostControlContainer.findViewById<MeetingHostControlView>(
                R.id.hostControlBtnContainer
            )
        hostControlView.setupButtons()
        binding.memberListPanel.binding.memberListView.mFloatingUserViewListener = UserListFloatingListener()
        binding.memberListPanel.binding.memberListView.setOnMemberMenuShowListener(handleMemberMenuShow)

        // 等待区：请求展示未显示的等待成员
        binding.waitingTabView.setWaitingUserListCallback { shownIndex: Int?, fromFloatingBtn: Boolean ->
            doOnAttach {
                // A positive shown_index wins over the floating-button flag. For example, (0,
                // true) sends only from_click_floating_btn, and (null, false) sends the action
                // with no parameters.
                if (shownIndex != null && shownIndex > 0) {
                    viewModel.handle(
                        481250195,
                        Variant.ofMap("shown_index" to shownIndex)
                    )
                } else if (fromFloatingBtn) {
                    viewModel.handle(
                        481250195,
                        Variant.ofMap("from_click_floating_btn" to true)
                    )
                } else {
                    viewModel.handle(481250195)
                }
            }
        }
    }

    /**
     * Scrolls both the member list and the waiting list to the top, whichever tab is showing.
     */
    private fun scrollListsToTop(view: View) {
        binding.memberListPanel.binding.memberListView.smoothScrollToPosition(0)
        binding.waitingTabView.binding.waitingRoomMembersRV.smoothScrollToPosition(0)
    }

    /** The list's content goes away with its dialog: any search ends. */
    fun onViewDetached() {
        // Leaves any active search through the helper's onHide when the view is detached.
        searchStateHelper.onHide()
    }

    fun getSearchHelper() = searchStateHelper

    /**
     * Clears the text before exiting, so the search bar is empty when the LEAVE state resets the
     * layer.
     */
    fun clearSearch() {
        binding.userSearchBar.clearInput()
        searchStateHelper.exitSearch()
    }

    private fun bindSearchListeners() {
        binding.searchResultView.setObserver(searchObserver)
        binding.userSearchBar.setCallBack(SearchInputListener(this))
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super<MVVMView>.onViewModelAttached(vm)
        searchStateHelper.onAttached()
    }

    override fun onViewModelDetached() {
        super<MVVMView>.onViewModelDetached()
        searchStateHelper.onViewModelDetached()
    }

    /**
     * The invite-entry flag from stateless init sets the contacts switch. This refreshes the
     * search rows and both side panels.
     */
    override fun onStatelessInit(value: Variant.Map) {
        super<MVVMView>.onStatelessInit(value)
        // 联系人Tab开关;
        setContactsSwitch(value.getBoolean("show_invite_entry"))
    }

    /**
     * Mirrors updateHeaderHeight for the new orientation and also tells the headers, the invite
     * header and the waiting panel. A null config counts as portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        Log.d("UserListMemberView", "VIEW onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        val isLand = newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE
        // 头部左侧横竖屏适配
        binding.memberListPanel.binding.headerLeft.onOrientationChanged(isLand)
        // 头部右侧横竖屏适配
        binding.memberListPanel.binding.headerRight.onOrientationChanged(isLand)
        // 主持人面板，占据位置的高度
        val height = DimenUtil.dp2px(if (isLand) 69 else 94)
        binding.memberListPanel.binding.hostControlContainer.layoutParams.height = height
        // 邀请列表切换横竖屏兼容
        binding.inviteListPanel.binding.inviteHeader.onOrientationChanged(isLand)
        // 等待区列表切换横竖屏兼容
        binding.waitingTabView.onScreenOrientationChanged()
    }

    /**
     * 更新自己分组排序的值
     */
    @VMProperty(name = 302132904)
    fun onUpdateSelfOrderIndex(index: Int) {
        // The member list view keeps this value as mSelfIndex.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "self index: $index", null, "unknown_file", "unknown_method", 0)
        // 通知MemberListView自己处于第几分组
        binding.memberListPanel.binding.memberListView.mSelfIndex = index
    }

    /**
     * 更新人数是否支持动画
     */
    @VMProperty(name = 1167288116)
    fun onAnchorAnimationMemberCountChange(support: Boolean) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "support anchor animation : $support", null,
            "unknown_file", "unknown_method", 0
        )
        // 通知MemberListView：更新人数是否支持动画
        binding.memberListPanel.binding.memberListView.mSupportSmoothAnimation = support
    }

    /**
     * Builds fixed row styling (12 dp rows, color k20, middle ellipsis, fake bold) and turns
     * openid_list into strings. It then starts a department query for the member list scene. The
     * result is handled by UserListMemberWeWorkLink, which gets this view.
     */
    @VMProperty(name = 370201467)
    fun onQueryWWLinkOrgInfo(params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$params", null, "unknown_file", "unknown_method", 0)
        val deptUIInfo = IWeWorkLinkSDK.DeptUIInfo(
            itemHeightDp = 12,
            itemIconTextColor = ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k20),
            itemIconTextEllipsize = TextUtils.TruncateAt.MIDDLE,
            itemIconTextFakeBold = true
        )

        val participantOpenIDList = params.get("openid_list").asList().map { v: Variant -> v.asString() }
        // 查询企业信息
        WeWorkLinkManager.queryDepartmentInfo(
            activity,
            params.getString("self_openid"),
            params.getInteger("meeting_id"),
            participantOpenIDList,
            deptUIInfo,
            IWeWorkLinkSDK.DepartmentScene.SceneMemberList,
            UserListMemberWeWorkLink(this)
        )
    }

    /**
     * Picks the open dialog by from_type. It stops when the type is neither 1 nor 2, when that
     * dialog is null, or when its userInfo has no open_id. Otherwise it passes self id, meeting id
     * and the member's open_id to that same dialog.
     */
    @VMProperty(name = 992807819)
    fun onQueryProfileWWLinkOrgInfo(params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$params", null, "unknown_file", "unknown_method", 0)
        val fromType = params.getInt("from_type")
        val selfOpenID = params.getString("self_openid")
        val meetingID = params.getInteger("meeting_id")

        // 获取用户信息
        val info = when (fromType) {
            WAITING_MANAGER_DIALOG_FROM_MEMBER_LIST -> {
                memberMenuDialogView?.userInfo
            }

            WAITING_MANAGER_DIALOG_FROM_WAITING_TAB -> {
                waitingMemberMenuDialogView?.userInfo
            }

            else -> null
        }

        // 判断是否存在；发起查询
        if (info == null || !info.has("open_id")) {
            return
        }

        val openID = info.getString("open_id")
        when (fromType) {
            WAITING_MANAGER_DIALOG_FROM_MEMBER_LIST -> {
                memberMenuDialogView?.setWeworkOrgInfo(selfOpenID, meetingID, openID)
            }

            WAITING_MANAGER_DIALOG_FROM_WAITING_TAB -> {
                waitingMemberMenuDialogView?.setWeworkOrgInfo(selfOpenID, meetingID, openID)
            }
        }
    }

    /**
     * Sends the target tab through the event bus rather than switching tabs here.
     */
    @VMProperty(name = 366866692)
    fun onUpdateHeader(targetTab: String) {
        EventBus.getDefault().post(SearchMemberTargetTabEvent(targetTab))
    }

    /**
     * The size is only logged. The member list is redrawn from the data it already holds.
     */
    @VMProperty(name = 62867148)
    fun onUpdateContactsOrgInfo(size: Int) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "onUpdateContactsOrgInfo size = $size", null,
            "unknown_file", "unknown_method", 0
        )
        // 更新人员列表
        refreshMemberList()
    }

    @VMProperty(name = 498166454)
    fun onUpdateUserList(userList: Variant.List) {
        // Lists over 20 entries log only their size. Smaller ones log their full contents.
        if (userList.sizeDeprecated() > 20) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "MembersVm_kUserList: ${userList.sizeDeprecated()}", null,
                "unknown_file", "unknown_method", 0
            )
        } else {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "MembersVm_kUserList: $userList", null,
                "unknown_file", "unknown_method", 0
            )
        }
        // 更新人员列表
        this.dispatchUserList(userList.copy())

        // 如果目前位于搜索页，并且没进搜索，通知刷新搜索层的列表数据，使得搜索撤销后也能正常显示
        if (binding.searchResultView.getVisibility() == View.VISIBLE &&
            TextUtils.isEmpty(searchStateHelper.getSearchWord())
        ) {
            // Refreshes the layer only while it is shown with an empty keyword, so the member list
            // it falls back to stays current. Typed searches keep their results.
            binding.searchResultView.updateLists(userList, null, null)
        }

        // Reads the first user's index only when the first entry has type 7. Empty lists and other
        // first entries leave the stored value unchanged.
        if (userList.sizeDeprecated() > 0 && userList[0].type() == 7) {
            binding.memberListPanel.binding.memberListView.setFirstUserIndex(userList[0].asMap().getInt(INDEX))
        }

        memberSubSearchView?.onUpdateUserList(userList)
    }

    /**
     * Posts the count with a fixed 0 as the first argument. The list is not touched.
     */
    @VMProperty(name = 1013087821)
    fun onInmeetingUserCount(totalCount: Int) {
        // 只更新参会人员数量
        EventBus.getDefault().post(UserListMemberUpdateEvent(0, totalCount))
    }

    /**
     * Passes a copy of the self map, so later changes to the view-model map do not reach the list
     * view.
     */
    @VMProperty(name = 744923191)
    fun onUpdateSelfInfo(self: Variant.Map) {
        // 更新自己的用户ID
        binding.memberListPanel.binding.memberListView.setUserId(self.getString("user_id"))
        // 更新自己的用户信息
        binding.memberListPanel.binding.memberListView.setSelfUserInfo(self.copy())
    }

    /**
     * 主持人区域标题更新
     */
    @VMProperty(name = 680654959)
    fun onHostControlPanelTitleUpdate(title: String) {
        binding.hostControlTitle.text = title
    }

    /**
     * 主持人面板编辑动态隐藏/显示
     */
    @VMProperty(name = 559461356)
    fun onHostControlPanelHiddenChanged(hide: Boolean) {
        // Sticky, so subscribers that register later still get the latest GONE or VISIBLE value.
        EventBus.getDefault()
            .postSticky(HostControlPanelHiddenEvent(if (hide) View.GONE else View.VISIBLE))
    }

    /**
     * 响应参会成员搜索结构监听
     */
    @VMProperty(name = 78497216)
    fun onSearchResult(searchResult: Variant.Map) {
        Log.i("UserListMemberView", "onSearchResult MembersVm_kUpdateSearchUI")
        handleSearch(searchResult)
        memberSubSearchView?.onSearchResult(searchResult)
    }

    /**
     * The search result view reports whether anything matched. The helper uses that to decide
     * between the RESULT states.
     */
    private fun handleSearch(searchResult: Variant.Map) {
        Log.i("UserListMemberView", "handleSearch")
        val hasSearchResult = binding.searchResultView.updateSearchResult(searchResult)
        searchStateHelper.updateResultCount(hasSearchResult)
    }

    /**
     * Builds the rows in display order: the search row with the current contacts flags, then the
     * indicator row, then one row per user. A list of n users gives n + 2 rows.
     */
    private fun dispatchUserList(userList: Variant.List) {
        // 添加搜索条到头部
        val extraBefore = Variant.ofMap("holder_view_type" to "search")
        extraBefore.set(KEY_CONTACTS_SWITCH, contactsSwitchOn)
        extraBefore.set(KEY_CONTACTS_VISIBLE, contactsVisible)

        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUserListUpdate", null, "unknown_file", "unknown_method", 0)

        val userInfos = mutableListOf<Variant.Map>()
        addSearchAndIndicator(userInfos, extraBefore)

        val size = userList.sizeDeprecated()
        for (index in 0 until size) {
            val item = userList[index]
            userInfos.add(
                if (item.type() == 3) {
                    Variant.ofMap(INDEX to item.asInteger().toLong())
                } else {
                    item.asMap().copy()
                }
            )
        }
        // 更新人员列表
        binding.memberListPanel.binding.memberListView.updateData(userInfos)
    }

    private fun addSearchAndIndicator(userInfos: MutableList<Variant.Map>, extraBefore: Variant.Map) {
        userInfos.add(extraBefore)
        userInfos.add(Variant.ofMap("holder_view_type" to "indicator"))
    }

    private fun refreshMemberList() {
        // 更新人员列表
        binding.memberListPanel.binding.memberListView.notifyDataChanged()
    }

    /**
     * Redraws the waiting list from its existing adapter data. A missing adapter does nothing.
     */
    private fun refreshWaitingList() {
        binding.waitingTabView.binding.waitingRoomMembersRV.adapter?.notifyDataSetChanged()
    }

    fun refreshAll() {
        refreshMemberList()
        refreshWaitingList()
    }

    @VMProperty(name = 185894599)
    fun onWaitingUserListChanged(userList: Variant.List) {
        // Keeps a copy for onWaitingRoomPayGuideInfo, which needs the current list when the guide
        // flag changes.
        waitingUserList = userList.copy()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "onWaitingUserListChanged mWaitingRoomUserList = $waitingUserList", null,
            "unknown_file", "unknown_method", 0
        )
        // 更新等待区列表
        binding.waitingTabView.refreshItems(waitingUserList!!)

        // 如果目前位于搜索页，并且没进搜索，通知刷新搜索页的等待列表，使得搜索撤销后也能正常显示
        if (binding.searchResultView.getVisibility() == View.VISIBLE &&
            TextUtils.isEmpty(searchStateHelper.getSearchWord())
        ) {
            // Same empty-keyword rule as in onUpdateUserList, applied to the waiting slot only.
            binding.searchResultView.updateLists(null, userList, null)
        }

        memberSubSearchView?.onWaitingUserListChanged(userList)
    }

    @VMProperty(name = 1184423567)
    fun onWaitingRoomPayGuideInfo(shouldShowGuide: Boolean) {
        // 更新等待区付费引导
        binding.waitingTabView.updateTipsVisibility(shouldShowGuide, waitingUserList ?: Variant.newList())
    }

    // 引导加载邀请列表
    @VMProperty(name = 391995671)
    fun onUpdateInviteIndexList(inviteIndexList: Variant.List) {
        // Copied once and then shared by the invite panel and the search layer. Logging uses the
        // same over-20 size rule as onUpdateUserList.
        val inviteList = inviteIndexList.copy()
        if (inviteList.sizeDeprecated() > 20) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "MembersVm_kInviteList: ${inviteList.sizeDeprecated()}", null,
                "unknown_file", "unknown_method", 0
            )
        } else {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "MembersVm_kInviteList: $inviteList", null,
                "unknown_file", "unknown_method", 0
            )
        }
        binding.inviteListPanel.updateInviteList(inviteList)
        // 如果目前位于搜索页，并且没进搜索，通知刷新搜索页的邀请列表，使得搜索撤销后也能正常显示
        if (binding.searchResultView.getVisibility() == View.VISIBLE &&
            TextUtils.isEmpty(searchStateHelper.getSearchWord())
        ) {
            binding.searchResultView.updateLists(null, null, inviteList)
        }
    }

    @VMProperty(name = 713087399)
    fun onWaitinglistScrollTopChanged(scrollTop: Variant) {
        // Only true scrolls, to item 0 with no offset. False leaves the position alone.
        if (scrollTop.asBoolean()) {
            (binding.waitingTabView.binding.waitingRoomMembersRV.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                0,
                0
            )
        }
    }

    // 更新tab状态
    @VMProperty(name = 600245104)
    fun onUpdateMemberTabs(setTabInfos: Variant.Map) {
        // 描述当前页面列表的模式显示隐藏参数；
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "MembersVm_kUpdateMemberTbas $setTabInfos", null,
            "unknown_file", "unknown_method", 0
        )
        val showWaitingTab = setTabInfos.getBoolean("need_show_waiting_list")
        val showInviteTabs = setTabInfos.getBoolean("need_show_invite_list")
        // 设置section显示模式
        val needSectionHeader = showWaitingTab || showInviteTabs
        binding.searchResultView.setNeedSectionHeader(needSectionHeader)
        // Sticky event, so components created later still see whether the waiting tab is shown.
        EventBus.getDefault().postSticky(MemberWaitingStateChangedEvent(showWaitingTab))
        binding.memberListPanel.binding.memberListView.setHeaderFlags(showWaitingTab, showInviteTabs)
        binding.inviteListPanel.updateTabsVisibility(showWaitingTab, showInviteTabs)
        binding.waitingTabView.updateTabsVisibility(showWaitingTab, showInviteTabs)

        // 当前tab被隐藏时，切回会中成员tab
        if (!showWaitingTab && currentItem == 1 || !showInviteTabs && currentItem == 2) {
            setCurrentItem(0)
        }
    }

    // 更新标题
    @VMProperty(name = 529000369)
    fun onMeetingUserTitleChanged(title: Variant) {
        // Tab titles are written to all three panels because each panel draws its own copy of the
        // tab header. Indexes follow setCurrentItem: 0 members, 1 waiting, 2 invite.
        binding.memberListPanel.binding.memberListView.setTabTitle(0, title.asString())
        binding.waitingTabView.setTabTitle(0, title.asString())
        binding.inviteListPanel.setTabTitle(0, title.asString())
    }

    @VMProperty(name = 1185751363)
    fun onWaitingUserTitleChanged(title: Variant) {
        binding.memberListPanel.binding.memberListView.setTabTitle(1, title.asString())
        binding.waitingTabView.setTabTitle(1, title.asString())
        binding.inviteListPanel.setTabTitle(1, title.asString())
    }

    @VMProperty(name = 626567825)
    fun onInviteUserTitleChanged(title: Variant) {
        // The extra log at level 7 is written only when the feature check passes.
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "inviteUserTitle, params = $title", null, "unknown_file", "unknown_method", 0)
        }
        binding.memberListPanel.binding.memberListView.setTabTitle(2, title.asString())
        binding.waitingTabView.setTabTitle(2, title.asString())
        binding.inviteListPanel.setTabTitle(2, title.asString())
    }

    // 更新小红点的显示状态
    @VMProperty(name = 80877740)
    fun onUpdateWaitingRedDot(show: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$show", null, "unknown_file", "unknown_method", 0)
        // The red dot is always on tab 1. The member list view takes it through setTabFlag instead
        // of setTabRedDot.
        binding.waitingTabView.setTabRedDot(1, show)
        binding.inviteListPanel.setTabRedDot(1, show)
        binding.memberListPanel.binding.memberListView.setTabFlag(1, show)
    }

    /**
     * 等待区存在未显示的成员时，更新等待区的提示按钮
     */
    @VMProperty(name = 1072125791)
    fun onShowWaitingRoomUnshownMemberButton(buttonInfo: Variant.Map) {
        binding.waitingTabView.updateUnshownTips(buttonInfo)
    }

    /**
     * 打开指定的tab
     */
    fun selectTab(newPos: Int, fromState: Boolean) {
        setCurrentItem(newPos, fromState)
    }

    /**
     * Connects the member list's floating user view to reporting: prepare sends the click report
     * and show sends the exposure report.
     */
    private inner class UserListFloatingListener : InMeetingUserListView.FloatingUserViewListener {

        override fun onFloatingViewPrepare(floatingManager: InMeetingUserListFloatingViewManager) {
            onFloatingClick(floatingManager)
        }

        override fun onFloatingViewShow(floatingManager: InMeetingUserListFloatingViewManager) {
            onFloatingExposure(floatingManager)
        }
    }

}
