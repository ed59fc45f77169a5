/*
 * Checks the diff callback for map rows. Two rows count as the same item when their titles match,
 * and their contents count as the same only when title and time both match. Changing the time of
 * Weekly keeps it the same item but changes its contents.
 */
package com.tencent.wemeet.sdk.push

import com.tencent.wemeet.sdk.appcommon.Variant
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapItemDiffCallbackTest {

    private fun row(title: String, time: String) = Variant.newMap().apply {
        set("title", title)
        set("time", time)
    }

    @Test
    fun rowsMatchByTitleAndChangeByContent() {
        val diff = MapItemDiffCallback()
        val old = row("Weekly", "10:00")
        assertTrue(diff.areItemsTheSame(old, row("Weekly", "11:00")))
        assertFalse(diff.areContentsTheSame(old, row("Weekly", "11:00")))
        assertTrue(diff.areContentsTheSame(old, row("Weekly", "10:00")))
        assertFalse(diff.areItemsTheSame(old, row("Review", "10:00")))
    }
}
