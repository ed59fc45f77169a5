/*
 * Shows the invited corporate users of a meeting-scheduling page and forwards every user action to
 * a StatefulViewModel as a numeric action code with a Variant payload. bind stores the host weakly
 * along with the page settings and wires the listeners, so it has to run before update, which
 * reads the invite list from that host and sends it as action 1. The view model answers through
 * the VMProperty methods: updateUserList redraws the list, the counters, the buttons and the
 * select-all box, and passes any commit list back to the host. A local list of selected open ids
 * is built from view-model pushes, list items and picker results, and is handed to the WeWork
 * invitee picker when the user continues inviting.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.auth.impl.AuthCallback
import com.tencent.wemeet.sdk.auth.model.AuthCodeParams
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.binding.InvitedCorporateUserListBinding
import com.tencent.wemeet.sdk.loginutlis.LoginFlow
import com.tencent.wemeet.sdk.loginutlis.wework.pickWeWorkInvitees
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ScheduleCorporateInvitedListView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.ref.WeakReference

@WemeetModule(name = "app")
class InvitedCorporateUserListView : ConstraintLayout, View.OnClickListener, MVVMView<StatefulViewModel>,
    AuthCallback, ScheduleCorporateInvitedListView.UserItemListener {

    private var hasSearchText = false
    /**
     * Held weakly so that this view does not keep the host alive; every call that needs the host
     * quietly does nothing once the reference is cleared.
     */
    private var fragmentRef: WeakReference<InvitedListHost>? = null
    private var editable = false
    private var key = ""
    private var useId = ""
    /**
     * Merged from three sources: replaced by updateUserOpenIdList, extended by onUserListUpdated
     * and replaced again by onContactsSelected.
     */
    private var selectedOpenIds = ArrayList<String>()
    private var pageType = 2
    /**
     * Inflated with this view as parent, so the child views exist as soon as the object is built,
     * before bind is called.
     */
    val binding: InvitedCorporateUserListBinding =
        InvitedCorporateUserListBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun bind(
        fragment: InvitedListHost,
        pageType: Int,
        key: String,
        useId: String,
        editable: Boolean
    ) {
        this.pageType = pageType
        this.key = key
        this.useId = useId
        this.editable = editable
        fragmentRef = WeakReference(fragment)
        initView()
    }

    private fun hideKeyboard() {
        val imm = binding.etSearch.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
    }

    private fun updateEmptyHint() {
        val fragment = fragmentRef?.get() ?: return
        // User type 1 gets the host hint; 2 and any other value get the member hint.
        val resId = when (fragment.getUserType()) {
            1 ->
                R.string.tmsdk_no_invited_corporate_host
            2 ->
                R.string.tmsdk_no_invited_corporate_member
            else ->
                R.string.tmsdk_no_invited_corporate_member
        }
        binding.userListEmpty.setText(resId)
    }

    private fun initView() {
        updateEmptyHint()
        // The bottom bar holding delete, continue-invite and select-all is shown only when the
        // list is editable.
        binding.bottomLayout.visibility = if (editable) View.VISIBLE else View.GONE

        binding.userList.setUserItemListener(this)
        binding.inviteHead.clearSearch.setOnClickListener {
            onClearSearchClick()
        }
        binding.btnDelete.setOnClickListener(this)
        binding.btnContinueInvite.setOnClickListener(this)
        binding.btnClear.setOnClickListener(this)
        binding.selectAll.setOnClickListener(this)

        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            onSearchFocusChanged(hasFocus)
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Every edit, including the programmatic clears below, goes through
                // onSearchTextChanged and therefore reaches the view model.
                onSearchTextChanged(s.toString())
            }
        })
    }

    // With an empty search box the header button closes the page, otherwise it clears the search
    private fun onClearSearchClick() {
        if (binding.etSearch.text.isEmpty()) {
            fragmentRef?.get()?.closePage()
        } else {
            // Setting empty text fires the text watcher, which hides the clear button and sends an
            // empty search_text to the view model.
            binding.etSearch.setText("")
            hideKeyboard()
        }
    }

    private fun onSearchFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // Only gaining focus is reported; it shares action 4 with search text and is told
            // apart by the first_focus key.
            getViewModel().handle(4, Variant.CREATOR.ofMap("first_focus" to true))
        }
    }

    private fun updateInviteCounts(v: Variant.Map) {
        // When invite_limited is present the limit label is shown and the count text and colour
        // are set as well; when it is absent only the limit label is hidden and the count is left
        // as it was.
        if (v.has("invite_limited")) {
            binding.inviteHead.inviteLimited.text = v.getString("invite_limited")
            binding.inviteHead.inviteLimited.setTextColor(
                v.getString("invite_limited_color").toColorOrDefault()
            )
            binding.inviteHead.inviteLimited.visibility = View.VISIBLE
            binding.inviteHead.inviteCount.text = v.getString("invite_title_count")
            binding.inviteHead.inviteCount.setTextColor(
                v.getString("invite_title_count_color").toColorOrDefault()
            )
        } else {
            binding.inviteHead.inviteLimited.visibility = View.GONE
        }

        // The count view is only ever made visible here, never hidden, so it keeps showing after a
        // later push that lacks the key.
        if (v.has("invite_title_count")) {
            binding.inviteHead.inviteCount.text = v.getString("invite_title_count")
            binding.inviteHead.inviteCount.setTextColor(
                v.getString("invite_title_count_color").toColorOrDefault()
            )
            binding.inviteHead.inviteCount.visibility = View.VISIBLE
        }
    }

    private fun updateDeleteButton(v: Variant.Map) {
        binding.btnDelete.apply {
            text = v.getString("delete_button_text")
            isEnabled = v.getBoolean("delete_button_enable")
        }
    }

    private fun updateInviteButton(v: Variant.Map) {
        binding.btnContinueInvite.apply {
            isEnabled = v.getBoolean("invite_button_enable")
            text = v.getString("invite_button_text")
        }
    }

    private fun updateSelectAll(v: Variant.Map) {
        val selectAllCheck = binding.selectAll
        // Status 0 is unchecked and enabled, 1 is unchecked and disabled, 2 is checked and
        // enabled; any other value leaves the box as it is.
        when (v.getInt("select_all_status")) {
            0 -> {
                selectAllCheck.isChecked = false
                selectAllCheck.isEnabled = true
            }

            1 -> {
                selectAllCheck.isChecked = false
                selectAllCheck.isEnabled = false
            }

            2 -> {
                selectAllCheck.isChecked = true
                selectAllCheck.isEnabled = true
            }
        }
    }

    private fun updateEditMode() {
        binding.userList.setEditMode(if (editable) 1 else 0)
    }

    private fun onSearchTextChanged(text: String) {
        binding.btnClear.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        // updateEmptyState reads this flag to choose between the search-empty view and the
        // list-empty view.
        hasSearchText = text.isNotEmpty()
        getViewModel().handle(4, Variant.CREATOR.ofMap("search_text" to text))
    }

    @VMProperty(name = 560100)
    fun updateUserList(v: Variant.Map) {
        // Load state is applied before the list and the counters; the commit list is sent to the
        // host only when the push contains it.
        handleLoadState(v)
        UserListMapper.mapper.toMapList(v["invite_list_array"].asList()).also {
            onUserListUpdated(it)
        }
        updateInviteCounts(v)
        updateDeleteButton(v)
        updateInviteButton(v)
        updateSelectAll(v)

        // 添加提交用户列表更新
        if (v.has("commit_list_array")) {
            UserListMapper.mapper.toMapList(v["commit_list_array"].asList()).also {
                fragmentRef?.get()?.updateCommitList(it)
            }
        }
    }

    @VMProperty(name = 560101)
    fun updateUserOpenIdList(v: Variant.List) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "wework receive selected open ids from vm , size = ${v.sizeDeprecated()}",
            null, "unknown_file", "unknown_method", 0
        )
        // Replaces rather than merges: a push of ["a","b"] leaves exactly those two ids, whatever
        // was stored before.
        selectedOpenIds.clear()
        for (i in v.indices) {
            selectedOpenIds.add(v.get(i).asString())
        }
    }

    /**
     * Each key is applied only when present, so a partial map leaves the other load indicators
     * unchanged.
     */
    fun handleLoadState(v: Variant.Map) {
        if (v.has("load_fail")) {
            val loadFail = v.getBoolean("load_fail")
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "InvitedListViewload_fail = $loadFail",
                null, "unknown_file", "unknown_method", 0
            )
            binding.userList.setLoadFailed(loadFail)
        }

        if (v.has("has_more")) {
            val hasMore = v.getBoolean("has_more")
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "InvitedListViewhasMore = $hasMore",
                null, "unknown_file", "unknown_method", 0
            )
            binding.userList.setHasMore(hasMore)
        }

        if (v.has("load_more_text")) {
            val text = v.getString("load_more_text")
            binding.userList.setMoreText(text)
        }
    }

    fun update() {
        val fragment = fragmentRef?.get() ?: return
        // Returns without sending anything if the host is gone or has no invite list.
        val data = fragment.getInviteList() ?: return

        // The host's entries are copied one by one into a new Variant list and sent with the user
        // type and page type as action 1.
        val map = Variant.CREATOR.newMap().apply {
            set("user_type", fragment.getUserType())
            set("page_type", pageType)
            val dataList = Variant.CREATOR.newList()
            data.forEach {
                dataList.add(it)
            }
            set("invite_list_array", dataList)
        }

        getViewModel().handle(
            1, map
        )
    }

    private fun onUserListUpdated(userList: List<Variant.Map>) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "ScheduleInviteUserListView onUserListUpdate=${userList.size}",
            null, "unknown_file", "unknown_method", 0
        )
        binding.userList.setUserList(userList)
        // Adds each item's selected_openid that is not already stored and never removes any;
        // stored ["a"] plus items carrying "a" and "b" gives ["a","b"].
        userList.forEach { map ->
            if (map.has("selected_openid")) {
                val openId = map.getString("selected_openid")
                if (openId !in selectedOpenIds) {
                    selectedOpenIds.add(openId)
                }
            }
        }
        updateEmptyState(userList.size)
        updateEditMode()
    }

    private fun updateEmptyState(count: Int) {
        // A count of zero or less counts as empty; with search text "x" and no results the
        // search-empty view is shown and the list-empty view is hidden.
        val isEmpty = count <= 0
        binding.userList.visibility = if (isEmpty) View.GONE else View.VISIBLE
        if (hasSearchText) {
            binding.userListEmpty.visibility = View.GONE
            binding.searchEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        } else {
            binding.userListEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.searchEmpty.visibility = View.GONE
        }
    }

    override fun onLoadMore() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "InvitedListView onLoadMore meeting id = ${InviteUserListener.meetingInfo.meetingId}",
            null, "unknown_file", "unknown_method", 0
        )
        // The request carries the meeting id from the shared InviteUserListener.meetingInfo rather
        // than anything held by this view.
        getViewModel().handle(
            14, Variant.CREATOR.ofInteger(InviteUserListener.meetingInfo.meetingId)
        )
    }

    override fun onUserItemSelected(item: Variant.Map) {
        getViewModel().handle(
            5, item
        )
    }

    override fun onUserItemDeselected(item: Variant.Map) {
        getViewModel().handle(
            6, item
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnDelete -> deleteSelectedUsers()
            R.id.btnContinueInvite -> addInviteUser()
            R.id.btnClear -> {
                binding.etSearch.setText("")
                hideKeyboard()
            }
            R.id.selectAll -> {
                // Checked sends action 7 and unchecked sends action 8, each with an empty map, so
                // the view model works out which users are affected.
                if (binding.selectAll.isChecked) {
                    getViewModel().handle(7, Variant.CREATOR.newMap())
                } else {
                    getViewModel().handle(8, Variant.CREATOR.newMap())
                }
            }
        }
    }

    private fun addInviteUser() {
        // A meeting id of zero or less is passed to the picker as an empty string, for example 0
        // becomes "".
        val meetingIdText = if (InviteUserListener.meetingInfo.meetingId > 0L) {
            InviteUserListener.meetingInfo.meetingId.toString()
        } else {
            ""
        }
        // Action 9 is sent before login starts; failure, cancel and success each report through
        // action 10, with the failure code, AuthConstants.getRequestCodeA() or 0 respectively.
        getViewModel().handle(9, Variant.CREATOR.ofMap())
        LoginFlow.of(this)
            .onFailure { code: Int ->
                getViewModel().handle(10, Variant.CREATOR.ofInt(code))
            }
            .onCancel {
                getViewModel().handle(10, Variant.CREATOR.ofInt(AuthConstants.getRequestCodeA()))
            }
            .build()
            .pickWeWorkInvitees(key, useId, selectedOpenIds, this, meetingIdText, 0) { _: AuthCodeParams? ->
                getViewModel().handle(10, Variant.CREATOR.ofInt(0))
            }
    }

    override fun onContactsSelected(
        errorCode: Int,
        contactList: List<Pair<String, String>>,
        selectedTicket: String
    ) {
        // A non-empty pick replaces the stored open ids with the picked ones and sends action 3
        // carrying open_userid/name maps and the selected ticket.
        if (contactList.isNotEmpty()) {
            selectedOpenIds.clear()
            val list = Variant.CREATOR.newList()
            for (i in contactList.indices) {
                list.add(
                    Variant.CREATOR.ofMap(
                        "open_userid" to contactList[i].first,
                        "name" to contactList[i].second
                    )
                )
                selectedOpenIds.add(contactList[i].first)
            }
            val map = Variant.CREATOR.newMap()
            map.set("invite_list", list)
            map.set("selected_ticket", selectedTicket)
            getViewModel().handle(3, map)
        } else if (errorCode == AuthConstants.deniedErrorCode()) {
            (getActivity() as BaseActivity).showToast(
                com.tencent.wemeet.module.base.R.string.tmsdk_auth_denied_by_user
            )
        }
    }

    private fun deleteSelectedUsers() {
        // Sent with an empty map, so which users are removed is decided by the view model's own
        // selection state.
        getViewModel().handle(2, Variant.CREATOR.newMap())
    }

    override val viewModelType: Int get() = 100

    companion object
}
