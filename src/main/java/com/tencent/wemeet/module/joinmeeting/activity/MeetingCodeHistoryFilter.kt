/*
 * Drives the meeting code history dropdown without narrowing its items: an empty or null input
 * shows the whole history, and any typed text hides it. performFiltering only sets a count.
 * publishResults turns that count into a refresh or an invalidation of the adapter.
 * convertResultToString decides what text a picked row writes into the input.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import android.widget.Filter

class MeetingCodeHistoryFilter internal constructor(private val adapter: JoinView.HistoryAdapter, private val joinView: JoinView) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()
        // For example, an empty field with five history items gives a count of 5, while typing "1"
        // gives 0.
        results.count = if (constraint == null || constraint.isEmpty()) {
            adapter.items.size
        } else {
            0
        }
        return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        if (results.count > 0) {
            adapter.notifyDataSetChanged()
        } else {
            // The adapter's items stay as they are either way; only the notification sent differs.
            adapter.notifyDataSetInvalidated()
        }
    }

    override fun convertResultToString(resultValue: Any): CharSequence {
        val item = resultValue as MeetingCodeHistoryItem
        val text =
                if (item === joinView.mEditHistoryItemClear) {
                    joinView.binding.etMeetingCode.text
                } else {
                    item.meetingCode
                }
        // Spaces are stripped, so "123 456 789" becomes "123456789".
        return text.toString().replace(" ", "")
    }
}
