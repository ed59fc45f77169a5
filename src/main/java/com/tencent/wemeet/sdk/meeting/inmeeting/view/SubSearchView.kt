package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The "more" page of a member search: one section of the results (in-meeting, waiting room, or
 * the invite list when neither is chosen) shown whole, with its own search box.
 */
open class SubSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Callback {
        fun onBack() = Unit
        fun onCancel() = Unit
        fun onSearchKeyChanged(newSearchKey: String) = Unit
    }

    private var callback: Callback? = null

    private val input: EditText

    protected val resultView: InMeetingSearchResultView

    var showMeeting = false
        private set
    var showWaiting = false
        private set

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            doSearchUsers(s?.toString())
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.tmsdk_sub_search_view, this, true)
        input = findViewById(R.id.subSearchInput)
        resultView = findViewById(R.id.subSearchResult)
        findViewById<android.view.View>(R.id.subSearchBack).setOnClickListener { callback?.onBack() }
        findViewById<android.view.View>(R.id.subSearchCancel).setOnClickListener { callback?.onCancel() }
        resultView.setNeedSectionHeader(false)
        attach()
    }

    fun setCallBack(callback: Callback?) {
        this.callback = callback
    }

    fun getSearchWord(): String = input.text.toString()

    /**
     * Chooses the section and starts from [searchWord]; [showSearch] shows the search box.
     */
    fun setArguments(showMeeting: Boolean, showWaiting: Boolean, showSearch: Boolean, searchWord: String) {
        this.showMeeting = showMeeting
        this.showWaiting = showWaiting
        input.visibility = if (showSearch) VISIBLE else GONE
        input.removeTextChangedListener(watcher)
        input.setText(searchWord)
        input.setSelection(searchWord.length)
        input.addTextChangedListener(watcher)
    }

    /**
     * Runs a search for the typed text; by default the owner hears of the new key.
     */
    open fun doSearchUsers(text: String?) {
        callback?.onSearchKeyChanged(text.orEmpty())
    }

    fun attach() {
        input.removeTextChangedListener(watcher)
        input.addTextChangedListener(watcher)
    }

    fun detach() {
        input.removeTextChangedListener(watcher)
    }

    private fun showsInvite() = !showMeeting && !showWaiting

    // The chosen section whole: its row limit is dropped.
    private fun section(info: Variant.Map?, shown: Boolean): Variant.Map? {
        if (!shown || info == null) return null
        return info.copy().also { it["max_count"] = 0 }
    }

    fun updateSearchResult(result: Variant.Map) {
        val only = Variant.newMap()
        section(result.getMap("in_meeting_search_info"), showMeeting)?.let { only["in_meeting_search_info"] = it }
        section(result.getMap("waiting_member_search_info"), showWaiting)?.let { only["waiting_member_search_info"] = it }
        section(result.getMap("invite_search_info"), showsInvite())?.let { only["invite_search_info"] = it }
        val found = resultView.updateSearchResult(only)
        resultView.setSearchState(if (found) 3 else 2)
    }

    /**
     * With no keyword the section shows the current list.
     */
    fun updateUserList(list: Variant.List) {
        if (showMeeting && getSearchWord().isEmpty()) {
            resultView.updateLists(list, null, null)
        }
    }

    fun updateWaitingUserList(list: Variant.List) {
        if (showWaiting && getSearchWord().isEmpty()) {
            resultView.updateLists(null, list, null)
        }
    }
}
