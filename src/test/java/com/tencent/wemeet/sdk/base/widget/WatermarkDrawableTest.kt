/*
 * Checks the tiled watermark under native graphics, so text is measured by the real renderer. Text
 * is split into trimmed, non-blank lines. The drawable lays block origins in the given number of
 * columns across its width and in rows down to its bottom, and an empty line list yields no
 * origins. joinToLine joins lines with a tab.
 */
package com.tencent.wemeet.sdk.base.widget

import com.tencent.wemeet.sdk.util.TextLayoutUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatermarkDrawableTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theLinesRepeatInTheGivenColumnsDownTheWholeArea() {
        val lines = TextLayoutUtil.splitToLines("Alice\n\n 1234 \n", context)
        val drawable = WatermarkDrawable(context, lines, 13, 3)
        drawable.setBounds(0, 0, 300, 2000)

        val origins = drawable.blockOrigins()
        assertEquals(listOf("Alice", "1234"), lines)
        // Three columns across 300 pixels put the x origins at 0, 100 and 200. Because only whole
        // rows are produced, the origin count is a multiple of 3.
        assertEquals(listOf(0f, 100f, 200f), origins.take(3).map { it.first })
        assertEquals(0, origins.size % 3)
        // origins[3] starts the second row, so the y difference is one row height. The last row
        // plus one row height must reach the bottom at 2000, so the whole area is covered.
        val rowHeight = origins[3].second - origins[0].second
        assertTrue(origins.last().second + rowHeight >= 2000)
    }

    @Test
    fun noLinesDrawNothing() {
        val drawable = WatermarkDrawable(context, emptyList(), 13, 5)
        drawable.setBounds(0, 0, 300, 300)

        assertTrue(drawable.blockOrigins().isEmpty())
        assertEquals("Alice\t1234", TextLayoutUtil.joinToLine(listOf("Alice", "1234")))
    }
}
