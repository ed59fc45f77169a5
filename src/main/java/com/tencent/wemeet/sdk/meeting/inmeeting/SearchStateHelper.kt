/*
 * Tracks a member list's search as a state machine, and tells the owner of each move through
 * onStateChanged only when the state actually changes. Keys arrive through updateSearchKey, which
 * searches only once startSearch has entered searching; results return through updateResultCount.
 * Searches asked for before onAttached wait, with only the latest kept, and run on attach. The
 * searching flag and the key survive recreation through the saved-state bundle.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Bundle

/**
 * The search state of a member list: entering, waiting for a keyword, no result, found, leaving.
 * Its owner runs the search (doSearchUsers) and shows each state (onStateChanged).
 */
abstract class SearchStateHelper {

    companion object {
        const val STATE_IDLE = 0
        const val STATE_ENTER = 2
        const val STATE_READY = 3
        const val STATE_RESULT_NONE = 4
        const val STATE_RESULT_FOUND = 5
        const val STATE_LEAVE = 6

        private const val KEY_SEARCHING = "search_state_helper_searching"
        private const val KEY_WORD = "search_state_helper_word"
    }

    var state: Int = STATE_IDLE
        private set

    private var searchKey: String = ""

    private var attached = false

    // A search asked for before the view model was attached runs on attach.
    private var pendingSearch: String? = null

    abstract fun hasSearchResult(): Boolean

    abstract fun getSearchWord(): String

    protected abstract fun doSearchUsers(keyword: String?)

    protected abstract fun onStateChanged(state: Int)

    /**
     * ENTER, READY, RESULT_NONE and RESULT_FOUND count as searching; IDLE and LEAVE do not, so
     * startSearch from LEAVE enters again.
     */
    fun isSearching(): Boolean = state in STATE_ENTER..STATE_RESULT_FOUND

    private fun moveTo(newState: Int) {
        if (state == newState) return
        state = newState
        onStateChanged(newState)
    }

    fun startSearch() {
        if (!isSearching()) {
            moveTo(STATE_ENTER)
        }
    }

    fun updateSearchKey(key: String) {
        // The key is stored even when not searching, so typing the same key again later triggers
        // no search.
        if (key == searchKey) return
        searchKey = key
        if (!isSearching()) return
        // An emptied key moves back to READY but still searches with "".
        if (key.isEmpty()) {
            moveTo(STATE_READY)
        }
        search(key)
    }

    fun search(keyword: String?) {
        if (attached) {
            doSearchUsers(keyword)
        } else {
            // Only the latest waiting search is kept; a null keyword waits as "".
            pendingSearch = keyword.orEmpty()
        }
    }

    /**
     * Called with the result of the last search; an empty keyword keeps the ready state.
     */
    fun updateResultCount(hasResult: Boolean) {
        // A result that arrives after the key was emptied is dropped, so READY stays.
        if (!isSearching() || searchKey.isEmpty()) return
        moveTo(if (hasResult) STATE_RESULT_FOUND else STATE_RESULT_NONE)
    }

    fun exitSearch() {
        if (!isSearching()) return
        searchKey = ""
        pendingSearch = null
        moveTo(STATE_LEAVE)
    }

    fun handleBackPressed(): Boolean {
        if (!isSearching()) return false
        exitSearch()
        return true
    }

    fun onHide() {
        exitSearch()
    }

    fun onAttached() {
        attached = true
        pendingSearch?.let {
            pendingSearch = null
            doSearchUsers(it)
        }
    }

    fun onViewModelDetached() {
        attached = false
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_SEARCHING, isSearching())
        outState.putString(KEY_WORD, searchKey)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (!savedInstanceState.getBoolean(KEY_SEARCHING)) return
        // startSearch must run first, because updateSearchKey searches only while searching.
        startSearch()
        updateSearchKey(savedInstanceState.getString(KEY_WORD).orEmpty())
    }
}
