/*
 * Checks two header controls. setMoreButtonVisible hides the same ivRight view that setRightImage
 * made visible, and setRightTextEnabled(false) disables the view returned by getRightView.
 */
package com.tencent.wemeet.sdk.base.widget

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HeaderViewTest {

    @Test
    fun theMoreButtonIsTheRightImageAndTheRightTextCanBeDisabled() {
        val header = HeaderView(RuntimeEnvironment.getApplication())
        val more = header.findViewById<View>(com.tencent.wemeet.module.base.R.id.ivRight)
        // Showing the image first makes the later GONE a real change rather than a default.
        header.setRightImage(true, com.tencent.wemeet.sdk.util.R.drawable.tmsdk_back_normal)
        assertEquals(View.VISIBLE, more.visibility)
        header.setMoreButtonVisible(false)
        assertEquals(View.GONE, more.visibility)

        header.setRightTextEnabled(false)
        assertFalse(header.getRightView().isEnabled)
    }
}
