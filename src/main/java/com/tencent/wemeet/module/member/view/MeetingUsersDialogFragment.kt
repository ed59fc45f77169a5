/*
 * Shows the in-meeting member list as a bottom sheet and moves between its panels. The companion
 * adds at most one showing sheet under TAG, passing the start tab and any extras as arguments.
 * onViewCreated finds the child views, gives the menu and sub-search views to UserListMemberView
 * and loads four slide animations. A ViewSwitcher flips between the list and a next panel that
 * holds either the chat-mode settings or the sub-search, sliding right-to-left going forward and
 * left-to-right going back. EventBus events, subscribed from onCreate to onDestroy, drive these
 * switches and the search bar, and search state, back presses and hiding go to the list view's
 * SearchStateHelper.
 */
package com.tencent.wemeet.module.member.view

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewSwitcher

import androidx.core.content.ContextCompat

import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.waitingroom.WaitingMemberMenuDialogView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment.BottomSheetHost
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.event.ContactsInviteClickEvent
import com.tencent.wemeet.sdk.event.GotoSubSearchEvent
import com.tencent.wemeet.sdk.event.HostControlPanelHiddenEvent
import com.tencent.wemeet.sdk.event.OpenWaitingRoomEvent
import com.tencent.wemeet.sdk.event.ShowSearchInputEvent
import com.tencent.wemeet.sdk.event.UserListMemberUpdateEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.BaseMeetingFragment
import com.tencent.wemeet.sdk.meeting.inmeeting.DialogStatView
import com.tencent.wemeet.sdk.meeting.inmeeting.SearchStateHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingSearchResultView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchInputView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SubSearchView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.UserChatModeSettingView
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.module.member.view.util.DialogWindowUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 切换成员列表面板
 */
class MeetingUsersDialogFragment : BaseMeetingFragment(), UserListMeetingFragmentView.OnCloseListener,
    WaitingRoomTabView.WaitingMemberClickListener {

    companion object {
        /**
         * Returns false and changes nothing when a sheet under TAG is already showing; a found
         * sheet whose dialog is hidden is dismissed and replaced. Extras are put after ARG_TAB, so
         * extras holding "arg_tab" = 2 with tab = 0 start on tab 2. commitNowAllowingStateLoss
         * adds the sheet at once, even after state is saved, so a later lookup by TAG finds it.
         */
        fun showMeetingUsersDialog(
            bottomSheetHost: BottomSheetHost,
            tab: Int,
            extras: Bundle? = null
        ): Boolean {
            val fragmentManager = bottomSheetHost.castActivity().supportFragmentManager
            val existingFragment = fragmentManager
                .findFragmentByTag(TAG) as? BaseBottomSheetFragment
            if (existingFragment?.dialog != null) {
                if (existingFragment.dialog!!.isShowing) {
                    return false
                }
                existingFragment.dialog!!.dismiss()
            }

            // 隐藏当前最上层的底部弹框
            val dialogFragment = bottomSheetHost.castActivity().supportFragmentManager.fragments
                .lastOrNull { it is BaseBottomSheetFragment } as? BottomSheetFragment
            dialogFragment?.dialog?.hide()
            return fragmentManager.beginTransaction().run {
                add(MeetingUsersDialogFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_TAB, tab)
                        if (extras != null) {
                            putAll(extras)
                        }
                    }
                }, TAG)
                commitNowAllowingStateLoss()
                true
            }
        }

        /**
         * Dismisses by the same TAG that showMeetingUsersDialog adds under.
         */
        fun dismissMeetingUsersDialog(bottomSheetHost: BottomSheetHost) {
            BaseBottomSheetFragment.dismissByTag(TAG, bottomSheetHost)
        }

        private const val TAG = "dialog_meeting_users"

        /**
         * Argument key written by showMeetingUsersDialog and read by getInitialTab.
         */
        private const val ARG_TAB = "arg_tab"
    }

    //负责viewSwitcher的动画
    private var slideInFromLeftAnim: Animation? = null

    /**
     * The four slides pair as out-to-left with in-from-right for forward moves and out-to-right
     * with in-from-left for showPreviousPanel; all stay null until onViewCreated loads them.
     */
    private var slideInFromRightAnim: Animation? = null

    private var slideOutToLeftAnim: Animation? = null

    private var slideOutToRightAnim: Animation? = null

    override fun getLayoutId() = R.layout.tmsdk_fragment_switch_user_list_meeting

    /**
     * Set again on each settings tap to the view model of UserListMeetingFragmentView.
     */
    private var statefulViewModel: StatefulViewModel? = null


    /**
     * Falls back to tab 0 when there are no arguments or the key is absent.
     */
    private fun getInitialTab(): Int = arguments?.getInt(ARG_TAB, 0) ?: 0

    private var inMeetingUserListView: InMeetingUserListView? = null

    private var settingButton: ImageView? = null

    //主持人与参会人操作成员的菜单面板View
    private var memberMenuDialogView : InMeetingMemberMenuDialogView? = null

    private var waitMemberMenuDialogView : WaitingMemberMenuDialogView? = null

    private var subSearchView : MemberSubSearchView? = null

    private var userListMemberView : UserListMemberView? = null

    private var searchInputView : SearchInputView? = null

    /**
     * Written by OpenWaitingRoomEvent and read once in onViewCreated, so only an event that
     * arrives before the view is made reaches the search result view.
     */
    private var showSectionHeader: Boolean = false

    /**
     * Holds the count from the last UserListMemberUpdateEvent of type 0.
     */
    private var memberCount = 0

    /**
     * Made with the fragment and handed to UserListMemberView in onViewCreated.
     */
    private val membersController = WebinarPermissionListener(this)

    /**
     * -1 means no router action; onResume reads the activity's intent into it.
     */
    private var schemeRouterAction: Int = -1

    /**
     * Forwards the detach so the member list view can react too.
     */
    override fun onViewDetached() {
        super.onViewDetached()
        userListMemberView?.onViewDetached()
    }

    /**
     * Called by UserListMeetingFragmentView through the listener set in onViewCreated.
     */
    override fun onClose() {
        closePanel()
    }

    // The sheet's pieces reach its views through these.
    fun getSearchInputView() = searchInputView

    /**
     * Both are null until onViewCreated finds them.
     */
    fun getUserListMemberView() = userListMemberView

    /**
     * Order matters here: userListMemberView must be found before the sub-search takes its
     * SearchStateHelper, the menu views must be passed in before the first tab is selected, and
     * animations must be loaded before handleTargetNext may switch panels.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchInputView = view.findViewById(R.id.userSearchBar)
        
        userListMemberView = view.findViewById<UserListMemberView>(R.id.userListViewContainer)?.also {
            it.membersController = membersController
        }
        inMeetingUserListView = view.findViewById(R.id.memberListView)

        settingButton = view.findViewById<ImageView>(R.id.userListMeetingSetting)?.also {
            it.setOnClickListener { onSettingClick(it) }
        }

        (view.findViewById<View>(R.id.userListMeetingUserChatMode) as UserChatModeSettingView).setCallBack(object : UserChatModeSettingView.BackCallback {
            override fun onBack() {
                showMemberListPanel()
            }
        })

        // Back from the sub-search hides it, moves focus to the root (when it is a FrameLayout) so
        // the search field loses it, then slides back to the list.
        view.findViewById<MemberSubSearchView>(R.id.seachSubView)?.also { subSearchView ->
            subSearchView.setCallBack(object : SubSearchView.Callback {
                override fun onBack() {
                    subSearchView.visibility = View.GONE
                    (getView() as? FrameLayout)?.requestFocus()
                    showPreviousPanel()
                }
            })
            // Reads from userListMemberView, which is assigned above; found after this line, the
            // helper would be null.
            subSearchView.searchStateHelper = getSearchStateHelper()
        }

        memberMenuDialogView = view.findViewById(R.id.memberMenuDialog)
        waitMemberMenuDialogView = view.findViewById(R.id.waitingMemberMenuDialog)
        subSearchView = view.findViewById(R.id.seachSubView)
        // Either menu view is passed as null when its id is absent from the layout.
        userListMemberView?.setMemberMenuDialogView(memberMenuDialogView, waitMemberMenuDialogView)
        userListMemberView?.setMemberSubSearchView(subSearchView)

        // The buttons frame is 69dp in landscape and 94dp otherwise; it is set only here, and
        // updateLayoutForOrientation does not change it.
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val frameHeight = DimenUtil.dpToPx(if (isLandscape) 69 else 94)
        view.findViewById<FrameLayout>(R.id.controlButtonsFrame)?.layoutParams?.height = frameHeight
        
        // Uses showSectionHeader as it stands when the view is made.
        view.findViewById<InMeetingSearchResultView>(R.id.searchResult)?.setNeedSectionHeader(showSectionHeader)
        
        slideInFromLeftAnim =  AnimationUtils.loadAnimation(activity, com.tencent.wemeet.module.base.R.anim.tmsdk_meeting_fragment_slide_in_from_left)
        slideInFromRightAnim =  AnimationUtils.loadAnimation(activity, com.tencent.wemeet.module.base.R.anim.tmsdk_meeting_fragment_slide_in_from_right)
        slideOutToLeftAnim = AnimationUtils.loadAnimation(activity, com.tencent.wemeet.module.base.R.anim.tmsdk_meeting_fragment_slide_out_to_left)
        slideOutToRightAnim = AnimationUtils.loadAnimation(activity, com.tencent.wemeet.module.base.R.anim.tmsdk_meeting_fragment_slide_out_to_right)

        // Passes true along with the start tab; runs after the menu and sub-search views are wired
        // in.
        userListMemberView?.selectTab(getInitialTab(), true)
        
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onViewCreated", null, "unknown_file", "unknown_method", 0)
        view.findViewById<WaitingRoomTabView>(R.id.waitingRoomTab).waitingMemberClickListener = this

        view.findViewById<UserListMeetingFragmentView>(R.id.userListMeetingFragView)?.setListener(this)

        // 举手状态提示
        userListMemberView?.binding?.handupTipsView?.setOnClickListener {
            handleHandupTipsClick()
        }

        handleTargetNext()
    }

    private fun handleHandupTipsClick() {
        // The target activity class comes from BaseModuleConfig, and the extra "child_view_page" =
        // "handup" names the page.
        val intent = Intent(context, BaseModuleConfig.inMeetingActivityClass)
        intent.putExtra("child_view_page", "handup")
        ContextCompat.startActivity(requireContext(), intent, null)
    }

    /**
     * Moves to the next panel only when the arguments hold "target_next" = 0; with the key absent
     * or any other value the list stays in front.
     */
    private fun handleTargetNext() {
        val arguments = arguments ?: return
        val key = "target_next"
        if (!arguments.containsKey(key)) {
            return
        }
        val targetNext = arguments.getInt(key)
        if (targetNext == 0) {
            showMemberListPanel()
        }
    }

    /**
     * Gives a close handler only in portrait; in landscape null is returned, so
     * setOnClickListener(null) clears any earlier handler.
     */
    private fun getCloseListener(): View.OnClickListener? {
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        if (isPortrait) {
            return View.OnClickListener {
                onCloseClick(it)
            }
        }
        return null
    }

    /**
     * Runs from initView and again on every configuration change, so both branches must set each
     * property they touch. Views not found through the dialog or view are skipped.
     */
    private fun updateLayoutForOrientation() {
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val closeButtonVisibility = if (isPortrait) View.VISIBLE else View.GONE

        val closeListener = getCloseListener()

        val parent = dialog?.findViewById<View>(com.tencent.wemeet.sdk.util.R.id.coordinator)
        val container = dialog?.findViewById<View>(R.id.container)
        val designBottomSheet = dialog?.findViewById<View>(com.tencent.wemeet.sdk.util.R.id.designBottomSheet)
        val userListMeetingFragView = view?.findViewById<View>(R.id.userListMeetingFragView)
        val titleLayout = view?.findViewById<View>(R.id.titleLayout)
        // Landscape turns off fitsSystemWindows on the three sheet containers, drops the
        // container's top padding to 0 and collapses the title to 0dp.
        if (!isPortrait) {
            dialog?.let { DialogWindowUtils.adjustForLandscape(it) }
            settingButton?.translationX = 760f
            userListMeetingFragView?.translationY = 0f
            parent?.fitsSystemWindows = false
            container?.fitsSystemWindows = false
            designBottomSheet?.fitsSystemWindows = false
            container?.setPadding(
                container.paddingLeft,
                0,
                container.paddingRight,
                container.paddingBottom
            )
            titleLayout?.let { ViewUtils.setHeight(it, DimenUtil.dpToPx(0)) }
        } else {
            // Portrait turns fitsSystemWindows back on and gives the title 20dp of height.
            dialog?.let { DialogWindowUtils.adjustForPortrait(it) }
            settingButton?.translationX = 16f
            titleLayout?.let { ViewUtils.setHeight(it, DimenUtil.dpToPx(20)) }
            parent?.fitsSystemWindows = true
            container?.fitsSystemWindows = true
            designBottomSheet?.fitsSystemWindows = true
        }

        // The close button shows only in portrait, with the listener from getCloseListener.
        view?.findViewById<ImageView>(R.id.userListClose)?.let { close ->
            close.visibility = closeButtonVisibility
            close.setOnClickListener(closeListener)
        }
        // The chat-mode panel gets the same close visibility and listener, so both panels match.
        view?.findViewById<UserChatModeSettingView>(R.id.userListMeetingUserChatMode)?.let {
            it.setCloseListener(closeButtonVisibility, closeListener)
        }
    }

    override fun initView() {
        super.initView()
        // The layout is set for the current orientation once the base view setup is done.
        updateLayoutForOrientation()
    }

    override fun getDialogStatView(): DialogStatView? {
        return view?.findViewById<DialogStatView>(R.id.dialogStat)
    }

    /**
     * Hides the keyboard, sends an action to the fragment view's view model and then slides to the
     * chat-mode panel.
     */
    private fun onSettingClick(view: View) {
        KeyboardHelper.hideKeyboard(view)
        // The settings button sits in the sheet's panel, so the tap goes to that panel's view model.
        statefulViewModel = this.view?.findViewById<UserListMeetingFragmentView>(R.id.userListMeetingFragView)?.getViewModel()
        statefulViewModel?.handle(591795808)
        showMemberListPanel()
    }

    private fun onCloseClick(view: View) {
        closePanel()
    }

    /**
     * Shows the chat-mode settings in the next panel and hides the sub-search there, then slides
     * forward.
     */
    private fun showMemberListPanel() {
        view?.findViewById<UserChatModeSettingView>(R.id.userListMeetingUserChatMode)?.visibility = View.VISIBLE
        view?.findViewById<SubSearchView>(R.id.seachSubView)?.visibility = View.GONE

        view?.findViewById<ViewSwitcher>(R.id.viewSwitcher)?.outAnimation = slideOutToLeftAnim
        view?.findViewById<ViewSwitcher>(R.id.viewSwitcher)?.inAnimation = slideInFromRightAnim
        view?.findViewById<ViewSwitcher>(R.id.viewSwitcher)?.showNext()
    }

    /**
     * Copies the current search word into the sub-search, or "" when the search bar is missing,
     * hides the chat-mode panel and slides forward.
     */
    fun showSubSearch(needAdmit : Boolean, isHaveHistory: Boolean, iscallbackCallin: Boolean) {
        val searchView =  view?.findViewById<SubSearchView>(R.id.seachSubView)
        val userSearchBar = view?.findViewById<SearchInputView>(R.id.userSearchBar)

        searchView?.let {
            val inputText = userSearchBar?.getSearchWord() ?: ""
            it.setArguments(needAdmit, isHaveHistory, iscallbackCallin, inputText)
        }
        
        view?.findViewById<UserChatModeSettingView>(R.id.userListMeetingUserChatMode)?.visibility = View.GONE
        searchView?.visibility = View.VISIBLE

        view?.findViewById<ViewSwitcher>(R.id.viewSwitcher)?.outAnimation = slideOutToLeftAnim
        view?.findViewById<ViewSwitcher>(R.id.viewSwitcher)?.inAnimation = slideInFromRightAnim
        view?.findViewById<ViewSwitcher>(R.id.viewSwitcher)?.showNext()
    }

    /**
     * Slides back one panel with the reverse pair of animations.
     */
    fun showPreviousPanel() {
        view?.findViewById<ViewSwitcher>(R.id.viewSwitcher)?.outAnimation = slideOutToRightAnim
        view?.findViewById<ViewSwitcher>(R.id.viewSwitcher)?.inAnimation = slideInFromLeftAnim
        view?.findViewById<ViewSwitcher>(R.id.viewSwitcher)?.showPrevious()
    }

    /**
     * Goes back only when the switcher shows the next panel and the chat-mode settings in it are
     * visible to the user; an open sub-search is left alone.
     */
    private fun switchBackIfNextPanelShown() {
        val switcher = view?.findViewById<ViewSwitcher>(R.id.viewSwitcher)
        val nextPanel = view?.findViewById<FrameLayout>(R.id.nextPanelContainer)
        val modeSettingPanel = view?.findViewById<UserChatModeSettingView>(R.id.userListMeetingUserChatMode)
        if (nextPanel != null && switcher?.currentView == nextPanel) {
            if (modeSettingPanel != null && ViewUtils.isVisibleToUser(modeSettingPanel)) {
                showPreviousPanel()
            }
        }
    }

    /** The member list's search helper; null before the sheet's view is made. */
    private fun getSearchStateHelper(): SearchStateHelper? {
        return userListMemberView?.searchStateHelper
    }

    /**
     * Search state is saved and restored through the helper; a restore with a null bundle is
     * skipped.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getSearchStateHelper()?.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState ?: return
        getSearchStateHelper()?.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Tells the search helper when the sheet stops being visible to the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!userVisibleHint) {
            getSearchStateHelper()?.onHide()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            getSearchStateHelper()?.onHide()
        }
    }

    /**
     * Returns false when there is no helper yet, leaving the back press to the default handling.
     */
    override fun handleBackPressed(): Boolean {
        return getSearchStateHelper()?.handleBackPressed() ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from onCreate, so events can come before the view exists; each handler
        // reaches views through nullable fields.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // 自定义点击外部区域的拦截行为
        setTouchOutsizeInterceptListener(UserListSheetCallback(this))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "Fragment onConfigurationChanged", null, "unknown_file", "unknown_method", 0)
        }
        super.onConfigurationChanged(newConfig)
        // Reapplies the orientation layout after the base class handles the change.
        updateLayoutForOrientation()
    }

    override fun onResume() {
        super.onResume()
        // Reads the extra on every resume; when it equals 5 the member list scrolls to its top and
        // the field goes back to -1.
        schemeRouterAction = activity?.intent?.getIntExtra("scheme_router_action", -1) ?: -1
        if (schemeRouterAction == 5) {
            inMeetingUserListView?.scrollToPosition(0)
            schemeRouterAction = -1
        }
    }

    /**
     * Dismisses both member menus with the sheet so they do not stay up after it closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        //成员操作菜单消失
        memberMenuDialogView?.dismiss()
        waitMemberMenuDialogView?.dismiss()
    }

    /**
     * Outside touches never dismiss the sheet; the callback set in onStart handles them.
     */
    override fun isDismissOnOutsideTouch(): Boolean {
        return false
    }

    override fun getDialogStyle(): Int {
        return 2
    }

    // ==================== Event Handler START ==================== //
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onUserListMemberUpdateEvent(event: UserListMemberUpdateEvent) {
        // Only events of type 0 change memberCount; other types are ignored.
        if (event.type == 0) {
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "UserListMemberUpdateEvent: ${event.count}", null, "unknown_file", "unknown_method", 0)
            }
            memberCount = event.count
        }
    }

    //控制常规与主持人面板的event
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onHostControlPanelHiddenEvent(event: HostControlPanelHiddenEvent) {
        val visibility = event.visibility
        // VISIBLE shows the settings button; any other value hides it and leaves the chat-mode
        // panel if it is in front.
        if (visibility == View.VISIBLE) {
            settingButton?.visibility = View.VISIBLE
        } else {
            settingButton?.visibility = View.GONE
            switchBackIfNextPanelShown()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun gotoSubSearchEvent(event: GotoSubSearchEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "gotoSubSearchEvent: $event", null, "unknown_file", "unknown_method", 0)
        // Opens the sub-search with the flags the event carries.
        showSubSearch(event.needAdmit, event.haveHistory, event.callbackCallin)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun openWaitingRoomEvent(event: OpenWaitingRoomEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "openWaitingRoomEvent: $event", null, "unknown_file", "unknown_method", 0)
        // Only stores the flag; onViewCreated applies it to the search result view.
        showSectionHeader = event.needSectionHeader
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun showSearchInput(event: ShowSearchInputEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showSearchInput: $event", null, "unknown_file", "unknown_method", 0)
        // Shows and focuses the search bar and hides the contacts part of the member list.
        searchInputView?.let {
            it.visibility = View.VISIBLE
            it.focusInput()
        }
        userListMemberView?.setContactsVisible(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onContactsInviteClick(event : ContactsInviteClickEvent) {
        // Sends the invite action to the member list view's view model.
        userListMemberView?.getViewModel()?.handle(214306234)
    }
    // ==================== Event Handler END ==================== //

    override fun onWaitingMemberClick(item: Variant.Map) {
        // Called by WaitingRoomTabView, which got this fragment as its listener in onViewCreated,
        // and shows the waiting member's menu for the tapped item.
        userListMemberView?.showWaitingMemberMenu(item)
    }
}
