/*
 * Robolectric tests check that a paging scroll helper attached to a RecyclerView snaps scrolls and
 * flings to whole pages, and that its listener reports the selection and then the settling.
 * pagedList puts 20 empty items in a 300×200 list driven by a RecyclerPageViewLayoutManager built
 * with 2 and 3, and idles the main looper so the list is laid out. It then attaches the helper and
 * records every callback in events. Each test scrolls the list, lets it settle, and reads
 * currentPage from the shared layout manager.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecyclerViewPagingScrollHelperTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val list = RecyclerView(activity)
    private val layout = RecyclerPageViewLayoutManager(2, 3)
    private val events = mutableListOf<String>()

    private fun pagedList(): RecyclerViewPagingScrollHelper {
        list.layoutManager = layout
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

            override fun getItemCount() = 20
        }
        activity.setContentView(FrameLayout(activity).apply { addView(list, FrameLayout.LayoutParams(300, 200)) })
        // Idling runs the pending layout pass, so the list has its size and children before the
        // helper is attached to it.
        shadowOf(Looper.getMainLooper()).idle()
        return RecyclerViewPagingScrollHelper(list).apply {
            setListener(object : RecyclerViewPagingScrollHelper.PageListener {
                override fun onPageSelected(position: Int) {
                    events += "selected $position"
                }

                override fun onPageSettled() {
                    events += "settled"
                }
            })
        }
    }

    /**
     * The paused main looper's clock moves 2 seconds ahead, which runs the scroll animation frames
     * and any snap that follows them.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun aScrollThatStopsBetweenPagesSettlesOnTheNearerOne() {
        pagedList()

        // 200 px is two thirds of the 300 px width, so the list stops 100 px from page 1 and 200
        // px from page 0.
        list.smoothScrollBy(200, 0)
        settle()

        assertEquals(1, layout.currentPage)
        assertEquals(listOf("selected 1", "settled"), events)
    }

    @Test
    fun aFlingMovesOnePageInItsDirectionAndResetGoesBackToTheFirst() {
        val helper = pagedList()

        // At 5000 px/s an unpaged list would travel well past one page, but the assertion expects
        // page 1 exactly.
        list.fling(5000, 0)
        settle()
        assertEquals(1, layout.currentPage)

        // The page is checked without idling, so resetScroll is expected to take effect at once.
        helper.resetScroll()
        assertEquals(0, layout.currentPage)
    }
}
