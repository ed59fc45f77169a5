/*
 * Checks that the permission-notice view fires its dismiss listener only when the last shown key
 * is hidden, and that hiding a key a second time does not fire it again. Notices are keyed by the
 * int passed to showNotify, so hiding key 2 leaves key 1 showing.
 */
package com.tencent.wemeet.sdk.privacy

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionNotifyDismissTest {

    @Test
    fun dismissListenerRunsOnceWhenTheLastNoticeHides() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = PermissionNotifyView(activity)
        var dismissed = 0
        view.setOnDismissListener { dismissed++ }

        view.showNotify("Camera" to "to show you", 1)
        view.showNotify("Microphone" to "to be heard", 2)
        view.hideNotify(2)
        assertEquals(true, view.isTipShowing())
        assertEquals(0, dismissed)

        view.hideNotify(1)
        // The repeat hide of key 1 must leave the count at 1.
        view.hideNotify(1)
        assertEquals(false, view.isTipShowing())
        assertEquals(1, dismissed)
    }
}
