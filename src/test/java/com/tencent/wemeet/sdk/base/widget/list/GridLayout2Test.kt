/*
 * Checks the paged grid layout manager, set to 2 rows by 3 columns, on a 300×200 list. Each page
 * holds 6 cells of 100×100, filled row by row, and 8 items make 2 pages. The short last page is
 * centred both across and down. shownGrid builds a list of TextView items labelled with their
 * positions and lays it out at that size; child finds a laid-out view by its label.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GridLayout2Test {

    /**
     * The layout is a field so the tests can read its page count and current page after layout.
     */
    private val layout = GridLayout2(2, 3)

    private fun shownGrid(count: Int): RecyclerView {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = layout
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = "$position"
            }

            override fun getItemCount() = count
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 300, 200)
        return list
    }

    private fun RecyclerView.child(text: String): View =
        (0 until childCount).map { getChildAt(it) }.first { (it as TextView).text == text }

    @Test
    fun aFullPageFillsTheGridRowByRow() {
        val list = shownGrid(8)

        // Only the first page's 6 of the 8 items are laid out.
        assertEquals(6, list.childCount)
        assertEquals(2, layout.pageCount)
        val fifth = list.child("4")
        // Item 4 falls in row 1, column 1, so its cell spans 100 to 200 on both axes.
        assertEquals(listOf(100, 100, 200, 200), listOf(fifth.left, fifth.top, fifth.right, fifth.bottom))
    }

    @Test
    fun theShortLastPageIsCentred() {
        val list = shownGrid(8)

        // Scrolling one page width, 300, moves to page 1.
        list.scrollBy(300, 0)

        assertEquals(1, layout.currentPage)
        val seventh = list.child("6")
        // One row of two: shifted half a column right and half a row down.
        assertEquals(listOf(50, 50), listOf(seventh.left, seventh.top))
        // Item 7 sits one column, 100 pixels, to the right of item 6.
        assertEquals(150, list.child("7").left)
    }
}
