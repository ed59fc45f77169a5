/*
 * Shows a webinar's member list as a bottom-sheet panel driven by a view model. Methods marked
 * VMProperty take the title, settings visibility, lock info, search results and tip data and write
 * them into the inflated binding, while viewModel.handle sends search words and settings taps
 * back. The init block wires the search bar to the results list through SearchStateHelperImpl, and
 * the results list's visible listener swaps the regular lists out while results show. At most one
 * settings tip bubble exists at a time, held in bubbleTips and cleared through dismissTips.
 */
package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.tencent.wemeet.ktextensions.isPortrait
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.member.binding.WebinarMembersBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetPanel
import com.tencent.wemeet.sdk.meeting.inmeeting.SearchStateHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleToolbar
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchListView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SubSearchView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.ControllerOwner
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.MembersController
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "member")
class WebinarMembersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr),
    MVVMView<StatefulViewModel>,
    BottomSheetPanel,
    ControllerOwner {

    override val viewModelType: Int = 453286669

    /**
     * Inflated with this as parent, so the layout's views become children of this panel. Kotlin
     * runs initialisers and init blocks in declaration order, so binding must stay declared above
     * the init block that uses it.
     */
    val binding = WebinarMembersBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Reading controller before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var membersController: MembersController

    override val controller: MembersController get() {
        return membersController
    }

    override fun getPanelCloseButton(): View? {
        return binding.userListClose
    }

    /**
     * Both buttons' horizontal rules are cleared first, because addRule keeps earlier rules and a
     * view aligned to both START and END would stretch. In portrait the close button shows at the
     * end and settings at the start. In landscape the close button is hidden and settings moves to
     * the end. The result is always true.
     */
    fun updateButtonLayout(): Boolean {
        // clearHorizontalRules casts to RelativeLayout.LayoutParams, so both buttons must sit in a
        // RelativeLayout.
        val settingParams = binding.userlistMeetingSetting.clearHorizontalRules()
        val closeParams = binding.userListClose.clearHorizontalRules()
        if (isPortrait) {
            // 竖屏: 关闭按钮在右侧, 设置按钮在左侧
            ViewUtils.show(binding.userListClose)
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            settingParams.addRule(RelativeLayout.ALIGN_PARENT_START)
        } else {
            ViewUtils.hide(binding.userListClose)
            settingParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_START)
        }

        // The new rules only take effect after a layout pass.
        binding.contentLayout.requestLayout()
        return true
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        // The qualified super picks MVVMView's version among the implemented interfaces; the
        // search bar is attached after it, and detached after it below.
        super<MVVMView>.onViewModelAttached(vm)
        binding.webinarSearchBar.onAttach()
        binding.webinarSearchBar.searchStateHelper?.onAttached()
    }

    override fun onViewModelDetached() {
        super<MVVMView>.onViewModelDetached()
        binding.webinarSearchBar.onDetach()
        binding.webinarSearchBar.searchStateHelper?.onViewModelDetached()
    }

    override fun onPanelClosed() {
        super<BottomSheetPanel>.onPanelClosed()
        // Reopening the panel then starts with the lists rather than old results.
        binding.webinarSearchBar.resetSearch()
    }

    override fun isSearchBarShown(): Boolean {
        // The answer is the search bar's onBackPressed result, so whatever that call does also
        // happens on every check.
        return binding.webinarSearchBar.onBackPressed()
    }

    @VMProperty(name = 1012973)
    fun onTitleChanged(titleStr: String) {
        binding.title.text = titleStr
    }

    @VMProperty(name = 1006502)
    fun onSettingChanged(isVisible: Boolean) {
        ViewUtils.setVisible(binding.userlistMeetingSetting, isVisible)

        // Focusing the settings button dismisses any tip pointing at it; each call replaces the
        // previous focus listener.
        ViewUtils.applyFocusable(binding.userlistMeetingSetting) {
            dismissTips()
        }
    }

    @VMProperty(name = 1073810)
    fun onLockStatusChanged(info: Variant.Map) {
        // The lock line shows only when the locked flag is true; its text is updated either way.
        binding.lockInfo.isVisible =
            info.getBoolean("WebinarMembersMeetingLockedFields_kBooleanLockInfoIsLocked")
        binding.lockInfo.text =
            info.getString("WebinarMembersMeetingLockedFields_kStringLockInfoTitle")
    }

    /**
     * The search bar's words go to the sheet's view model as the member list's do (570045517,
     * search_text); the results list shows itself in place of the lists (its visible listener).
     * Both ids, this and the result's 78497216, are the member list's (UserListMemberView), used
     * here as a guess.
     */
    private inner class SearchStateHelperImpl : SearchStateHelper() {
        /**
         * A results list without an adapter counts as having no results.
         */
        override fun hasSearchResult(): Boolean = (binding.webinarSearchResult.adapter?.itemCount ?: 0) > 0

        override fun getSearchWord(): String = binding.webinarSearchBar.getSearchWord()

        override fun doSearchUsers(keyword: String?) {
            // A null keyword is sent as an empty search_text.
            viewModel.handle(570045517, Variant.ofMap("search_text" to keyword.orEmpty()))
        }

        /**
         * State changes need no action here.
         */
        override fun onStateChanged(state: Int) = Unit
    }

    /** The core's search result, in the member list's form, fills the results list. */
    @VMProperty(name = 78497216)
    fun onSearchResult(result: Variant.Map) {
        // All three sections are set before buildSearchResult, which builds the list from whatever
        // sections are present at that moment.
        binding.webinarSearchResult.setSection(SearchListView.SECTION_IN_MEETING, result.getMap("in_meeting_search_info"))
        binding.webinarSearchResult.setSection(SearchListView.SECTION_WAITING, result.getMap("waiting_member_search_info"))
        binding.webinarSearchResult.setSection(SearchListView.SECTION_INVITE, result.getMap("invite_search_info"))
        binding.webinarSearchResult.buildSearchResult()
    }

    init {
        // The results list acts as the search bar's engine.
        binding.webinarSearchBar.engine = binding.webinarSearchResult
        binding.webinarSearchBar.searchStateHelper = SearchStateHelperImpl()
        // Back and Cancel empty the word and the results, which puts the lists back.
        binding.webinarSearchBar.setCallBack(object : SubSearchView.Callback {
            override fun onBack() = binding.webinarSearchBar.resetSearch()
            override fun onCancel() = binding.webinarSearchBar.resetSearch()
        })
        // While results show, the content loses its AppBar scrolling behavior and the banner,
        // tabs, lists, self info and controls are hidden. When results hide, the same
        // appBarBehavior instance is restored. floatingSelfInfo is looked up by id and skipped if
        // absent.
        binding.webinarSearchResult.setVisibleListener { isShown ->
            // 展示搜索结果时去掉 AppBar 的滚动 behavior, 并隐藏列表相关视图
            (binding.webinarContent.layoutParams as CoordinatorLayout.LayoutParams).behavior =
                if (isShown) null else appBarBehavior
            ViewUtils.setVisible(binding.webinarBannerList, !isShown)
            ViewUtils.setVisible(binding.webinarTabsContainer, !isShown)
            ViewUtils.setVisible(binding.webinarListContainer, !isShown)
            findViewById<View>(com.tencent.wemeet.module.member.R.id.floatingSelfInfo)?.let {
                ViewUtils.setVisible(it, !isShown)
            }
            ViewUtils.setVisible(binding.webinarControlContainer, !isShown)
        }
        // Switching tabs updates both the list container and the control container.
        binding.webinarUserListTabs.addTabSwitchListener(binding.webinarListContainer)
        binding.webinarUserListTabs.addTabSwitchListener(binding.webinarControlContainer)

        binding.handUpButton.setOnClickListener {
            // 打开举手页面
            val intent = Intent(context, BaseModuleConfig.inMeetingActivityClass)
            // The opened activity reads this extra to choose its hand-up page.
            intent.putExtra("child_view_page", "handup")
            ContextCompat.startActivity(context, intent, null)
        }

        // 设置点击
        binding.userlistMeetingSetting.setOnThrottleClickListener(1000) {
            // Taps within 1000 ms of the last one are dropped, then an argument-free event goes to
            // the view model.
            viewModel.handle(194335)
        }
    }

    @VMProperty(name = 674593)
    fun onSetSearchBarVisible(isShow: Boolean) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "onSetSearchBarVisible：$isShow",
            null, "unknown_file", "unknown_method", 0
        )
        // Hiding the bar also zeroes three margins so no gap is left where it was. Safe casts
        // leave a view alone if its params are of another type. Showing the bar does not restore
        // these margins.
        if (isShow) {
            ViewUtils.show(binding.webinarSearchBar)
        } else {
            (binding.contentLayout.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin =
                DimenUtil.dpToPx(0)
            (binding.webinarListContainer.layoutParams as? CoordinatorLayout.LayoutParams)?.topMargin =
                DimenUtil.dpToPx(0)
            (binding.webinarBannerList.layoutParams as? LinearLayout.LayoutParams)?.topMargin =
                DimenUtil.dpToPx(0)
            ViewUtils.hide(binding.webinarSearchBar)
        }
    }

    /**
     * Null whenever no tip is showing.
     */
    private var bubbleTips: ArrowTipsBubbleToolbar? = null

    /**
     * Kept as one instance so the visible listener can put back the same behavior after a search.
     */
    private val appBarBehavior = AppBarLayout.ScrollingViewBehavior()

    @VMProperty(name = 661246)
    fun onShowWebinarSettingsIconTips(data: Variant.Map) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "data:${data}",
            null, "unknown_file", "unknown_method", 0
        )
        val tips = data.getString("WebinarMembersWebinarShowSettingsIconTipsFields_kStringTipsContent")
        val timeout =
            data.getInt("WebinarMembersWebinarShowSettingsIconTipsFields_kIntegerTipsDismissTimeout")
        val isShow =
            data.getBoolean("WebinarMembersWebinarShowSettingsIconTipsFields_kBooleanTipsShow")
        // A hide request only dismisses. A show request dismisses any earlier tip first, so two
        // bubbles never stack.
        if (!isShow) {
            dismissTips()
            return
        }
        dismissTips()
        bubbleTips = ArrowTipsBubbleToolbar(
            context, Gravity.BOTTOM, R.layout.tmsdk_layout_shadow_arrow_tips_bubble_toolbar, true
        ).apply {
            setText(tips)
            setAutoDismissDelay(timeout.toLong())
            setOnDismissListener {
                // Dropping the reference on dismissal, including the auto dismissal after the
                // timeout, makes later dismissTips calls do nothing.
                bubbleTips = null
            }
            setOnClickListener {
                bubbleTips?.dismiss()
            }
            updateBounds(
                left = DensityUtil.dp2px(16f),
                top = DensityUtil.dp2px(0f),
                right = DensityUtil.dp2px(-3f),
                bottom = DensityUtil.dp2px(0f)
            )
        }

        binding.userlistMeetingSetting.run {
            // Posting delays showAt until pending layout has run, so the anchor has a position. If
            // the tip was dismissed before then, the null check shows nothing.
            post {
                bubbleTips?.showAt(this)
            }
        }
    }

    private fun dismissTips() {
        bubbleTips?.dismiss()
        // Nulls the reference even if the dismiss listener did not run.
        bubbleTips = null
    }

    override fun getPanelBackButton(): View? {
        // The panel has no back button.
        return null
    }
}

// 清除水平方向的对齐规则
private fun View.clearHorizontalRules() = (layoutParams as RelativeLayout.LayoutParams).apply {
    // Both the relative START/END and the absolute LEFT/RIGHT rules are removed, since either
    // could align the view horizontally.
    removeRule(RelativeLayout.ALIGN_PARENT_START)
    removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
    removeRule(RelativeLayout.ALIGN_PARENT_END)
    removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
}

// Makes the view focusable; it gaining focus runs onFocused.
private fun ViewUtils.applyFocusable(view: View, onFocused: () -> Unit) {
    view.isFocusable = true
    // Only gaining focus triggers the callback. Losing focus is ignored.
    view.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onFocused() }
}
