/*
 * Runs the historical-meetings screen as a ConstraintLayout that inflates its own binding. It
 * sends taps, back presses and search actions to its view model as numeric commands, and it
 * redraws itself from the values passed to its @VMProperty methods. Focusing the search box starts
 * a search mode: the header is hidden and disabled and the mantle is shown, and clearSearch or a
 * back press ends that mode. Meeting data sets the edit state, which switches the header's right
 * button between cancel, manage and a more icon and shows or hides the bottom bar. The sync tips,
 * the sync alert and the more-actions panel each live in one field, and the old one is dismissed
 * before a new one is shown.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.setLeftCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.historicalmeetings.activity.HistoryMeetingActivity
import com.tencent.wemeet.module.historicalmeetings.databinding.HistoryMeetingBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import kotlinx.coroutines.launch

@WemeetModule(name = "historical_meetings")
class HistoryMeetingView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), View.OnClickListener,
    MVVMStatefulView {

    /**
     * The binding inflates into this view while it is being built, so every child view exists
     * before onFinishInflate wires the listeners.
     */
    internal val binding = HistoryMeetingBinding.inflate(LayoutInflater.from(context), this)
    /**
     * This mirrors is_edit from the latest meeting data. The header's right-button click reads it
     * to choose between the more command and the back action.
     */
    private var isEditState = false
    internal var searchInputFlag = false
    /**
     * This is set only at the end of the focus listener, after the layout changes.
     * handleBackPressed, updateEmptyStateViews and the state-0 branch of handleMeetingData read
     * it.
     */
    internal var isSearchFocused = false
        private set
    private var bubbleTips: ArrowTipsBubble? = null
    private var syncAlert: HistoricalMeetingSyncAlert? = null
    private var moreOptPanel: HistoricalMeetingsListMoreActionDialog? = null
    /**
     * Both titles stay empty until handleUiData runs. If meeting data arrives first, setEditState
     * and updateHeaderRightText show an empty right text.
     */
    private var manageButtonTitle = ""
    private var cancelButtonTitle = ""
    private var moreIconVisible = false

    /**
     * clearFocus runs the focus listener's blur branch, which restores the header and layout and
     * hides the keyboard. setText("") then fires the text watcher before the view model gets its
     * commands. When a focusPosition is given, a second command carries it. For example, the
     * cancel button passes 3 and the mantle passes nothing.
     */
    private fun clearSearch(focusPosition: Int? = null) {
        binding.layoutHistoryMeetingSearch.binding.etSearch.apply {
            clearFocus()
            setText("")
        }
        val viewModel = binding.layoutHistoryMeetingSearch.getViewModel()
        viewModel.handle(1004724)
        focusPosition?.let {
            viewModel.handle(629205, Variant.ofInt(it))
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // select all/delete click listener
        binding.historyMeetingSelectAll.setOnClickListener(this)
        binding.historyMeetingDelete.setOnClickListener(this)
        // mantle click listener
        binding.historyMeetingMantle.setOnClickListener(this)
        // header view
        binding.historyMeetingHeaderView.apply {
            // One pixel size serves both the middle and right header texts.
            val textSize = DensityUtil.dp2px(R.dimen.tmsdk_schedule_common_text_size)
            setMiddleTextSize(textSize)
            setDefaultAction(this@HistoryMeetingView.getActivity())
            setRightTextColor(ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_b3))
            setRightTextSize(textSize)
            // The right button starts with no image and disabled. Only handleManageVisible or
            // handleMoreIconVisible (when true) enables it later.
            setRightTextImage(0)
            setRightEnable(false)
            // action callback
            setRightTextClickLister {
                // When not editing and the more icon is showing, the click sends the more command.
                // In every other case it sends the same command as a back press in edit mode.
                if (!isEditState && moreIconVisible) {
                    this@HistoryMeetingView.getViewModel().handle(911697268)
                } else {
                    handleBackAction()
                }
            }
            setLeftClickListener { this@HistoryMeetingView.getActivity().finish() }
        }
        // The search view must be wired before the banner so that its focus listener exists when
        // the screen first takes input.
        initSearchView()
        initBannerView()
    }

    // search view
    private fun initSearchView() {
        val searchView = binding.layoutHistoryMeetingSearch
        val tvSearchCancel = searchView.binding.tvHistoryMeetingSearchCancel
        tvSearchCancel.setOnClickListener(this)
        val etSearch = searchView.binding.etSearch
        // On focus the search box is re-anchored from below the header to the top of
        // viewHistoryMeeting, and the header is disabled and hidden behind it (so its texts don't
        // show under the box's row); losing focus reverses every
        // step. isSearchFocused changes only after the layout work is done.
        etSearch.setOnFocusChangeListener { _, focused ->
            if (focused) {
                // Focusing sends command 629205 with position 0. clearSearch sends the same
                // command with the caller's position.
                searchView.getViewModel().handle(629205, Variant.ofInt(0))
                tvSearchCancel.visibility = VISIBLE
                setHeaderEnable(false)
                binding.historyMeetingHeaderView.visibility = INVISIBLE
                (searchView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                    topToTop = com.tencent.wemeet.module.historicalmeetings.R.id.viewHistoryMeeting
                }
                // The layout params were changed in place, which does not trigger a new layout by
                // itself, so requestLayout is needed for the new anchor to take effect.
                binding.layoutHistoryMeetingSearch.requestLayout()
                binding.historyMeetingMantle.visibility = VISIBLE
                etSearch.setBackgroundResource(
                    com.tencent.wemeet.module.historicalmeetings.R.drawable.tmsdk_historical_meetings_list_input_focus_bg)
            } else {
                tvSearchCancel.visibility = GONE
                setHeaderEnable(true)
                binding.historyMeetingHeaderView.visibility = VISIBLE
                // Hiding the keyboard happens only on blur. A blur caused by clearSearch's
                // clearFocus also dismisses it.
                KeyboardHelper.hide(this)
                (searchView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    topToBottom = com.tencent.wemeet.module.historicalmeetings.R.id.historyMeetingHeaderView
                }
                searchView.requestLayout()
                binding.historyMeetingMantle.visibility = GONE
                etSearch.setBackgroundResource(R.drawable.tmsdk_user_list_input_bg)
            }
            isSearchFocused = focused
        }
        // The watcher, clear listener and cut/copy/paste listener all receive this view and the
        // search view, so they can reach its internal helpers.
        etSearch.addTextChangedListener(HistoryMeetingSearchTextWatcher(this, searchView, etSearch))
        etSearch.setOnClearClickListener(SearchClearClickListener(this, searchView))
        etSearch.setOnCutCopyPasteListener(SearchCutCopyPasteListener(this, etSearch, searchView))
    }

    private fun initBannerView() {
        // The banner fills the width of emptyLayout and is pinned to its top, left and right
        // edges.
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = com.tencent.wemeet.module.historicalmeetings.R.id.emptyLayout
            leftToLeft = com.tencent.wemeet.module.historicalmeetings.R.id.emptyLayout
            rightToRight = com.tencent.wemeet.module.historicalmeetings.R.id.emptyLayout
        }
        val view = HistoryMeetingBannerView(context)
        // Until this assignment, updateBannerView does nothing, because bannerView is null.
        bannerView = view
        binding.emptyLayout.addView(view, params)
        view.setCallback(HistoryMeetingBannerCallback(this))
    }

    /**
     * This wraps the index in a map under "item_index". For example, index 2 sends {item_index: 2}
     * with the given command to the given model.
     */
    internal fun sendWithItemIndex(model: StatefulViewModel, command: Int, index: Int) {
        val map = Variant.newMap()
        map.set("item_index", index)
        model.handle(command, map)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // The list view's callback is set only while a view model is attached. Detaching clears
        // it, so the list stops forwarding events here.
        binding.historyMeetingListView.setCallback(ConnectionManager(this))
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        binding.historyMeetingListView.setCallback(null)
    }

    private var bannerView: HistoryMeetingBannerView? = null

    /**
     * This returns the receiver unchanged, so it can run a side effect inside a boolean chain.
     */
    private fun Boolean.invokeIfTrue(action: () -> Unit): Boolean {
        if (this) {
            action()
        }
        return this
    }

    /**
     * The short-circuit || means only one branch acts. A focused search is cleared and true is
     * returned. Otherwise, if the bottom bar is visible, the back command is sent and true is
     * returned. Otherwise false is returned and the caller handles the press.
     */
    fun handleBackPressed(): Boolean {
        return isSearchFocused.invokeIfTrue { clearSearch() }
            || ViewUtils.isVisible(binding.bottomContent).invokeIfTrue { handleBackAction() }
    }

    override fun onClick(view: View) {
        view.id.let {
            when (it) {
                com.tencent.wemeet.module.historicalmeetings.R.id.historyMeetingSelectAll -> {
                    getViewModel().handle(532107824)
                }
                com.tencent.wemeet.module.historicalmeetings.R.id.historyMeetingDelete -> {
                    getViewModel().handle(41659434)
                }
                com.tencent.wemeet.module.historicalmeetings.R.id.tvHistoryMeetingSearchCancel -> {
                    // The cancel button clears the search and passes position 3. A tap on the
                    // mantle clears it without a position.
                    clearSearch(3)
                }
                com.tencent.wemeet.module.historicalmeetings.R.id.historyMeetingMantle -> {
                    clearSearch()
                }
            }
        }
    }

    internal fun handleBackAction() {
        getViewModel().handle(557071036)
    }

    private fun showSyncTips(text: String) {
        // Any earlier bubble is dismissed first, so at most one bubble is anchored to the header
        // at a time.
        dismissSyncTips()
        bubbleTips = ArrowTipsBubble(context, Gravity.BOTTOM).apply {
            // The -15dp vertical offset moves the bubble up from its default bottom-gravity
            // position below the header's right view.
            setOffsetY(DensityUtil.dpToPx(-15.0f))
            this.text = text
            onCloseListener = View.OnClickListener {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "hmKP: click cancel tips", null,
                    "unknown_file", "unknown_method", 0)
                // The close tap logs, sends its command on the view-model scope, then dismisses
                // the bubble and clears the field so that dismissSyncTips does not dismiss it
                // again.
                this@HistoryMeetingView.getViewModelScope().launch {
                    this@HistoryMeetingView.getViewModel().handle(729854260)
                }
                dismiss()
                bubbleTips = null
            }
        }
        val rightView = binding.historyMeetingHeaderView.getRightView()
        bubbleTips?.show(getActivity(), rightView)
    }

    private fun dismissSyncTips() {
        bubbleTips?.dismiss()
        bubbleTips = null
    }

    private fun showSyncAlert(title: String, content: String, btnText: String) {
        // Replacing the alert dismisses the old dialog first, and the new one is stored before
        // show so that a later dismissSyncAlert can reach it.
        dismissSyncAlert()
        val alert = HistoricalMeetingSyncAlert(context)
        syncAlert = alert
        alert.apply {
            setAlertTitle(title)
            setAlertContent(content)
            setSyncText(btnText)
            addClickListener(SyncAlertClickListener(this@HistoryMeetingView))
        }
        alert.show()
    }

    private fun dismissSyncAlert() {
        syncAlert?.dismiss()
        syncAlert = null
    }

    private fun showMoreOptPanel(data: Variant.Map) {
        // Nothing is shown when the activity is finishing or destroyed. The method only logs and
        // returns.
        if (!getActivity().isFinishing && !getActivity().isDestroyed) {
            dismissMoreOptPanel()
            // This cast requires the hosting activity to be HistoryMeetingActivity, or it throws.
            val activity = getActivity() as HistoryMeetingActivity
            // show can return null, in which case no listeners are attached and moreOptPanel stays
            // null.
            moreOptPanel = HistoricalMeetingsListMoreActionDialog.show(activity, data)?.apply {
                setAlertTitle(data.getString("title"))
                setItemSelectListener(WebItemGestureListener(this@HistoryMeetingView))
                setDismissListener(MoreOptDismissListener(this@HistoryMeetingView))
            }
            return
        }
        LoggerHolder.log(3, LogTag.DEFAULT.name, "activity state skip show alert ", null,
            "unknown_file", "unknown_method", 0)
    }

    internal fun dismissMoreOptPanel() {
        // dismissAllowingStateLoss lets the panel close even after the activity has saved its
        // state, where a plain dismiss would throw.
        moreOptPanel?.dismissAllowingStateLoss()
        moreOptPanel = null
    }

    override val viewModelMetadata = ViewModelMetadata(762068032)

    @VMProperty(name = 771847226)
    fun handleSearchEnable(enable: Boolean) {
        binding.layoutHistoryMeetingSearch.apply {
            setEditable(enable)
        }
    }

    @VMProperty(name = 341941934)
    fun handleRefreshEnable(enable: Boolean) {
        binding.historyMeetingListView.setRefreshEnabled(enable)
    }

    @VMProperty(name = 801630014)
    fun handleLoadMoreEnable(enable: Boolean) {
        binding.historyMeetingListView.setLoadMoreEnabled(enable)
    }

    @VMProperty(name = 1078111986)
    fun handleSearchVisible(show: Boolean) {
        binding.layoutHistoryMeetingSearch.visibility = if (show) VISIBLE else GONE
    }

    @VMProperty(name = 79881485)
    fun handleSyncAlertState(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "hmKP: data = $data", null,
            "unknown_file", "unknown_method", 0)
        // When visible is true, the alert is rebuilt from title, content and btn_text. When it is
        // false, any open alert is closed.
        if (data.getBoolean("visible")) {
            showSyncAlert(data.getString("title"), data.getString("content"), data.getString("btn_text"))
        } else {
            dismissSyncAlert()
        }
    }

    @VMProperty(name = 1128355126)
    fun handleSyncBubbleTipsState(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "hmKP: data = $data", null,
            "unknown_file", "unknown_method", 0)
        if (data.getBoolean("visible")) {
            showSyncTips(data.getString("content"))
        } else {
            dismissSyncTips()
        }
    }

    @VMProperty(name = 408317741)
    fun handleMoreOptPanelState(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "hmKP: data = $data", null,
            "unknown_file", "unknown_method", 0)
        if (data.getBoolean("visible")) {
            // The panel receives data.copy() rather than the map that was passed in.
            showMoreOptPanel(data.copy())
        } else {
            dismissMoreOptPanel()
        }
    }

    @VMProperty(name = 128027624)
    fun handleMoreIconVisible(data: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "hmKP: data = $data", null,
            "unknown_file", "unknown_method", 0)
        // Only a true value changes the header: the text is cleared, the more image is set and the
        // button is enabled. A false value just stores the flag, which setEditState and the
        // right-click check later read.
        moreIconVisible = data.asBoolean()
        if (moreIconVisible) {
            binding.historyMeetingHeaderView.apply {
                setRightText("")
                setRightTextImage(com.tencent.wemeet.sdk.util.R.drawable.tmsdk_more_normal)
                setRightEnable(true)
            }
        }
    }

    @VMProperty(name = 962376965)
    fun handleManageVisible(data: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "hmKP: data = $data", null,
            "unknown_file", "unknown_method", 0)
        // This enables or disables only the header's right button. The text and image are left to
        // setEditState and handleMoreIconVisible.
        binding.historyMeetingHeaderView.setRightEnable(data.asBoolean())
    }

    @VMProperty(name = 623973751)
    fun handleLoadingState(show: Boolean) {
        binding.horizontalDottedLoading.visibility = if (show) VISIBLE else GONE
    }

    @VMProperty(name = 493418451)
    fun handleUiData(data: Variant.Map) {
        binding.historyMeetingHeaderView.setMiddleText(data.getString("view_title"))
        // These two titles are kept for later header updates instead of being applied now.
        manageButtonTitle = data.getString("manage_button_title")
        cancelButtonTitle = data.getString("cancel_button_title")
        binding.historyMeetingSelectAll.text = data.getString("select_all_button_title")
        binding.historyMeetingDelete.text = data.getString("delete_button_title")
        binding.historyMeetingListView.setItemQuickDeleteText(data.getString("item_quick_delete_button_title"))
    }

    private fun setEditState(isEdit: Boolean) {
        isEditState = isEdit
        LoggerHolder.log(6, LogTag.DEFAULT.name, "hmKP: isEditState = $isEdit", null,
            "unknown_file", "unknown_method", 0)
        // Dragging the list is off while editing and back on when editing ends.
        binding.historyMeetingListView.setDragEnabled(!isEdit)
        if (isEdit) {
            binding.historyMeetingHeaderView.apply {
                setRightText(cancelButtonTitle)
                setRightTextImage(0)
                setLeftEnable(false)
                setMiddleEnable(false)
            }
            binding.bottomContent.visibility = VISIBLE
        } else {
            // When editing ends, the right button shows the more icon if it is enabled. Otherwise
            // it shows the manage title, or nothing if the list is empty.
            if (moreIconVisible) {
                binding.historyMeetingHeaderView.setRightText("")
                binding.historyMeetingHeaderView.setRightTextImage(com.tencent.wemeet.sdk.util.R.drawable.tmsdk_more_normal)
            } else {
                updateHeaderRightText()
            }
            binding.historyMeetingHeaderView.setLeftEnable(true)
            binding.historyMeetingHeaderView.setMiddleEnable(true)
            binding.bottomContent.visibility = GONE
        }
    }

    private fun updateHeaderRightText() {
        binding.apply {
            // This requires the list RecyclerView to have an adapter. With zero items the right
            // button is blanked, and otherwise it shows manageButtonTitle, with no image in either
            // case.
            if (historyMeetingListView.binding.rvHistoryMeetingList.adapter!!.itemCount == 0) {
                historyMeetingHeaderView.apply {
                    setRightText("")
                    setRightTextImage(0)
                }
            } else {
                historyMeetingHeaderView.apply {
                    setRightText(manageButtonTitle)
                    setRightTextImage(0)
                }
            }
        }
    }

    @VMProperty(name = 57413317)
    fun handleMeetingData(result: Variant.Map) {
        // The list is given the meetings and the edit flag before setEditState updates the header
        // and the bottom bar from the same flag.
        binding.historyMeetingListView.setMeetingList(
            result["meeting_list"].asList(),
            result["is_edit"].asBoolean()
        )
        setEditState(result["is_edit"].asBoolean())
        binding.historyMeetingDelete.text = result["delete_text"].asString()
        binding.historyMeetingDelete.isEnabled = result["delete_enable"].asBoolean()
        // While editing, the list gets a bottom margin equal to the bottom-height dimension.
        // Otherwise the margin is reset to 0.
        ViewUtils.setBottomMargin(
            binding.historyMeetingListView,
            if (result["is_edit"].asBoolean()) {
                resources.getDimension(
                    com.tencent.wemeet.module.historicalmeetings.R.dimen.tmsdk_historical_meetings_bottom_height
                ).toInt()
            } else {
                0
            }
        )
        val resId =
            if (result.getBoolean("is_selected_all")) com.tencent.wemeet.module.historicalmeetings.R.drawable.tmsdk_historical_meetings_item_choosed
            else com.tencent.wemeet.module.historicalmeetings.R.drawable.tmsdk_historical_meetings_item_unchoose
        binding.historyMeetingSelectAll.setLeftCompoundDrawablesWithIntrinsicBounds(resId)
        // Only states 0 and 1 change the empty views, and any other value leaves them as they
        // were. In state 0 the empty picture tip follows no_item only while the search is focused.
        // In state 1 the picture tip is hidden, and noMeetingText shows no_item_text when no_item
        // is true.
        when (result.getInt("state")) {
            0 -> {
                binding.noMeetingText.visibility = GONE
                binding.tvHistoryMeetingSearchResult.text = result.getString("no_item_text")
                if (isSearchFocused) {
                    binding.layoutHistoryMeetingEmptyPicTip.visibility =
                        if (result["no_item"].asBoolean()) VISIBLE else GONE
                }
            }
            1 -> {
                binding.layoutHistoryMeetingEmptyPicTip.visibility = GONE
                binding.noMeetingText.text = result.getString("no_item_text")
                binding.noMeetingText.visibility = if (result["no_item"].asBoolean()) VISIBLE else GONE
            }
        }
    }

    @VMProperty(name = 1204404929)
    fun updateHistoryBanner(data: Variant.Map) {
        if (BaseSDKContext.isDebugMode()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "update history banner banner.visible ${data.getBoolean("visible")}", null,
                "unknown_file", "unknown_method", 0)
        }
        // The same banner data goes to both the banner inside the list and the banner view in
        // emptyLayout.
        updateListBanner(data)
        updateBannerView(data)
    }

    private fun updateListBanner(data: Variant.Map) {
        binding.historyMeetingListView.updateBanner(data)
    }

    private fun updateBannerView(data: Variant.Map) {
        bannerView?.updateData(data)
    }

    internal fun handleBannerClick() {
        // Both banner clicks send their command from the view-model scope, not directly on the
        // click.
        getViewModelScope().launch {
            getViewModel().handle(922259976)
        }
    }

    internal fun handleBannerCloseClick() {
        getViewModelScope().launch {
            getViewModel().handle(526936555)
        }
    }

    internal fun updateEmptyStateViews(show: Boolean) {
        // While a search is focused these calls do nothing, so search results keep control of the
        // empty views. For example, show=true hides the list and shows the empty picture tip and
        // emptyLayout.
        if (!isSearchFocused) {
            ViewUtils.setVisible(binding.layoutHistoryMeetingEmptyPicTip, show)
            ViewUtils.setVisible(binding.emptyLayout, show)
            ViewUtils.setVisible(binding.historyMeetingListView, !show)
        }
    }

    // 设置顶部导航栏可点击状态（搜索时设为false，退出搜索时恢复true）
    private fun setHeaderEnable(enable: Boolean) {
        binding.historyMeetingHeaderView.let {
            it.setRightEnable(enable)
            it.setLeftEnable(enable)
            it.setMiddleEnable(enable)
        }
    }
}
