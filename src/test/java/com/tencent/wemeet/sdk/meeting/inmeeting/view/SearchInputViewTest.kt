/*
 * Two Robolectric tests attach a SearchInputView to an activity, register one of its two callback
 * forms, change the text of searchInputEdit and then advance the main looper by SEARCH_INTERVAL_MS
 * so the delayed hand-off of the text runs. Text reaches the callback only after it has stayed
 * unchanged for that interval.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import com.tencent.wemeet.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchInputViewTest {

    @Test
    fun onlyTheTextThatRestsForTheIntervalIsHandedOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = SearchInputView(activity)
        activity.setContentView(bar)
        val seen = mutableListOf<String?>()
        bar.setCallBack(object : SearchInputView.Callback {
            override fun onSearchTextChanged(text: String?) { seen += text }
            override fun onSearchStarted() = Unit
            override fun onSearchClosed() = Unit
        })

        val edit = bar.findViewById<EditText>(R.id.searchInputEdit)
        edit.setText("a")
        // "ab" replaces "a" before the interval passes, so "a" is never handed on.
        edit.setText("ab")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SearchInputView.SEARCH_INTERVAL_MS))

        assertEquals(listOf<String?>("ab"), seen)
    }

    @Test
    fun theInviteListenerHearsClearAndCancelInItsOwnForm() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = SearchInputView(activity)
        activity.setContentView(bar)
        val seen = mutableListOf<String>()
        bar.setCallBack(object : SearchInputView.SearchListener {
            override fun onSearchTextChanged(text: String) { seen += "text:$text" }
            override fun onSearchCancelled() { seen += "cancelled" }
            override fun onSearchCleared() { seen += "cleared" }
        })
        bar.findViewById<EditText>(R.id.searchInputEdit).setText("x")
        bar.findViewById<android.view.View>(R.id.searchInputClear).performClick()
        bar.findViewById<android.view.View>(R.id.searchInputCancel).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SearchInputView.SEARCH_INTERVAL_MS))

        // Clear and cancel are reported at once, from their clicks; the text arrives only after
        // the interval, and by then the field is empty, so "x" is never handed on.
        assertEquals(listOf("cleared", "cancelled", "text:"), seen)
    }
}
