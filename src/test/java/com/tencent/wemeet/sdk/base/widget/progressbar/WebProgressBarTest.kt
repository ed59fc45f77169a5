/*
 * A Robolectric test checks that WebProgressBar passes a value on to its inner ProgressBar only
 * when the value lies between 0 and 100.
 */
package com.tencent.wemeet.sdk.base.widget.progressbar

import android.widget.ProgressBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebProgressBarTest {

    @Test
    fun progressOutsideZeroToHundredIsIgnored() {
        val bar = WebProgressBar(RuntimeEnvironment.getApplication(), null)
        val progress = bar.findViewById<ProgressBar>(com.tencent.wemeet.module.base.R.id.progressBar)
        bar.setProgress(40)
        assertEquals(40, progress.progress)
        // 120 is above the range and -1 below it, so the inner bar keeps the earlier 40.
        bar.setProgress(120)
        bar.setProgress(-1)
        assertEquals(40, progress.progress)
    }
}
