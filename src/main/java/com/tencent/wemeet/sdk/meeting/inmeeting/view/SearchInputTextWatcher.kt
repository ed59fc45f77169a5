/*
 * After every text change, passes the whole current text as a String to the search input's
 * mIntervalHandler, reached through its companion scope.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.text.Editable
import com.tencent.wemeet.sdk.base.widget.edittext.SimpleTextWatcher

class SearchInputTextWatcher(private val searchInput: SearchInputView) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        with(SearchInputView) { searchInput.mIntervalHandler(s.toString()) }
    }
}
