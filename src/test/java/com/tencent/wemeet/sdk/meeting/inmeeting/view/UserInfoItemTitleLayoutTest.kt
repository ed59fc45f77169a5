/*
 * A Robolectric test builds a UserInfoItemTitleLayout by hand, three texts and an indicator
 * holding a 16-pixel icon and a count text, then measures it at several exact widths and checks
 * whether the count text is shown.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A member row's title line: name, title, sub-title and the multi-device indicator, in one row. */
@RunWith(RobolectricTestRunner::class)
class UserInfoItemTitleLayoutTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun text(s: String) = TextView(context).apply { text = s }

    private fun layout(): Pair<UserInfoItemTitleLayout, TextView> {
        val row = UserInfoItemTitleLayout(context, null)
        row.addView(text("Annabelle Smith"))
        row.addView(text("(Host)"))
        row.addView(text("Dept"))
        // The count carries the id multiDeviceTextView; it is this text whose visibility the
        // layout changes.
        val count = text("on 3 devices").apply { id = R.id.multiDeviceTextView }
        val indicator = LinearLayout(context).apply {
            addView(ImageView(context), ViewGroup.LayoutParams(16, 16))
            addView(count)
        }
        row.addView(indicator)
        return row to count
    }

    /**
     * The width is forced exactly; the height is left unspecified, so only the width limits the
     * row.
     */
    private fun measure(row: View, width: Int) = row.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

    /** With no room left for the name beside the full indicator, the indicator folds to its icon; with room, it unfolds. */
    @Test
    fun indicatorFoldsToItsIconOnlyWhenNothingElseFits() {
        val (row, count) = layout()
        measure(row, 4000)
        assertEquals(View.VISIBLE, count.visibility)
        val full = row.getChildAt(3).measuredWidth

        // Ten pixels beyond the full indicator leave no room for the name beside it, so the count
        // folds away.
        measure(row, full + 10)
        assertEquals(View.GONE, count.visibility)

        // Measuring wide again unfolds it: folding lasts only while the width is short.
        measure(row, 4000)
        assertEquals(View.VISIBLE, count.visibility)
    }
}
