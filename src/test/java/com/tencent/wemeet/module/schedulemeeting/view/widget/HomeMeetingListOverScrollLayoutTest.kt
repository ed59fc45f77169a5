/*
 * Checks, under Robolectric, that the over-scroll frame inflated from the home meeting list layout
 * shows its decoration during a bottom pull and hides it when the scroll finishes. It also checks
 * that the decoration stays hidden once the bottom edge is switched off, while the listener
 * records its calls in order to show that the disabled pull reported nothing.
 */
package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.schedulemeeting.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home list's over-scroll frame, as the list's layout inflates it. */
@RunWith(RobolectricTestRunner::class)
class HomeMeetingListOverScrollLayoutTest {

    /**
     * Inflates the whole list layout into a throwaway FrameLayout parent and picks the frame out
     * by id, so the frame gets the attributes the layout gives it.
     */
    private fun inflate(): HomeMeetingListOverScrollLayout {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        LayoutInflater.from(parent.context).inflate(R.layout.tmsdk_home_meeting_list, parent)
        return parent.findViewById(R.id.overScrollLayout)
    }

    @Test
    fun bottomPullShowsTheDecorationOnlyWhileThatEdgeIsAllowed() {
        val layout = inflate()
        val told = ArrayList<String>()
        layout.setOverScrollListener(object : HomeMeetingListOverScrollLayout.OverScrollListener {
            override fun onBottomOverScroll() { told.add("bottom") }
            override fun onOverScrollFinished() { told.add("finished") }
        })
        val callback = HomeMeetingListOverScrollCallback(layout)
        // An empty list is at both edges.
        callback.onOverScroll(false)
        assertEquals(View.VISIBLE, layout.mDecoration.visibility)
        callback.onScrollFinished()
        assertEquals(View.INVISIBLE, layout.mDecoration.visibility)

        layout.bottomOverScrollEnabled = false
        callback.onOverScroll(false)
        assertEquals(View.INVISIBLE, layout.mDecoration.visibility)
        assertEquals(listOf("bottom", "finished"), told)
    }
}
