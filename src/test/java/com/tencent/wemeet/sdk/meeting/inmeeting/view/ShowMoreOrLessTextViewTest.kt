/*
 * A Robolectric test builds a folded text by hand with a ShowMoreSpan over its "more" word, clicks
 * the span directly and checks that the view expanded and told its listener.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShowMoreOrLessTextViewTest {
    /** The "more" link shows the whole text in up to maxLineCount lines and reports SHRINK. */
    @Test
    fun theMoreLinkShowsTheWholeText() {
        val view = ShowMoreOrLessTextView(Robolectric.buildActivity(Activity::class.java).setup().get())
        view.contentText = "The whole agenda of the meeting"
        view.maxLineCount = 6
        // Two lines while folded; the click is expected to raise this to maxLineCount, 6.
        view.maxLines = 2
        val seen = ArrayList<ShowMoreOrLessTextView.ShowState>()
        view.showMostListener = { seen.add(it) }
        val folded = SpannableString("The whole… more")
        val span = ShowMoreSpan(view)
        // Indices 11 to 15 cover "more" in "The whole… more", the ellipsis counting as one
        // character.
        folded.setSpan(span, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = folded

        span.onClick(view)

        assertEquals("The whole agenda of the meeting", view.text.toString())
        assertEquals(6, view.maxLines)
        assertTrue(view.isShowAll)
        assertEquals(listOf(ShowMoreOrLessTextView.ShowState.SHRINK), seen)
    }
}
