package com.tencent.wemeet.module.historicalmeetings.view

import com.tencent.wemeet.sdk.base.widget.ResetableEditText

/**
 * Text typed over the whole selected search text first empties the box; the page's flag keeps the
 * watcher from reporting that passing emptiness.
 */
internal class SearchCutCopyPasteListener(
    private val historyView: HistoryMeetingView,
    private val searchInput: ResetableEditText,
    private val searchView: HistoryMeetingSearchView
) : ResetableEditText.CutCopyPasteListener {
    override fun onCommitText(text: String) {
        val length = searchInput.length()
        historyView.searchInputFlag = length > 0 && text.isNotEmpty() &&
            searchInput.selectionStart == 0 && searchInput.selectionEnd == length
    }

    /** The pasted text has already reached the view model through the text watcher. */
    override fun onPaste() {
        historyView.searchInputFlag = false
    }
}
