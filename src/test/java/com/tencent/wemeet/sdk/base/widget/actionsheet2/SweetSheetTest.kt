/*
 * Exercises the sliding sheet hosted in a RelativeLayout parent. Its delegate supplies a single
 * TextView as content, and its listener appends "open" and "close" to a shared event list. After
 * each show, dismiss or tap the main looper is idled so posted work finishes before the checks.
 * The tests check the showing flag, the content's visibility, that the content sits in a
 * FrameLayout background added to the parent, and that a background tap closes only a cancelable
 * sheet. A separate test builds the grid content directly and checks its row and column counts.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SweetSheetTest {

    private val context = RuntimeEnvironment.getApplication()
    private val parent = RelativeLayout(context)
    private val events = mutableListOf<String>()
    private val content = TextView(context)

    /**
     * Any updateItems call would add an "items" entry to events, so the exact open-then-close list
     * also shows none happened.
     */
    private inner class MenuDelegate : Delegate() {
        override fun createView(): View = content
        override fun updateItems(list: List<Any>, rowCount: Int) {
            events += "items ${list.size}"
        }
    }

    private fun newSheet(): SweetSheet = SweetSheet(parent).apply {
        setDelegate(MenuDelegate())
        setListener(object : SweetSheet.SheetListener {
            override fun onOpen() {
                events += "open"
            }

            override fun onClose() {
                events += "close"
            }
        })
        apply(0)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aSheetSlidesInOverItsParentAndOutAgain() {
        val sheet = newSheet()

        sheet.show()
        idle()
        assertTrue(sheet.isShowing)
        assertEquals(View.VISIBLE, content.visibility)
        // The content's parent is the background frame, and that frame's parent must be the
        // sheet's parent.
        assertEquals(parent, (content.parent as View).parent)

        sheet.dismiss(true)
        idle()
        assertFalse(sheet.isShowing)
        assertEquals(View.GONE, content.visibility)
        assertEquals(listOf("open", "close"), events)
    }

    @Test
    fun aBackgroundTapClosesOnlyACancelableSheet() {
        val sheet = newSheet()
        sheet.show()
        idle()
        // The background frame is the content's direct parent; clicks on it stand for background
        // taps.
        val background = content.parent as FrameLayout

        sheet.setCancelable(false)
        background.performClick()
        idle()
        assertTrue(sheet.isShowing)

        sheet.setCancelable(true)
        background.performClick()
        idle()
        assertFalse(sheet.isShowing)
    }

    @Test
    fun theGridHasAsManyRowsAsTheCellsFillAndShrinksToFewCells() {
        val owner = FrameLayout(context)
        fun grid(cells: Int): GridLayout {
            val views = List(cells) { View(context).apply { layoutParams = FrameLayout.LayoutParams(10, 10) } }
            val view = SheetContent.create(owner, 4, 0, views).createView(FrameLayout(context))
            return view.findViewById(R.id.girdLayout)
        }

        // In four columns, 7 cells need 2 rows and all 7 become children. 3 cells fit in 1 row,
        // and the column count shrinks to 3 instead of staying at 4.
        val seven = grid(7)
        assertEquals(listOf(2, 4, 7), listOf(seven.rowCount, seven.columnCount, seven.childCount))
        val three = grid(3)
        assertEquals(listOf(1, 3), listOf(three.rowCount, three.columnCount))
    }
}
