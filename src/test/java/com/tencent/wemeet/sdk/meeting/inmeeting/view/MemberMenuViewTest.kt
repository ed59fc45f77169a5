/*
 * A Robolectric test builds a MemberMenuView from three groups, one of them empty, and checks the
 * child views it lays out and which taps reach the click listener, which records item ids.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.os.Looper
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MemberMenuViewTest {

    /**
     * Each item is labelled "action" plus its id, so the test can find its row by text.
     */
    private fun item(id: Int, enable: Boolean = true) =
        MemberMenuView.MenuItem(id, "action $id", 0, 0, enable, id == 12)

    @Test
    fun groupsAreSeparatedAndOnlyEnabledItemsAnswer() {
        val clicked = mutableListOf<Int>()
        val menu = MemberMenuView(RuntimeEnvironment.getApplication())
        menu.setOnMenuItemClickListener { clicked.add(it.id) }
        menu.setMenu(
            MemberMenuView.MenuConfig(
                listOf(
                    MemberMenuView.MenuGroup(listOf(item(4), item(24, enable = false))),
                    MemberMenuView.MenuGroup(emptyList()),
                    MemberMenuView.MenuGroup(listOf(item(11))),
                )
            )
        )

        // two rows, one divider, one row: the empty group adds nothing
        assertEquals(4, menu.childCount)
        assertEquals("action 11", (menu.getChildAt(3) as TextView).text.toString())
        // Child 1 is item 24, built disabled, so its tap records nothing.
        menu.getChildAt(1).performClick()
        // clicks closer than the throttle interval are dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Child 3 is item 11, tapped after the throttle interval has passed, so it is the only id
        // recorded.
        menu.getChildAt(3).performClick()
        assertEquals(listOf(11), clicked)
    }
}
