/*
 * Checks that PSTNGuideView switches between its parts according to the state in the Variant
 * passed to updateData, and fills those parts from the same map. JUnit makes a new test instance
 * for each method, so each test gets a fresh view built from the application context, with no
 * activity. One test covers state 1, which shows the retry part. The other covers state 2 with
 * layout type 1: the first content item becomes plain text followed by a clickable span for the
 * button words, and clicking that span calls the callback's guide method.
 */
package com.tencent.wemeet.module.invite.view

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.invite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PSTNGuideViewTest {
    /**
     * Built from the application context alone; each test method gets its own instance because
     * JUnit recreates the test class.
     */
    private val view = PSTNGuideView(RuntimeEnvironment.getApplication())

    @Test
    fun aFailedStateShowsTheRetryPartWithItsButton() {
        // State 1 shows clRetry, hides clNormal, and puts the button text into tvRetryButton.
        view.updateData(com.tencent.wemeet.sdk.appcommon.Variant.ofMap("state" to 1, "content" to "Failed", "button" to "Retry"))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.clRetry).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.clNormal).visibility)
        assertEquals("Retry", view.findViewById<TextView>(R.id.tvRetryButton).text.toString())
    }

    @Test
    fun theProfessionGuideMakesItsButtonWordsALinkThatCallsTheGuide() {
        var guided = 0
        // The callback must be set before the span is clicked; the counter proves the guide method
        // is called exactly once.
        view.callback = object : PSTNGuideView.GuideCallback {
            override fun onRetryButtonClick() {}
            override fun onGuideButtonClick() { guided++ }
        }
        view.updateData(com.tencent.wemeet.sdk.appcommon.Variant.ofMap(
            "state" to 2, "layout_type" to 1, "content_list" to listOf("Need a plan. ", "Tip"), "button" to "Upgrade"
        ))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.llProfession).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.llNormal).visibility)
        val text = view.findViewById<TextView>(R.id.tvProfessionContent).text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(1, links.size)
        // The link starts right after the first content item: "Need a plan. " is 13 characters, so
        // the span starts at index 13.
        assertEquals("Need a plan. ".length, text.getSpanStart(links[0]))
        links[0].onClick(view)
        assertTrue(guided == 1)
        // The second item of content_list goes to the separate tip field.
        assertEquals("Tip", view.findViewById<TextView>(R.id.tvProfessionTip).text.toString())
    }
}
