/*
 * Keeps the history search box and its view model in step while the search field has focus. Each
 * change sends the full text as event 787942. An empty field also sends event 629205 with 1,
 * unless searchInputFlag is set. After each edit the watcher shows or hides the cancel button and
 * the mantle, and moves the cursor to the end.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.ResetableEditText

internal class HistoryMeetingSearchTextWatcher internal constructor(
    private val historyView: HistoryMeetingView,
    private val searchView: HistoryMeetingSearchView,
    private val searchInput: ResetableEditText
) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (historyView.isSearchFocused) {
            searchView.getViewModel().handle(
                787942,
                Variant.ofString(searchInput.text.toString())
            )
            // searchInputFlag suppresses only the empty-text event; the text event above is still
            // sent.
            if (TextUtils.isEmpty(searchInput.text.toString()) && !historyView.searchInputFlag) {
                searchView.getViewModel().handle(
                    629205,
                    Variant.ofInt(1)
                )
            }
            // Cleared after every focused change, so a set flag affects just the next edit.
            historyView.searchInputFlag = false
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if (historyView.isSearchFocused) {
            // The cancel button and the mantle are shown only while the focused field is empty.
            searchView.binding.tvHistoryMeetingSearchCancel.visibility = if (s.toString().isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The mantle always mirrors the cancel button's visibility.
            historyView.binding.historyMeetingMantle.visibility = searchView.binding.tvHistoryMeetingSearchCancel.visibility
        }
        // Runs even without focus; moving the selection does not change the text, so it does not
        // trigger the watcher again.
        searchInput.setSelection(searchInput.length())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
